/*
 * Takes a new trade password and sends request 341 with the user's id and the 3DES-encrypted
 * password. When the request's handler gets a message, it swaps the sliding_view content for the
 * next step and puts this step on the back stack. A checkbox switches the field between masked and
 * visible text.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ToastManager;

import java.util.Map;

/**
 * Password-retrieval step screen that shows the current user's name, sends the new trade password
 * (request 341) and, once it is set, leads on to Findtpd4Fragment.
 */
public class Findtpd3Fragment extends BaseFragment2{
	private EditText password;
	public static Findtpd3Fragment getNewInstance(Bundle bundle){
		// The bundle is ignored, so each call returns a new fragment with no arguments.
		return new Findtpd3Fragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_find_tpd3, container, false);
		TextView name=(TextView) v.findViewById(R.id.user_name);
		BaseApplication ba=(BaseApplication) parent.getApplication();
		name.setText(ba.getUser_2().getUsername()+"");
		
		v.findViewById(R.id.find_tpd_next).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// password is assigned further down in onCreateView, but a click can only come
				// after that method returns, so the field is set by then.
				String pw = password.getText().toString();
				// Only an exactly empty string is refused, so a password of spaces passes this
				// check.
				if (pw.equals("")) {
					password.requestFocus();
					ToastManager.showShort(parent, "请输入新交易密码");
					return;
				}
				// The new trade password of the logged-in user; a refused reply toasts its msg.
				Map<String, String> mp = DataHandler.getNewParameters("341");
				mp.put("id", ba.getUser_2().getId());
				// Only the 3DES-encrypted form of the password goes into the request.
				mp.put("newdealpwd", DataHandler.encrypt3DES(pw));
				DataHandler.sendTrueRequest(Volley.newRequestQueue(parent), mp, parent, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// addToBackStack lets Back return from the final step to this one.
						parent.getSupportFragmentManager().beginTransaction().replace(R.id.sliding_view, Findtpd4Fragment.getNewInstance(null)).addToBackStack(null).commit();
					}
				}, true);
			}
		});
		
		password = (EditText) v.findViewById(R.id.pass_word);
		CheckBox cb = (CheckBox) v.findViewById(R.id.pw_input_lock);
		password = (EditText) v.findViewById(R.id.pass_word);
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both branches keep TYPE_CLASS_TEXT, so only the masking changes.
				if (isChecked) {

					password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

			}

		});
		return v;
	}
}
