/*
 * Abstract base for plain Activity screens that share a custom action bar with a title, a back
 * label that finishes the activity, and an optional right-hand button. onCreate creates a Volley
 * request queue and inflates the bar. It then calls the subclass's onPreActionBar before
 * installing the bar, and locks portrait; onDestroy stops the queue. RightMenuMode starts as
 * HiddenMode; setRightMenuMode turns the right button into a share button backed by shareManager
 * or a custom button without drawables.
 */
package com.quanotix.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ShareManager;
import com.quanotix.manager.ToastManager;
import com.umeng.socialize.media.UMImage;

public abstract class BaseActivity2 extends Activity {
	protected Context fa = this;
    /**
	 * 右侧菜单模式（0：隐藏，1：分享，9：自定义）
	 */
	protected static final int HiddenMode = 0;
	protected static final int ShareMode = 1;
	protected static final int CustomeMode = 9;
	private int RightMenuMode = HiddenMode;
	private TextView tvRight;
	
	private TextView activityTitle;
    
	protected ShareManager shareManager;
	protected RequestQueue requen;
	protected Handler response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requen = Volley.newRequestQueue(this);
		// -----------------------自定义actbar---------------------
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View actionView = inflater.inflate(R.layout.layout_actionbar, null);
		activityTitle = (TextView) actionView.findViewById(R.id.act_bar_title);
		TextView tvLeft = (TextView) actionView.findViewById(R.id.tvLeft);
		tvRight = (TextView) actionView.findViewById(R.id.tvRight);

		tvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Subclasses set the title here: activityTitle is already bound, though the bar isn't
		// installed yet.
		onPreActionBar();
		ActionBar ab = getActionBar();
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		// setDisplayOptions replaces the whole mask, so the home option set above is cleared.
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(actionView);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requen.stop();
	}

	protected abstract void onPreActionBar();

	protected void setActivityTitle(String title) {
		activityTitle.setText(title);
	}

	protected void setActivityTitle(int id) {
		activityTitle.setText(getString(id));
	}

	protected String getActivityTitle() {
		return activityTitle.getText().toString();
	}
    
	protected void setTitleVisibility(boolean visible) {
		if (visible) {
			activityTitle.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the title's space in the bar.
			activityTitle.setVisibility(View.INVISIBLE);
		}
	}

	protected int getRightMenuMode() {
		return RightMenuMode;
	}

	protected void setRightMenuMode(int rightMenuMode) {
		RightMenuMode = rightMenuMode;
		// Only ShareMode and CustomeMode change the view; HiddenMode just records the mode and
		// leaves a shown button visible.
		if (rightMenuMode == ShareMode) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping share before setShareManager has run shows a no-data toast.
					if (shareManager != null) {
						shareManager.share(BaseActivity2.this);
					} else {
						ToastManager.showShort(BaseActivity2.this, "无分享数据");
					}

				}
			});
		} else if (rightMenuMode == CustomeMode) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}
	}

	public TextView getRightView() {
		return tvRight;
	}

	protected void setShareManager(UMImage umImage, String... strings) {
		// Arguments fill the three slots in order; unfilled slots keep their defaults, and slot 0
		// has none. setShareManager(null, "a", "b") gives {"a", "b", default title}. A fourth
		// argument runs past the array and throws ArrayIndexOutOfBoundsException.
		String[] strs = new String[] { null,
				getString(R.string.default_share_content), getString(R.string.default_share_title) };
		for (int i = 0; i < strings.length; i++) {
			strs[i] = strings[i];
		}
		if (umImage == null) {
			// A null image falls back to the share_default drawable.
			umImage = new UMImage(this, R.drawable.share_default);
		}
		shareManager = new ShareManager(this, umImage, strs[2], strs[1],
				strs[0]);
	}
	/**
	 * Unchecked cast: the type the caller assigns to decides T, so a wrong type fails with
	 * ClassCastException at that assignment.
	 */
	public <T extends View> T $(int resId){
		  return (T)findViewById(resId);
	}
}
