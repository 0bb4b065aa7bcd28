/*
 * Lists the news tab without login and opens the first row's intent in NewsDetailActivity. It then
 * checks the article's title and read count.
 */
package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.activity.MainActivity2back;
import com.quanotix.activity.NewsDetailActivity;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

/** MainActivity2back's news tab (opt 329); a row opens its article (opt 129). */
public class NewsFragmentTest extends AppCase {

	@Test
	public void listsNewsAndOpensOne() {
		MainActivity2back a = launch(MainActivity2back.class);
		click(a, R.id.main_tab_news);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.news_list)).getRefreshableView();
		expect(4, () -> rows(lv));
		// Row 0 carries id "4" and category 公告, both passed as extras.
		lv.performItemClick(null, 0, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals("4", it.getStringExtra("id"));
		assertEquals("公告", it.getStringExtra("categoryName"));
		// The captured intent is launched as it is, so the detail screen gets exactly the extras
		// the list set.
		NewsDetailActivity d = launch(NewsDetailActivity.class, it);
		expect("春节放假安排", () -> text(d, R.id.news_title));
		assertEquals("阅读次数:12", text(d, R.id.news_clicknum));
	}
}
