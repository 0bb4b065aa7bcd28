/*
 * Recommendation screen: request code "28" with the user's id returns a promotion image, which is
 * shown and used, with an invitation link, to set up sharing. The list offers four actions by
 * position. Positions 0 and 1 open the promoted-member and income screens. Positions 2 and 3 send
 * the link by SMS or email. Invitations are ignored until the request's handler has set
 * spreadLink.
 */
package com.quanotix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanotix.BaseApplication;
import com.quanotix.adapter.ButtonListAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.engine.ServerConfig;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.Utils;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要推荐
 * 
 */
public class PromoteActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener {
	private ImageView btn_user_head;
	/**
	 * Indexed by list position, so its two entries must match the first two labels in strs.
	 */
	private final Class<?>[] CLASSES = { PromoteMemberActivity.class,
			PromoteIncomeActivity.class };
	private String promoteImg = "";
	private String spreadLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		initView();
	}

	@Override
	protected void onPreActionBar() {
		setRightMenuMode(ShareMode);
		setActivityTitle(R.string.qrcode_title);
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		btn_user_head = (ImageView) findViewById(R.id.btn_user_head);

		Map<String, String> mp = DataHandler.getNewParameters("28");
		mp.put("id", BaseApplication.getInstance().getUser_2().getId() + "");
		// The handler receives the parsed response as msg.obj; requen is inherited, since this
		// class declares no such field.
		DataHandler.sendTrueRequest(requen, mp, this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				JSONObject response = (JSONObject) msg.obj;
				try {
					// If either key is missing, the JSONException skips the rest of this block, so
					// promoteImg keeps "" or its earlier value.
					promoteImg = response.getString("promoteImg");
					spreadLink = response.getString("spreadLink");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// spreadLink is always rebuilt from the server root and the username, whatever the
				// response held. For user alice it ends in "/reg?recommendName=alice".
				spreadLink = ServerConfig.getServerRoot() + "/reg?recommendName=" + BaseApplication
						.getInstance().getUser_2().getUsername();
				ImageManager.getInstance().displayImage(
						Utils.getImageUrl(promoteImg), btn_user_head,
						ImageManager.getNewsHeadOptions());
				setShareManager(
						new UMImage(PromoteActivity.this, Utils
								.getImageUrl(promoteImg)), spreadLink,
						getString(R.string.share_prom_content),
						getString(R.string.share_prom_title));
			}
		}, false);

		ListView listView = (ListView) findViewById(R.id.listView);
		// Position order matters: 0 and 1 index CLASSES, 2 is SMS and 3 is email, as onItemClick
		// tests.
		String[] strs = { "我成功推广的会员", "我的推广收入", "短信邀请", "邮件邀请" };
		ButtonListAdapter adapter = new ButtonListAdapter(this, strs, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent();
		// spreadLink stays null until the request returns, so the invitations wait for it.
		if (position > 1 && spreadLink == null)
			return;
		// Built for every position but read only by the SMS and email branches.
		String shareMsg = getString(R.string.app_name) + "APP全新面世- "
				+ spreadLink;
		if (position < 2) {
			it.setClass(this, CLASSES[position]);
		} else if (position == 2) {
			it.setAction(Intent.ACTION_VIEW);
			// This type with the "sms_body" extra opens a messaging app with the text filled in.
			it.setType("vnd.android-dir/mms-sms");
			it.putExtra("sms_body", shareMsg);
		} else {
			it.setAction(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_SUBJECT, "Hi!");
			it.putExtra(Intent.EXTRA_TEXT, shareMsg);
			// "message/rfc822" restricts the chooser to apps that handle email.
			it.setType("message/rfc822");
		}
		UIManager.startActivity(this, it);
	}

}
