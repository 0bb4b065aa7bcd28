package com.quanotix.activity;

import android.app.Activity;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

/** J36: the 天添财 transfers in, transfers out and earnings, one list a tab. */
public class TransactionRecordsActivityTest extends AppCase {

	@Test
	public void showsTheThreeLists() {
		login("demo");
		TransactionRecordsActivity a = launch(TransactionRecordsActivity.class);
		expect(2, () -> rows(a, R.id.one_member_list));
		click(a, R.id.out);
		expect(1, () -> rows(a, R.id.two_member_list));
		click(a, R.id.income);
		expect(7, () -> rows(a, R.id.three_member_list));
	}

	private static int rows(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView().getAdapter().getCount();
	}
}
