/*
 * Loads the bid as request 315 with its id and the user's id. The handler keeps the reply in bid,
 * fills the title, amount, rate, period with its unit and borrower, draws a donut of the funded
 * share, then reveals the content. The invest button opens TenderBidSeekActivity for a result,
 * while the audit and blacklist buttons pass parts of the stored bid on through
 * UIManager.switcher. The same load runs again from onRestart.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.utils.DountProgressUtils;
import com.quanotix.view.DonutProgress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 标的详情 --- one bid (extra borrowId): title, amount, rate, period, funded share and borrower, with
 * its audit materials and the blacklist form. The invest button is hidden on the user's own loans
 * (page_type 1 under audit, 3 being repaid); the bid reloads on every return to this screen.
 */
public class InvestDetailsActivity extends BaseActivity implements View.OnClickListener {
	private RequestQueue requen;
	private String borrowId;
	/**
	 * Holds the last reply; it is null until the first one arrives and is read by the audit and
	 * blacklist clicks.
	 */
	private JSONObject bid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invest_details);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.invest_details_title, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		super.init();
		borrowId = getIntent().getExtras().get("borrowId") + "";
		int pageType = getIntent().getIntExtra("page_type", 0);
		// The button still gets its listener below, but a view that is GONE receives no taps.
		if (pageType == 1 || pageType == 3) {
			findViewById(R.id.invest_details_invest).setVisibility(View.GONE);
		}
		findViewById(R.id.invest_details_invest).setOnClickListener(this);
		findViewById(R.id.invest_details_audit).setOnClickListener(this);
		findViewById(R.id.invest_details_blacklist).setOnClickListener(this);
		requen = Volley.newRequestQueue(this);
		load();
	}

	private void load() {
		Map<String, String> mp = DataHandler.getNewParameters("315");
		mp.put("borrowId", borrowId);
		mp.put("id", BaseApplication.getInstance().getUser_2().getId());
		// The last argument is true only for the first load, before any bid is held.
		DataHandler.sendTrueRequest(requen, mp, this, handler, bid == null);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			bid = (JSONObject) msg.obj;
			setText(R.id.invest_details_name, bid.optString("title"));
			setText(R.id.invest_details_amount, "￥" + StringManager.parseAmount(bid.optDouble("amount")));
			setText(R.id.invest_details_rate, bid.optString("annualRate") + "%");
			setText(R.id.invest_details_period, bid.optInt("period")
					+ PersonUtils.getTimeUnit(bid.optInt("period_unit"), InvestDetailsActivity.this));
			setText(R.id.invest_details_borrower, bid.optString("borrowerName"));
			// PersonUtils.getSchedule turns the schedule text into an int that sets both the ring
			// and its label; for example, 45 shows 45%.
			int schedule = PersonUtils.getSchedule(bid.optString("schedule"));
			DountProgressUtils.setProgressTopAndBottomAttribute(InvestDetailsActivity.this,
					(DonutProgress) findViewById(R.id.invest_details_progress), schedule, schedule + "%");
			findViewById(R.id.invest_details_content).setVisibility(View.VISIBLE);
		}
	};

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> p = new HashMap<String, Object>();
		switch (v.getId()) {
		case R.id.invest_details_invest:
			Intent it = new Intent(this, TenderBidSeekActivity.class);
			// Sent as a long, so borrowId must be numeric text.
			it.putExtra("borrowId", Long.parseLong(borrowId));
			startActivityForResult(it, Constant.ReqBid);
			break;
		case R.id.invest_details_audit:
			// Needs the bid to be loaded; the audit items go on as their JSON text under list.
			p.put("list", bid.optJSONArray("auditItems").toString());
			UIManager.switcher(this, AuditSubjectsActivity.class, p);
			break;
		case R.id.invest_details_blacklist:
			p.put("name", bid.optString("borrowerName"));
			// The blacklist form gets the borrower's name and the bid id.
			p.put("bid_id", borrowId);
			UIManager.switcher(this, AddBlacklistActivity.class, p);
			break;
		}
	}

	/** Back from the bid (its escrow page finishes it without a result) or another screen. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// bid is set once a reply has come, so this reload passes false where the first load
		// passed true.
		load();
	}
}
