/*
 * Two cards load. The right action starts AlterCreditActivity for a result, a new card is saved,
 * and the result is handed back so the list reloads to three. Clicking the first row and
 * confirming then deletes card 1. last4 reads the account text from a row's view.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.Spinner;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The cards listed, one added on AlterCreditActivity, one deleted. */
public class CreditSetActivityTest extends AppCase {

	private static String last4(ListView lv, int i) {
		return text(view(lv, i), R.id.credit_account);
	}

	@Test
	public void addsAndDeletesCards() {
		login("demo");
		CreditSetActivity a = launch(CreditSetActivity.class);
		ListView lv = a.findViewById(R.id.credit_list);
		expect(2, () -> lv.getAdapter().getCount());
		assertEquals("5678", last4(lv, 0));
		a.getRightView().performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// Launched from the captured request. Position 3 of its bank spinner is chosen next, and
		// it ends up as bankName on the new card, id 4.
		AlterCreditActivity c = launch(AlterCreditActivity.class, r.intent);
		((Spinner) c.findViewById(R.id.credit_bank)).setSelection(3);
		type(c, R.id.credit_account, "6227001234569999");
		type(c, R.id.credit_holder, "张三");
		click(c, R.id.bn_ok);
		expect(true, c::isFinishing);
		// Forwards the editor's own result code, with no data intent. The list count then rises
		// from 2 to 3.
		shadowOf(a).receiveResult(r.intent, shadowOf(c).getResultCode(), null);
		expect(3, () -> lv.getAdapter().getCount());
		assertEquals("9999", last4(lv, 2));
		assertEquals("中国建设银行", row("cards", "id", 4).getString("bankName"));
		lv.performItemClick(null, 0, lv.getAdapter().getItemId(0));
		// Deleting needs the confirmation dialog, after which card 1 is gone and the card ending
		// 2233 moves to the top.
		confirm();
		expect(2, () -> lv.getAdapter().getCount());
		assertEquals("2233", last4(lv, 0));
		assertEquals(null, row("cards", "id", 1));
	}
}
