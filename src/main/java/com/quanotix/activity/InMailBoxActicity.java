/*
 * Shows the user's received mail as a paged list, with pull-down to reload, pull-up to load more,
 * and an edit mode for selecting mails to delete or mark read or unread. Both pull callbacks set
 * refresh and page, then call requestData, which sends opt, the user id and the page; the handler
 * either replaces or extends mData and advances page. The adapter wraps the same mData list, so
 * every local change (removal, read status, selection) shows up in the rows and in the list handed
 * to the detail screen. Batch actions send the selected ids joined by commas and change the local
 * rows only inside the server callback.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.ReceivedMail;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.ListViewUtils;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.Utils;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 收件箱 */
public class InMailBoxActicity extends Activity implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private PullToRefreshListView list;
	private TextView cancel;
	private ImageButton edit;
	private MyAdapter adp;
	private ArrayList<ReceivedMail> mData;
	/**
	 * Next page to request: reset to 1 on pull-down and advanced only after a reply that reports
	 * at least one row.
	 */
	private int page = 1;
	private RequestQueue requen;
	private Dialog action;
	private View editBar;
	/**
	 * Set by whichever pull started the current request and read by the handler to choose between
	 * replacing and appending.
	 */
	private boolean refresh;
	/** The box's request and title; SystemMessage and SendMailBoxAct list their boxes here too. */
	protected String opt = "83", title = "收信箱";
	/**
	 * Only what == 200 is parsed; any other message skips the list update but still ends the pull
	 * indicators below.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 200) {
				try {
					JSONObject job = (JSONObject) msg.obj;
					int total = job.getJSONObject("page").getInt("totalCount");
					// A pull-down reply replaces the list and a pull-up reply appends to it. The
					// clear happens here, after the reply arrives, so the old rows stay visible
					// while the request is in flight; paging starts over with it.
					if (refresh) {
						mData.clear();
						list.setHasMoreData(true);
					}
					// With totalCount 0 nothing is appended and page stays put, and the check
					// below then turns load-more off because 0 >= 0.
					if (total > 0) {
						mData.addAll(JSON.parseArray(job.getJSONObject("page")
								.getJSONArray("page").toString(),
								ReceivedMail.class));
						page++;
						list.setLastUpdatedLabel(Utils.getCurDate());
					}
					adp.notifyDataSetChanged();
					// Load-more stops once every row the server counts is on screen; for example,
					// with totalCount 25 and 10 rows per page, the third reply brings the count to
					// 25 and disables it.
					if (adp.getCount() >= total) {
						list.setHasMoreData(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The pull-up indicator is ended only while more data remains; once
			// setHasMoreData(false) has run, that call is skipped.
			list.onPullDownRefreshComplete();
			if (list.hasMoreData()) {
				list.onPullUpRefreshComplete();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_pull);
		TitleManager.showTitle(this, title, true);
		list = (PullToRefreshListView) findViewById(R.id.xlist);
		list.setOnRefreshListener(this);
		mData = new ArrayList<ReceivedMail>();
		adp = new MyAdapter(mData);
		ListView listView = ListViewUtils.getListView(list, true, this);
		listView.setAdapter(adp);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// id is the mail id because getItemId returns it; the row is flipped to read
				// locally first so it redraws at once, and the server call passes no handler, so
				// its reply is not used.
				if (adp.getItem(position).getRead_status().equals("未读")) {
					adp.setReaded(true, "" + id);
					adp.notifyDataSetChanged();
					ComAsk.setMailReaded(InMailBoxActicity.this, null, ""
							+ id);
				}

				Intent it = new Intent(InMailBoxActicity.this,
						ReceivedMailDetail.class);
				// The detail screen gets the whole list plus the position; it may send back
				// removed ids, which onActivityResult drops from mData.
				it.putParcelableArrayListExtra("beanSouMsg", mData);
				it.putExtra("position", position);
				startActivityForResult(it, 2456);
			}
		});
		editBar = findViewById(R.id.edit_bar);
		cancel = (TextView) findViewById(R.id.cancel);
		edit = (ImageButton) findViewById(R.id.edit);
		cancel.setOnClickListener(this);
		edit.setOnClickListener(this);
		CheckBox cb = (CheckBox) findViewById(R.id.checkAll);
		cb.setOnCheckedChangeListener(this);

		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.flag).setOnClickListener(this);

		requen = Volley.newRequestQueue(this);
		// The first load goes through the pull-down path, so refresh is true and page is 1 before
		// the first request.
		list.doPullRefreshing(false, 0);

	}

	// 请求数据
	private void requestData() {
		// The reply is delivered to handler, which decides from refresh whether to clear mData.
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

	/**
	 * Keeps a reference to the activity's mData rather than a copy, and stores per-row selection
	 * on each ReceivedMail (inSelected), so selection survives scrolling and view recycling.
	 */
	class MyAdapter extends BaseAdapter {
		private ArrayList<ReceivedMail> data;
		private int[] tvIds;
		private LayoutInflater lay;
		private SimpleDateFormat sd;
		private boolean showCb = false;

		public MyAdapter(ArrayList<ReceivedMail> list) {
			data = list;
			tvIds = new int[] { R.id.msg_title, R.id.msg_user, R.id.content,
					R.id.date };
			lay = LayoutInflater.from(InMailBoxActicity.this);
			sd = new SimpleDateFormat("MM-dd");
		}

		/**
		 * Joins the ids of selected rows with commas and trims the trailing comma, e.g. selected
		 * ids 3 and 7 give "3,7"; with nothing selected it returns "", which the onClick cases use
		 * to skip the server call.
		 */
		public String getCheckedIds() {
			StringBuilder sb = new StringBuilder("");
			for (ReceivedMail sm : data) {
				if (sm.isInSelected()) {
					sb.append(sm.getId() + ",");
				}
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			L.d(sb.toString() + " ******");
			return sb.toString();
		}

		public void selectAll(boolean selected) {
			for (ReceivedMail sm : data) {
				sm.setInSelected(selected);
			}
		}

		/**
		 * Checks every row for each id by string comparison and sets the status text the list and
		 * getView compare against; ids not present are ignored and duplicate ids are harmless.
		 */
		public void setReaded(boolean readed, String... ids) {
			String statusText;
			if (readed) {
				statusText = "已读";
			} else {
				statusText = "未读";
			}
			for (String ss : ids) {
				for (ListIterator<ReceivedMail> it = data.listIterator(); it
						.hasNext();) {
					ReceivedMail sman = it.next();
					if (ss.equals("" + sman.getId())) {
						sman.setRead_status(statusText);
					}
				}
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public ReceivedMail getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the mail id rather than the position; onItemClick relies on this to pass the
			// mail id to the server.
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = lay.inflate(R.layout.item_sys_msg, null);
				holder = new ViewHolder();
				holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
				holder.unread = (ImageView) convertView
						.findViewById(R.id.unread);
				holder.tvs = new TextView[tvIds.length];
				for (int i = 0; i < tvIds.length; i++) {
					holder.tvs[i] = (TextView) convertView
							.findViewById(tvIds[i]);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ReceivedMail sm = getItem(position);

			holder.unread.setVisibility(sm.getRead_status().equals("未读") ? View.VISIBLE
					: View.GONE);
			holder.tvs[0].setText(sm.getTitle());
			holder.tvs[2].setText(Html.fromHtml(sm.getContent()));
			// Only month and day are shown, formatted from the mail time in milliseconds.
			holder.tvs[3].setText(sd.format(new Date(sm.getTime().getTime())));

			holder.cb.setVisibility(showCb ? View.VISIBLE : View.GONE);
			// The old listener is removed before setChecked, so restoring the state on a recycled
			// row does not write it into the mail that row showed before.
			holder.cb.setOnCheckedChangeListener(null);
			holder.cb.setChecked(sm.isInSelected());
			holder.cb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							sm.setInSelected(isChecked);
						}
					});
			return convertView;
		}

		/**
		 * Redraws every row so the checkboxes appear or hide together.
		 */
		public void showCheckBox(boolean show) {
			showCb = show;
			notifyDataSetChanged();
		}

		/**
		 * Removal uses the iterator so rows can be deleted mid-loop without a
		 * ConcurrentModificationException; every row matching an id is removed.
		 */
		public void removeByIds(String[] ids) {
			for (String ss : ids) {
				for (ListIterator<ReceivedMail> it = data.listIterator(); it
						.hasNext();) {
					if (ss.equals(it.next().getId() + ""))
						it.remove();
				}
			}
		}

		class ViewHolder {
			CheckBox cb;
			ImageView unread;
			TextView[] tvs;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit:
			v.setVisibility(View.INVISIBLE);
			adp.showCheckBox(true);
			editBar.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			break;
		case R.id.delete:
			// Rows are removed locally only once the server callback runs, so the list keeps them
			// while the delete is in flight.
			final String deleteIds = adp.getCheckedIds();// 要删除的Id
			if (deleteIds.length() > 0) {
				ComAsk.deleteMail(this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						adp.removeByIds(deleteIds.split(","));
						adp.notifyDataSetChanged();
					}
				}, deleteIds);
			}
			break;
		case R.id.flag:
			View view = View.inflate(this, R.layout.mark_mail, null);
			// The sheet is kept in action so the mark-read and mark-unread cases can dismiss it
			// after sending their request.
			action = UIManager.getActionSheet(this, view);
			action.show();
			break;
		case R.id.cancel:
			v.setVisibility(View.INVISIBLE);
			edit.setVisibility(View.VISIBLE);
			editBar.setVisibility(View.GONE);
			adp.showCheckBox(false);
			break;
		case R.id.action_mark_readed:
			final String readIds = adp.getCheckedIds();
			if (readIds.length() > 0) {
				ComAsk.setMailReaded(this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						adp.setReaded(true, readIds.split(","));
						adp.notifyDataSetChanged();
					}
				}, readIds);
			}
			action.dismiss();
			break;
		case R.id.action_mark_unread:
			final String unreadIds = adp.getCheckedIds();
			if (unreadIds.length() > 0) {
				ComAsk.setMailUnRead(this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						adp.setReaded(false, unreadIds.split(","));
						adp.notifyDataSetChanged();
					}
				}, unreadIds);
			}
			action.dismiss();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The select-all box applies to every loaded row, not only to those on screen.
		adp.selectAll(isChecked);
		adp.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2456 matches the request code used when opening a mail; removedItem holds comma-joined
		// ids in the same form removeByIds expects.
		if (requestCode == 2456 && resultCode == RESULT_OK) {
			String removed = data.getStringExtra("removedItem");
			this.adp.removeByIds(removed.split(","));
			adp.notifyDataSetChanged();
		}
	}
}
