/*
 * Handles transfers into an account in one of two modes chosen by a radio group: a one-off
 * transfer (amount plus trade password, opt "208") or switching automatic transfer on or off.
 * onCreate loads the balance with opt "207"; choosing the automatic mode fetches the current auto
 * state with opt "209", which sets autoStatus, the status text and the button label. The confirm
 * button for the automatic mode reads autoStatus to send either the close request ("211") or the
 * open request ("212", with amount and password). Payment-style requests all go through
 * PayManager.sendProcessToPay; the agreement link opens a protocol screen.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.BalanceAmount;
import com.quanotix.hzlj.R;
import com.quanotix.manager.UIManager;
import com.quanotix.trusteeship.PayManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 转入
 */
public class IncomeActivity extends BaseActivity implements
		android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioButton single, automatic;
	private RadioGroup radioGroup;
	private RelativeLayout layout3;
	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	private RelativeLayout relativeLayout5;
	private LinearLayout layout1, layout2;
	private Button btnSure1, btnSure2;
	private ImageView top_back_icon;
	protected RequestQueue requen;
	private TextView balance, flag;
	/**
	 * Overwritten by both the "207" balance reply and the "209" auto-status reply.
	 */
	private BalanceAmount balance_amount;
	private EditText in_amount, pwd1, inputAmount, trade_pwd2;
	private TextView findpwd1, findpwd2, agreement;
	private LinearLayout usnername_rl;
	private View view1, view2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		requen = Volley.newRequestQueue(this);
		initView();
		requestData();
	}

	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		balance = (TextView) findViewById(R.id.balance);
		in_amount = (EditText) findViewById(R.id.in_amount);
		top_back_icon = (ImageView) findViewById(R.id.top_back_icon);
		top_back_icon.setOnClickListener(this);
		pwd1 = (EditText) findViewById(R.id.pwd1);
		btnSure1 = (Button) findViewById(R.id.btnSure1);
		btnSure1.setOnClickListener(this);
		layout1 = (LinearLayout) findViewById(R.id.username_img_rl);
		layout3 = (RelativeLayout) findViewById(R.id.linear3);

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		single = (RadioButton) findViewById(R.id.single);
		automatic = (RadioButton) findViewById(R.id.automatic);
		// The group's listener is already set, so checking this button runs onCheckedChanged with
		// the single case and applies the one-off layout at start.
		single.setChecked(true);

		relativeLayout2 = (RelativeLayout) findViewById(R.id.transferred_to_state);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.retention_amount);

		view1 = (View) findViewById(R.id.view1);
		view2 = (View) findViewById(R.id.view2);

		relativeLayout5 = (RelativeLayout) findViewById(R.id.transferred_to);
		flag = (TextView) findViewById(R.id.current_auto_status);
		flag.setOnClickListener(this);
		btnSure2 = (Button) findViewById(R.id.btnSure2);
		btnSure2.setOnClickListener(this);
		inputAmount = (EditText) findViewById(R.id.inputAmount);
		trade_pwd2 = (EditText) findViewById(R.id.trade_pwd2);
		agreement = (TextView) findViewById(R.id.agreement);
		agreement.setOnClickListener(this);
		balance.setOnClickListener(null);
	}

	private void requestData() {
		Map<String, String> mp = DataHandler
				.getNewParameters("207");
		// The same user id is sent under three keys: id, user_id and userId.
		mp.put("id", "" + BaseApplication.getInstance().getUser_2().getId());
		mp.put("user_id", BaseApplication.getInstance().getUser_2().getId()
				+ "");
		mp.put("userId", BaseApplication.getInstance().getUser_2().getId() + "");

		DataHandler.sendTrueRequest(requen, mp, this,
				new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						balance_amount = JSON.parseObject(msg.obj.toString(),
								BalanceAmount.class);
						// The balance is shown with a 元 suffix here; the auto-status reply
						// overwrites it without the suffix.
						balance.setText(balance_amount.getBalance() + "元");
					}
				}, false);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.top_back_icon:
			IncomeActivity.this.finish();
			break;
		case R.id.btnSure1:
			// 点击转账
			Map<String, String> mp = DataHandler
					.getNewParameters("208");
			BaseApplication app = (BaseApplication) getApplication();
			mp.put("userId", app.getUser_2().getId() + "");
			mp.put("trade_pwd", pwd1.getText().toString());
			mp.put("amount", in_amount.getText().toString());
			// The amount and password are sent exactly as typed; no check is made on this screen
			// before sending.
			PayManager.sendProcessToPay(fa, requen, mp, "转入", true);
			break;
		case R.id.btnSure2:
			// 如果已开启
			if (autoStatus == 1) {
				Map<String, String> mP = DataHandler
						.getNewParameters("211");
				BaseApplication application = (BaseApplication) getApplication();
				mP.put("userId", application.getUser_2().getId() + "");
				PayManager.sendProcessToPay(fa, requen, mP, "关闭自动转入",
						true);
			} else {// 没开启自动转账
				Map<String, String> param = DataHandler
						.getNewParameters("212");
				BaseApplication application = (BaseApplication) getApplication();
				param.put("userId", application.getUser_2().getId() + "");
				param.put("trade_pwd", trade_pwd2.getText().toString());
				param.put("amount", inputAmount.getText().toString());
				PayManager
						.sendProcessToPay(fa, requen, param, "开启自动转入", true);
			}
			break;
		case R.id.agreement:
			// The protocol screen receives its title and the opt code it should load.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("title", "天添财转入协议");
			params.put("opt", "210");
			UIManager.switcher(IncomeActivity.this, ProtocolActivity.class,
					params);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// 自动转入
		case R.id.automatic:
			relativeLayout1.setVisibility(View.VISIBLE);
			layout1.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.VISIBLE);
			relativeLayout3.setVisibility(View.VISIBLE);
			relativeLayout5.setVisibility(View.VISIBLE);
			agreement.setVisibility(View.VISIBLE);
			// The auto state is fetched again each time the automatic mode is selected, so the
			// labels follow the server's latest value.
			Map<String, String> param = DataHandler
					.getNewParameters("209");
			param.put("userId", BaseApplication.getInstance().getUser_2()
					.getId()
					+ "");

			DataHandler.sendTrueRequest(requen, param, this,
					new Handler() {
						@Override
						public void handleMessage(android.os.Message msg) {
							balance_amount = JSON.parseObject(
									msg.obj.toString(), BalanceAmount.class);
							balance.setText(balance_amount.getBalance() + "");
							balance.setEnabled(false);
							autoStatus = balance_amount.getCurrent_auto_status();
							inputAmount.setText(balance_amount.getBeforeAmount()
									+ "");
							// The status text and the button label always show opposite actions:
							// when it is on, the button offers to turn it off, and the reverse.
							if (autoStatus == 1) {
								flag.setText("开启");
								btnSure2.setText("同意关闭");
							} else {
								flag.setText("关闭");
								btnSure2.setText("同意开启");
							}
						}
					}, false);
			break;
		case R.id.single:
			layout1.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.VISIBLE);
			relativeLayout1.setVisibility(View.VISIBLE);
			relativeLayout2.setVisibility(View.GONE);
			relativeLayout3.setVisibility(View.GONE);
			relativeLayout5.setVisibility(View.GONE);
			agreement.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Set only by the "209" reply and read by the btnSure2 case; as an int field it defaults to 0.
	 */
	int autoStatus;
}
