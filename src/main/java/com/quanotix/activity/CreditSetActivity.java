/*
 * Manages the user's bank cards in a list. It fetches them with request "98", and the "userBanks"
 * array in the reply replaces the adapter's contents. The title's cross button opens
 * AlterCreditActivity to add a card, and a successful add triggers a fresh fetch. A successful
 * edit result carrying a "creditCard" extra is instead patched into the matching row by id.
 * Tapping a row asks for confirmation, then sends delete request "133" and drops that row when the
 * reply arrives.
 */
package com.quanotix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CreditCard;
import com.quanotix.hzlj.R;
import com.quanotix.utils.T;
import com.quanotix.view.CusAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditSetActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	private MyAdapter adapter;
	public static final String type = "type";
	/**
	 * Request codes that onActivityResult uses to tell an add, which triggers a refetch, from an
	 * edit, which is patched in place.
	 */
	public static final int addAskCode = 2185;
	public static final int editAskCode = 2456;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_credit);
		ListView lv = (ListView) findViewById(R.id.credit_list);
		adapter = new MyAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		requestData();
	}

	@Override
	protected void onPreActionBar() {
		setActivityTitle(R.string.set_credit);
		setRightMenuMode(CustomeMode);
		getRightView().setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.white_cross), null, null, null);
		getRightView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(CreditSetActivity.this, AlterCreditActivity.class);
				startActivityForResult(it, addAskCode);
			}
		});
	}

	private void requestData() {
		Map<String, String> mp = DataHandler.getNewParameters("98");
		BaseApplication ba = (BaseApplication) getApplication();
		mp.put("id", ba.getUser_2().getId()+"");
		
		// Reuses the requen queue from BaseActivity2; the reply is handled by handData.
		DataHandler.sendTrueRequest(requen, mp, this, handData, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent it) {
		if (requestCode == addAskCode && resultCode == RESULT_OK) {
			requestData();
		} else if (requestCode == editAskCode && resultCode == RESULT_OK) {
			CreditCard card = it.getParcelableExtra("creditCard");
			// Rows are matched by card id, and only account, account name and bank name are
			// copied, stopping at the first match; with no match nothing changes but the list is
			// still refreshed.
			for (int x = 0; x < adapter.getCount(); x++) {
				if (adapter.getItem(x).getId() == card.getId()) {
					adapter.getItem(x).setAccount(card.getAccount());
					adapter.getItem(x).setAccountName(card.getAccountName());
					adapter.getItem(x).setBankName(card.getBankName());
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private Handler handData = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject obj = (JSONObject) msg.obj;
			try {
				// The adapter is cleared before the new cards are added, so every fetch replaces
				// the list instead of appending; if "userBanks" is missing, the exception is
				// logged and the old list stays.
				List<CreditCard> temp = JSON.parseArray(obj.getJSONArray("userBanks").toString(),
						CreditCard.class);
				adapter.clear();
				adapter.addAll(temp);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * Holds the cards in its own list, filled only through clear and addAll from handData and
	 * shrunk by the delete handler.
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inf;
		private List<CreditCard> data;

		public MyAdapter(Context ct) {
			inf = LayoutInflater.from(ct);
			data = new ArrayList<CreditCard>();
		}

		public void clear() {
			data.clear();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public CreditCard getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The card id becomes the row id, which onItemClick receives as id and sends as
			// accountId.
			return data.get(position).getId();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the tag, so the child views are looked up
			// only once, when the row is first inflated.
			if (view == null) {
				view = inf.inflate(R.layout.credit_list, null);
				ViewHolder vh = new ViewHolder();
				vh.bankImage = (ImageView) view.findViewById(R.id.bankImage);
				vh.bank = (TextView) view.findViewById(R.id.credit_bank);
				vh.account = (TextView) view.findViewById(R.id.credit_account);
				view.setTag(vh);
			}
			ViewHolder vh = (ViewHolder) view.getTag();
			CreditCard cd = data.get(position);
			vh.bank.setText(cd.getBankName());
			// When getBankIcon gives no resource for the bank name, the image view is left as it
			// is.
			Integer imageRes = T.getBankIcon(cd.getBankName());
			if (imageRes != null) {
				vh.bankImage.setImageResource(imageRes);
			}
			// Only the last four digits of the account are shown
			String account = cd.getAccount();
			vh.account.setText(account.substring(account.length() - 4));
			return view;
		}

		private class ViewHolder {
			ImageView bankImage;
			TextView bank;
			TextView account;
		}

		public void addAll(List<CreditCard> list) {
			data.addAll(list);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
		CusAlert.Builder ab = new CusAlert.Builder(this);
		ab.setMessage("确定要删除此银行卡吗？").setTitle(R.string.delete);
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map<String, String> mmp = DataHandler.getNewParameters("133");
				// id here is the row id, which getItemId sets to the card's id.
				mmp.put("accountId", id + "");
				BaseApplication ba = (BaseApplication) getApplication();
				mmp.put("user_id", ba.getUser_2().getId()+"");
				DataHandler.sendTrueRequest(requen, mmp, CreditSetActivity.this, new Handler() {
					public void handleMessage(Message msg) {
						// Removes the row at the position captured when the row was tapped, once
						// the server replies.
						adapter.data.remove(position);
						adapter.notifyDataSetChanged();
					}
				}, true);

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
}
