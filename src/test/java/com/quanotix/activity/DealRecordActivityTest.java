package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** J40: the account records list the user's money movements, newest first. */
public class DealRecordActivityTest extends AppCase {

	@Test
	public void listsTheRecords() {
		login("demo");
		DealRecordActivity a = launch(DealRecordActivity.class);
		ListView l = a.findViewById(R.id.record_list);
		expect(4, () -> BillActivityTest.rows(l));
		View first = l.getAdapter().getView(1, null, l);
		assertEquals("提现", ((TextView) first.findViewById(R.id.record_kind)).getText().toString());
		assertEquals("-2,000.00", ((TextView) first.findViewById(R.id.record_amount)).getText().toString());
	}
}
