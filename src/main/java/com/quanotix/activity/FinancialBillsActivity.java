/*
 * Shows a paged list of financial bills, filtered by two spinners and a search box. setRequest
 * writes the current filters, page, search key and user id into the shared paraMap and queues a
 * request. Page-1 requests report to refreshListen, which clears the list on success. Next-page
 * requests report to loadMoreListen, which advances currPage on success. Both listeners pass the
 * reply to dataHandler, which appends the parsed rows, refreshes the adapter and turns
 * pull-to-load on or off. Tapping a row opens FinancialBillDetailActivity with that row's sign as
 * billId.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.CusSpinAdapter;
import com.quanotix.adapter.FinancialBilAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.FinancialBilData;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.view.SearchEditText;
import com.quanotix.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 理财账单
public class FinancialBillsActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, AdapterView.OnItemSelectedListener {

	private XListView mListView;
	private RequestQueue requen;
	private List<FinancialBilData> mData;
	private FinancialBilAdapter mAdapter;
	/**
	 * A single map is reused for every request. Each setRequest call overwrites the same six keys
	 * on top of the base parameters from getNewParameters.
	 */
	private Map<String, String> paraMap;
	private Spinner lv_financial_isRepay, lv_financial_isOverdue;
	private SearchEditText top_search_edit;
	private String TAG = "FinancialBillsActivity";
	/**
	 * The last page that has been appended. A successful refresh resets it to 1, and a successful
	 * load-more with totalNum > 0 increments it.
	 */
	private int currPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_financial_bills);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.financial_bills_title, true, 0, R.string.tv_back, 0);
	};

	@Override
	protected void findViews() {
		super.findViews();
		mListView = (XListView) findViewById(R.id.lv_financial_list);
		mListView.setOnItemClickListener(this);
		lv_financial_isRepay = (Spinner) findViewById(R.id.lv_financial_isRepay);
		lv_financial_isOverdue = (Spinner) findViewById(R.id.lv_financial_isOverdue);
		lv_financial_isRepay.setOnItemSelectedListener(this);
		lv_financial_isOverdue.setOnItemSelectedListener(this);
	}

	
	@SuppressLint("NewApi")
	@Override
	protected void init() {
		super.init();
		paraMap = DataHandler.getNewParameters("35");
		requen = Volley.newRequestQueue(this);
		mData = new ArrayList<FinancialBilData>();
		mAdapter = new FinancialBilAdapter(this, mData, null);
		mListView.setAdapter(mAdapter);
		// Load-more stays off until dataHandler sees a totalNum of at least
		// Constant.SINGLEPAGE_LENGTH.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		CusSpinAdapter isRepay = new CusSpinAdapter(this, new ArrayList());
		String[] repayArr = getResources().getStringArray(R.array.financial_isRepay);
		// The spinner's option text comes from a string array resource. setRequest sends only the
		// selected position, starting at 0.
		isRepay.addAll(repayArr);
		lv_financial_isRepay.setAdapter(isRepay);
		
		CusSpinAdapter isOverdue = new CusSpinAdapter(this, new ArrayList());
		String[] OverdueArr = getResources().getStringArray(R.array.financial_isOverdue);
		isOverdue.addAll(OverdueArr);
		lv_financial_isOverdue.setAdapter(isOverdue);
		lv_financial_isRepay.setOnItemSelectedListener(this);
		lv_financial_isOverdue.setOnItemSelectedListener(this);


		top_search_edit = (SearchEditText) findViewById(R.id.lv_financial_edit);
		// Clearing the search box sends a new page-1 request only when the list is already empty.
		top_search_edit.setOnClearListener(new SearchEditText.ClearAction() {
			@Override
			public void onClear() {
				if (mData.isEmpty()) {
					setRequest(1, refreshListen);					
				}
			}
		});
		
		top_search_edit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The check reacts only to the key-up of Enter, so one press sends one request.
				// Returning false lets the key event continue to other handlers.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					setRequest(1, refreshListen);
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
				}
				return false;
			}
		});
		top_search_edit.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each text change queues its own page-1 request. Every successful reply clears
				// mData before appending, so the list reflects whichever reply is handled last.
				setRequest(1, refreshListen);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		 });

		// The first load. It sets isInit once its successful reply reaches dataHandler.
		setRequest(1, refreshListen);
	}
	
	/**
	 * The int parameter shadows the currPage field, so the page sent is always the argument.
	 * Failures are reported through an error listener that also receives mListView.
	 */
	private void setRequest(int currPage, Response.Listener<JSONObject> listener) {		
		paraMap.put("payType", String.valueOf(lv_financial_isRepay.getSelectedItemPosition()));
		paraMap.put("isOverType", String.valueOf(lv_financial_isOverdue.getSelectedItemPosition()));
		paraMap.put("currPage", String.valueOf(currPage));
		paraMap.put("keyType", "0");
		paraMap.put("key", top_search_edit.getText().toString());
		paraMap.put("id", ((BaseApplication) getApplication()).getUser_2().getId());
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(paraMap), null, listener,
				DataHandler.getErrorListener(this, mListView));
		requen.add(request);
	}
	
	/**
	 * Stays false until the first successful reply. onItemSelected ignores spinner callbacks
	 * before that point, including the one a Spinner fires when its first selection is laid out.
	 */
	private boolean isInit = false;
	private Response.Listener<JSONObject> refreshListen = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject jobj) {
			Log.i(TAG, jobj.toString());
			// The list is cleared only on success. After a failed refresh the old rows stay, and
			// dataHandler shows the error.
			if (JSONManager.getError(jobj) == -1) {
				mData.clear();
				currPage = 1;
				// The refresh label uses the month-day hour:minute pattern.
				mListView.setRefreshTime("最近更新于："+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			}
			dataHandler(jobj);
			mListView.stopRefresh();
		};
	};
	
	private Response.Listener<JSONObject> loadMoreListen = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject jobj) {
			// currPage advances only on a successful, non-empty reply, so a failed load-more
			// requests the same page again next time. Example: with currPage at 1, onLoadMore asks
			// for page 2; a success with totalNum of 5 makes currPage 2, and the next load-more
			// asks for page 3.
			if (JSONManager.getError(jobj) == -1) {
				if (JSONManager.getInt(jobj, "totalNum") > 0) {
					currPage++;
				}
			}
			dataHandler(jobj);
			mListView.stopLoadMore();
		};
	};
	
	/**
	 * Error code -2 opens the login dialog, any code other than -1 toasts the message, and -1
	 * appends the rows from "list" when totalNum > 0.
	 */
	private void dataHandler(JSONObject jobj) {
		if (JSONManager.getError(jobj) == -2) {
			UIManager.getLoginDialog(this, R.string.please_login_expired);
		} else if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG).show();
		} else {
			int totalNum = JSONManager.getInt(jobj, "totalNum");
			if (JSONManager.getError(jobj) == -1) {
				if (totalNum > 0) {
					try {
						jobj.getJSONArray("list").length();
						JSONArray jArr = jobj.getJSONArray("list");
						for (int i = 0; i < jArr.length(); i++) {
							// Each array element is parsed with fastjson and appended. If a
							// JSONException is thrown, the rows appended before it are kept.
							FinancialBilData data = JSON.parseObject(jArr.get(i).toString(), FinancialBilData.class);
							mData.add(data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			mAdapter.notifyDataSetChanged();
			// A totalNum of 0 shows the empty-list toast and disables load-more. A value between 1
			// and SINGLEPAGE_LENGTH - 1 leaves the load-more setting as it was.
			if (totalNum == 0) {
				Toast.makeText(this, getString(R.string.tv_empty_info), Toast.LENGTH_LONG).show();
				mListView.setPullLoadEnable(false);
			} else if (totalNum >= Constant.SINGLEPAGE_LENGTH) {
				mListView.setPullLoadEnable(true);
			}
			// Only successful replies reach this point.
			isInit = true;
		}
	}
	
	@Override
	public void onRefresh() {
		setRequest(1, refreshListen);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one appended. currPage itself changes only when
		// loadMoreListen gets a successful reply.
		setRequest(currPage + 1, loadMoreListen);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> p = new HashMap<String, Object>();
		// mData is indexed by the row id, not by the position. The selected item's sign is sent as
		// billId.
		p.put("billId", mData.get((int) id).getSign());
		UIManager.switcher(FinancialBillsActivity.this, FinancialBillDetailActivity.class, p);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Any spinner change after the first load restarts at page 1 with both filters.
		if (isInit) {
			setRequest(1, refreshListen);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in init.
		requen.stop();
	}
}
