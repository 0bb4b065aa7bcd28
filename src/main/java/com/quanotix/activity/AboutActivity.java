/*
 * Shows the about-us screen and sends each of its five text entries to its own detail screen.
 * onCreate sets the layout and title bar, then initView looks up the entries and registers this
 * activity as their shared click listener, so onClick receives every tap and picks the target
 * screen from the tapped view's id.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvProfile;//公司简介
	private TextView mTvTeam;//团队
	private TextView mTvProfessor;//专家顾问团
	private TextView mJob;//招聘
	private TextView mTvJoin;//合作加盟
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
        TitleManager.showTitle(this, null,
                R.string.about_title, true, 0, R.string.tv_back, 0);
		initView();
	}


	/**
	 * Must run after setContentView, because findViewById searches the layout inflated there.
	 */
	void initView() {
		mTvProfile = (TextView) findViewById(R.id.tv_profile);
		mTvProfile.setOnClickListener(this);
		mTvTeam = (TextView) findViewById(R.id.tv_team);
		mTvTeam.setOnClickListener(this);
		mTvProfessor = (TextView) findViewById(R.id.tv_professor);
		mTvProfessor.setOnClickListener(this);
		mJob = (TextView) findViewById(R.id.tv_job);
		mJob.setOnClickListener(this);
		mTvJoin = (TextView) findViewById(R.id.tv_join);
		mTvJoin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each listed id opens its matching screen through UIManager.switcher; any other id falls
		// through with no action.
		switch (v.getId()) {
			case R.id.tv_profile:
				//公司简介
				UIManager.switcher(this,CompanyAboutActivity.class);
				break;
			case R.id.tv_team:
				//团队
				UIManager.switcher(this,ManagerTeamActivity.class);
				break;
			case R.id.tv_professor:
				//专家顾问团
				UIManager.switcher(this,ProfessorActivity.class);
				break;
			case R.id.tv_job:
				//招聘
				UIManager.switcher(this,JobsActivity.class);
				break;
			case R.id.tv_join:
				//合作加盟
				UIManager.switcher(this,PartnerActivity.class);
				break;
		}
	}
}
