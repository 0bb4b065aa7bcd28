package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.update.UpdateMgr;

/**
 * 更多 --- the user centre: the shortcut hall (CenterHallFragment in the layout) and a row that
 * checks for a new version.
 */
public class MoreActivity extends BaseActivity {
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		TitleManager.showTitle(this, null, "更多", true, 0, R.string.tv_back, 0);
		// One queue is made per screen and reused by every tap on the update row.
		requen = Volley.newRequestQueue(this);
		findViewById(R.id.more_check_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new check through the same queue.
				UpdateMgr.checkUpdate(MoreActivity.this, requen);
			}
		});
	}
}
