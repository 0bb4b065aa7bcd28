/*
 * Transfers 1000 out of demo's 天添财 account, first with a wrong trade password and then with the
 * right one, and checks the user row and the request cache.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** Transfer out of 天添财 to the balance; a refused transfer's msg is toasted. */
public class OutBalanceActivityTest extends AppCase {

	@Test
	public void transfersOutToTheBalance() {
		login("demo");
		OutBalanceActivity a = launch(OutBalanceActivity.class);
		expect("本次最多可转出10008.61元", () -> String.valueOf(((EditText) a.findViewById(R.id.outAmount)).getHint()));
		type(a, R.id.outAmount, "1000");
		type(a, R.id.pwd, "111111");
		click(a, R.id.btnSure);
		expect("交易密码错误", () -> toast());
		JSONObject u = row("users", "username", "demo");
		// Waits until the screen's uuId equals the one on demo's row before the retry.
		expect(true, () -> a.uuId.equals(u.getString("uuId")));
		type(a, R.id.pwd, "123456");
		click(a, R.id.btnSure);
		expect("转出成功", () -> toast());
		assertEquals(51000, u.getDoubleValue("balance"), 0.01);
		// The hint's limit of 10008.61, less the 1000, leaves 9008.61, and the balance rises by
		// the same 1000 to 51000.
		assertEquals(9008.61, u.getDoubleValue("current_account_amount"), 0.01);
		// inUrl from LoginActivityTest confirms that the trade password never appeared in a
		// request URL.
		assertFalse(LoginActivityTest.inUrl("trade_pwd="));
	}
}
