/*
 * Sets a new password for the phone number passed in as the "cellPhone" extra. The typed password
 * is 3DES-encrypted through DataHandler and sent with parameter code "6" on a Volley queue. On
 * success a dialog confirms the change and closes the screen. The overridden init() supplies both
 * the phone number and the queue, and the click handler needs both. A checkbox switches the
 * password field between masked and plain text.
 */
package com.quanotix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.view.CusAlert;

import java.util.Map;

import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity implements
		OnCheckedChangeListener {
	private Button mButton;
	private EditText findpwd_pwd_et;
	String cellphone;
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_findpwd);

		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.tv_set_pw, true, 0,
				R.string.tv_back, 0);
		initView();
	}

	void initView() {
		findpwd_pwd_et = (EditText) findViewById(R.id.findpwd_pwd_et);
		CheckBox login_lock_ck = (CheckBox) findViewById(R.id.login_lock_ck);
		login_lock_ck.setOnCheckedChangeListener(this);

		mButton = (Button) findViewById(R.id.findpwd_next_bt);
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts from DataHandler's parameter set for code "6", then adds the phone number
				// and the encrypted password. The reply goes to reqLisen, and transport errors go
				// to DataHandler's shared error listener.
				Map<String, String> parameters = DataHandler
						.getParameters("6");
				parameters.put("cellphone", cellphone);
				parameters.put("newpwd", DataHandler.encrypt3DES(findpwd_pwd_et
						.getText().toString()));
				JsonObjectRequest request = new JsonObjectRequest(
						DataHandler.getBuildUrl(parameters), null, reqLisen,
						DataHandler.getErrorListener(SetPwdActivity.this));
				requen.add(request);
			}
		});

	}

	@Override
	protected void init() {
		super.init();
		// Requires the launching Intent to carry a "cellPhone" string; if the extras or the key
		// are missing, this line throws a NullPointerException.
		cellphone = this.getIntent().getExtras().getString("cellPhone")
				.toString();
		requen = Volley.newRequestQueue(this);
	}

	private Response.Listener<JSONObject> reqLisen = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// A refused reset shows why and keeps the screen open.
			if (JSONManager.getError(response) != -1) {
				ToastManager.show(SetPwdActivity.this, JSONManager.getMsg(response));
				return;
			}
			// Reached only when the error code is -1; the screen stays open until the user taps
			// the confirm button, which dismisses the dialog and then finishes.
			CusAlert.Builder cb = new CusAlert.Builder(SetPwdActivity.this);
			cb.setTitle("提示").setMessage("密码重置成功!");
			cb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			cb.show();
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means masked: PasswordTransformationMethod hides the characters, while
		// HideReturnsTransformationMethod shows them as plain text.
		if (isChecked) {
			findpwd_pwd_et
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		} else {
			findpwd_pwd_et
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}
		// After the switch, the cursor is put back at the end of the text so typing carries on
		// where it left off.
		Editable etable = findpwd_pwd_et.getText();
		Selection.setSelection(etable, etable.length());
	}
}
