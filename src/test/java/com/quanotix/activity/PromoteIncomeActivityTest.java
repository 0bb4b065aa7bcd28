/*
 * Logs in as demo, opens the promote income screen and waits until its referred, active and
 * inactive counts and its CPS reward, joined by spaces, read as expected.
 */
package com.quanotix.activity;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** Referred, active and inactive counts and the CPS reward. */
public class PromoteIncomeActivityTest extends AppCase {

	@Test
	public void showsCountsAndIncome() {
		login("demo");
		PromoteIncomeActivity a = launch(PromoteIncomeActivity.class);
		expect("2 1 1 ￥50.0", () -> text(a, R.id.promote_spread_user_account) + " " + text(a, R.id.promote_effective_user_account)
				+ " " + text(a, R.id.promote_invalid_user_account) + " " + text(a, R.id.promote_cps_reward));
	}
}
