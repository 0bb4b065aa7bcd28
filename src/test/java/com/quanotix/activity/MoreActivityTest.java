package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** 更多: the update row, with the latest version or with a newer one downloaded. */
public class MoreActivityTest extends AppCase {

	@Test
	public void checksForUpdates() {
		MoreActivity a = launch(MoreActivity.class);
		click(a, R.id.more_check_update);
		expect("已经是最新版本", () -> toast());
		server.data.getJSONObject("version").put("code", 2);
		click(a, R.id.more_check_update);
		expect("检测到新版本，是否立即更新？", () -> dialog());
		confirm();
		assertEquals(1, shadowOf(a.getSystemService(DownloadManager.class)).getRequestCount());
	}
}
