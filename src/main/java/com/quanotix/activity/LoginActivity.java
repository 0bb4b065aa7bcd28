/*
 * Collects a username and password, posts them with stored push channel and user ids through a
 * Volley queue, and on success saves the session before routing to a gesture-password screen or
 * the main screen. onCreate reads the push ids from "pre_tuisong", then findViews binds the
 * widgets and calls init. init builds the request queue and loads the recent-user list, which
 * fills the username box and the dropdown popup. loginRequest shows a loading dialog that both
 * response listeners dismiss, and setUserInfo puts the just-used username at the head of that
 * list. onDestroy stops the queue that init created.
 */
package com.quanotix.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity2 implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
	private static final int DEFAULT_VALUE = 0;
	private String TAG = "LoginActivity";
	private ImageView mOpenImage;
	/** 用户名輸入框 **/
	EditText login_username_et;
	/** 密码显示切换 **/
	CheckBox login_lock_ck;
	/** 密码輸入框 **/
	EditText login_pwd_et;
	
	private TextView find_password_tv;

	private PopupWindow popWin;
	private Button login_login_bt;

	/** 下拉框用户数据 **/
	private List<User> userList;

	private Dialog dg;
	private TextView register;
	
	/** 请求顺列 **/
	private RequestQueue requestQueue;
	
	/**渠道id**/
	private String channelId = "";
	/**推送用户ID**/
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		// Push ids default to empty strings when none were stored, and are sent as they are in
		// every login request.
		SharedPreferences pushUserPre = this.getSharedPreferences("pre_tuisong", MODE_PRIVATE);
		this.channelId = pushUserPre.getString("channelId", "");
		this.userId = pushUserPre.getString("userId", "");
		ActionBar actionBar = this.getActionBar();
		actionBar.setIcon(R.drawable.action_bar_empty);
		actionBar.setHomeButtonEnabled(false);

		findViews();
	}

	private void findViews() {
		//注册
		register = (TextView) this.findViewById(R.id.register);
		register.setOnClickListener(this);
		
		//找回密码
		this.find_password_tv = (TextView) this.findViewById(R.id.find_password_tv);
		this.find_password_tv.setOnClickListener(this);

		//确定登录
		login_login_bt = (Button) this.findViewById(R.id.login_login_bt);
		login_login_bt.setOnClickListener(this);

		//下拉采单照片
		mOpenImage = (ImageView) this.findViewById(R.id.img_more_user);
		mOpenImage.setOnClickListener(this);

		//密码显示切换
		login_lock_ck = (CheckBox) this.findViewById(R.id.login_lock_ck);
		login_lock_ck.setOnCheckedChangeListener(this);

		//密码文件域
		login_pwd_et = (EditText) this.findViewById(R.id.login_pwd_et);
		login_pwd_et.setOnFocusChangeListener(this);

		//用户名文件域
		login_username_et = (EditText) this
				.findViewById(R.id.login_username_et);
		login_username_et.setOnFocusChangeListener(this);

		// init must run after the views are bound, because it writes the most recent username into
		// login_username_et.
		init();
	}

	public void init() {

		requestQueue = Volley.newRequestQueue(this);
		
		userList = new LinkedList<User>();

		SharedPreferences perList = this.getSharedPreferences("user_list",
				Context.MODE_PRIVATE);
		// When nothing is stored, null + "" gives the text "null", which is not a JSON array, so
		// the catch leaves userList empty.
		String user_list = perList.getString("user_list", null);

		try {

			JSONArray jArr = new JSONArray(user_list + "");
			for (int i = 0; i < jArr.length(); i++) {
				// Each element is parsed into a User in stored order; setUserInfo writes the
				// latest login first, so index 0 is the previous login.
				User user = JSON.parseObject(jArr.getString(i), User.class);
				userList.add(user);
			}
			// Prefill the most recent username and move the cursor to the end of it.
			if (jArr.length() > 0) {
				login_username_et.setText(userList.get(0).getUsername());
				login_username_et.setSelection(login_username_et.length());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result of the register request started in onClick copies its
		// "userName" extra into the username box.
		if (resultCode == RESULT_OK && requestCode == Constant.ReqRegister) {
			login_username_et.setText(data.getCharSequenceExtra("userName"));
		}
	}

	/**登录请求**/
	private void loginRequest(){
		String mobileStr = login_username_et.getText().toString();
		String passWordStr = login_pwd_et.getText().toString();

		// An empty username stops with a toast, and an empty password toasts in the branch below,
		// so a request is sent only when both are non-empty; whitespace counts as input.
		if (mobileStr.length() == 0) {
			ToastManager.showShort(this,
					this.getString(R.string.error_empty_username));
			return;
		}

		if (passWordStr.length() == 0) {
			ToastManager.showShort(this,
					this.getString(R.string.error_empty_login_pw));
		} else {

			// The base map comes from DataHandler.getParameters("1"); the password passes through
			// DataHandler.encrypt3DES before sending, and deviceType is always "1".
			Map<String, String> params = DataHandler
					.getParameters("1");

			params.put("name", mobileStr);
			params.put("pwd", DataHandler.encrypt3DES(passWordStr));
			params.put("deviceType", "1");
			params.put("channelId", this.channelId);
			params.put("userId", this.userId);

			// The dialog is kept in dg so that succeedRespon and error can dismiss it; the back
			// key can cancel it, but a touch outside cannot.
			dg = UIManager.getLoadingDialog(this, "登录中...");
			dg.setCancelable(true);
			dg.setCanceledOnTouchOutside(false);
			dg.show();

			JsonObjectRequest postRequet = DataHandler.getPostRequest(params,
					succeedRespon, error);

			// The queue later calls either succeedRespon or error for this request.
			requestQueue.add(postRequet);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_login_bt:
			loginRequest();
			break;

		case R.id.img_more_user:
			// The dropdown icon toggles: a tap while the popup shows closes it and drops the
			// reference.
			if (null != popWin && popWin.isShowing()) {
				popWin.dismiss();
				popWin = null;
				return;
			}

			// With no saved users the icon does nothing.
			if (0 != userList.size()) {
				// 得到顶层View
				ViewGroup popView = (ViewGroup) LayoutInflater.from(this)
						.inflate(R.layout.layout_linearlayout, null);

				// 添加控件
				TextView mItem = null;
				for (int i = 0; i < userList.size(); i++) {
					// The index is copied into a final local for the row listener, which fills in
					// that user's name and closes the popup.
					final int index = i;
					View item = LayoutInflater.from(this).inflate(
							R.layout.item_login_textview, null);
					mItem = (TextView) item.findViewById(R.id.login_item_username);
					mItem.setText(userList.get(index).getUsername());
					popView.addView(item);
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							login_username_et.setText(userList.get(index).getUsername());
							popWin.dismiss();
						}
					});
				}

				// 得到PopupWindow控件
				View username_rl = this.findViewById(R.id.username_rl);
				// The popup is as wide as the username row measured at tap time and is not
				// focusable.
				popWin = new PopupWindow(popView, username_rl.getWidth(),
						ViewGroup.LayoutParams.WRAP_CONTENT, false);
				// 开始显示
				popWin.showAsDropDown(username_rl);
			}
			break;

		case R.id.find_password_tv:
			UIManager.switcher(this, FindPwdActivity.class);
			break;
		
			
		case R.id.register:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivityForResult(intent, Constant.ReqRegister);
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * An error code of -1 from JSONManager.getError counts as success; any other value shows the
	 * server message as a toast.
	 */
	private Response.Listener<JSONObject> succeedRespon = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			dg.dismiss();
			if(JSONManager.getError(response) == -1){
				setUserInfo(response);
				
			}else{
				Toast.makeText(LoginActivity.this, JSONManager.getMsg(response), Toast.LENGTH_SHORT)
				.show();
			}
			
		}
	};
	
	private Response.ErrorListener error = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			dg.dismiss();
			DataHandler.errorHandler(LoginActivity.this, error);
		}
	};

	/**
	 * Rebuilds the recent-user list with the current username first, followed by stored entries
	 * for other names, capped at five. Example: stored [b,a,c,d,e] and login a gives [a,b,c,d,e];
	 * stored [b,c,d,e,f] and login a gives [a,b,c,d,e].
	 */
	private void setUserInfo(JSONObject jObj) {
		Log.i(TAG, jObj.toString());

		// 设置user_list信息
		List<String> userStrList = new ArrayList<String>();
		Map<String, Object> mapObj = new HashMap<String, Object>();

		String mobileStr = login_username_et.getText().toString();
		String pwdStr = login_pwd_et.getText().toString();
		
		mapObj.put("username", mobileStr);
		SharedPreferences perList = this.getSharedPreferences("user_list",
				Context.MODE_PRIVATE);
		String user_list = perList.getString("user_list", null);

		// The new entry is written in Map.toString form, such as {username=a}, while older entries
		// keep the text that jArr.getString returns.
		userStrList.add(mapObj.toString());
		Log.i(TAG + "user_list:>>>", user_list + "");
		if (user_list != null) {
			try {

				JSONArray jArr = new JSONArray(user_list);
				for (int i = 0; i < jArr.length(); i++) {
					try {
						User user = JSON.parseObject(jArr.getString(i),
								User.class);
						// This comparison is case-sensitive, while the gesture check below ignores
						// case.
						if (!user.getUsername().equals(mobileStr)) {
							userStrList.add(jArr.getString(i));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The size is checked after each element, so the loop stops once the list
					// holds five names.
					if (userStrList.size() == 5) {
						break;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		SharedPreferences.Editor ediList = perList.edit();
		ediList.putString("user_list", userStrList.toString());
		ediList.commit();
		Log.i(TAG, userStrList.toString());

		try {
			// The response gets a "pwd" field holding the encoded password before it is saved as
			// user_info; the User object parsed from it is also given the encoded password.
			jObj.put("pwd", DataHandler.encrypt3DES(pwdStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		BaseApplication app = (BaseApplication) getApplication();
		User user = JSON.parseObject(jObj.toString(), User.class);
		user.setPwd(DataHandler.encrypt3DES(pwdStr));
		app.setUser(user);
		SharedPreferences preferences = this.getSharedPreferences(
				"user_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user_info", jObj.toString());
		editor.commit();

		// Without a saved gesture pattern, the user is sent to set one. With a pattern, userList
		// still holds the list loaded before this login, so its head is the previous user. The
		// same name, ignoring case, closes the other tracked activities and opens MainActivity2; a
		// different name clears the lock so a new gesture is set.
		if (!app.getLockPatternUtils().savedPatternExists()) {
			UIManager.switcher(LoginActivity.this,
					UnlockGesturePasswordActivity.class);
		} else {
			if (!userList.isEmpty()) {
				String patternUser = userList.get(0).getUsername();
				if (patternUser.equalsIgnoreCase(mobileStr)) {
					for (Activity activity : app.activitys) {
						if (activity != LoginActivity.this) {
							activity.finish();
						}
					}
					UIManager.switcher(LoginActivity.this, MainActivity2.class);
					LoginActivity.this.finish();
					return;
				}
			}
			app.getLockPatternUtils().clearLock();
			UIManager.switcher(LoginActivity.this,
					UnlockGesturePasswordActivity.class);
		}
		
		// Both gesture-screen paths end here and close the login screen.
		LoginActivity.this.finish();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked masks the password and unchecked shows it; afterwards the cursor is moved to the
		// end of the text.
		if (isChecked) {
			login_pwd_et.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			login_pwd_et.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}
		Editable etable = login_pwd_et.getText();
		Selection.setSelection(etable, etable.length());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.login_username_et:
			// The username box losing focus also closes the dropdown.
			if (!hasFocus && null != popWin && popWin.isShowing()) {
				popWin.dismiss();
				popWin = null;
			}
			break;
		}
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("登录");
		setRightMenuMode(CustomeMode);
		this.getRightView().setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.menu_close), null, null,
				null);
		this.getRightView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing without logging in sets the id of getUser_2 to "" and opens
				// MainActivity2.
				BaseApplication.getInstance().getUser_2().setId("");
				Intent intent = new Intent(fa, MainActivity2.class);
				startActivity(intent);
				LoginActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in init.
		requestQueue.stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		super.onTouchEvent(event);					
        InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager.isActive()){
        	inputManager.hideSoftInputFromWindow(login_pwd_et.getApplicationWindowToken(), 0);
        }
        login_pwd_et.clearFocus();
        login_username_et.clearFocus();
        return true;
		
	}
	
}
