/*
 * Checks demo's formatted funds in CapitalActivity, and that tapping the income figure opens
 * ShowIncomeActivity.
 */
package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.activity.CapitalActivity;
import com.quanotix.activity.ShowIncomeActivity;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The funds (as on the 我的账户 tab, here in CapitalActivity); the income opens ShowIncomeActivity. */
public class CapitalFragmentTest extends AppCase {

	@Test
	public void showsTheFunds() {
		login("demo");
		CapitalActivity a = launch(CapitalActivity.class);
		// Only the first figure is awaited. The others are asserted right after it, so they must
		// already be filled by the time it appears.
		expect("50,000.00", () -> text(a, R.id.balanceAmount));
		assertEquals("8,000.00", text(a, R.id.blockedAmounte));
		assertEquals("10,225.00", text(a, R.id.payAmount));
		assertEquals("52,885.00", text(a, R.id.colleAmount));
		click(a, R.id.incomeAmount);
		assertEquals(ShowIncomeActivity.class.getName(), next(a));
	}
}
