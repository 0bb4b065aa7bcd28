/*
 * Checks the promote screen as demo: the share menu's first item, then each of the four list rows.
 * These rows open the referral screens or carry the referral link in an SMS or e-mail intent.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The referral link shared through the chooser, the rows, the SMS and e-mail invites. */
public class PromoteActivityTest extends AppCase {

	@Test
	public void sharesTheLinkAndOpensTheRows() {
		login("demo");
		PromoteActivity a = launch(PromoteActivity.class);
		String link = DataHandler.DOMAIN + "/reg?recommendName=demo";
		// The click sits inside the supplier, so each evaluation clicks again until an alert
		// dialog exists.
		expect(true, () -> {
			a.getRightView().performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		// Item 0 of the share menu starts a chooser that wraps an ACTION_SEND intent carrying the
		// link.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, it.getAction());
		Intent send = it.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
		ListView lv = a.findViewById(R.id.listView);
		String[] opens = { PromoteMemberActivity.class.getName(), PromoteIncomeActivity.class.getName() };
		// Rows 0 and 1 start screens, while rows 2 and 3 start intents that are checked for the
		// link instead.
		for (int i = 0; i < 2; i++) {
			lv.performItemClick(null, i, i);
			assertEquals(opens[i], next(a));
		}
		lv.performItemClick(null, 2, 2);
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("sms_body").endsWith(link));
		lv.performItemClick(null, 3, 3);
		it = shadowOf(a).getNextStartedActivity();
		// Row 3's intent has the type message/rfc822, the MIME type of an e-mail message.
		assertEquals("message/rfc822", it.getType());
		assertTrue(it.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
	}
}
