/*
 * Puts another user, named in the launching Intent, on the blacklist. init shows that name, and
 * the commit button rejects a blank reason. Otherwise it sends request "70" with the current user
 * id, the reason, bid_id and the name. The server message is toasted whatever the result, and the
 * screen closes only on code -1.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;

import java.util.Map;

import org.json.JSONObject;

public class AddBlacklistActivity extends BaseActivity implements View.OnClickListener{
	private RequestQueue requen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_blacklist);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.add_blacklist_title, true, 0, R.string.tv_back, 0);
		// Created after super.onCreate, so it does not exist yet while init runs; only onClick
		// uses it.
		requen = Volley.newRequestQueue(this);
	}
	@Override
	protected void init() {
		super.init();
		//对方用户名
		Object name = getIntent().getExtras().get("name");
		((TextView)findViewById(R.id.add_blacklist_username)).setText(name + "");
		findViewById(R.id.add_blacklist_commit).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_blacklist_commit:
			//拉入黑名单理由
			String reason = ((EditText)findViewById(R.id.add_blacklist_reason)).getText().toString();
			// Trimming rejects a reason made only of whitespace, but the untrimmed text is what
			// gets sent below.
			if(TextUtils.isEmpty(reason.trim())){
				Toast.makeText(this, "理由不能为空", Toast.LENGTH_LONG).show();
			}else{
				//选择黑名单标编号
				Object bid_id = getIntent().getExtras().get("bid_id");
				Map<String, String> p = DataHandler.getParameters("70");
				//当前用户id
				p.put("id", ((BaseApplication)getApplication()).getUser_2().getId());
				p.put("reason", reason);
				p.put("bid_id", bid_id + "");
				p.put("name", getIntent().getExtras().get("name") + "");
				JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(p), null, commitListen, DataHandler.getErrorListener(this));
				requen.add(request);
			}
			break;
		}
		
	}
	private Response.Listener<JSONObject> commitListen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			Toast.makeText(AddBlacklistActivity.this, JSONManager.getMsg(jobj), Toast.LENGTH_LONG).show();
			// Only success closes the screen, so after a failure the user can edit the reason and
			// submit again.
			if(JSONManager.getError(jobj) == -1){
				AddBlacklistActivity.this.finish();
			}
		}
	};
}
