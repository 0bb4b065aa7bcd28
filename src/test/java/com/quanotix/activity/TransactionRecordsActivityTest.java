package com.quanotix.activity;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** J36: the 天添财 transfers in, transfers out and earnings, one list a tab. */
public class TransactionRecordsActivityTest extends AppCase {

	@Test
	public void showsTheThreeLists() {
		login("demo");
		TransactionRecordsActivity a = launch(TransactionRecordsActivity.class);
		expect(2, () -> rows(list(a, R.id.one_member_list)));
		click(a, R.id.out);
		expect(2, () -> rows(list(a, R.id.two_member_list)));
		click(a, R.id.income);
		expect(7, () -> rows(list(a, R.id.three_member_list)));
	}
}
