/*
 * Shows the account security list and keeps its status texts current. onCreate sends request "138"
 * with the user id, and handler fills the SparseArray the adapter reads: key 0 holds the row
 * titles and key 1 holds the status texts. One shared Intent carries the last known flags as
 * extras, and onItemClick reuses it to open the matching screen. When the security question is not
 * set, onItemClick opens the question screen for every row instead. When any launched screen
 * returns, onActivityResult adjusts the flags or titles for two request codes and re-requests
 * status, which handResult writes into the existing lists in place.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.adapter.SecurityAdapter;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.SecurityInfo;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountSecurityActivity extends FragmentActivity implements AdapterView.OnItemClickListener{
	/**
	 * Key 0 holds the row titles and key 1 the status texts; both lists are read by position, so
	 * row i of each belongs together.
	 */
	private SparseArray<List<String>> data; //适配器数据
	private SecurityAdapter adp;   //适配器
	private RequestQueue requen;   
	/**
	 * A single Intent is reused for every launch, so the extras set by handler and
	 * onActivityResult persist between clicks and are what onItemClick reads.
	 */
	private Intent intent;
	private String[] title;        //标题数据
	private String[] content;      //内容数据
	/**
	 * Indexed by list position, so its order must match the title arrays; a position past the last
	 * entry would throw ArrayIndexOutOfBoundsException.
	 */
	private Class[] securityClasses =new Class[]{SecurityAnsActivity.class,SecurityPhoneActivity.class,SecurityEmailActivity.class,AlterTranpwActivity.class,FindTransitonPWActivity.class, AlterloginpwActivity.class};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_security);
		TitleManager.showTitle(this, null, R.string.account_security, true, 0, R.string.tv_back, 0);
		data = new SparseArray<List<String>>();
		adp = new SecurityAdapter(this, data);
		ListView lv = (ListView) findViewById(R.id.account_secu_list);
		lv.setAdapter(adp);
		lv.setOnItemClickListener(this);
		intent = new Intent();
		requen = Volley.newRequestQueue(this);
		Map<String, String> mp = DataHandler.getNewParameters("138");
		mp.put("user_id", ComAsk.getUser(this).getId()+"");
		// The list stays empty until this response reaches handler, which creates both keys of
		// data.
		DataHandler.sendTrueRequest(requen, mp, this, handler, true);
	}
	//标题适配完成获得安全信息
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			SecurityInfo sInfo = JSON.parseObject(msg.obj.toString(), SecurityInfo.class);
			List<String> titles = new ArrayList<String>();
			String[] strs = null ;
			// The title array depends on pay password status: account_security when it is set,
			// account_security2 otherwise, so the pay-password row label differs.
			if(sInfo.isPayPasswordStatus()){
				strs = getResources().getStringArray(R.array.account_security);
			}else{
				strs = getResources().getStringArray(R.array.account_security2);
			}
			for(int i=0;i<strs.length;i++){
				titles.add(strs[i]);
			}
			data.put(0, titles);
			List<String> contents = new ArrayList<String>();
			// Six entries, one per row: an empty string means set and "未设置" means not set. Mobile
			// and email are shown masked by StringManager. Rows 4 and 5 never show a status.
			contents.add(sInfo.isSecretStatus()? "":"未设置");
			contents.add(sInfo.getMobile() == null? "未设置":StringManager.getPhoStar(sInfo.getMobile()));
			contents.add(sInfo.getEmail() == null? "未设置":StringManager.getEmailStar(sInfo.getEmail()));
			contents.add(sInfo.isPayPasswordStatus()? "":"未设置");
			contents.add(""); 
			contents.add(""); 
			data.put(1, contents);
			adp.notifyDataSetChanged();
			//跳转意图设值
			intent.putExtra("paypass", sInfo.isPayPasswordStatus());
			intent.putExtra("question", sInfo.isSecretStatus());
			// A null mobile or email becomes false; any non-null value, even empty, counts as set.
			intent.putExtra("phone", sInfo.getMobile() == null? false : true);
			intent.putExtra("email", sInfo.getEmail() == null? false: true);
		};
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent2) {
		super.onActivityResult(requestCode, resultCode, intent2);
		//如果在SecurityAnsAcitivity中单击确定,则修改状态
		if(requestCode == 1177 && resultCode == RESULT_OK){
			intent.putExtra("question", true);
		}
		if(requestCode == 1536 && resultCode == RESULT_OK){
			intent.putExtra("paypass", true);
			String[] strs = getResources().getStringArray(R.array.account_security);
		    // The titles list is refilled in place from account_security, so the adapter shows the
		    // set-state labels without a new request; this needs key 0, which only handler puts.
		    List<String> titles = data.get(0);
			titles.clear();
			for(int i=0;i<strs.length;i++){
				titles.add(strs[i]);
			}
			adp.notifyDataSetChanged();
		}
		//在其他Activity返回后,进入此方法,刷新安全信息
		Map<String, String> mp = DataHandler.getNewParameters("138");
		mp.put("user_id", ComAsk.getUser(this).getId());
		// Uses handResult, which updates the existing lists rather than rebuilding them as handler
		// does.
		DataHandler.sendTrueRequest(requen, mp, this, handResult, false);
	}
	/**
	 * Overwrites only the first four status entries and leaves titles and the two blank entries
	 * alone; it needs key 1 from handler and does not touch the Intent extras.
	 */
	private Handler handResult = new Handler(){
		public void handleMessage(android.os.Message msg) {
			SecurityInfo sInfo = JSON.parseObject(msg.obj.toString(), SecurityInfo.class);
			//更新适配器数据
			List<String> contents = data.get(1);
			contents.set(0, sInfo.isSecretStatus()? "":"未设置");
			contents.set(1, sInfo.getMobile() == null? "未设置":StringManager.getPhoStar(sInfo.getMobile()));
			contents.set(2, sInfo.getEmail() == null? "未设置":StringManager.getEmailStar(sInfo.getEmail()));
			contents.set(3, sInfo.isPayPasswordStatus()? "":"未设置");
			adp.notifyDataSetChanged();
		};
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.v("way", "onItemClick");
		// Until the question flag is true, every row opens SecurityAnsActivity with 1177. Position
		// 3 uses 1536 so that success switches the titles; every other position uses its
		// securityClasses entry.
		boolean questionSet = intent.getBooleanExtra("question", false);
		if(questionSet){
					if(position==3){
						intent.setClass(this, AlterTranpwActivity.class);
						startActivityForResult(intent, 1536);
					}else{
						intent.setClass(this, securityClasses[position]);
					   startActivityForResult(intent, Constant.ReqUndefined);
					}

		}else{
			intent.setClass(this, SecurityAnsActivity.class);
			startActivityForResult(intent, 1177);
		}
	}
}
