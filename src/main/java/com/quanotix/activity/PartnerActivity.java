/*
 * Lists partners. findViews makes each row tap open HomeWebActivity with that partner's url.
 * initData creates the list, the adapter over it and the queue, and sends a GET with parameter set
 * "126" only when the network is connected. On error -1 with a positive totle, the listener builds
 * Partner objects from the "list" array, copies name and description, prefixes the image filename
 * with DOMAIN, and then attaches the adapter. All failure paths only log, and the no-data case
 * also shows a toast.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.adapter.PartnerAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.Partner;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的合作伙伴
 */
public class PartnerActivity extends BaseActivity{
	
	private RequestQueue requen;
	private String DOMAIN;
	private Map<String,String> paraMap;
	private LinkedList<Partner> listPartner;
	PartnerAdapter mAdapter;
	ListView mListView;
	List<Map<String, Object>> mData;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_partner);
		super.onCreate(savedInstanceState);

		TitleManager.showTitle(this, null, R.string.artner_title, true, 0, R.string.tv_back, 0);
		
		initData();

	
	}
	protected void findViews() {
		super.findViews();
		mListView = (ListView) findViewById(R.id.lv_partner);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id) {
				Intent it=new Intent(PartnerActivity.this,HomeWebActivity.class);
				// position indexes listPartner directly, which matches the adapter because the
				// adapter is built over this same list.
				it.putExtra("url", listPartner.get(position).getUrl());
				startActivity(it);
			}
		});
			}
	void initData(){
		listPartner=new LinkedList<Partner>();
		mAdapter=new PartnerAdapter(PartnerActivity.this, listPartner);
		requen = Volley.newRequestQueue(this);
		paraMap = DataHandler.getNewParameters("126");
		DOMAIN=DataHandler.DOMAIN;
		
		// With no connection only a toast appears and no request is sent, so the list stays
		// without an adapter.
		if(!DataHandler.isNetworkConnected(this)){
			ToastManager.show(PartnerActivity.this, "无法连接到网络");
		}else{
			JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(paraMap),
					null, successLisen, errListen);
			requen.add(request);
		} 
	}
	private Response.Listener<JSONObject> successLisen = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			L.v("合作伙伴---"+response.toString());
			try {
				if (response.getInt("error")==-1) {
					// The loop runs to the server's totle count rather than the array length, e.g.
					// a totle of 3 reads list entries 0, 1 and 2.
					int size=response.getInt("totle");
					if(size>0){
					JSONArray jary = response.getJSONArray("list");
					for (int i = 0; i < size; i++) {
						JSONObject obj=jary.getJSONObject(i);
						Partner pa = JSON.parseObject(jary.getJSONObject(i).toString(), Partner.class);
						String pa_name= obj.getString("name");
						String pa_description= obj.getString("description");
						String pa_image_filename= obj.getString("image_filename");
						pa.setPa_name(pa_name);
						pa.setPa_description(pa_description);
						// image_filename is combined with the server domain by plain concatenation
						// to form the address the adapter receives.
						pa.setPa_image_filename(DOMAIN+pa_image_filename);
						listPartner.add(pa);
					}
					// The adapter is attached only after all entries are added, so an empty or
					// failed reply leaves the ListView with no adapter.
					mListView.setAdapter(mAdapter);
				}else{
					errListen.onErrorResponse(new VolleyError("0数据"));
					ToastManager.show(PartnerActivity.this, "暂无内容");
				}
			}else {
				errListen.onErrorResponse(new VolleyError("请求出现错误"));
			}
			} catch (Exception e) {
				// An exception mid-loop skips setAdapter, so entries already added to the list are
				// not shown.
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
	
}
