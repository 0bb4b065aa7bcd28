/*
 * Checks the 更多 screen's update row twice. The first check runs against the server's version entry
 * as seeded, and the second after that entry gets a newer code and a download path.
 */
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
		// The URI of the confirmed download is compared with the path set here.
		server.data.getJSONObject("version").fluentPut("code", 2).fluentPut("path", "https://cdn.example.com/hzlj.apk");
		click(a, R.id.more_check_update);
		expect("检测到新版本，是否立即更新？", () -> dialog());
		confirm();
		DownloadManager.Request r = shadowOf(a.getSystemService(DownloadManager.class)).getRequest(0);
		assertEquals("https://cdn.example.com/hzlj.apk", shadowOf(r).getUri().toString());
	}
}
