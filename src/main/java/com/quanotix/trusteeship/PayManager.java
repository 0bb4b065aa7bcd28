/*
 * Sends requests that must pass through a third-party payment web page and routes the reply.
 * sendProcessToPay shows a loading dialog and sends the parameters as a Volley JSON request. An
 * "error" of -1 opens WebViewPaymentActivity with the returned htmlParam, and -2 shows the login
 * dialog. Other codes with a "msg" show a dialog whose button leads to OpenPayActivity (-31) or to
 * authorization (-32). Authorization re-enters sendProcessToPay with the "168" parameters.
 * delayFinish closes the calling activity after 500 ms. The two show…Dialog helpers finish the
 * activity once their dialog is dismissed.
 */
package com.quanotix.trusteeship;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.L;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;

import java.util.Map;

import org.json.JSONObject;

public class PayManager {

	private static final String TAG = PayManager.class.getName();
	
	/**
	 * Passed as operatorType and forwarded as the "type" extra; only TYPE_REPAY changes behaviour,
	 * choosing a different request code in toWebViewPay.
	 */
	public static final String TYPE_REGISTER = "开户";//开户
	public static final String TYPE_AUTHORIZATION = "授权";
	public static final String TYPE_RECHARGE = "充值";//充值
	public static final String TYPE_ADD_CARD = "绑定银行卡";//绑定卡
    public static final String TYPE_WITHDRAW = "提现";
    public static final String TYPE_REPAY = "还款";
    public static final String TYPE_INVEST = "投标";
    public static final String TYPE_APPLY_VIP = "申请VIP";
    public static final String TYPE_DEBT_AUCTION="债权竞拍";
    public static final String TYPE_DEBT_CONFIRM="债权成交";
    public static final String TYPE_OUT_TO_BALANCE = "转出到余额";  
	public static final String TYPE_INPUT_TO_SINGLE = "转入";  
	public static final String TYPE_ON_TO = "开启自动转入";
	public static final String TYPE_OFF_TO = "关闭自动转入";
	public static final String TYPE_INPUT_TO_AUTOMATIC = "自动转入状态";
	
	
	/**
	 * Values of the reply's "error" field; ERROR_OPEN and ERROR_AUTHORIZATION decide what the
	 * error dialog's button does.
	 */
	public static final int ERROR_AUTHORIZATION = -32;
	public static final int ERROR_OPEN = -31;
	public static final int ERROR_BANDCARD = -320;
	public static final int ERROR_RECHAGE = -999;
	
	/**三方支付requestCode*/
	public static final int THREE_PAY = 333;
	
	/**第三方结果状态，已经处理*/
	public static final int PROCESSED = 100;

