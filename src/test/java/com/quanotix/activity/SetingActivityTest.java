/*
 * Checks that the settings screen shows the user's stored push switches, and that tapping the bill
 * switch saves it to the users row.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The push switches loaded, a toggle saved. */
public class SetingActivityTest extends AppCase {

	@Test
	public void loadsAndSavesASwitch() {
		login("demo");
		SetingActivity a = launch(SetingActivity.class);
		CompoundButton bill = a.findViewById(R.id.set_zhangdan);
		expect(true, () -> ((CompoundButton) a.findViewById(R.id.set_licai)).isChecked());
		assertEquals(false, bill.isChecked());
		click(a, R.id.set_zhangdan);
		assertEquals("账单提现提醒开启", toast());
		expect(1, () -> row("users", "id", 1).getIntValue("billPush"));
		// The invest switch was already on, and it must still be 1 after the bill switch is saved.
		assertEquals(1, row("users", "id", 1).getIntValue("investPush"));
	}
}
