package com.quanotix.manager;

import android.app.Activity;

import com.quanotix.trusteeship.PayManager;

/**
 * Screen helpers shared outside the payment flow.
 */
public class ActivityUtils {

	/** The same as PayManager.delayFinish: finishes after 500 ms. */
	public static void delayFinish(Activity act) {
		PayManager.delayFinish(act);
	}
}
