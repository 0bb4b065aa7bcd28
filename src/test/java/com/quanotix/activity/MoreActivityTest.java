package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.widget.GridView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 更多: the update row (latest, or a newer version downloaded) and the user-centre grid opening its screens. */
public class MoreActivityTest extends AppCase {

	@Test
	public void checksForUpdatesAndOpensGridScreens() {
		MoreActivity a = launch(MoreActivity.class);
		click(a, R.id.more_check_update);
		expect("已经是最新版本", () -> toast());
		server.data.getJSONObject("version").put("code", 2);
		click(a, R.id.more_check_update);
		expect("检测到新版本，是否立即更新？", () -> FindPwdActivityTest.dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(1, shadowOf(a.getSystemService(DownloadManager.class)).getRequestCount());
		((GridView) a.findViewById(R.id.hall_grid)).performItemClick(null, 0, 0);
		assertEquals(FinancialBillsActivity.class.getName(), next(a));
	}
}
