/*
 * Builds and shows a toast in one call; the int form of show takes a string resource id that Toast
 * resolves itself.
 */
package com.quanotix.manager;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts: show is long, showShort is short.
 */
public class ToastManager {

	public static void show(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

	public static void show(Context ctx, int msgRes) {
		Toast.makeText(ctx, msgRes, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
