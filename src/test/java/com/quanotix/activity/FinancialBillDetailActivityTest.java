package com.quanotix.activity;

import static com.quanotix.activity.InMailBoxActicityTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J58: a bill's header, and its current period, loan and past repayments. */
public class FinancialBillDetailActivityTest extends AppCase {

	/** Opens the screen a button starts and returns its list once it holds rows. */
	@SuppressWarnings("unchecked")
	private static ListView open(Activity a, int button, int rows) throws Exception {
		click(a, button);
		Intent it = shadowOf(a).getNextStartedActivity();
		Activity b = launch((Class<Activity>) Class.forName(it.getComponent().getClassName()), it);
		ListView l = b.findViewById(R.id.bill_list);
		expect(rows, () -> l.getAdapter() == null ? 0 : l.getAdapter().getCount());
		return l;
	}

	private static String cell(ListView l, int i, int id) {
		return InMailBoxActicityTest.text(view(l, i), id);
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
		assertEquals("4/12", cell(cur, 0, android.R.id.text2));
		assertEquals("待收", cell(cur, 5, android.R.id.text2));
		ListView loan = open(a, R.id.financia_bill_detail_dueDate, 6);
		assertEquals("lisi", cell(loan, 1, android.R.id.text2));
		ListView past = open(a, R.id.financia_bill_detail_cur_bill_history, 3);
		assertEquals(true, cell(past, 2, android.R.id.text1).startsWith("第3/12期"));
	}
}
