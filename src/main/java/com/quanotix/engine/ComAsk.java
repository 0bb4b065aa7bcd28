package com.quanotix.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.entity.User;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests several screens share: the SMS code, the bound phone and the inner mails (codes 301 to 306).
 */
public class ComAsk {

	/**
	 * ctx is not used, because the user always comes from the application.
	 */
	public static User getUser(Context ctx) {
		return BaseApplication.getInstance().getUser_2();
	}

	/** Asks the backend to send a code to phone; the button stays disabled for a 60 s countdown. */
	public static void getVerifyCode(String phone, Context ctx, final Button bt) {
		Map<String, String> mp = DataHandler.getNewParameters("301");
		mp.put("cellPhone", phone);
		// Must run on a looper thread, as it makes a new Handler. That Handler has no
		// handleMessage, so only failures are seen, through toasts and the login dialog.
		DataHandler.sendTrueRequest(Volley.newRequestQueue(ctx), mp, ctx, new Handler(), false);
		final CharSequence text = bt.getText();
		bt.setEnabled(false);
		// 60000 ms in 1000 ms ticks. left / 1000 truncates, so 59400 ms left shows 59. The
		// countdown starts whether or not the send succeeds.
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long left) {
				bt.setText(left / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				bt.setText(text);
				bt.setEnabled(true);
			}
		}.start();
	}

	/** The handler gets Bundle "PhoMail": the user's bound phone, or "null" when there is none. */
	public static void getPhoneStatus(Context ctx, final Handler handler) {
		Map<String, String> mp = DataHandler.getNewParameters("302");
		// A user must be logged in, because its id names whose phone to read.
		mp.put("id", getUser(ctx).getId());
		DataHandler.sendTrueRequest(Volley.newRequestQueue(ctx), mp, ctx, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// obj is the reply, posted only when error is -1. An absent or empty cellPhone
				// becomes the string "null".
				String phone = ((JSONObject) msg.obj).optString("cellPhone");
				Message m = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("PhoMail", TextUtils.isEmpty(phone) ? "null" : phone);
				m.setData(data);
				m.sendToTarget();
			}
		}, false);
	}

	/** param holds receiver, title and content. */
	public static void sendInnerMail(RequestQueue queue, String[] param, Context ctx, Handler handler) {
		Map<String, String> mp = DataHandler.getNewParameters("303");
		mp.put("id", getUser(ctx).getId());
		// param needs at least three entries.
		mp.put("receiver", param[0]);
		mp.put("title", param[1]);
		mp.put("content", param[2]);
		// Unlike the other calls here, this one uses the caller's queue and shows the loading
		// dialog.
		DataHandler.sendTrueRequest(queue, mp, ctx, handler, true);
	}

	/** ids are joined by commas, such as "3,7,12"; the handler may be null. */
	public static void setMailReaded(Context ctx, Handler handler, String ids) {
		sendMailIds("304", ctx, handler, ids);
	}

	public static void setMailUnRead(Context ctx, Handler handler, String ids) {
		sendMailIds("305", ctx, handler, ids);
	}

	public static void deleteMail(Context ctx, Handler handler, String ids) {
		sendMailIds("306", ctx, handler, ids);
	}

	private static void sendMailIds(String opt, Context ctx, Handler handler, String ids) {
		Map<String, String> mp = DataHandler.getNewParameters(opt);
		mp.put("id", getUser(ctx).getId());
		mp.put("ids", ids);
		// A null handler is swapped for a plain Handler, because a successful reply is always
		// posted to it.
		DataHandler.sendTrueRequest(Volley.newRequestQueue(ctx), mp, ctx, handler == null ? new Handler() : handler,
				false);
	}
}
