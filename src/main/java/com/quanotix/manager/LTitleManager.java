/*
 * Configures a title bar inside an activity. It looks up six header views by id, sets their
 * visibility from a mode number, then fills the title and the right-hand label. Every one of those
 * ids must exist in the activity's current layout, because each view is used without a null check.
 */
package com.quanotix.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.hzlj.R;
import com.quanotix.view.SearchEditText;

public class LTitleManager {
	/**
	 * mode 1 and 3 give the same layout; 2 swaps the title for the search box; 4 shows back with
	 * a right label; any other value shows back without it.
	 */
	public static void showTitle(final Activity from,int mode,Object title,Object rightTitle){
		ImageView top_left_icon = (ImageView) from.findViewById(R.id.top_left_icon);
		ImageView top_back_icon = (ImageView) from.findViewById(R.id.top_back_icon);
		SearchEditText top_search_edit = (SearchEditText) from.findViewById(R.id.top_search_edit);
		SearchEditText top_transfer_search_edit = (SearchEditText) from.findViewById(R.id.top_transfer_search_edit);
		TextView top_title_tv = (TextView) from.findViewById(R.id.top_title_tv);
		TextView top_right_tv = (TextView) from.findViewById(R.id.top_right_tv);
		if(mode==1){
			top_left_icon.setVisibility(View.VISIBLE);
			top_back_icon.setVisibility(View.GONE);
			top_search_edit.setVisibility(View.GONE);
			top_transfer_search_edit.setVisibility(View.GONE);
			top_title_tv.setVisibility(View.VISIBLE);
			top_right_tv.setVisibility(View.GONE);
		}else if(mode==2){
			top_left_icon.setVisibility(View.VISIBLE);
			top_back_icon.setVisibility(View.GONE);
			top_search_edit.setVisibility(View.VISIBLE);
			top_transfer_search_edit.setVisibility(View.GONE);
			top_title_tv.setVisibility(View.GONE);
			top_right_tv.setVisibility(View.GONE);
		}else if(mode==3){
			top_left_icon.setVisibility(View.VISIBLE);
			top_back_icon.setVisibility(View.GONE);
			top_search_edit.setVisibility(View.GONE);
			top_transfer_search_edit.setVisibility(View.GONE);
			top_title_tv.setVisibility(View.VISIBLE);
			top_right_tv.setVisibility(View.GONE);
		}else if(mode==4){
			top_left_icon.setVisibility(View.GONE);
			top_back_icon.setVisibility(View.VISIBLE);
			// Only mode 4 wires the back icon to onBackPressed; the default branch shows the icon
			// but attaches no listener here.
			top_back_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					from.onBackPressed();
				}
			});
			top_search_edit.setVisibility(View.GONE);
			top_transfer_search_edit.setVisibility(View.GONE);
			top_title_tv.setVisibility(View.VISIBLE);
			top_right_tv.setVisibility(View.VISIBLE);
		}else{
			top_left_icon.setVisibility(View.GONE);
			top_back_icon.setVisibility(View.VISIBLE);
			top_search_edit.setVisibility(View.GONE);
			top_transfer_search_edit.setVisibility(View.GONE);
			top_title_tv.setVisibility(View.VISIBLE);
			top_right_tv.setVisibility(View.GONE);
		}
		
		// An Integer is treated as a string resource id and applied only when above 0, so passing
		// 0 leaves the existing text. A String is set as is. Null or any other type leaves the
		// title untouched.
		if(title instanceof Integer){
			if( ((Integer)title)>0)
				top_title_tv.setText(((Integer)title).intValue());
		}else if(title instanceof String){
			top_title_tv.setText(((String)title));
		}
		
		// The same rule applies to the right label, except that any value that is neither Integer
		// nor String, including null, hides the label even in mode 4. An Integer of 0 or less
		// keeps the visibility chosen above and does not change its text.
		if(rightTitle instanceof Integer){
			if( ((Integer)rightTitle)>0)
				top_right_tv.setText(((Integer)rightTitle).intValue());
		}else if(rightTitle instanceof String){
			top_right_tv.setText(((String)rightTitle));
		}else{
			top_right_tv.setVisibility(View.GONE);
		}
	}
}
