/*
 * Clicks each about entry, follows the activity it starts and checks the heading of the HTML its
 * web view got. It then opens the partner list and one partner's page.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** 关于我们 opens the company, team, experts and jobs pages (opt 330, 78, 79, 331) and the partners (opt 126). */
public class AboutActivityTest extends AppCase {

	@Test
	public void opensEachPage() throws Exception {
		AboutActivity a = launch(AboutActivity.class);
		int[] entries = { R.id.tv_profile, R.id.tv_team, R.id.tv_professor, R.id.tv_job };
		// The jobs page uses the same web view id as the company page.
		int[] webs = { R.id.protocol_webView, R.id.manger_team_webView, R.id.professor_webView, R.id.protocol_webView };
		String[] heads = { "<h3>公司简介</h3>", "<h3>管理团队</h3>", "<h3>专家顾问</h3>", "<h3>招贤纳士</h3>" };
		for (int i = 0; i < entries.length; i++) {
			click(a, entries[i]);
			WebView w = follow(a).findViewById(webs[i]);
			// The HTML comes after the backend replies, so the test waits for data before reading
			// its heading.
			expect(true, () -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
			assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.startsWith(heads[i]));
		}
		click(a, R.id.tv_join);
		Activity p = follow(a);
		ListView lv = p.findViewById(R.id.lv_partner);
		expect(3, () -> rows(lv));
		// Clicks position 1 with id 1 directly, without a drawn row.
		lv.performItemClick(null, 1, 1);
		HomeWebActivity h = follow(p);
		WebView w = h.findViewById(R.id.home_webView);
		assertEquals("https://www.example.com/guarantee", shadowOf(w).getLastLoadedUrl());
	}
}
