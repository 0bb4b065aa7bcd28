/*
 * Serves two DebtPage lists, one per OPT code, as ViewPager pages, and listens for taps on both
 * lists itself. Each page keeps its reply rows as JSONObject, so a tap reads the row's sign
 * straight from the list item and passes it to CreditorStatusConfirmedActivity. A page loads on
 * its first instantiation, and refreshList reloads one page from its first batch.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.quanotix.activity.CreditorStatusConfirmedActivity;
import com.quanotix.hzlj.R;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;

import org.json.JSONObject;

/**
 * Pages of the debt screen: the debts the user transfers (OPT 339) and those the user receives
 * (340). A row opens the debt's status screen with its sign.
 */
public class DebtAssignPageAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

	private Activity act;
	private ListPage[] pages;

	public DebtAssignPageAdapter(Activity act, RequestQueue requen) {
		this.act = act;
		// Index 0 holds the transferred debts and 1 the received ones; refreshList and the title
		// array follow this order.
		pages = new ListPage[] { new DebtPage(act, requen, "339"), new DebtPage(act, requen, "340") };
		for (ListPage page : pages) {
			// One listener serves both lists, because the sign is read from whichever list was
			// tapped.
			page.list.setOnItemClickListener(this);
		}
	}

	/** Reloads the first page when firstPage is set, else the second. */
	public void refreshList(boolean firstPage) {
		// load(1) bypasses the guard in loadOnce, and its reply replaces the rows.
		pages[firstPage ? 0 : 1].load(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(act, CreditorStatusConfirmedActivity.class);
		// The item is read through the tapped AdapterView, so it always comes from the list that
		// was tapped.
		it.putExtra("sign", ((JSONObject) parent.getItemAtPosition(position)).optString("sign"));
		act.startActivity(it);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return act.getResources().getStringArray(R.array.debt_pages)[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The root must have no parent here; destroyItem removes it, so the page can be added
		// again later.
		container.addView(pages[position].root);
		pages[position].loadOnce();
		return pages[position].root;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** A page of debts, rows kept as reply objects: title, amounts and state. */
	private static class DebtPage extends ListPage {

		DebtPage(Activity act, RequestQueue requen, String opt) {
			super(act, requen, opt);
		}

		@Override
		Object parse(JSONObject row) {
			return row;
		}

		@Override
		void bind(View row, Object item) {
			JSONObject debt = (JSONObject) item;
			text(row, R.id.pager_row_title, debt.optString("title"));
			text(row, R.id.pager_row_line1, act.getString(R.string.debt_amounts,
					StringManager.parseAmount(debt.optDouble("debt_amount")),
					StringManager.parseAmount(debt.optDouble("transfer_price"))));
			// PersonUtils.getCreditorStatus turns the numeric status into its label.
			text(row, R.id.pager_row_line2, PersonUtils.getCreditorStatus(act.getResources(), debt.optInt("status")));
		}
	}

}
