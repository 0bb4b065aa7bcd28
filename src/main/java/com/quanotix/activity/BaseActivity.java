/*
 * Base for FragmentActivity screens. onCreate adds the activity to the application's activitys
 * collection, and onDestroy removes it. onCreate then calls the hooks findViews, init and
 * setListener in that order and locks portrait orientation. The hooks run inside super.onCreate,
 * so a subclass that looks up views in them must call setContentView first. Helpers prefix
 * relative image sources in HTML, style a PullToRefreshListView's inner list and highlight one
 * navigation tab.
 */
package com.quanotix.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends FragmentActivity {
	protected FragmentActivity fa = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseApplication) getApplication()).activitys.add(this);
		findViews();
		init();
		setListener();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BaseApplication) getApplication()).activitys.remove(this);
	}

	protected void findViews() {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		BaseApplication.getInstance();
		super.onRestart();
	}

	/******************* 富文本处理 *********************/
	public String replaceImgSrc(String content, String domain) {
		if (content != null) {
			Pattern pattern = Pattern.compile(
					"<img[^<>]*?\\ssrc=['\"]?(.*?)['\"]?\\s.*?>",
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(content);
			List<String> list = new ArrayList<String>();
			StringBuffer sb = new StringBuffer();
			// A source containing http anywhere is left as is. Any other gets domain inserted
			// right before the captured source: with domain D, <img src="/a.png" alt=""> becomes
			// <img src="D/a.png" alt="">.
			while (matcher.find()) {
				if ((matcher.group(1).indexOf("http")) >= 0) {

				} else {
					// Only this tag's own source gets the domain, where it stands.
					matcher.appendReplacement(sb, Matcher.quoteReplacement(content.substring(matcher.start(), matcher.start(1))
							+ domain + content.substring(matcher.start(1), matcher.end())));
				}
			}
			// Text between replacements, including unchanged http tags, is carried over by
			// appendReplacement and by this final appendTail.
			matcher.appendTail(sb);
			return sb.toString();
		} else {
			// null content comes back as null.
			return content;
		}
	}

	protected void init() {
	}


	protected void setListener() {

	}

	public ListView getListView(PullToRefreshListView pv) {
		// Returns the inner ListView of the pull-to-refresh view, with a 1-pixel divider, black
		// cache hint and the shared item selector.
		ListView mlv = pv.getRefreshableView();
		mlv.setDivider(new ColorDrawable(getResources().getColor(
				R.color.divider)));
		mlv.setDividerHeight(1);
		mlv.setCacheColorHint(Color.rgb(0, 0, 0));
		mlv.setSelector(R.drawable.selector_lv_item);
		return mlv;
	}

	/**
	 * 切换标题颜色（选中项高亮）
	 *
	 * @param tvList
	 * @param index
	 */
	public void changeNavText(ArrayList<TextView> tvList, int index) {
		int len = tvList.size();
		// Every tab is reset to grey 0x333333 and only the one at index turns red 0xe34f4f; an
		// index outside the list leaves all of them grey.
		for (int i = 0; i < len; i++) {
			TextView tv = tvList.get(i);
			tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			if (i == index) {
				tv.setTextColor(Color.rgb(0xe3, 0x4f, 0x4f));
			}
		}
	}
}
