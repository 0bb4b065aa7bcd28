/*
 * Changes demo's trade password through AlterloginpwActivityTest.change, using the SMS code kept
 * in the server data. It then checks the new dealPwd on user 1.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import com.quanotix.AppCase;

import org.junit.Test;

/** The trade password changed with an SMS code. */
public class AlterTranpwActivityTest extends AppCase {

	@Test
	public void changesTheTradePassword() {
		login("demo");
		AlterloginpwActivityTest.change(launch(AlterTranpwActivity.class), server.data.getJSONObject("sms"), "123456", "112233");
		assertEquals("112233", row("users", "id", 1).getString("dealPwd"));
	}
}
