/*
 * Checks the activities list and its detail screen. Eighteen type-2 news rows are added to the
 * server data before launch. Clicking the list's last row fetches a second page. A row then opens
 * NewsDetailActivity, whose title is checked and whose date is compared with server row 6
 * formatted as yyyy-MM-dd.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** The activities list (opt 149), its page 2 and an activity's page (opt 129). */
public class ActivitysActivityTest extends AppCase {

	@Test
	public void loadsPageTwoAndOpensAnActivity() throws Exception {
		for (int i = 0; i < 18; i++)
			server.data.getJSONArray("news").add(new JSONObject(Map.of("id", 100 + i, "type", 2, "title", "活动" + i, "time", Map.of("time", 0L))));
		ActivitysActivity a = launch(ActivitysActivity.class);
		ListView lv = a.findViewById(R.id.lv_activitys_list);
		expect(18, () -> rows(lv));
		// Clicking the last row asks for the next page, so the count goes from 18 to 20.
		view(lv, lv.getCount() - 1).performClick();
		expect(20, () -> rows(lv));
		lv.performItemClick(null, 1, lv.getItemIdAtPosition(1));
		NewsDetailActivity d = follow(a);
		expect("邀请好友得奖励", () -> text(d, R.id.news_title));
		long t = row("news", "id", 6).getJSONObject("time").getLongValue("time");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)), text(d, R.id.news_time));
	}
}
