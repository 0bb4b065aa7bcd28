/*
 * Builds a confirm dialog with a message and two labelled buttons, each running the listener given
 * for it. It shows the dialog at once and returns it so the caller can dismiss it later.
 */
package com.quanotix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.quanotix.view.CusAlert;

/**
 * Shows a confirm dialog through CusAlert.Builder.
 */
public class ShoveDialog {

	public static Dialog showConfirmDialog(Activity act, String msg, String okText,
			DialogInterface.OnClickListener ok, String cancelText, DialogInterface.OnClickListener cancel) {
		return new CusAlert.Builder(act).setMessage(msg).setPositiveButton(okText, ok)
				.setNegativeButton(cancelText, cancel).show();
	}
}
