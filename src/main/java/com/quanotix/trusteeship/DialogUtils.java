package com.quanotix.trusteeship;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quanotix.hzlj.R;
import com.quanotix.manager.UIManager;

/**
 * The payment flow's dialogs: UIManager.getCommonDialog with a button text or a title of their own.
 */
public class DialogUtils {

	public static Dialog getCommonDialog(Activity act, String msg, View.OnClickListener ok) {
		return UIManager.getCommonDialog(act, msg, ok);
	}

	public static Dialog getCommonDialog(Activity act, String msg, View.OnClickListener ok, String okText) {
		Dialog dg = UIManager.getCommonDialog(act, msg, ok);
		((TextView) dg.findViewById(R.id.warn_sure_bt)).setText(okText);
		return dg;
	}

	/** A null title keeps the layout's. */
	public static Dialog getCommDialog(Activity act, String title, String msg, View.OnClickListener cancel,
			View.OnClickListener confirm) {
		Dialog dg = UIManager.getCommonDialog(act, msg, cancel, confirm);
		if (title != null)
			((TextView) dg.findViewById(R.id.dialog_title)).setText(title);
		return dg;
	}
}
