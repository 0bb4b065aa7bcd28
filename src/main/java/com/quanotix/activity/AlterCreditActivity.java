/*
 * Collects the card's bank from a spinner plus a typed number and holder name. It sends them as
 * request 311 with the user's id, and on the reply shows a success toast, sets RESULT_OK and
 * closes the screen.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ToastManager;

import java.util.Map;

/**
 * 添加银行卡 --- adds a bank card (bank, card number, holder) and returns RESULT_OK so the card list
 * reloads.
 */
public class AlterCreditActivity extends BaseActivity2 implements View.OnClickListener {
	private Spinner bank;
	private EditText account;
	private EditText holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_credit);
		bank = $(R.id.credit_bank);
		account = $(R.id.credit_account);
		holder = $(R.id.credit_holder);
		findViewById(R.id.bn_ok).setOnClickListener(this);
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("添加银行卡");
	}

	@Override
	public void onClick(View v) {
		// Both typed fields must be non-empty; length counts raw characters, so a field holding
		// only spaces passes.
		if (account.length() == 0 || holder.length() == 0) {
			ToastManager.showShort(this, "请输入银行卡号和持卡人姓名");
			return;
		}
		Map<String, String> mp = DataHandler.getNewParameters("311");
		mp.put("id", ComAsk.getUser(this).getId());
		// The text of the spinner's selected item is sent as the bank name.
		mp.put("bankName", bank.getSelectedItem().toString());
		mp.put("account", account.getText().toString());
		mp.put("accountName", holder.getText().toString());
		DataHandler.sendTrueRequest(requen, mp, this, handDone, true);
	}

	/**
	 * Any message it gets is taken as success; the reply itself is never read.
	 */
	private Handler handDone = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastManager.showShort(AlterCreditActivity.this, "添加成功");
			setResult(RESULT_OK);
			finish();
		}
	};
}
