/*
 * Shows another member's public profile. It fills the profile from one server reply, lets the user
 * follow, report or message that member, and lists further entries from R.array.member_list.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.PersonUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 会员信息 --- the member whose user name the extra "name" gives: his public profile (request 342), to
 * follow (343), report or write to.
 */
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener
		, AdapterView.OnItemClickListener
{
	/**
	 * User name from the "name" extra; it is sent with every request and passed on to the report
	 * and message screens.
	 */
	private String member;
	private RequestQueue requen;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_info);
		TitleManager.showTitle(this, null, R.string.hyxq, true, 0,
				R.string.tv_back, 0);

		Button addfocus = (Button) findViewById(R.id.add_focus);
		ImageButton report = (ImageButton) findViewById(R.id.report);
		ImageButton email = (ImageButton) findViewById(R.id.email);
		addfocus.setOnClickListener(this);
		report.setOnClickListener(this);
		email.setOnClickListener(this);

		TextView name = (TextView) findViewById(R.id.name);
		TextView regisDate = (TextView) findViewById(R.id.regis_date);
		TextView jiguan = (TextView) findViewById(R.id.jiguan);
		TextView reside = (TextView) findViewById(R.id.reside);
		TextView latest = (TextView) findViewById(R.id.latest);
		TextView statis = (TextView) findViewById(R.id.statis);
		CircleImageView head = (CircleImageView) findViewById(R.id.head);
		ImageView rank = (ImageView) findViewById(R.id.rank);

		// Must be read before the first params call, because params puts it into the request.
		member = getIntent().getStringExtra("name");
		requen = Volley.newRequestQueue(this);
		// The handler fills every profile view from the reply; the views are captured locals, so
		// the reply needs no lookups later.
		DataHandler.sendTrueRequest(requen, params("342"), this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				JSONObject jo = (JSONObject) msg.obj;
				name.setText(jo.optString("username"));
				// Registration and last login are nested objects whose "time" field holds
				// milliseconds since the epoch, formatted as date, and as date and time.
				regisDate.setText("注册时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(jo.optJSONObject("time").optLong("time"))));
				jiguan.setText(jo.optString("native_place"));
				reside.setText(jo.optString("residence"));
				latest.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(jo.optJSONObject("last_login").optLong("time"))));
				// For example, borrow_count 2 and invest_count 5 read "借款2笔，投资5笔".
				statis.setText("借款" + jo.optInt("borrow_count") + "笔，投资" + jo.optInt("invest_count") + "笔");
				ImageManager.getInstance().displayImage(PersonUtils.getImgPath(jo.optString("headImg")), head, ImageManager.getUserImageOptions());
				// The rank icon is chosen from the borrow_rank string.
				rank.setImageResource(PersonUtils.getRankIcon(jo.optString("borrow_rank")));
			}
		}, true);

		ListView list = (ListView) findViewById(R.id.list);
		ArrayAdapter<String> aa = new ArrayAdapter<>(this,
				R.layout.account_security_list, R.id.my_text, getResources()
						.getStringArray(R.array.member_list));
		list.setAdapter(aa);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.add_focus:
			// The reply's msg says whether he is now followed.
			DataHandler.sendRequest(requen, DataHandler.getBuildUrl(params("343")), new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jo) {
					ToastManager.show(MemberInfoActivity.this, JSONManager.getMsg(jo));
				}
			}, this);
			break;
		case R.id.report:
			// The report screen gets the member under the same "name" extra that this screen
			// reads.
			startActivity(new Intent(this, AddBlacklistActivity.class).putExtra("name", member));
			break;
		case R.id.email:
			// The message screen takes the receiver under Constant.RECEIVER.
			startActivity(new Intent(this, SendMsgToActivity.class).putExtra(Constant.RECEIVER, member));
			break;
		}
	}

	/** The request's parameters: the user and the member. */
	private Map<String, String> params(String opt) {
		// For example, with opt "343", a user id of 42 and the member "abc", the map from
		// getNewParameters gains id = "42" and name = "abc"; adding "" turns the id into a string.
		Map<String, String> mp = DataHandler.getNewParameters(opt);
		mp.put("id", ComAsk.getUser(this).getId() + "");
		mp.put("name", member);
		return mp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		switch (position)
		{
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}
}
