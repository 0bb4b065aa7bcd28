/*
 * Checks the investment bill list. bills() waits for the first page and then lets the reload
 * caused by the spinners' first selections finish. pick() moves a filter spinner and waits for the
 * new count. One test filters, searches and opens a bill; the other adds 13 copies of investment 7
 * and loads a second page.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.quanotix.AppCase;
import com.quanotix.entity.FinancialBilData;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** My investments as bills, filtered, searched, paged, and one opened. */
public class FinancialBillsActivityTest extends AppCase {

	private static String title(ListView l, int i) {
		// Adds 1, so index 0 reads the adapter item at position 1.
		return ((FinancialBilData) l.getAdapter().getItem(i + 1)).getTitle();
	}

	/** The list once the first page is in; the spinners' first selections reload it once more. */
	private static ListView bills(FinancialBillsActivity a, int n) {
		ListView l = a.findViewById(R.id.lv_financial_list);
		expect(n, () -> rows(l));
		idle();
		return l;
	}

	private static void pick(FinancialBillsActivity a, int spinner, int pos, int bills) {
		((Spinner) a.findViewById(spinner)).setSelection(pos, false);
		expect(bills, () -> rows(a.findViewById(R.id.lv_financial_list)));
	}

	@Test
	public void filtersSearchesAndOpensABill() {
		login("demo");
		FinancialBillsActivity a = launch(FinancialBillsActivity.class);
		ListView l = bills(a, 8);
		// Each pick waits on the row count after the filter: 2 rows, then 8, then 1, then 7.
		pick(a, R.id.lv_financial_isRepay, 2, 2);
		assertEquals("一月期周转", title(l, 0));
		pick(a, R.id.lv_financial_isRepay, 0, 8);
		pick(a, R.id.lv_financial_isOverdue, 2, 1);
		assertEquals("三十天短借", title(l, 0));
		pick(a, R.id.lv_financial_isOverdue, 1, 7);
		// Typing a search term narrows the list to 2 rows, and the first of them opens bill id 2.
		type(a, R.id.lv_financial_edit, "购车");
		expect(2, () -> rows(l));
		l.performItemClick(null, 1, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(FinancialBillDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("2", it.getStringExtra("billId"));
	}

	@Test
	public void loadsTheNextPage() {
		// The 13 copies raise demo's bills from 8 to 21. The first page shows 18, and one more
		// load shows all 21.
		for (int i = 100; i < 113; i++) {
			JSONObject m = (JSONObject) row("invests", "id", 7).clone();
			m.put("id", i);
			server.data.getJSONArray("invests").add(m);
		}
		login("demo");
		FinancialBillsActivity a = launch(FinancialBillsActivity.class);
		ListView l = bills(a, 18);
		a.onLoadMore();
		expect(21, () -> rows(l));
	}
}
