/*
 * Sets a security question and its answer. Both fields must be non-empty; request 308 then goes
 * out with the user id, and the server's answer shows a toast and closes the screen with
 * RESULT_OK.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;

import java.util.Map;

/**
 * 安全问题 --- sets the security question and its answer, then returns RESULT_OK.
 */
public class SecurityAnsActivity extends BaseActivity implements View.OnClickListener {
	private EditText question;
	private EditText answer;
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_ans);
		TitleManager.showTitle(this, null, "安全问题", true, 0, R.string.tv_back, 0);
		question = (EditText) findViewById(R.id.security_question);
		answer = (EditText) findViewById(R.id.security_answer);
		findViewById(R.id.bn_ok).setOnClickListener(this);
		requen = Volley.newRequestQueue(this);
	}

	@Override
	public void onClick(View v) {
		// length() on an EditText counts the characters of its text, so text made only of spaces
		// passes this check.
		if (question.length() == 0 || answer.length() == 0) {
			ToastManager.showShort(this, "请输入安全问题和答案");
			return;
		}
		Map<String, String> mp = DataHandler.getNewParameters("308");
		mp.put("id", ComAsk.getUser(this).getId());
		mp.put("question", question.getText().toString());
		mp.put("answer", answer.getText().toString());
		DataHandler.sendTrueRequest(requen, mp, this, handDone, true);
	}

	private Handler handDone = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastManager.showShort(SecurityAnsActivity.this, "设置成功");
			setResult(RESULT_OK);
			finish();
		}
	};
}
