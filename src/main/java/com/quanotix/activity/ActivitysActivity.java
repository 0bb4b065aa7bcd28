/*
 * Shows a paged, pull-to-refresh list of activity entries fetched with request "149". init binds
 * the adapter to mData and requests page 1. Refresh and load-more both go through setRequest and
 * differ only in the page number and the listener they pass. Each listener updates the page state,
 * then hands off to dataHandler, which checks the error code, appends records and turns load-more
 * on once a full page is held. Clicking an entry opens NewsDetailActivity with its id.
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
import com.quanotix.adapter.ActivitysAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.ActivitysEntity;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitysActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	protected static final String TAG = "ActivitysActivity";
	private RequestQueue requen;
	private XListView mListView;
	private ActivitysAdapter mAdapter;
	private List<ActivitysEntity> mData;
	/**
	 * The last page loaded successfully; onLoadMore asks for currPage + 1, and the page is reset
	 * to 1 or advanced only when the response code is -1.
	 */
	private int currPage = 1;
	/**
	 * Built once and reused: setRequest overwrites only currPageStr, so every other parameter
	 * stays as getNewParameters("149") made it.
	 */
	private Map<String, String> paraMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, because BaseActivity calls init() there and
		// init() needs the views.
		setContentView(R.layout.activity_activities);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.activity_title, true,0, R.string.tv_back, 0);
	}
	@Override
	protected void init() {
		super.init();
		paraMap = DataHandler.getNewParameters("149");
		requen = Volley.newRequestQueue(this);
		mData = new ArrayList<ActivitysEntity>();
		mAdapter = new ActivitysAdapter(this, mData);
		mListView = (XListView) findViewById(R.id.lv_activitys_list);
		mListView.setAdapter(mAdapter);
		// Load-more stays off until dataHandler finds at least a full page in mData.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		setRequest(1, refreshListen);
	}
	//设置请求活动数据
	private void setRequest(int page, Response.Listener<JSONObject> listener){
		paraMap.put("currPageStr",page+"");
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(paraMap), null, listener, DataHandler.getErrorListener(this, mListView));
		requen.add(request);
	}
	//处理获得的json数据
	private void dataHandler(JSONObject jobj){
		// -2 opens the login dialog, any code other than -1 shows the server message, and only -1
		// reaches the parsing branch.
		if(JSONManager.getError(jobj) == -2){
			//-2未登录
			UIManager.getLoginDialog(this, R.string.please_login_expired);
		}else if(JSONManager.getError(jobj) != -1){
			//error_表示出错正确为-1
			Toast.makeText(this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG).show();
		}else{
			if(JSONManager.getError(jobj) == -1){
				try {
					// Each record is parsed by fastjson into ActivitysEntity and appended; a
					// JSONException stops at that record, keeps the ones already added, and the
					// adapter is still notified.
					JSONArray jArr = jobj.getJSONArray("records");
					for(int i=0; i<jArr.length(); i++){
						mData.add(JSON.parseObject(jArr.get(i).toString(), ActivitysEntity.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mAdapter.notifyDataSetChanged();
			// The empty toast depends on the whole list, so a load-more that returns nothing after
			// earlier pages shows no toast.
			if(mData.size() == 0){
				Toast.makeText(this, getString(R.string.tv_empty_info), Toast.LENGTH_LONG).show();	
			}
			// Load-more is enabled once a full page or more of items is held.
			// It is never turned back off here.
			if(mData.size() >= Constant.SINGLEPAGE_LENGTH){
				mListView.setPullLoadEnable(true);
			}
		}
	}
	//刷新重新设置请求
	private Response.Listener<JSONObject> refreshListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			Log.i(TAG, jobj.toString());
			// The list is cleared only on success, so a failed refresh keeps the old rows; it is
			// cleared before dataHandler so that page 1 replaces the list rather than being
			// appended.
			if(JSONManager.getError(jobj) == -1){
				mData.clear();
				currPage = 1;
			}
			dataHandler(jobj);
			mListView.stopRefresh();
		}
	};
	//加载更多重新设置请求
	private Response.Listener<JSONObject> loadMoreListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			// The page advances only on success, so a failed load-more retries the same page: with
			// currPage 2 the request is for page 3, and currPage becomes 3 only if that succeeds.
			if(JSONManager.getError(jobj) == -1){
				currPage ++;
			}
			dataHandler(jobj);
			mListView.stopLoadMore();
		}
	};
	//刷新
	@Override
	public void onRefresh() {
		setRequest(1, refreshListen);
	}
	//加载更多
	@Override
	public void onLoadMore() {
		setRequest(currPage + 1, loadMoreListen);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> p = new HashMap<String, Object>();
		// The row id, not the position, indexes mData, so this relies on the adapter's getItemId
		// returning the data index.
		p.put("id", mData.get((int)id).getId());
		p.put("read_times", "");
		UIManager.switcher(this, NewsDetailActivity.class, p);
	}
}
