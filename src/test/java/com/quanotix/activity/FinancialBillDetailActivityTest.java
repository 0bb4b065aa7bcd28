/*
 * Opens bill 1's detail screen and waits for its title, number and greeting. open() then presses
 * each of three buttons and follows the started screen to its bill_list: the current period with 6
 * rows, the loan with 6 rows and the past repayments with 3 rows.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A bill's header, and its current period, loan and past repayments. */
public class FinancialBillDetailActivityTest extends AppCase {

	/** Opens the screen a button starts and returns its list once it holds n rows. */
	private static ListView open(Activity a, int button, int n) throws Exception {
		click(a, button);
		ListView l = follow(a).findViewById(R.id.bill_list);
		expect(n, () -> rows(l));
		return l;
	}

	@Test
	public void showsTheHeaderAndOpensItsParts() throws Exception {
		login("demo");
		FinancialBillDetailActivity a = launch(FinancialBillDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FinancialBillDetailActivity.class).putExtra("billId", "1"));
		expect("购车借款", () -> text(a, R.id.financia_bill_detail_billTitle));
		assertEquals("NO100001", text(a, R.id.financia_bill_detail_billNo));
		assertEquals("尊敬的demo用户", text(a, R.id.financia_bill_detail_userName));
		ListView cur = open(a, R.id.financia_bill_detail_cur_bill_detail, 6);
		// Rows are read through android.R.id.text1 and text2. Row 0's second text holds the period
		// 4/12, and row 5's second text holds the status.
		assertEquals("4/12", text(view(cur, 0), android.R.id.text2));
		assertEquals("待收", text(view(cur, 5), android.R.id.text2));
		ListView loan = open(a, R.id.financia_bill_detail_dueDate, 6);
		assertEquals("lisi", text(view(loan, 1), android.R.id.text2));
		ListView past = open(a, R.id.financia_bill_detail_cur_bill_history, 3);
		// The third past repayment's first text begins with its period, number 3 of 12.
		assertEquals(true, text(view(past, 2), android.R.id.text1).startsWith("第3/12期"));
	}
}
