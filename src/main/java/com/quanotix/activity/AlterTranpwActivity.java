package com.quanotix.activity;

/**
 * 修改交易密码 --- AlterPwFragment in its trade-password mode.
 */
public class AlterTranpwActivity extends AlterloginpwActivity {

	@Override
	protected String getType() {
		// Any value but "login" puts the fragment in trade-password mode.
		return "deal";
	}

	@Override
	protected String getPageTitle() {
		return "修改交易密码";
	}
}
