package com.quanotix.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Support fragment base that keeps the FragmentActivity it is attached to in parent.
 */
public class BaseFragment2 extends Fragment {
	/**
	 * Set in onAttach, so it is null before the fragment is attached.
	 */
	public FragmentActivity parent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a FragmentActivity.
		parent = (FragmentActivity) activity;
	}
}
