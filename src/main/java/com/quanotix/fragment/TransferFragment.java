/*
 * Lists debt transfers page by page from a server list request and shows them through
 * TransferAdapter. A reload comes from init, a pull down, each change of the search text, or a
 * resume after isRefresh was set; a pull up asks for the next page. requestData records whether
 * the reply replaces or extends mData, then the handler merges the reply, advances transferPage
 * and tells the pull view whether more rows remain.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.adapter.TransferAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.DebtRight;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.view.SearchEditText;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我要出让 --- the debt transfers on auction, 18 rows a page, filtered by the title bar's transfer
 * search box. The rows' buttons open the auction or the finished transfer (TransferAdapter).
 */
public class TransferFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	/** Set by CreditorActivity when a debt changed; the next resume reloads the list. */
	public static boolean isRefresh;
	/**
	 * One Volley queue for this fragment, created in init and passed to every list request.
	 */
	private RequestQueue requen;
	private SearchEditText search;
	/**
	 * Backs the adapter directly, so the handler edits it in place and then notifies the adapter.
	 */
	private LinkedList<DebtRight> mData;
	/** Whether the pending reply replaces the list (pull down) or extends it (pull up). */
	private boolean refresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_transfer, container, false);
	}

	@Override
	protected void findViews() {
		mTransferPullRefresh = initPullRefresh(R.id.transfer_pull_list, this);
		mTransferListView = mTransferPullRefresh.getRefreshableView();
		search = (SearchEditText) fa.findViewById(R.id.top_transfer_search_edit);
	}

	@Override
	protected void init() {
		requen = Volley.newRequestQueue(fa);
		mData = new LinkedList<DebtRight>();
		// The adapter starts the auction screen for a result, so it needs the Activity.
		transferAdapter = new TransferAdapter(fa, mData);
		mTransferListView.setAdapter(transferAdapter);
		mTransferPullRefresh.doPullRefreshing(false, 0);
	}

	@Override
	protected void setListener() {
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit, even one character, restarts from page 1 with the new text as the key.
				mTransferPullRefresh.doPullRefreshing(false, 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			mTransferPullRefresh.doPullRefreshing(false, 0);
		}
	}

	private void requestData(boolean refresh) {
		this.refresh = refresh;
		Map<String, String> mp = DataHandler.getNewParameters("316");
		// Page numbers start at 1: a reload asks for page 1 and a pull up for the page after
		// transferPage, so after two pages it asks for 3.
		mp.put("currPage", (refresh ? 1 : transferPage + 1) + "");
		mp.put("key", search.getText().toString());
		DataHandler.sendListRequest(requen, mp, fa, handler);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				JSONObject job = (JSONObject) msg.obj;
				// A reload resets the counter to 0 here, so the increment below leaves it at 1,
				// matching the page just asked for.
				if (refresh) {
					mData.clear();
					transferPage = 0;
				}
				transferPage++;
				mData.addAll(JSON.parseArray(job.optJSONArray("list").toString(), DebtRight.class));
				transferAdapter.notifyDataSetChanged();
				// More pages remain while fewer rows are held than the server's total: 36 of 40
				// leaves pull up on, and 40 of 40 turns it off.
				mTransferPullRefresh.setHasMoreData(mData.size() < job.optInt("totalNum"));
				mTransferPullRefresh.setLastUpdatedLabel(Utils.getCurDate());
			}
			// Both indicators are closed on every message, including replies other than 200, so a
			// failed request does not leave the spinner running.
			mTransferPullRefresh.onPullDownRefreshComplete();
			mTransferPullRefresh.onPullUpRefreshComplete();
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(false);
	}
}
