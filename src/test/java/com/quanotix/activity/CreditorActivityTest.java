/*
 * As lisi, checks both pages of the debt screen: 3 sold items and 4 bought items. A sold row
 * starts a screen with sign 3. After the server row for debt 1 is given seller 2, the refresh
 * broadcast reloads the sold list to 4 items.
 */
package com.quanotix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;

import org.junit.Test;

/** The debts the user transfers and receives; the refresh broadcast reloads; a row opens its status. */
public class CreditorActivityTest extends AppCase {

	@Test
	public void loadsBothPagesAndReloads() {
		login("lisi");
		CreditorActivity a = launch(CreditorActivity.class);
		ViewPager p = a.findViewById(R.id.pager);
		ListView sold = (ListView) ((ViewGroup) p.getChildAt(0)).getChildAt(0);
		ListView bought = (ListView) ((ViewGroup) p.getChildAt(1)).getChildAt(0);
		expect(3, () -> sold.getAdapter().getCount());
		expect(4, () -> bought.getAdapter().getCount());
		sold.performItemClick(null, 1, 0);
		assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("sign"));
		// Edits the data behind the list, so the count can only change through a reload.
		row("debts", "id", 1).put("sellerId", "2");
		a.sendBroadcast(new Intent(Constant.ACTION_REFRESH_TRANS_LIST));
		expect(4, () -> sold.getAdapter().getCount());
	}
}
