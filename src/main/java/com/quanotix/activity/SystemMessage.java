package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;

import com.quanotix.hzlj.R;

/**
 * 系统消息 --- the system mails (request 325), listed, opened and deleted as in the inbox; the read
 * marks are left out. SendMailBoxAct shows the sent box the same way.
 */
public class SystemMessage extends InMailBoxActicity {
	public SystemMessage() {
		opt = "325";
		title = "系统消息";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is hidden after super.onCreate, once the inbox layout exists.
		findViewById(R.id.flag).setVisibility(View.GONE);
	}
}
