package com.quanotix.activity;

/**
 * 发信箱 --- the mails the user sent (request 326), listed and deleted as SystemMessage does.
 */
public class SendMailBoxAct extends SystemMessage {
	public SendMailBoxAct() {
		super("326", "发信箱");
	}
}
