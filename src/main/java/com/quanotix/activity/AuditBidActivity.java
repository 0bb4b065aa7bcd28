/*
 * Shows the bids of the application's current user that are under audit, in a pull-to-refresh list
 * filled page by page with Volley using the request-code-90 parameters. initData builds the shared
 * parameter map and sends the first page. onRefresh resets it to page 1 and onLoadMore advances
 * it. Every answer goes through successLisen, which fills listAudit, or rolls the page back when a
 * page comes back empty. Tapping a row opens InvestDetailsActivity for that borrow id.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.AuditBidAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.AuditBid;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.Utils;
import com.quanotix.view.XListView;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuditBidActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private XListView mListView;
	/**
	 * Rows behind mAdapter. They are cleared only when a page-1 answer arrives; every other page
	 * is appended.
	 */
	private LinkedList<AuditBid> listAudit;
	private AuditBidAdapter mAdapter;
	private RequestQueue requen;
	/**
	 * Query parameters shared by every request. currPage is rewritten before each send, so the map
	 * always holds the page the next request asks for.
	 */
	private Map<String, String> AuditMap;
	/**
	 * Page last requested, starting at 1. onLoadMore raises it before sending, and successLisen
	 * lowers it again if that page is empty.
	 */
	private int page = 1;
    private String DOMAIN;
	private static final int SERVICE_ERR = 1;
	protected static final int REFRESH_LIST = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_bid);
		TitleManager.showTitle(this, null,
				R.string.audit_bid_title, true, 0,
				R.string.tv_back, 0);
		initView();
		initData();
	}
	
	void initView(){
		mListView=(XListView) findViewById(R.id.lv_audit_bid);
		mListView.setOnItemClickListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
	}
	
	void initData(){
		DOMAIN=DataHandler.DOMAIN;
		listAudit=new LinkedList<AuditBid>();
		mAdapter=new AuditBidAdapter(this, listAudit);
		requen=Volley.newRequestQueue(this);
		AuditMap=DataHandler.getNewParameters("90");
		AuditMap.put("id", ((BaseApplication)getApplication()).getUser_2().getId());
		AuditMap.put("currPage", page + "");
		// With no network a toast is shown and no request is queued, so the list stays empty until
		// a refresh.
		if (!DataHandler.isNetworkConnected(this)) {
			ToastManager.show(this, "无法连接到网络");
		} else {
			JsonObjectRequest request = new JsonObjectRequest(
					DataHandler.getBuildUrl(AuditMap), null,
					successLisen, errListen);
			requen.add(request);
		}
		
	}

	private Response.Listener<JSONObject> successLisen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			L.v("审核中的借款---90"+response.toString());
			try {
				// Error code -1 is success, -2 means the login expired, and any other code shows
				// the server's msg.
				if (response.getInt("error") == -1) {
					// A first-page answer replaces the list, so a refresh doesn't duplicate rows;
					// later pages are appended.
					if (page == 1) {
						listAudit.clear();
					}
					int totalNum=response.getInt("totalNum");
					JSONArray jary = response.getJSONArray("page");
					if (jary.length() > 0) {
						for (int i = 0; i < jary.length(); i++) {
                        JSONObject obj=jary.getJSONObject(i);
                        // fastjson fills the bean from the item, then id, title, the counts and
                        // the image are set again from the same object, with the image filename
                        // passed through Utils.getImageUrl. getString throws on a missing key,
                        // which ends the loop, and the rows added before it stay.
                        AuditBid audit=JSON.parseObject(jary.getJSONObject(i).toString(),AuditBid.class);
                        String id=obj.getString("id");
                        String title=obj.getString("title");
                        String small_image_filename=obj.getString("small_image_filename");
                        String product_item_count=obj.getString("product_item_count");
                        String user_item_count_false=obj.getString("user_item_count_false");
                        audit.setTitle(title);
                        audit.setId(id);
                        audit.setProduct_item_count(product_item_count);
                        audit.setSmall_image_filename(Utils.getImageUrl(small_image_filename));
                        audit.setUser_item_count_false(user_item_count_false);
                        // Every row carries the overall totalNum of the response.
                        audit.setTotalNum(totalNum);
                        listAudit.add(audit);
                        }
					mListView.setAdapter(mAdapter);
					} else {
					errListen.onErrorResponse(new VolleyError("0数据"));
					ToastManager.show(AuditBidActivity.this, "暂无内容");
					// Undoes onLoadMore's increment. After page 2, asking for page 3 and getting
					// nothing leaves page at 2, and load-more stays off until onRefresh turns it
					// back on.
					page--;
					mListView.setPullLoadEnable(false);
					}
				} else if (response.getInt("error") == -2) {
					UIManager.getLoginDialog(AuditBidActivity.this, R.string.please_login_expired);
					
				} else {
					errListen.onErrorResponse(new VolleyError("请求出现错误"));
					ToastManager.show(AuditBidActivity.this, response.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private Response.ErrorListener errListen = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			L.d("activityHHH", "error: " + error.getMessage());
		}
	};
	/**
	 * Bound to the thread that creates the activity; onLoadMore and refreshXlistView use it to run
	 * work one second later.
	 */
	Handler hd = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SERVICE_ERR:

				break;
			case REFRESH_LIST:

				break;
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position is one ahead of the listAudit index: the row at position 1 is listAudit.get(0).
		String borrowId=listAudit.get(position-1).getId();
		  Map<String,Object>map=new HashMap<String, Object>();
			map.put("borrowId", borrowId+"");
			map.put("page_type", 1);
			
		UIManager.switcher(AuditBidActivity.this, InvestDetailsActivity.class,
				map);
	}
	

	@Override
	public void onRefresh() {
		// Paging restarts here, but the old rows are cleared only when the page-1 answer reaches
		// successLisen.
		page=1;
		AuditMap.put("currPage", page + "");
		JsonObjectRequest request = new JsonObjectRequest(
				DataHandler.getBuildUrl(AuditMap), null, successLisen, errListen);
		requen.add(request);
		// The refresh indicator stops after one second whether or not the answer has arrived.
		refreshXlistView();
		mAdapter.notifyDataSetChanged();
		// Turns load-more back on, since an empty page turns it off.
		mListView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		// page and currPage change at once, while the request itself is sent one second later from
		// hd.
		page++;
		AuditMap.put("currPage", page + "");
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
			
				JsonObjectRequest request = new JsonObjectRequest(
						DataHandler.getBuildUrl(AuditMap), null,
						successLisen, errListen);
				requen.add(request);
				mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
			}
		}, 1000);

	}

	// 刷新ListView
	private void refreshXlistView() {
		// One second later, both indicators stop and the refresh time label is updated.
		hd.postDelayed(new Runnable() {

			@Override
			public void run() {	
				mListView.stopLoadMore();
				mListView.stopRefresh();
				mListView.setRefreshTime("最近更新于：" + new Date().toLocaleString());
			}
		}, 1000);
	}
}
