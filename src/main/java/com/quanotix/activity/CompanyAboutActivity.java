package com.quanotix.activity;

/**
 * 公司简介 --- the company page (request 330), shown as ProtocolActivity shows its page.
 */
public class CompanyAboutActivity extends ProtocolActivity {
	@Override
	protected String getOpt() {
		// Only the request code and title differ from ProtocolActivity.
		return "330";
	}

	@Override
	protected Object getPageTitle() {
		return "公司简介";
	}
}
