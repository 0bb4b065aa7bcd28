/*
 * Shows the user's bid records, fetched page by page with Volley using request code 40, in an
 * XListView. Refresh and load-more both go through setRequest, each with its own listener.
 * refreshListen clears the list and resets currPage on success. loadMoreListen advances currPage
 * when the page has records. Both then pass the answer to dataHandler, which appends rows, reports
 * errors and turns on load-more once totalNum is large enough. Tapping a row opens
 * InvestDetailsActivity for that record's bid id.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.RecordBidAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BidRecordsData;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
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

public class BidRecordsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private RecordBidAdapter mAdapter;
	private List<BidRecordsData> mData;
	private XListView mListView;
	private RequestQueue requen;
	/**
	 * Shared request parameters; setRequest rewrites currPage and id before each request.
	 */
	private Map<String, String> paraMap;
	private String TAG = "BidRecordsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_records_bill);
		TitleManager.showTitle(BidRecordsActivity.this, null,
				R.string.records_bill_title, true, 0, R.string.tv_back, 0);
		initView();
	}

	@Override
	public void onRefresh() {
		setRequest(1, refreshListen);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last confirmed one. currPage moves only when the answer
		// arrives, so a failed load-more asks for the same page again next time.
		setRequest(currPage + 1, loadMoreListen);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> p = new HashMap<String, Object>();
		// The row id is cast to int and used as the mData index, so it must equal the row's data
		// index.
		p.put("borrowId", mData.get((int) id).getBid_id());
		UIManager.switcher(BidRecordsActivity.this,
				InvestDetailsActivity.class, p);
	}

	void initView() {
		mListView = (XListView) findViewById(R.id.lv_records_bill);
		paraMap = DataHandler.getNewParameters("40");
		requen = Volley.newRequestQueue(this);
		mData = new ArrayList<BidRecordsData>();
		mAdapter = new RecordBidAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		setRequest(1, refreshListen);
	}

	private void setRequest(int page,
			Response.Listener<JSONObject> listener) {
		paraMap.put("currPage", page + "");
		paraMap.put("id", ((BaseApplication)getApplication()).getUser_2().getId());
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(paraMap), null, listener,
				DataHandler.getErrorListener(BidRecordsActivity.this));
		requen.add(request);
	}

	/**
	 * Last page loaded successfully. refreshListen sets it to 1, and loadMoreListen raises it by
	 * one when totalNum is above zero.
	 */
	private int currPage = 1;
	private Response.Listener<JSONObject> refreshListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			Log.i(TAG, jobj.toString());
			if (JSONManager.getError(jobj) == -1) {
				// Cleared before dataHandler appends the new page-1 rows, so a refresh replaces
				// rows rather than duplicating them; a failed refresh keeps the old rows.
				mData.clear();
				currPage = 1;
				mListView.setRefreshTime("最近更新于："
						+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			}
			dataHandler(jobj);
			mListView.stopRefresh();
		}
	};
	private Response.Listener<JSONObject> loadMoreListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			if (JSONManager.getError(jobj) == -1
					&& JSONManager.getInt(jobj, "totalNum") > 0) {
				currPage += 1;
			}
			dataHandler(jobj);
			mListView.stopLoadMore();
		}
	};

	private void dataHandler(JSONObject jobj) {
		// -2 opens the login-expired dialog and other non -1 codes toast the server message; in
		// both cases the list is left as it is.
		if (JSONManager.getError(jobj) == -2) {
			UIManager.getLoginDialog(BidRecordsActivity.this,
					R.string.please_login_expired);
		} else if (JSONManager.getError(jobj) != -1) {
			Toast.makeText(BidRecordsActivity.this, JSONManager.getMsg(jobj),
					Toast.LENGTH_LONG).show();
		} else {
			int totalNum = JSONManager.getInt(jobj, "totalNum");
			if (JSONManager.getError(jobj) == -1 && totalNum > 0) {
				try {
					JSONArray jArr = jobj.getJSONArray("list");
					for (int i = 0; i < jArr.length(); i++) {
						// Items of "list" are parsed into BidRecordsData with fastjson. A JSON
						// error stops appending but keeps the rows already added.
						mData.add(JSON.parseObject(jArr.get(i).toString(),
								BidRecordsData.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mAdapter.notifyDataSetChanged();
			// totalNum 0 shows the empty-info toast, also for a load-more past the last page.
			if (totalNum == 0) {
				Toast.makeText(BidRecordsActivity.this,
						getString(R.string.tv_empty_info), Toast.LENGTH_LONG)
						.show();
			}
			// Load-more turns on once totalNum reaches Constant.SINGLEPAGE_LENGTH and is not
			// turned off again here.
			if(totalNum>=Constant.SINGLEPAGE_LENGTH){
				mListView.setPullLoadEnable(true);
			}
		}
	}
}
