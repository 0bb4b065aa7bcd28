/*
 * Opens the borrow tab without logging in and checks the product count. Tapping a row must start
 * BorrowInfoActivity with that product's id and title.
 */
package com.quanotix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quanotix.AppCase;
import com.quanotix.activity.BorrowInfoActivity;
import com.quanotix.activity.MainActivity2back;
import com.quanotix.hzlj.R;

import org.junit.Test;

/** MainActivity2back's borrow tab lists the loan products (opt 18); a row opens the product. */
public class BorrowFragmentTest extends AppCase {

	@Test
	public void listsProductsAndOpensOne() {
		// There is no login call, so the product list must load without a user.
		MainActivity2back a = launch(MainActivity2back.class);
		click(a, R.id.main_tab_borrow);
		ListView lv = a.findViewById(R.id.list);
		expect(3, () -> lv.getAdapter().getCount());
		// Position 1 is the second product, whose id is "2" and whose title is 经营借.
		lv.performItemClick(null, 1, 1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(BorrowInfoActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("2", it.getStringExtra("id"));
		assertEquals("经营借", it.getStringExtra("title"));
	}
}
