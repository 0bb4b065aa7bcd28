package com.quanotix.activity;

/**
 * 发信箱 --- the mails the user sent (request 326), listed and deleted as SystemMessage does.
 */
public class SendMailBoxAct extends SystemMessage {
	public SendMailBoxAct() {
		// Assigned in the constructor, so the values are in place before any lifecycle method
		// runs.
		opt = "326";
		title = "发信箱";
	}
}
