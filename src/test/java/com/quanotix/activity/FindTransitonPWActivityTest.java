/*
 * Drives the trade-password step as demo. An empty password and then a three-digit one are refused
 * with toasts. A six-digit one is stored as user 1's dealPwd, and the final button closes the
 * screen.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** Step 3 sends the user's new trade password (opt 341), refusals stay there; step 4 closes the screen. */
public class FindTransitonPWActivityTest extends AppCase {

	@Test
	public void setsTheNewTradePassword() {
		login("demo");
		FindTransitonPWActivity a = launch(FindTransitonPWActivity.class);
		assertEquals("demo", text(a, R.id.user_name));
		click(a, R.id.find_tpd_next);
		assertEquals("请输入新交易密码", toast());
		type(a, R.id.pass_word, "888");
		click(a, R.id.find_tpd_next);
		expect("新密码至少6位", () -> toast());
		type(a, R.id.pass_word, "888888");
		click(a, R.id.find_tpd_next);
		// The final button exists only once the last step is showing.
		expect(true, () -> a.findViewById(R.id.find_tpw_ok) != null);
		assertEquals("888888", row("users", "id", 1).getString("dealPwd"));
		click(a, R.id.find_tpw_ok);
		assertEquals(true, a.isFinishing());
	}
}
