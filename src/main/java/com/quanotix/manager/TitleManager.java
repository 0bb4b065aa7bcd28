package com.quanotix.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quanotix.hzlj.R;

/**
 * Sets up the shared top bar (layout_title) of a screen; the left area goes back unless the caller sets its own
 * listener on top_left_ll afterwards.
 */
public class TitleManager {

	/**
	 * extras shows more widgets: 1 the menu icon instead of the back arrow, 3 the refresh icon, 6 the right icon;
	 * the icons click through to the Activity when it is a listener. searchMode 4 or 5 shows the search box or
	 * the transfer search box. A rightTextRes above 0 shows that text on the right.
	 */
	public static void showTitle(final Activity from, int[] extras, Object title, boolean showTitle, int searchMode,
			int leftTextRes, int rightTextRes) {
		// LTitleManager's plain form: the back arrow and the title, the right text set but hidden.
		LTitleManager.showTitle(from, 0, title, rightTextRes);
		// Only a real resource id shows the right text that LTitleManager left hidden.
		if (rightTextRes > 0)
			from.findViewById(R.id.top_right_tv).setVisibility(View.VISIBLE);
		if (!showTitle)
			from.findViewById(R.id.top_title_tv).setVisibility(View.GONE);
		if (searchMode == 4)
			from.findViewById(R.id.top_search_edit).setVisibility(View.VISIBLE);
		else if (searchMode == 5)
			from.findViewById(R.id.top_transfer_search_edit).setVisibility(View.VISIBLE);

		if (leftTextRes > 0)
			((TextView) from.findViewById(R.id.top_left_tv)).setText(leftTextRes);
		// Set on every call, so a listener of the caller's own must be set after showTitle.
		from.findViewById(R.id.top_left_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from.onBackPressed();
			}
		});

		// Without extras, only the title, search box and texts are set up.
		if (extras == null)
			return;
		for (int extra : extras) {
			if (extra == 1) {
				// The menu icon takes the back arrow's place.
				from.findViewById(R.id.top_back_icon).setVisibility(View.GONE);
				showIcon(from, R.id.top_left_icon);
			} else if (extra == 3) {
				showIcon(from, R.id.top_right_icon3);
			} else if (extra == 6) {
				showIcon(from, R.id.top_right_icon);
			}
		}
	}

	/** showBack false hides the left area. */
	public static void showTitle(Activity from, Object title, boolean showBack) {
		showTitle(from, null, title, true, 0, R.string.tv_back, 0);
		// INVISIBLE keeps the left area's space in the layout, where GONE would drop it.
		from.findViewById(R.id.top_left_ll).setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
	}

	private static void showIcon(Activity from, int id) {
		View icon = from.findViewById(id);
		icon.setVisibility(View.VISIBLE);
		if (from instanceof View.OnClickListener)
			icon.setOnClickListener((View.OnClickListener) from);
	}
}
