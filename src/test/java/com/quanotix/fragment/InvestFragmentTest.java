/*
 * Pages the invest tab's bid list by scrolling to its end and dragging up. It then filters the
 * list by title from the search field and opens the one match.
 */
package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.activity.MainActivity2;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

/** MainActivity2's invest tab: bids paged 18 at a time (opt 314), searched from the title bar. */
public class InvestFragmentTest extends AppCase {

	@Test
	public void pagesSearchesAndOpensABid() {
		MainActivity2 a = launch(MainActivity2.class);
		click(a, R.id.main_tab_invest);
		PullToRefreshListView pull = a.findViewById(R.id.invest_pull_list);
		ListView lv = pull.getRefreshableView();
		expect(18, () -> rows(lv));
		// Selecting row 17, the last of the first 18, puts the list at its end so that the upward
		// drag asks for the next page.
		lv.setSelection(17);
		idle();
		HomeFragmentTest.drag(pull, -400);
		expect(21, () -> rows(lv));
		// 21 rows is 18 plus a last page of 3, after which the list reports no more data.
		assertFalse(pull.hasMoreData());
		type(a, R.id.top_search_edit, "张三的装修");
		expect(1, () -> rows(lv));
		tap(lv, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(InvestDetailsActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("13", it.getStringExtra("borrowId"));
	}
}
