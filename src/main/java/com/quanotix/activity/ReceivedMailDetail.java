/*
 * Displays one received mail taken from a parcelable list passed in the intent. It shows the
 * title, the time formatted to the minute, and the HTML content rendered as styled text. Delete
 * asks the server to remove the mail by id and, once answered, hands that id back to the caller.
 * Reply opens the message composer without a result.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quanotix.engine.ComAsk;
import com.quanotix.entity.ReceivedMail;
import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the mail at extra position of the list beanSouMsg. A delete returns RESULT_OK with the
 * mail's id as removedItem; reply opens SendMsgToActivity.
 */
public class ReceivedMailDetail extends BaseActivity implements View.OnClickListener {
	private ReceivedMail mail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_received_mail_detail);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, "邮件详情", true, 0, R.string.tv_back, 0);
		ArrayList<ReceivedMail> list = getIntent().getParcelableArrayListExtra("beanSouMsg");
		// Without a position extra, the first mail of the list is shown.
		mail = list.get(getIntent().getIntExtra("position", 0));
		((TextView) findViewById(R.id.mail_title)).setText(mail.getTitle());
		((TextView) findViewById(R.id.mail_date)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(mail.getTime().getTime())));
		((TextView) findViewById(R.id.mail_content)).setText(Html.fromHtml(mail.getContent()));
		findViewById(R.id.mail_delete).setOnClickListener(this);
		findViewById(R.id.mail_reply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mail_reply) {
			UIManager.switcher(this, SendMsgToActivity.class);
			return;
		}
		ComAsk.deleteMail(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The id goes back as text under removedItem, so the caller reads it from the
				// result intent as a string.
				setResult(RESULT_OK, new Intent().putExtra("removedItem", mail.getId() + ""));
				finish();
			}
		}, mail.getId() + "");
	}
}
