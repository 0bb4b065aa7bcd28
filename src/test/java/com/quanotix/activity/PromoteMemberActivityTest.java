package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshExListView;

import org.junit.Test;

/** J51: the referred members, a second page up to the total. */
public class PromoteMemberActivityTest extends AppCase {

	@Test
	public void listsMembersAndStopsPagingAtTheTotal() {
		for (int i = 0; i < 18; i++)
			server.data.getJSONArray("users").add(JSONObject.parseObject(
					"{id:'" + (10 + i) + "',username:'m" + i + "',recommender:'demo'}"));
		login("demo");
		PromoteMemberActivity a = launch(PromoteMemberActivity.class);
		PullToRefreshExListView pull = a.findViewById(R.id.member_list);
		ListView lv = pull.getRefreshableView();
		expect(18, () -> lv.getAdapter() == null ? 0 : lv.getAdapter().getCount());
		TextView name = lv.getAdapter().getView(0, null, lv).findViewById(R.id.promote_member_name);
		assertEquals("lisi", name.getText().toString());
		assertEquals(true, pull.hasMoreData());
		a.onPullUpToRefresh(pull);
		expect(20, () -> lv.getAdapter().getCount());
		assertEquals(false, pull.hasMoreData());
	}
}
