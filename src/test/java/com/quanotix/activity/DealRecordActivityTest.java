/*
 * Lists demo's account records and checks the first record's kind and its signed, grouped amount.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** The account records list the user's money movements, newest first. */
public class DealRecordActivityTest extends AppCase {

	@Test
	public void listsTheRecords() {
		login("demo");
		DealRecordActivity a = launch(DealRecordActivity.class);
		ListView l = a.findViewById(R.id.record_list);
		expect(4, () -> rows(l));
		// The first record is read at position 1, not position 0.
		View first = view(l, 1);
		assertEquals("提现", text(first, R.id.record_kind));
		assertEquals("-2,000.00", text(first, R.id.record_amount));
	}
}
