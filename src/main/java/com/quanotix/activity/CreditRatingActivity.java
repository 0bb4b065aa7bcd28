/*
 * Shows the signed-in user's credit rating. On creation it sends request "112" with the user id,
 * and the handler turns the JSON reply into a CreditRating. From that it fills in the name, the
 * credit score and limit, the rating image and the credit-line notes. The apply button works only
 * when the user is not over-borrowed. The title's right button opens IntegralActivity, and the
 * request queue is stopped when the screen is destroyed.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CreditRating;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreditRatingActivity extends Activity implements View.OnClickListener {
	private RequestQueue requen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_rating);
		TitleManager.showTitle(this, null, R.string.xydj, true, 0, R.string.tv_back,
				R.string.jfmx);
		// Queue owned by this screen; onDestroy stops it.
		requen = Volley.newRequestQueue(this);
		Resources r = getResources();
		Map<String, Drawable> drs = new HashMap<String, Drawable>();
		drs.put("a", r.getDrawable(R.drawable.invest_style_a));
		drs.put("aa", r.getDrawable(R.drawable.invest_style_aa));
		drs.put("aaa", r.getDrawable(R.drawable.invest_style_aaa));
		drs.put("b", r.getDrawable(R.drawable.invest_style_b));
		drs.put("bb", r.getDrawable(R.drawable.invest_style_bb));
		drs.put("bbb", r.getDrawable(R.drawable.invest_style_bbb));
		drs.put("c", r.getDrawable(R.drawable.invest_style_c));
		drs.put("hr", r.getDrawable(R.drawable.invest_style_hr));
		findViewById(R.id.top_right_ll).setOnClickListener(this);
		Map<String, String> mp = DataHandler.getNewParameters("112");
		mp.put("id", ComAsk.getUser(this).getId()+"");
		// The reply reaches the handler below on the main thread as a JSONObject in msg.obj.
		DataHandler.sendTrueRequest(requen, mp, this, handler, false);
	}

	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			TextView member=(TextView)findViewById(R.id.member);
			ImageView rating=(ImageView)findViewById(R.id.credit_rating);
			TextView integral=(TextView)findViewById(R.id.xyjf);
			TextView limit=(TextView)findViewById(R.id.dqxyed);
			JSONObject jb=(JSONObject)msg.obj;
			// The org.json reply is turned back into text and then parsed by fastjson into the
			// entity, so the field names in the reply must match CreditRating.
			CreditRating cr=JSON.parseObject(jb.toString(), CreditRating.class);
			member.setText(getString(R.string.zjdhy)+ComAsk.getUser(CreditRatingActivity.this).getUsername());
			// Each format result is rendered as HTML, so markup in the xyjf and dqxyed string
			// resources takes effect.
			integral.setText(Html.fromHtml(String.format(getString(R.string.xyjf), cr.getCreditScore())));
			limit.setText(Html.fromHtml(String.format(getString(R.string.dqxyed),cr.getCreditLimit())));
			ImageManager.getInstance().displayImage(Utils.getImageUrl(cr.getCreditRating()), rating,
					ImageManager.getNewsHeadOptions());
			TextView lines=(TextView)findViewById(R.id.line_credit);
			// The credit_notes format takes two values, the last credit line and then the over
			// credit line, in that order.
			lines.setText(String.format(getString(R.string.credit_notes),
					cr.getLastCreditLine(),cr.getOverCreditLine()));
			View apply=findViewById(R.id.bn_apply);
			// The click listener is attached and the button enabled only when the user is not
			// over-borrowed; otherwise only its label is replaced with has_overborrow.
			if(!cr.IsOverBorrow()){
				apply.setOnClickListener(CreditRatingActivity.this);
				apply.setEnabled(true);
			}else{
				((Button)apply).setText(CreditRatingActivity.this.getResources().getString(R.string.has_overborrow));
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_apply:
			UIManager.switcher(this, ApplyLoanActivity.class);
			break;
		case R.id.top_right_ll:
			UIManager.switcher(this, IntegralActivity.class);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers now that the screen that handles the replies is gone.
		requen.stop();
	}
}
