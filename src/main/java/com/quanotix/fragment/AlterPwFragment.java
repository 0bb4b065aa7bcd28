/*
 * Runs a password-change form that changes either the login password or the deal password, chosen
 * by the "type" argument. onCreateView wires the buttons and a checkbox that shows or masks all
 * three password fields. It also creates the Volley queue and asks ComAsk for the bound phone,
 * which fills and locks the phone field. The code button checks the phone number and asks for an
 * SMS code. The OK button runs requestCommit, which checks the fields in order, adds each checked
 * value to one parameter map (passwords go through encrypt3DES) and sends it on that queue.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.activity.LoginActivity;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.UserRefreshManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码的fragment
 */
public class AlterPwFragment extends Fragment implements View.OnClickListener {

	private Button getcode;
	private Button bnOK;
	private EditText old;
	private EditText neww;
	private EditText newpass2;
	private EditText phone;
	private EditText code;
	private FragmentActivity act;
	private RequestQueue requen;

	/**
	 * The type must not be null, because requestCommit calls equals on it; only the exact value
	 * "login" selects the login-password variant.
	 */
	public static AlterPwFragment getNewInstance(String type) {
		AlterPwFragment f = new AlterPwFragment();
		Bundle arg = new Bundle();
		arg.putString("type", type);
		f.setArguments(arg);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires a FragmentActivity host; act is later used for toasts, the request
		// queue, ComAsk calls and finishing the screen.
		act = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_alter_pw, container, false);
		getcode = (Button) v.findViewById(R.id.getcode);
		bnOK = (Button) v.findViewById(R.id.bn_ok);
		old = (EditText) v.findViewById(R.id.old_pw);
		neww = (EditText) v.findViewById(R.id.new_pw);
		newpass2 = (EditText) v.findViewById(R.id.new_pw_re);
		phone = (EditText) v.findViewById(R.id.phone);
		code = (EditText) v.findViewById(R.id.code);
		CheckBox showPwCheck = (CheckBox) v.findViewById(R.id.check_show_pw);

		getcode.setOnClickListener(this);
		bnOK.setOnClickListener(this);

		showPwCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// All three fields switch together, so the checkbox shows or hides the old and new
				// passwords as one group.
				if (isChecked) {
					old.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					neww.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					newpass2.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					old.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					neww.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					newpass2.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		/* 获取手机号逻辑 */
		requen = Volley.newRequestQueue(act);
		// A reply whose "PhoMail" is the literal text "null" counts as no bound phone and leaves
		// the field editable; any other value is shown and the field is locked so the code goes to
		// that number.
		ComAsk.getPhoneStatus(act, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String phoMail = msg.getData().getString("PhoMail");
				if (phone != null && !"null".equals(phoMail)) {
					phone.setText(phoMail);
					phone.setEnabled(false);
				} else {
					phone.setEnabled(true);
				}
			}
		});
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:
			String str = phone.getText().toString();
			// A number that fails isMobileNO gets focus and a toast, and no code request is sent.
			if (!StringManager.isMobileNO(str)) {
				phone.requestFocus();
				ToastManager.showShort(act, "请输入正确的手机号码");
				return;
			}
			ComAsk.getVerifyCode(str, act, getcode);
			break;
		case R.id.bn_ok:
			requestCommit();
			break;
		default:
			break;
		}
	}

	private void requestCommit() {
		// isLogin picks both the operation code ("105" for login, "104" otherwise) and the key
		// names used for the two passwords below.
		boolean isLogin = getArguments().getString("type").equals("login");
		Map<String, String> mp = DataHandler.getNewParameters( isLogin?"105":"104");
		// str carries the prompt for the final toast; each failing check overwrites it. A complete
		// form sends the request and returns early, so the toast at the end only runs when a check
		// fails.
		String str = "验证码";
		String newPw = null;
		String oldPw = null;
		oldPw = old.getText().toString();
		if (oldPw.equals("")) {
			str = "请输入当前密码";
			old.requestFocus();
		} else {

			mp.put(isLogin ? "oldloginpwd" : "currentdealpwd", DataHandler.encrypt3DES(oldPw));

			newPw = neww.getText().toString();
			if (newPw.equals("")) {
				str = "请输入新密码";
				neww.requestFocus();
			} else if (!newPw.equals(newpass2.getText().toString())) {
				str = "两次输入的密码不一致";
				newpass2.requestFocus();
			} else {
				mp.put(isLogin ? "newloginpwd" : "newdealpwd",DataHandler.encrypt3DES(newPw));

				// str is reused here to hold the phone value and then the SMS code before it is
				// added to the map.
				str = phone.getText().toString();
				if (str.equals("")) {
					str = "请输入手机号码";
					phone.requestFocus();
				} else {
					mp.put("cellPhone", str);
					str = code.getText().toString();
					if (str.equals("")) {
						str = "请输入短信验证码";
						code.requestFocus();
					} else {
						mp.put("randomCode", str);
						mp.put("id", ComAsk.getUser(act).getId() + "");

						Response.Listener<JSONObject> resq = new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								try {
									ToastManager.showShort(act,
											response.getString("msg"));
									// For example, a reply {"error":-1,"msg":"…"} shows msg,
									// clears the stored user, refreshes listeners with -1, closes
									// this screen and opens LoginActivity. Any other error value
									// only shows msg.
									if (response.getInt("error") == -1) {
										BaseApplication.getInstance()
												.clearUserInfo();
										UserRefreshManager
												.getInstance()
												.refresh(
														-1,
														"已退出");
										act.finish();
										UIManager.switcher(act,
												LoginActivity.class);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						};
						DataHandler.sendRequest(requen,
								DataHandler.getBuildUrl2(mp), resq, act);
						return;
					}
				}
			}
		}

		// Shows the prompt for the first empty or mismatched field found above.
		ToastManager.show(act, str);
	}
}
