/*
 * Shows the user's balances and submits a recharge or a withdrawal, chosen by the boolean
 * "isRechange" intent extra. onCreate builds the views, creates the Volley queue and then posts
 * request "145". Its JSON reply arrives in initalHand, which fills the balance labels and stores
 * the withdrawable limit in withDrawals; it may first prompt the user to bind a card or open an
 * account. The confirm button runs doCommit, which builds request "144" (adding OPT "203" for a
 * recharge), checks the typed amount and hands the parameters to PayManager.sendProcessToPay.
 */
package com.quanotix.trusteeship;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.utils.L;
import com.quanotix.BaseApplication;
import com.quanotix.activity.BaseActivity;
import com.quanotix.activity.WithdrawRecordActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.utils.T;

import java.util.Map;

import org.json.JSONObject;

public class RechargeWithdrawActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText amount;
	private RequestQueue requen;
	/**
	 * Withdrawable limit from the last "145" reply. It stays 0.0 until a reply sets it, so until
	 * then doCommit refuses any positive withdrawal.
	 */
	double withDrawals;
	private Button button;
	/**
	 * Read once in onCreate before initView, which relabels the page for a recharge, so every
	 * later branch sees the same mode.
	 */
	private boolean isReChange;
	/**
	 * 初始化充值页面
	 */
	private Handler initalHand = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The reply is read as a JSONObject. The getDouble reads below throw when a key is
			// missing and land in the catch, which leaves the remaining labels unset.
			JSONObject job = (JSONObject) msg.obj;
			try {
				System.out.println("msg.what=" + msg.what + " ,obj = " + msg.obj);
				TextView total = (TextView) findViewById(R.id.totalAmount); // 总金额
				TextView rest = (TextView) findViewById(R.id.restAmount); // 其中可用余额为
				TextView  maxAmount = (TextView) findViewById(R.id.available_amount); // 可提现余额
				// A card-binding or account-opening error still falls through to the balance
				// update below, so the labels fill behind the dialog when the reply carries the
				// keys.
				if (msg.what == PayManager.ERROR_BANDCARD) {
				    View.OnClickListener cancelListener = new View.OnClickListener() {
                        public void onClick(View v) {
                            // Declining to bind a card closes the page.
                            finish();
                        }
					    
					};
					View.OnClickListener confirmListener = new View.OnClickListener() {
                        public void onClick(View v) {
                            // Accepting starts the card-binding process through the same
                            // PayManager path that doCommit uses, with both user-id spellings set
                            // as in the other requests.
                            Map<String, String> param = DataHandler.getParameters("172");
                            param.put("userId", BaseApplication.getInstance().getUser_2().getId());
                            param.put("user_id", BaseApplication.getInstance().getUser_2().getId());
                            PayManager.sendProcessToPay(fa, requen, param , "绑定银行卡", true);
                        }
                        
                    };
				    UIManager.getCommonDialog(fa,
				            job.optString("msg"), cancelListener, confirmListener).show();
				} else if (msg.what == PayManager.ERROR_OPEN) {
					PayManager.showOpenDialog(fa);
				}
				if (isReChange) {
					total.setText(T.parseDouble(job.getDouble("userBalance")));
					// 其中可用余额为
					rest.setText(T.parseDouble(job.optDouble(!job.isNull("balance")?"balance":"userBalance")));
				} else {
					// Saved first so that the withdrawal check in doCommit has its limit even if a
					// later line in this block throws.
					withDrawals = job.getDouble("withdrawalAmount");
					total.setText(T.parseDouble(job.getDouble("userBalance")));
					// 其中可用余额为
					rest.setText(T.parseDouble(job.getDouble("withdrawalAmount")));
					// The withdrawable amount is inserted into the bczgtxje string resource and
					// rendered through Html.fromHtml, so that resource may carry markup.
					maxAmount.setText(Html.fromHtml(String.format(getString(R.string.bczgtxje), T.parseDouble(job.getDouble("withdrawalAmount")))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_withdraw);
		// A missing extra defaults to withdrawal mode.
		isReChange = getIntent().getBooleanExtra("isRechange", false);
		L.d("isRechage = " + isReChange);
		if (isReChange) {
			TitleManager.showTitle(this, null, R.string.recharge, true, 0,
					R.string.tv_back, 0);// 设置无右按钮
		} else {
			// Only withdrawal mode gets a right-hand title button; its area top_right_ll opens the
			// withdrawal record list in onClick.
			TitleManager.showTitle(this, null, R.string.withdraw_cash, true, 0,
					R.string.tv_back, R.string.withraw_record);
		}
		initView();
		// The queue must exist before initInfo, which sends on it; doCommit and the bind-card
		// dialog reuse the same queue.
		requen = Volley.newRequestQueue(this);
		initInfo();// 初始化页面信息
	}

	@SuppressLint("NewApi")
	private void initView() {
	    if (isReChange) {
            ((TextView)findViewById(R.id.tv_txOrCj)).setText("充值金额");
            ((TextView)findViewById(R.id.title_usableAmount)).setText("其中可用余额为");
            // Hidden for a recharge because the withdrawable-limit line applies only to
            // withdrawals.
            findViewById(R.id.available_amount).setVisibility(View.GONE);
        }
		amount = (EditText) findViewById(R.id.withdraw_amount);
		LinearLayout right = (LinearLayout) findViewById(R.id.top_right_ll);
		right.setOnClickListener(this);
		button = (Button) findViewById(R.id.withdraw_ok);
		button.setOnClickListener(this);
	}

	private void initInfo() {
		Map<String, String> mp = DataHandler.getNewParameters("145");
		BaseApplication ba = BaseApplication.getInstance();
		// Both user_id and userId carry the same id, here and in doCommit.
		mp.put("userId", String.valueOf(ba.getUser_2().getId()));
		mp.put("user_id", String.valueOf(ba.getUser_2().getId()));
		DataHandler.sendPostRequest(requen, mp, this, initalHand, true, false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right_ll:
			UIManager.switcher(this, WithdrawRecordActivity.class);
			break;
		case R.id.withdraw_ok:
			doCommit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("WithdrawCashActivity.onActivityResult()" + "resultCode =" + resultCode);
		// A result for request code 2056 with RESULT_OK re-enables the confirm button; any other
		// result leaves the button as it is.
		if (requestCode == 2056) {
			if (resultCode == RESULT_OK) {
				button.setEnabled(true);
			}
		}
	}

	private void doCommit() {
		Map<String, String> mp = DataHandler.getNewParameters("144");
		if (isReChange) {
			// A recharge uses the same request code as a withdrawal, and OPT "203" marks it as a
			// recharge.
			mp.put("OPT", "203");
		}
		mp.put("user_id",
				String.valueOf(((BaseApplication) getApplication())
						.getUser_2().getId()));
		mp.put("userId",
				String.valueOf(((BaseApplication) getApplication())
						.getUser_2().getId()));
		EditText[] ets = { amount };
		String[] ss = { "提现金额", "交易密码" };
		if (isReChange) {
		    ss[0] = "充值金额";
		}
		String[] par = { "amount" };
		String str = "";
		for (int i = 0; i < ets.length; i++) {
			str = ets[i].getText().toString();
			if (i == 1) {
				str = DataHandler.encrypt3DES(str);
			}
			// An empty field gets focus and a toast of 请输入 plus its label, e.g. 请输入充值金额 in
			// recharge mode, and the submit stops there.
			if (str.equals("")) {
				ets[i].requestFocus();
				ToastManager.showShort(this, "请输入" + ss[i]);
				return;
			}
			mp.put(par[i], str);
		}
		if (!isReChange) {
	        // Input that is not a number, such as ".", counts as 0 and is left to the server to
	        // refuse, as a recharge is; an amount of 100.5 against a limit of 100 is refused.
	        double money = StringManager.parseDouble(amount.getText().toString());
	        // Example: with a limit of 100, an amount of 100 passes and 100.01 is refused.
	        if (money > withDrawals) {
	            ToastManager.showShort(this, "提现金额超出可提金额，请重新输入");
	            return;
	        }
		}
		if (!isReChange) {
		    // Withdrawal requests carry type "1"; recharge requests omit it.
		    mp.put("type", "1");
		}
		mp.put("amount", amount.getText().toString());
		// The "提现" label is passed in both modes.
		PayManager.sendProcessToPay(this, requen, mp, "提现", true);
	}

}
