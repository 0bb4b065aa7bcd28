/*
 * Titles the screen and adds Findtpd3Fragment, created with a null argument, into sliding_view of
 * the same layout AlterloginpwActivity uses.
 */
package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.fragment.Findtpd3Fragment;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

/**
 * 找回交易密码 --- hosts Findtpd3Fragment in sliding_view, where it puts Findtpd4Fragment next.
 */
public class FindTransitonPWActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_pw);
		TitleManager.showTitle(this, null, "找回交易密码", true, 0, R.string.tv_back, 0);
		// The fragment is added once, in onCreate; nothing in this class removes or replaces it.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.sliding_view, Findtpd3Fragment.getNewInstance(null)).commit();
	}
}
