/*
 * Fills the profile through wheel dialogs and text fields, saves with the right title view, and
 * reads the backend's user row to see what was stored. The second test returns an album image as
 * an activity result.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import kankan.wheel.widget.WheelView;

/** Profile edit with the ID-card check (a second save keeps the stored sex), avatar upload. */
public class AccountInfoActivityTest extends AppCase {

	/**
	 * Returns the dialog the click opened, which is the latest shown.
	 */
	private static Dialog open(Activity a, int field) {
		click(a, field);
		return ShadowDialog.getLatestDialog();
	}

	private static void turn(Dialog d, int wheel, int item) {
		((WheelView) d.findViewById(wheel)).setCurrentItem(item);
	}

	@Test
	public void savesTheProfileAndChecksTheIdNumber() {
		login("wangwu");
		AccountInfoActivity a = launch(AccountInfoActivity.class);
		// Editing starts only once the sex field has a click listener, since open relies on that
		// click.
		expect(true, () -> a.findViewById(R.id.account_sex).hasOnClickListeners());
		type(a, R.id.real_name, "王五");
		type(a, R.id.age, "30");
		for (int f : new int[] { R.id.account_sex, R.id.account_education, R.id.account_marrige, R.id.account_car,
				R.id.account_house }) {
			Dialog d = open(a, f);
			// Each of the five wheels moves to its second entry; for house status that entry is
			// stored as 2.
			turn(d, R.id.wheel, 1);
			d.findViewById(R.id.sure).performClick();
		}
		Dialog d = open(a, R.id.account_location);
		turn(d, R.id.province, 2);
		turn(d, R.id.city, 1);
		d.findViewById(R.id.sure).performClick();
		assertEquals("广东-深圳市", text(a, R.id.account_location));
		// This number is refused with a toast. The next one differs only in its last digit and
		// saves.
		type(a, R.id.account_identity, "440306199001011235");
		a.getRightView().performClick();
		assertEquals("请填写正确的身份证号", toast());
		type(a, R.id.account_identity, "440306199001011236");
		a.getRightView().performClick();
		expect("保存成功", () -> toast());
		JSONObject u = row("users", "id", 3);
		assertEquals("王五 440306199001011236 女 302 true", u.get("realName") + " " + u.get("idNo") + " " + u.get("sex") + " "
				+ u.get("registedPlaceCity") + " " + u.get("isAddBaseInfo"));
		assertEquals(2, u.getIntValue("housrseStatus"));
		// A fresh screen saved with no edits must still finish.
		AccountInfoActivity b = launch(AccountInfoActivity.class);
		b.getRightView().performClick();
		expect(true, b::isFinishing);
		assertEquals("女", row("users", "id", 3).get("sex"));
	}

	@Test
	public void uploadsAnAvatarFromTheAlbum() {
		login("demo");
		AccountInfoActivity a = launch(AccountInfoActivity.class);
		open(a, R.id.userImage).findViewById(R.id.action_pick).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri img = Uri.parse("content://media/external/images/media/7");
		// The picked image comes from a registered three-byte stream. Both the app's user and the
		// backend row must then carry the uploaded path.
		shadowOf(a.getContentResolver()).registerInputStream(img, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(img));
		expect("/upload/head_1_1.png", () -> BaseApplication.getInstance().getUser_2().getHeadImg());
		assertEquals("/upload/head_1_1.png", row("users", "id", 1).getString("headImg"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}
}
