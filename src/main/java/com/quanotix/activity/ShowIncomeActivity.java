/*
 * Displays the logged-in user's name, avatar and accumulated income, and prepares a share of that
 * income. After filling the labels it requests code "165" through DataHandler.sendTrueRequest. The
 * Handler parses the reply into an Income, shows the formatted sum, builds the share URL and text,
 * and only then enables the share button and sets its listener. A click shares through the
 * shareManager set up in that callback.
 */
package com.quanotix.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.Income;
import com.quanotix.entity.User;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.PersonUtils;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.util.Map;

public class ShowIncomeActivity extends BaseActivity2 implements
		OnClickListener {
	private TextView[] income;
	private Income data;
	private Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_income);
		bn = (Button) findViewById(R.id.bnShare);
		income = new TextView[3];
		income[0] = (TextView) findViewById(R.id.accumuAmount);
		income[1] = (TextView) findViewById(R.id.monthIncome);
		income[2] = (TextView) findViewById(R.id.yearIncome);
		SpannableString sps = new SpannableString("超银行5倍");
		// The span covers index 3 to 4, which is the single numeral in the text, and draws it 1.4
		// times larger; the same holds for the second label.
		sps.setSpan(new RelativeSizeSpan(1.4f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		income[1].setText(sps);
		SpannableString sps2 = new SpannableString("超某宝4倍");
		sps2.setSpan(new RelativeSizeSpan(1.4f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		income[2].setText(sps2);
		TextView userName = (TextView) findViewById(R.id.userName);
		userName.setText(BaseApplication.getInstance().getUser_2().getUsername()
				+ "的累积收益");
		ImageView image = (ImageView) findViewById(R.id.userImage);
		ImageManager.getInstance().displayImage(
				PersonUtils.getImgPath(BaseApplication.getInstance().getUser_2()
						.getHeadImg()), image, ImageManager.getNewsHeadOptions());
		Map<String, String> param = DataHandler.getNewParameters("165");
		DataHandler.sendTrueRequest(requen, param, this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				data = JSON.parseObject(msg.obj.toString(), Income.class);
				double sum = data.getSum_income();
				// The grouping size comes from the last group, which is 3, with at most two
				// decimals; for example, 1234567.891 formats as 1,234,567.89 and 1200.0 as 1,200.
				DecimalFormat df = new DecimalFormat("####,####,###.##");
				ShowIncomeActivity.this.income[0].setText(df.format(sum));
				String url;
				User user = BaseApplication.getInstance().getUser_2();
				// The username and avatar are URL-encoded, but the sum is added as Java's raw
				// double text, e.g. 1200.0, not the formatted form; the share message uses it the
				// same way.
				url = DataHandler.DOMAIN + "/app/shareIncome?recommend="
						+ Uri.encode(user.getUsername()) + "&income=" + sum + "&avator="
						+ Uri.encode(user.getHeadImg());
				setShareManager(new UMImage(ShowIncomeActivity.this,
						R.drawable.show_income), url, "我赚了" + sum + "元，你也来赚钱吧",
						"晒收益 才够壕");
				bn.setEnabled(true);
				bn.setOnClickListener(ShowIncomeActivity.this);
			}
			
		}, false);
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle("晒收益 才够壕");	
		setRightMenuMode(ShareMode);
	}

	@Override
	public void onClick(View v) {
		// Only bn is wired to this listener, and only after the income reply arrives, so every
		// click shares.
		shareManager.share(ShowIncomeActivity.this);
	}
}
