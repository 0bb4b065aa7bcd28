package com.quanotix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.ReceivedMail;
import com.quanotix.hzlj.R;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 系统消息 --- a paged mail list like the inbox, with delete in edit mode; a row opens
 * ReceivedMailDetail. SendMailBoxAct shows the sent box the same way.
 */
public class SystemMessage extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private String opt;
	private String title;
	private PullToRefreshListView list;
	private View edit;
	private View cancel;
	private View editBar;
	private ArrayList<ReceivedMail> mData = new ArrayList<ReceivedMail>();
	private MailAdapter adp = new MailAdapter();
	private RequestQueue requen;
	private int page = 1;
	private boolean refresh;

	public SystemMessage() {
		this("325", "系统消息");
	}

	protected SystemMessage(String opt, String title) {
		this.opt = opt;
		this.title = title;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				JSONObject p = ((JSONObject) msg.obj).optJSONObject("page");
				if (refresh) {
					mData.clear();
				}
				mData.addAll(JSON.parseArray(p.optJSONArray("page").toString(), ReceivedMail.class));
				page++;
				adp.notifyDataSetChanged();
				list.setLastUpdatedLabel(Utils.getCurDate());
				list.setHasMoreData(mData.size() < p.optInt("totalCount"));
			}
			list.onPullDownRefreshComplete();
			if (list.hasMoreData()) {
				list.onPullUpRefreshComplete();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mail_pull);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, title, true);
		list = (PullToRefreshListView) findViewById(R.id.xlist);
		list.setOnRefreshListener(this);
		ListView listView = ListViewUtils.getListView(list, true, this);
		listView.setAdapter(adp);
		listView.setOnItemClickListener(this);
		editBar = findViewById(R.id.edit_bar);
		edit = findViewById(R.id.edit);
		cancel = findViewById(R.id.cancel);
		edit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		// These boxes offer delete only, not the inbox's read marks.
		findViewById(R.id.flag).setVisibility(View.GONE);
		((CheckBox) findViewById(R.id.checkAll)).setOnCheckedChangeListener(this);
		requen = Volley.newRequestQueue(this);
		list.doPullRefreshing(false, 0);
	}

	private void requestData() {
		Map<String, String> mp = DataHandler.getNewParameters(opt);
		mp.put("id", ComAsk.getUser(this).getId() + "");
		mp.put("currPage", page + "");
		DataHandler.sendListRequest(requen, mp, this, handler);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = true;
		page = 1;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = false;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReceivedMail m = mData.get(position);
		if ("未读".equals(m.getRead_status())) {
			m.setRead_status("已读");
			adp.notifyDataSetChanged();
			ComAsk.setMailReaded(this, null, m.getId() + "");
		}
		Intent it = new Intent(this, ReceivedMailDetail.class);
		it.putParcelableArrayListExtra("beanSouMsg", mData);
		it.putExtra("position", position);
		startActivityForResult(it, 2456);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit:
		case R.id.cancel:
			boolean editing = v.getId() == R.id.edit;
			edit.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
			cancel.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
			editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
			adp.showCb = editing;
			adp.notifyDataSetChanged();
			break;
		case R.id.delete:
			StringBuilder sb = new StringBuilder();
			for (ReceivedMail m : mData) {
				if (m.isInSelected()) {
					sb.append(sb.length() > 0 ? "," : "").append(m.getId());
				}
			}
			final String ids = sb.toString();
			if (ids.length() > 0) {
				ComAsk.deleteMail(this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						removeByIds(ids);
					}
				}, ids);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (ReceivedMail m : mData) {
			m.setInSelected(isChecked);
		}
		adp.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2456 && resultCode == RESULT_OK) {
			removeByIds(data.getStringExtra("removedItem"));
		}
	}

	/** Removes the rows whose ids are in the comma-separated list. */
	private void removeByIds(String ids) {
		List<String> removed = Arrays.asList(ids.split(","));
		for (Iterator<ReceivedMail> it = mData.iterator(); it.hasNext();) {
			if (removed.contains(it.next().getId() + "")) {
				it.remove();
			}
		}
		adp.notifyDataSetChanged();
	}

	class MailAdapter extends BaseAdapter {
		private SimpleDateFormat sd = new SimpleDateFormat("MM-dd");
		boolean showCb;

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public ReceivedMail getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = View.inflate(SystemMessage.this, R.layout.item_sys_msg, null);
			}
			final ReceivedMail m = getItem(position);
			v.findViewById(R.id.unread).setVisibility(
					"未读".equals(m.getRead_status()) ? View.VISIBLE : View.GONE);
			((TextView) v.findViewById(R.id.msg_title)).setText(m.getTitle());
			((TextView) v.findViewById(R.id.content)).setText(Html.fromHtml(m.getContent()));
			((TextView) v.findViewById(R.id.date)).setText(sd.format(new Date(m.getTime().getTime())));
			CheckBox cb = (CheckBox) v.findViewById(R.id.cb);
			cb.setVisibility(showCb ? View.VISIBLE : View.GONE);
			// Detached first, so a recycled row does not pass this mail's state to the last one.
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(m.isInSelected());
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					m.setInSelected(isChecked);
				}
			});
			return v;
		}
	}
}
