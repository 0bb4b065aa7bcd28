/*
 * Adds referred users for demo and checks the first page of the member list. A pull-up then loads
 * more until the list reaches the total and paging stops.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshExListView;

import org.junit.Test;

/** The referred members, a second page up to the total. */
public class PromoteMemberActivityTest extends AppCase {

	@Test
	public void listsMembersAndStopsPagingAtTheTotal() {
		// Adds 18 users, m0 to m17 with ids 10 to 27, each recommended by demo.
		for (int i = 0; i < 18; i++)
			server.data.getJSONArray("users").add(JSONObject.parseObject(
					"{id:'" + (10 + i) + "',username:'m" + i + "',recommender:'demo',time:{time:0}}"));
		login("demo");
		PromoteMemberActivity a = launch(PromoteMemberActivity.class);
		PullToRefreshExListView pull = a.findViewById(R.id.member_list);
		ListView lv = pull.getRefreshableView();
		expect(18, () -> rows(lv));
		assertEquals("lisi", text(view(lv, 0), R.id.promote_member_name));
		assertEquals(true, pull.hasMoreData());
		// The pull-up loads the rest: the 18 rows become 20, and hasMoreData turns false.
		a.onPullUpToRefresh(pull);
		expect(20, () -> lv.getAdapter().getCount());
		assertEquals(false, pull.hasMoreData());
	}
}
