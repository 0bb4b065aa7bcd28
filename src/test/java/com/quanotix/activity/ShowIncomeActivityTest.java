/*
 * Opens the income screen and checks the formatted total. It then follows the share button through
 * its dialog to a chooser intent, whose wrapped send intent carries the share link.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The accumulated income, and sharing it through Android's chooser. */
public class ShowIncomeActivityTest extends AppCase {

	@Test
	public void showsAndSharesTheIncome() {
		login("demo");
		server.data.put("session", "1");
		ShowIncomeActivity a = launch(ShowIncomeActivity.class);
		expect("1,127.41", () -> text(a, R.id.accumuAmount));
		click(a, R.id.bnShare);
		// Item 0 of the dialog that the share button opens leads to the chooser checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, it.getAction());
		Intent send = it.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The link carries the plain amount 1127.41, not the displayed 1,127.41.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/app/shareIncome?recommend=demo&income=1127.41"));
	}
}
