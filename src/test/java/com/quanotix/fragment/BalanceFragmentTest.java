package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.activity.TransactionActivity;
import com.quanotix.activity.TransactionRecordsActivity;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 天添财 figures (as on MainActivity2's tab, here in TransactionActivity), whose 查看 opens the records. */
public class BalanceFragmentTest extends AppCase {

	@Test
	public void showsTheFigures() {
		login("demo");
		TransactionActivity a = launch(TransactionActivity.class);
		expect("10,008.61", () -> text(a, R.id.total_balance_treasure));
		assertEquals("¥1.23", text(a, R.id.amount));
		assertEquals("8.61", text(a, R.id.accumulated_earnings));
		click(a, R.id.top_right_tv);
		assertEquals(TransactionRecordsActivity.class.getName(), next(a));
	}

	@Test
	public void leavingBeforeTheReplyArrives() {
		login("demo");
		TransactionActivity a;
		synchronized (server) { // the stand-in answers once the screen is gone
			// The server's handler synchronizes on the server, so no request is answered until
			// setup and destroy have both run.
			a = Robolectric.buildActivity(TransactionActivity.class).setup().destroy().get();
		}
		// The reply that arrives after destroy must still fill the view without failing.
		expect("8.61", () -> text(a, R.id.accumulated_earnings));
	}
}
