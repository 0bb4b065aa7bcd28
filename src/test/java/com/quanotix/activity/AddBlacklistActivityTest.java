/*
 * Opens the blacklist form from bid 1's details through InvestDetailsActivityTest.open and checks
 * that a blank reason is refused with a toast. A real reason is then saved on the blacklist row
 * for target 2, and the screen finishes.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** Blacklisting a bid's borrower from its details; a blank reason is refused. */
public class AddBlacklistActivityTest extends AppCase {

	@Test
	public void blacklistsTheBorrowerWithAReason() {
		login("demo");
		AddBlacklistActivity a = launch(AddBlacklistActivity.class, InvestDetailsActivityTest.open("1", R.id.invest_details_blacklist));
		assertEquals("lisi", text(a, R.id.add_blacklist_username));
		// A single space counts as a blank reason.
		type(a, R.id.add_blacklist_reason, " ");
		click(a, R.id.add_blacklist_commit);
		assertEquals("理由不能为空", toast());
		type(a, R.id.add_blacklist_reason, "多次逾期");
		click(a, R.id.add_blacklist_commit);
		expect("已加入黑名单", () -> toast());
		assertTrue(a.isFinishing());
		assertEquals("多次逾期", row("blacklist", "target", 2).getString("reason"));
	}
}
