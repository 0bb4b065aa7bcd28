/*
 * Lets the user pick up to eight feature shortcuts from an expandable, grouped list. The selection
 * is the ArrayList "data" handed in by the launching Intent. Each child row's add toggle adds or
 * removes a GridEntity holding its group and child index, and selection is capped at eight.
 * Labels, icons and target classes come from DataService arrays indexed by group and then child.
 * Leaving through goBack saves the selection to CenterHallFragment.griddata and returns it with
 * result code 1002, while the logout button clears the user and closes without saving.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotix.BaseApplication;
import com.quanotix.engine.DataService;
import com.quanotix.entity.GridEntity;
import com.quanotix.fragment.CenterHallFragment;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.UserRefreshManager;
import com.quanotix.utils.FileUtils;
import com.quanotix.view.IphoneTreeView;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFeaturesActivity extends BaseActivity implements View.OnClickListener {
	private IphoneTreeView iphoneTreeView;
	private LayoutInflater mInflater;
	/**
	 * The selection shared with the caller. It stays null if the Intent carries no extras; goBack
	 * tolerates that, but getChildView and the add toggle call data.size() and require it.
	 */
	ArrayList<GridEntity> data ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_features);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				 // An unchecked raw cast: whatever list the caller put under "data" is used and
				 // modified directly.
				 data = (ArrayList) bundle.get("data");
			}
		}
		TitleManager.showTitle(this,new int[]{6},
				R.string.add_features_title, true, 0, R.string.tv_back, 0);
		initData();
		initView();
	}

	private void initData() {
	}

	void initView() {
		mInflater = LayoutInflater.from(this);
		iphoneTreeView = (IphoneTreeView) findViewById(R.id.iphone_tree_view);
		iphoneTreeView.setHeaderView(getLayoutInflater().inflate(
				R.layout.list_head_view, iphoneTreeView, false));

		iphoneTreeView.setGroupIndicator(null);
		iphoneTreeView.setAdapter(new IphoneTreeViewAdapter());
		findViewById(R.id.top_left_ll).setOnClickListener(this);
		
		Button features_logout = (Button) findViewById(R.id.features_logout);
		if(!BaseApplication.getInstance().getUser_2().isLogged()){
			// INVISIBLE keeps the button's space in the layout while hiding it from users who are
			// not logged in.
			features_logout.setVisibility(View.INVISIBLE);
		}
		features_logout.setOnClickListener(this);
		

	}

	public class IphoneTreeViewAdapter extends BaseExpandableListAdapter
			implements IphoneTreeView.IphoneTreeHeaderAdapter {
		/**
		 * The same index pair is used across children, icons and DataService.classes, so for each
		 * group children[g] and icons[g] must be the same length.
		 */
		private String[] groups = DataService.groups;
		private String[][] children = DataService.children;
		private int[][] icons = DataService.icons;
		// 存放每个group当前的状态的map
		private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return children[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain indexes, so child ids repeat across groups.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return children[groupPosition].length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return groups.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		void showFullToast(){
			
		}
		
	
		@Override
		public View getChildView(final int groupPosition,final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.list_item_view, null);
			}
			final TextView ck_add = (TextView) convertView
					.findViewById(R.id.ck_add);
			ck_add.setClickable(true);
			// A new listener is made on each bind and captures this row's groupPosition and
			// childPosition; the selection state it reads comes from the tag, which is replaced on
			// every bind.
			ck_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView ck_add = (TextView) v;
					DataHold dh =(DataHold) ck_add.getTag();
					boolean isChecked = dh.isChecked==true;
					L.d("##############onClick-isChecked="+isChecked);
					if(!isChecked){
						// With eight entries an add is refused with a toast, but removing stays
						// possible, so the list never grows past eight through this toggle.
						if (data.size() >= 8) {
							ToastManager.showShort(AddFeaturesActivity.this, "已经达到最大个数!!");
						} else {
							GridEntity ge = new GridEntity();
							// All index fields take the child index: group 1, child 2 gives
							// group_id 1 and title_id, cls_id and resid_id 2.
							ge.group_id=groupPosition;
							ge.title_id=childPosition;
							ge.cls_id=childPosition;
							ge.resid_id=childPosition;
							data.add(ge);
							dh.gridEntity=ge;
							dh.isChecked=true;
							ck_add.setBackgroundResource(R.drawable.icon_add_ok);
						}
					}else{
						// Removes the object held in the tag. That is either the one added above
						// or the one found in data during binding, so the list's own element is
						// removed.
						data.remove(dh.gridEntity);
						dh.isChecked=false;
						dh.gridEntity=null;
						ck_add.setBackgroundResource(R.drawable.icon_add);
					}
				
				}
			});
			TextView tv = (TextView) convertView
					.findViewById(R.id.contact_list_item_name);
			tv.setText(getChild(groupPosition, childPosition).toString());
			// 每个条目自己记录勾选状态,与复用的convertView无关
			DataHold dh = new DataHold();
			ck_add.setTag(dh);
			dh.gridEntity=null;
			dh.isChecked=false;
			// The unchecked icon is set before the loop, so a recycled view never keeps the icon
			// of the row it showed before.
			ck_add.setBackgroundResource(R.drawable.icon_add);
			// A linear scan matching group_id and title_id; the first match marks the row selected
			// and stores that entity so a later removal targets it.
			for (int i = 0; i < data.size(); i++) {
				if (groupPosition == data.get(i).group_id
						&& childPosition == data.get(i).title_id) {
					ck_add.setBackgroundResource(R.drawable.icon_add_ok);
					L.d("#################groupPosition=" + groupPosition
							+ ";childPosition=" + childPosition + ";I=" + i
							+ ";;(data.get(i).group_id=" + data.get(i).group_id
							+ ";;(data.get(i).title_id)=" + data.get(i).title_id);
					dh.isChecked=true;
					dh.gridEntity=data.get(i);
					break;
				}

			}
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A group may have more labels than classes; for those rows a label click does
					// nothing. For example, with three classes, child 3 is ignored.
					if(childPosition<DataService.classes[groupPosition].length){
					UIManager.switcher(AddFeaturesActivity.this, DataService.classes[groupPosition][childPosition]);}
				}
			});
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			icon.setBackgroundResource(icons[groupPosition][childPosition]);
			return convertView;
		}

		/**
		 * The per-bind tag: whether this row is selected and which entity in data stands for it.
		 */
		class DataHold {
			GridEntity gridEntity;
			boolean isChecked;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.list_group_view, null);
			}

			TextView groupName = (TextView) convertView
					.findViewById(R.id.group_name);
			groupName.setText(groups[groupPosition]);
			ImageView indicator = (ImageView) convertView
					.findViewById(R.id.group_indicator);
			if (isExpanded) {
				indicator.setImageResource(R.drawable.indicator_expanded);
			} else {
				indicator.setImageResource(R.drawable.indicator_unexpanded);
			}
			return convertView;
		}

		@Override
		public int getTreeHeaderState(int groupPosition, int childPosition) {
			// The last child pushes the pinned header up, a childPosition of -1 in a collapsed
			// group hides it, and everything else shows it. For a group of 4 children, child 3
			// gives PINNED_HEADER_PUSHED_UP.
			final int childCount = getChildrenCount(groupPosition);
			if (childPosition == childCount - 1) {
				return PINNED_HEADER_PUSHED_UP;
			} else if (childPosition == -1
					&& !iphoneTreeView.isGroupExpanded(groupPosition)) {
				return PINNED_HEADER_GONE;
			} else {
				return PINNED_HEADER_VISIBLE;
			}
		}

		@Override
		public void configureTreeHeader(View header, int groupPosition,
				int childPosition, int alpha) {
			((TextView) header.findViewById(R.id.group_name))
					.setText(groups[groupPosition]);
		}

		@Override
		public void onHeadViewClick(int groupPosition, int status) {
			// Remembers the header status per group; getHeadViewClickStatus returns 0 for a group
			// never clicked.
			groupStatusMap.put(groupPosition, status);
		}

		@Override
		public int getHeadViewClickStatus(int groupPosition) {
			if (groupStatusMap.containsKey(groupPosition)) {
				return groupStatusMap.get(groupPosition);
			} else {
				return 0;
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_left_ll:
			goBack();
			break;
		case R.id.top_right_icon:
			UIManager.switcher(this, InnerMessage.class);
			break;
		case R.id.features_logout:
			// Logout finishes without goBack, so the selection is neither saved nor returned.
			BaseApplication.getInstance().clearUserInfo();
			UserRefreshManager.getInstance().refresh(-1, "已退出");
			this.finish();
			break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.d("##############result--addFeatures-onDestroy");
	}
	/**
	 * Saves first and then sets result 1002 with the list, so the caller receives the same
	 * selection that was written to griddata; the Intent's target class only serves to carry the
	 * result.
	 */
	void goBack(){
		if (data != null) {
			FileUtils.saveFile(data,CenterHallFragment.griddata);
		}
		Intent i = new Intent(this,AddFeaturesActivity.class);
		i.putExtra("data",data);
		setResult(1002,i);
		
		this.finish();
		L.d("##############result--addFeatures-onBackPressed");
	}
	@Override
	public void onBackPressed() {
	    	// goBack sets the result and calls finish before the superclass handles back, so the
	    	// result is in place when the activity closes.
	    	goBack();		
			super.onBackPressed();
	}

}
