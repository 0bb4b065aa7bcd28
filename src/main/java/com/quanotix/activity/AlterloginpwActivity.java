package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.fragment.AlterPwFragment;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;

/**
 * 修改登录密码 --- hosts AlterPwFragment in its login mode. AlterTranpwActivity hosts it the same
 * way for the trade password.
 */
public class AlterloginpwActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_pw);
		// The title comes from getPageTitle(), so a subclass changes only the title and the type.
		TitleManager.showTitle(this, null, getPageTitle(), true, 0, R.string.tv_back, 0);
		// getType() is read here, when the fragment is built.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.sliding_view, AlterPwFragment.getNewInstance(getType())).commit();
	}

	/** The fragment's type argument: "login" changes the login password, any other the trade one. */
	protected String getType() {
		return "login";
	}

	protected String getPageTitle() {
		return "修改登录密码";
	}
}
