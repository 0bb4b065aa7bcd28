/*
 * Builds three ListPage instances, one per OPT code, and serves their root views as the pages of a
 * ViewPager. Each anonymous subclass decides how a reply row is kept: the loan bills stay as a raw
 * JSONObject, and the other two pages map their rows with fastjson into entity classes. Each
 * subclass also decides how the row fills the shared row layout. A page requests its first batch
 * the first time it is instantiated, and later instantiations reuse the same root and data.
 * refreshBorrowPage forces the loan-bill page back to its first page.
 */
package com.quanotix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CollectingBillData;
import com.quanotix.entity.CompleteBillData;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.trusteeship.TrusteeshipMgr;

import org.json.JSONObject;

import java.util.Map;

/**
 * Pages of the bill screen: the user's loan bills to repay (OPT 335), the investments being
 * collected (336) and the finished ones (337). A loan bill's repay button starts the repayment
 * (338); the payment screen returns to the activity, which then calls refreshBorrowPage.
 */
public class BillPageAdapter extends PagerAdapter {

	/**
	 * Used for string resources and as the context passed to the repayment call.
	 */
	private Activity act;
	/**
	 * Fixed order: index 0 holds the loan bills, 1 the collecting investments and 2 the complete
	 * ones. refreshBorrowPage and the title array rely on this order.
	 */
	private ListPage[] pages;

	public BillPageAdapter(final Activity act, final RequestQueue requen) {
		this.act = act;
		pages = new ListPage[] { new ListPage(act, requen, "335") {
			@Override
			Object parse(JSONObject row) {
				return row;
			}

			@Override
			void bind(View row, Object item) {
				final JSONObject bill = (JSONObject) item;
				text(row, R.id.pager_row_title, bill.optString("title"));
				text(row, R.id.pager_row_line1, act.getString(R.string.bill_due,
						StringManager.parseAmount(bill.optDouble("amount"))));
				text(row, R.id.pager_row_line2, act.getString(R.string.bill_due_date,
						date(bill.optJSONObject("repayment_time").optLong("time"))));
				// Only this page sets the repay button visible; the other pages leave it as the
				// layout declares it.
				View repay = row.findViewById(R.id.pager_row_repay);
				repay.setVisibility(View.VISIBLE);
				// The listener is set again on every bind, so a recycled row pays the bill it now
				// shows, captured as the final bill.
				repay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The request carries the bill id and the logged-in user's id;
						// TrusteeshipMgr.repayment sends it from there.
						Map<String, String> p = DataHandler.getNewParameters("338");
						p.put("billId", bill.optString("id"));
						p.put("userId", BaseApplication.getInstance().getUser_2().getId());
						TrusteeshipMgr.repayment(act, requen, p);
					}
				});
			}
		}, new ListPage(act, requen, "336") {
			@Override
			Object parse(JSONObject row) {
				// Turns the org.json row back into text so that fastjson can map its keys onto the
				// CollectingBillData fields.
				return JSON.parseObject(row.toString(), CollectingBillData.class);
			}

			@Override
			void bind(View row, Object item) {
				CollectingBillData bill = (CollectingBillData) item;
				text(row, R.id.pager_row_title, bill.getTitle());
				text(row, R.id.pager_row_line1, act.getString(R.string.bill_collecting_amounts,
						StringManager.parseAmount(bill.getBid_amount()),
						StringManager.parseAmount(bill.getReceiving_amount()),
						StringManager.parseAmount(bill.getHas_received_amount())));
				// The periods already paid and then the total periods fill the format's two
				// arguments, in that order.
				text(row, R.id.pager_row_line2, act.getString(R.string.bill_collecting_periods,
						bill.getHas_payback_period(), bill.getPeriod()));
			}
		}, new ListPage(act, requen, "337") {
			@Override
			Object parse(JSONObject row) {
				return JSON.parseObject(row.toString(), CompleteBillData.class);
			}

			@Override
			void bind(View row, Object item) {
				CompleteBillData bill = (CompleteBillData) item;
				text(row, R.id.pager_row_title, bill.getTitle());
				text(row, R.id.pager_row_line1, act.getString(R.string.bill_complete_amounts,
						StringManager.parseAmount(bill.getInvest_amount()),
						StringManager.parseAmount(bill.getHas_received_amount())));
				text(row, R.id.pager_row_line2, act.getString(R.string.bill_complete_info, bill.getApr(),
						date(bill.getLast_repay_time().getTime())));
			}
		} };
	}

	/** Reloads the loan bills, after a repayment. */
	public void refreshBorrowPage() {
		// Uses load(1) rather than loadOnce, because loadOnce does nothing once the page has
		// loaded. A reply for page 1 clears the old rows before adding the new ones.
		pages[0].load(1);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The array needs at least as many entries as there are pages, or this index throws.
		return act.getResources().getStringArray(R.array.bill_pages)[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the root view itself as the page object, so identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same FrameLayout is used each time and must have no parent here; destroyItem
		// detaches it, so a page can come back after it leaves the window.
		container.addView(pages[position].root);
		// Only the first instantiation of a page sends a request.
		pages[position].loadOnce();
		return pages[position].root;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
