package com.quanotix.activity;

/**
 * 招贤纳士 --- the jobs page (request 331), shown as ProtocolActivity shows its page.
 */
public class JobsActivity extends ProtocolActivity {
	@Override
	protected String getOpt() {
		// Only the request code and title differ from ProtocolActivity.
		return "331";
	}

	@Override
	protected Object getPageTitle() {
		return "招贤纳士";
	}
}
