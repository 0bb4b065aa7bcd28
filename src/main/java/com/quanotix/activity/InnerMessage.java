/*
 * Shows a fixed menu of four message categories, each with an icon, and opens the matching screen
 * when a row is tapped; the edit button opens a screen for composing a message. The label array,
 * the icon array and the targets array are looked up by the same row position, so they must stay
 * in the same order and have the same length.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotix.hzlj.R;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.UIManager;

public class InnerMessage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_mail);
		TitleManager.showTitle(this, R.string.inner_message, true);
		Myadapter adp = new Myadapter();
		ListView list = (ListView) findViewById(R.id.list_one);
		list.setAdapter(adp);
		// Index-aligned with data and mageRes in the adapter, so position 1 (收信箱) opens the inbox
		// screen.
		final Class<?>[] targets = new Class<?>[] { SystemMessage.class,
				InMailBoxActicity.class, SendMailBoxAct.class,
				LoanQuestionActivity.class };
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				UIManager.switcher(InnerMessage.this, targets[position]);
			}
		});
		findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIManager.switcher(InnerMessage.this, SendMsgToActivity.class);
			}
		});
	}

	class Myadapter extends BaseAdapter {
		private String[] data = new String[] { "系统消息", "收信箱", "发信箱", "借款提问" };
		private int[] mageRes = new int[] { R.drawable.msg_sys,
				R.drawable.msg_ceiver, R.drawable.msg_send,
				R.drawable.ic_information };
		private LayoutInflater lay = LayoutInflater.from(InnerMessage.this);

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public String getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on every call and the recycled view is ignored.
			View view1 = lay.inflate(R.layout.item_inner_message, null);
			ImageView mage = (ImageView) view1.findViewById(R.id.mage);
			TextView text = (TextView) view1.findViewById(R.id.function);
			mage.setImageResource(mageRes[position]);
			text.setText(data[position]);
			return view1;
		}

	}
}
