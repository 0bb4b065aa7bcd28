/*
 * Pull-to-refresh list of the members the user has promoted, loaded page by page with request code
 * "29". A success on page 1 replaces the adapter, and later pages are appended to it. Loading more
 * stays enabled while the adapter holds fewer items than the server's totalNum. Pull-down resets
 * currPage to 1 and pull-up advances it. Every failure path goes through errListen, which ends the
 * pull and steps the page back, so currPage stays the last page that loaded. Error code -2 shows
 * the login-expired dialog.
 */
package com.quanotix.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.PromoteMemberAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.PromoteMember;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.L;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshExListView;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我推广的会员
 * 
 */
public class PromoteMemberActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ActionSlideExpandableListView> {

	private PullToRefreshExListView pullLv;
	private ActionSlideExpandableListView actv;
	private Map<String, String> proMap;
	private RequestQueue reque;
	private List<PromoteMember> list = new ArrayList<PromoteMember>();
	private PromoteMemberAdapter mAdapter;
	/**
	 * 1-based page number sent as "currPage"; page 1 triggers an adapter rebuild.
	 */
	private int currPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_promote_member);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(PromoteMemberActivity.this, null, Integer
				.valueOf(R.string.promote_title), true, 0, R.string.tv_back, 0);

	}

	@Override
	protected void findViews() {
		super.findViews();
		// The queue is created before the first sendRequest, so reque already exists when any
		// request or onDestroy uses it.
		reque = Volley.newRequestQueue(this);
		pullLv = (PullToRefreshExListView) findViewById(R.id.member_list);
		pullLv.setOnRefreshListener(this);
		actv = ListViewUtils.getExListView(pullLv, true, this);
		sendRequest();
	}

	Response.Listener<JSONObject> _succ = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			if (JSONManager.getError(response) == -1) {
				int totalNum = response.optInt("totalNum");
				JSONObject dataObject = response.optJSONObject("page");
				// list holds only the page just received, not the whole set; the adapter
				// accumulates.
				list = JSON.parseArray(dataObject.optString("page"),
						PromoteMember.class);
				// On page 1 a new adapter discards earlier items, which makes pull-down a full
				// refresh; later pages go through addData.
				if (currPage == 1) {
					mAdapter = new PromoteMemberAdapter(fa, list);
					actv.setAdapter(mAdapter);
				} else {
					mAdapter.addData(list);
					mAdapter.notifyDataSetChanged();
				}

				// An empty result is logged through errListen and toasted; on page 1 currPage
				// stays 1.
				if (totalNum == 0) {
					errListen.onErrorResponse(new VolleyError("0数据"));
					ToastManager.show(fa, "暂无内容");
				}
				// With totalNum 25, 20 loaded items keep pull-up enabled; at 25 it is turned off.
				pullLv.setPullLoadEnabled(mAdapter.getCount() < totalNum);
				pullLv.setHasMoreData(mAdapter.getCount() < totalNum);
			} else if (JSONManager.getError(response) == -2) {
				UIManager.getLoginDialog(fa, R.string.please_login_expired);
			} else {
				// 请求出现错误
				errListen.onErrorResponse(new VolleyError("请求出现错误"));
				ToastManager.show(fa, response.optString("msg"));
			}
			// Reached for every error code, after any errListen call above.
			pullLv.setPullCompletedAndDate(true);
		}
	};

	Response.ErrorListener errListen = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			pullLv.setPullCompletedAndDate(false);
			// Undoes the increment from onPullUpToRefresh; a failure on page 1 leaves it at 1.
			if (currPage > 1)
				currPage--;
			L.d("activityHHH", "error: " + error.getMessage());
		}
	};

	void sendRequest() {
		proMap = DataHandler.getNewParameters("29");
		proMap.put("id", ((BaseApplication) getApplication()).getUser_2()
				.getId());
		proMap.put("currPage", currPage + "");

		// 判断网络是否连接
		if (!DataHandler.isNetworkConnected(PromoteMemberActivity.this)) {
			ToastManager.show(PromoteMemberActivity.this, "无法连接到网络");
			// Going through errListen ends the pull indicator and rolls back the page, as a
			// network error would.
			errListen.onErrorResponse(new VolleyError("无法连接到网络"));
		} else {
			JsonObjectRequest request = new JsonObjectRequest(DataHandler
					.getBuildUrl(proMap), null, _succ, errListen);
			// 30-second timeout, zero retries and backoff 1.0, so a timeout reaches errListen once
			// and the page is not requested twice.
			request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
			reque.add(request);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
		// Back to the first page; the success listener then rebuilds the adapter.
		currPage = 1;
		sendRequest();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
		// The page is increased before sending; a failed request takes it back.
		currPage++;
		sendRequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reque.stop();
	}

}
