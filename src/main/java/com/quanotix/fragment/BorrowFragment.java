/*
 * Lists loan types in an expandable list and opens BorrowInfoActivity for the tapped entry. It
 * uses the inherited parent as its context. onActivityCreated creates the Volley queue and shows
 * the loading state. The request for operation "18" is sent only when the load-status box is
 * clicked. The handler appends the parsed LoanType list to mData and refreshes the adapter, or
 * shows a failure message in the box.
 */
package com.quanotix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanotix.activity.BorrowInfoActivity;
import com.quanotix.adapter.BorrowAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.LoanType;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.slidingexpand.library.ActionSlideExpandableListView;
import com.quanotix.view.LoadStatusBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BorrowFragment extends BaseFragment2 implements View.OnClickListener {
	private List<LoanType> mData;
	private BorrowAdapter mBorrowAdapter;
	private LoadStatusBox loadbox;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_borrow, container, false);
		ActionSlideExpandableListView exlist = (ActionSlideExpandableListView) view
				.findViewById(R.id.list);
		// The adapter is given this same list instance, so adding to mData followed by
		// notifyDataSetChanged updates the rows.
		mData = new ArrayList<LoanType>();
		mBorrowAdapter = new BorrowAdapter(parent, mData);
		exlist.setAdapter(mBorrowAdapter);
		exlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				Intent i = new Intent(parent, BorrowInfoActivity.class);
				// position indexes mData directly, so the list items must stay in the same order
				// as mData.
				i.putExtra("id", mData.get(position).getId());
				i.putExtra("title", mData.get(position).getName() + "");
				L.d("pos " + position + " " + mData.get(position).getId() + " ");
				startActivity(i);

			}

		});
		loadbox = (LoadStatusBox)view.findViewById(R.id.loadStatusBox);
		loadbox.setOnClickListener(this);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The queue is created here, after onCreateView, so requestData works only once this has
		// run; it is called only from clicks.
		requen = Volley.newRequestQueue(parent);
		// Only the loading state is shown here; no request is sent until onClick.
		loadbox.loading();
	}
	
	private void requestData(){
		Map<String, String> mp = DataHandler.getNewParameters("18");
		DataHandler.sendListRequest(requen, mp, parent, hand);
	}

	private Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			// A message code of 200 is treated as a reply; any other code shows the bad-network
			// text.
			if (msg.what == 200) {
				JSONObject job = (JSONObject) msg.obj;
				try {
					// For example, totalNum 3 with a three-entry "list" array appends three
					// LoanType objects. The list is not cleared first, so a second successful load
					// appends them again. A totalNum of 0 or less shows "no loans yet" as a
					// failure.
					if(job.getInt("totalNum")>0) {
						mData.addAll(JSON.parseArray(
								job.getJSONArray("list").toString(),
								LoanType.class));
						loadbox.success();
						mBorrowAdapter.notifyDataSetChanged();
					}else {
						((TextView)loadbox.findViewById(R.id.loadErrorText)).setText("暂时没有借款项");
						loadbox.failed();
					}
				} catch (JSONException e) {
					Toast.makeText(parent, "数据异常", Toast.LENGTH_SHORT).show();
					loadbox.failed();
					e.printStackTrace();
				}
			}else {
				((TextView)loadbox.findViewById(R.id.loadErrorText)).setText(R.string.msg_bad_net);
				loadbox.failed();
			}
		}
	};
	private RequestQueue requen;
	@Override
	public void onClick(View v) {
		// Only the load-status box registers this listener, so any click here reloads the list.
		requestData();
	}
}