	public static void sendProcessToPay(final Activity fa,
			final RequestQueue requen, Map<String, String> params,
			final String operatorType, final boolean isFinish) {
		final Dialog dg = UIManager.getLoadingDialog(fa, "加载中...");
		// Back can cancel the dialog but cannot stop the request, so a late reply can still open
		// the payment page or a dialog.
		dg.setCancelable(true);
		dg.setCanceledOnTouchOutside(false);
		dg.show();

		Listener<JSONObject> succeedRespon = new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jo) {
				L.d("sendProgceToYeepay.onResponse " + jo.toString());
				dg.dismiss();
				try {
					// optInt returns 0 when "error" is absent. Such a reply falls to the "msg"
					// branch, or, without "msg", ends with only the loading dialog closed.
					if (jo.optInt("error") == -1) {
						// isNull is true both when htmlParam is missing and when it is JSON null;
						// either way only the server message is shown.
						if (jo.isNull("htmlParam")) {
							ToastManager.show(fa, jo.optString("msg"));
						}else{
							// The flag is raised before the payment page opens.
							DataHandler.accountChanged = true;
							toWebViewPay(fa, jo.getString("htmlParam"), operatorType,isFinish);
						}
					} else if (jo.optInt("error") == -2) {
						UIManager.getLoginDialog(fa,R.string.please_login_expired);
					} else if (jo.has("msg")) {
						// Captured as a final local so the click listener can branch on it later.
						final int errorCode = jo.optInt("error");
						OnClickListener listener = new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// For any other code, the button does nothing in this listener.
								if (errorCode == ERROR_OPEN) {
									UIManager.switcher(fa,OpenPayActivity.class);
									if(isFinish){
									 delayFinish(fa);
									}
								}else if (errorCode == ERROR_AUTHORIZATION) {
									toAuthorizationWeb(fa, requen);
									if(isFinish){
										 delayFinish(fa);
									}
								} 
							}
						};
						// The open case shows fixed text with its own button label; every other
						// code shows the server's msg.
						if (errorCode == ERROR_OPEN) {
							DialogUtils.getCommonDialog(fa, "您未开通资金托管账号" , listener,
									"马上开通").show();
						} else {
							DialogUtils.getCommonDialog(fa, jo.getString("msg"),listener).show();

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		ErrorListener error = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dg.dismiss();
				L.e("ErrorListener() " + error.getMessage());
				error.printStackTrace();
				// On a network or HTTP failure, the message comes from DataHandler.getErrorMsg and
				// the dialog gets no click listener.
				DialogUtils.getCommonDialog(fa,	DataHandler.getErrorMsg(error), null).show();
			}
		};

		// With a null body, Volley sends this as GET to the URL that DataHandler builds from
		// params.
		requen.add(new JsonObjectRequest(DataHandler.getBuildUrl(params), null, succeedRespon, error));

	}
	
	
	/**
	 * The result comes back with request code THREE_PAY (Constant.ReqRepay for a repayment, which
	 * BillActivity waits for); the caller is closed after 500 ms when isFinish is set.
	 */
	public static void toWebViewPay(Activity from,String html,String type,boolean isFinish){
		Intent it = new Intent(from, WebViewPaymentActivity.class);
		it.putExtra("html", html);
		it.putExtra("type", type);
		from.startActivityForResult(it, TYPE_REPAY.equals(type) ? Constant.ReqRepay : THREE_PAY);
		if(isFinish){
			delayFinish(from);
		}
		
	}
	

	
	/**
	 * Passes isFinish false, so the caller stays open; the error-dialog listener finishes it
	 * separately when its own isFinish is set.
	 */
	static void toAuthorizationWeb(Activity act,RequestQueue requen){
		Map<String, String> param = DataHandler.getParameters("168");
		param.put("userId", BaseApplication.getInstance().getUser_2().getId()+ "");
		sendProcessToPay(act, requen, param,TYPE_AUTHORIZATION,false);
	}
	
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one, such as the main thread.
	 */
	public static void delayFinish(final Activity from){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				from.finish();
			}
		}, 500);
	}

	/**显示开通托管账户dialog*/
	public static void showOpenDialog(final Activity act){
		// Confirm only launches OpenPayActivity; act then finishes through the dismiss listener
		// once the dialog closes. Cancel finishes act directly.
		OnClickListener confirmlistener  = new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UIManager.switcher(act, OpenPayActivity.class);
			}
		};
		OnClickListener canceListener = new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				act.finish();
				
			}
			
		};
	Dialog dialog =	DialogUtils.getCommDialog(act, null,
				"您还未开通托管账户，是否开通？", canceListener, confirmlistener);
	dialog.setOnDismissListener(new OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialogInterface) {
			act.finish();
		}
	});
	dialog.show();
	}
	
	/**显示签约授权的窗口*/
	public static void showAuthDialog(final Activity act, final RequestQueue queue){
		// The button starts the "168" authorization request. Closing the dialog in any way
		// finishes act through the dismiss listener.
		Dialog dialog = DialogUtils.getCommonDialog(act, "您尚未签约授权",new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				toAuthorizationWeb(act, queue);
			}
		}, "马上授权");
		
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				act.finish();
			}
		});
		
		dialog.show();
	}
}
