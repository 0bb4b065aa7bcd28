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
	 * the transfer search box. A rightTextRes above 0 shows top_right_ll with that text.
	 */
	public static void showTitle(final Activity from, int[] extras, Object title, boolean showTitle, int searchMode,
			int leftTextRes, int rightTextRes) {
		TextView top_title_tv = (TextView) from.findViewById(R.id.top_title_tv);
		// As in LTitleManager: an Integer above 0 is a string resource id, a String is shown as it is.
		if (title instanceof Integer) {
			if (((Integer) title) > 0)
				top_title_tv.setText(((Integer) title).intValue());
		} else if (title instanceof String) {
			top_title_tv.setText((String) title);
		}
		top_title_tv.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		from.findViewById(R.id.top_search_edit).setVisibility(searchMode == 4 ? View.VISIBLE : View.GONE);
		from.findViewById(R.id.top_transfer_search_edit).setVisibility(searchMode == 5 ? View.VISIBLE : View.GONE);

		if (leftTextRes > 0)
			((TextView) from.findViewById(R.id.top_left_tv)).setText(leftTextRes);
		from.findViewById(R.id.top_left_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from.onBackPressed();
			}
		});

		View top_right_ll = from.findViewById(R.id.top_right_ll);
		if (rightTextRes > 0) {
			((TextView) from.findViewById(R.id.top_right_tv)).setText(rightTextRes);
			top_right_ll.setVisibility(View.VISIBLE);
		}
		if (extras == null)
			return;
		for (int extra : extras) {
			if (extra == 1) {
				from.findViewById(R.id.top_back_icon).setVisibility(View.GONE);
				showIcon(from, R.id.top_left_icon);
			} else if (extra == 3) {
				showIcon(from, R.id.top_right_icon3);
			} else if (extra == 6) {
				top_right_ll.setVisibility(View.VISIBLE);
				showIcon(from, R.id.top_right_icon);
			}
		}
	}

	/** showBack false hides the left area. */
	public static void showTitle(Activity from, Object title, boolean showBack) {
		showTitle(from, null, title, true, 0, R.string.tv_back, 0);
		from.findViewById(R.id.top_left_ll).setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
	}

	private static void showIcon(Activity from, int id) {
		View icon = from.findViewById(id);
		icon.setVisibility(View.VISIBLE);
		if (from instanceof View.OnClickListener)
			icon.setOnClickListener((View.OnClickListener) from);
	}
}
