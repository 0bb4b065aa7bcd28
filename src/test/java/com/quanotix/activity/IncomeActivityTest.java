package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

public class IncomeActivityTest extends AppCase {

	@Test
	public void transfersIntoTheCurrentAccount() throws Exception {
		login("demo");
		IncomeActivity a = launch(IncomeActivity.class);
		type(a, R.id.in_amount, "1000");
		type(a, R.id.pwd1, "123456");
		click(a, R.id.btnSure1);
		assertEquals(-1, pay(a).getIntExtra("error", 0));
		assertEquals(49000, row("users", "username", "demo").getDoubleValue("balance"), 0.01);
	}
}
