package com.quanotix.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quanotix.activity.LoginActivity;
import com.quanotix.hzlj.R;
import com.quanotix.trusteeship.RechargeWithdrawActivity;
import com.quanotix.view.CusAlert;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts screens and builds the shared dialogs; the dialogs are returned unshown, except the login dialog.
 */
public class UIManager {

	public static void switcher(Context ctx, Class<?> cls) {
		ctx.startActivity(new Intent(ctx, cls));
	}

	/** Every entry becomes an extra of the same type, so getStringExtra and getIntExtra read them back. */
	public static void switcher(Context ctx, Class<?> cls, Map<String, Object> extras) {
		Intent it = new Intent(ctx, cls);
		for (Map.Entry<String, Object> e : extras.entrySet()) {
			Object value = e.getValue();
			// The cast picks putExtra(String, Serializable), so String, Integer and other boxed
			// values keep their types. Anything else goes as its String.valueOf text, and null
			// becomes "null".
			it.putExtra(e.getKey(), value instanceof Serializable ? (Serializable) value : String.valueOf(value));
		}
		ctx.startActivity(it);
	}

	public static void startActivity(Activity from, Intent it) {
		from.startActivity(it);
	}

	public static void startActivity(Activity from, Intent it, int animType) {
		from.startActivity(it);
		// Must follow startActivity, because overridePendingTransition applies to the transition
		// just started.
		performAnimation(from, animType);
	}

	public static void startActivityForResult(Activity from, Intent it, int requestCode) {
		from.startActivityForResult(it, requestCode);
	}

	/** 0 keeps the system transition; any other type fades. */
	public static void performAnimation(Activity act, int type) {
		if (type != 0)
			act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void switch2Recharge(Context ctx) {
		// One screen serves both actions: true picks recharge, and swith2Withdraw passes false.
		ctx.startActivity(new Intent(ctx, RechargeWithdrawActivity.class).putExtra(Constant.KEY_IS_RECHANGE, true));
	}

	public static void swith2Withdraw(Context ctx) {
		ctx.startActivity(new Intent(ctx, RechargeWithdrawActivity.class).putExtra(Constant.KEY_IS_RECHANGE, false));
	}

	public static Dialog getLoadingDialog(Context ctx, String msg) {
		Dialog dg = new Dialog(ctx, R.style.dialog_float_base);
		// The content must be set before findViewById, or the text view is not found.
		dg.setContentView(R.layout.dialog_loading);
		((TextView) dg.findViewById(R.id.loading_tv)).setText(msg);
		return dg;
	}

	public static Dialog getLoadingDialog(Context ctx, int msgRes) {
		return getLoadingDialog(ctx, ctx.getString(msgRes));
	}

	/** Shows the message at once; its OK button opens the login screen. */
	public static Dialog getLoginDialog(final Context ctx, int msgRes) {
		// Cancel only closes the dialog; OK opens the login screen.
		Dialog dg = getCommonDialog(ctx, ctx.getString(msgRes), null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switcher(ctx, LoginActivity.class);
			}
		});
		// Unlike the other builders here, this dialog is shown before it is returned.
		dg.show();
		return dg;
	}

	/** A message with one OK button; a null listener only closes the dialog. */
	public static Dialog getCommonDialog(Context ctx, String msg, View.OnClickListener ok) {
		return new CusAlert.Builder(ctx).setMessage(msg).setPositiveButton(R.string.dialog_ok, toDialog(ok)).create();
	}

	/** A message with cancel and OK buttons; each runs its listener, if any, then closes the dialog. */
	public static Dialog getCommonDialog(Context ctx, String msg, View.OnClickListener cancel,
			View.OnClickListener confirm) {
		return new CusAlert.Builder(ctx).setMessage(msg).setNegativeButton(R.string.dialog_cancel, toDialog(cancel))
				.setPositiveButton(R.string.dialog_ok, toDialog(confirm)).create();
	}

	/** CusAlert takes dialog listeners; no caller reads the view, so none is passed on. */
	private static DialogInterface.OnClickListener toDialog(final View.OnClickListener listener) {
		return listener == null ? null : new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The view passed on is always null, so a listener must not read v.
				listener.onClick(null);
			}
		};
	}

	/** A dialog at the bottom of the screen holding content; the caller wires its buttons. */
	public static Dialog getBottomShowDialog(Activity act, View content) {
		Dialog dg = new Dialog(act, R.style.dialog_float_base);
		dg.setContentView(content);
		Window window = dg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dg;
	}

	/** As getBottomShowDialog; its clickable items go to the Activity's onClick when it is a listener. */
	public static Dialog getActionSheet(Activity act, View content) {
		if (act instanceof View.OnClickListener)
			setClickListener(content, (View.OnClickListener) act);
		return getBottomShowDialog(act, content);
	}

	private static void setClickListener(View v, View.OnClickListener listener) {
		// Only views already clickable get the listener, since setOnClickListener would also make
		// every other view clickable.
		if (v.isClickable())
			v.setOnClickListener(listener);
		// The whole tree is walked, so nested items count, and a clickable group and its children
		// each get the listener.
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++)
				setClickListener(group.getChildAt(i), listener);
		}
	}

	/** Tells the user it worked and closes the screen. */
	public static void showSuccess(Activity act, String msg) {
		ToastManager.show(act, msg);
		// The toast stays on screen after the screen finishes.
		act.finish();
	}
}
