/*
 * Shows a user's transaction records on three tabs, each backed by its own pull-to-refresh list,
 * row list, adapter and page counter. Selecting a tab makes its list visible and, if that list has
 * no rows, requests its first page. Pulling down clears the list and reloads page 1, and pulling
 * up asks for the next page. Every request goes through initdata and one Volley queue. Replies
 * come back through a listener pair built for the tab that sent the request: a good reply appends
 * rows and sets whether more can load, and a failure takes that tab's page counter back by one.
 */
package com.quanotix.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.adapter.TransactionIncomeAdapter;
import com.quanotix.adapter.TransactionOutPutAdapter;
import com.quanotix.adapter.TransactionRecordsInputAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.TranactionA;
import com.quanotix.entity.Transaction;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the refresh listener for all three lists and as the tab group's listener, so each
 * callback first works out which tab or list it is for.
 */
public class TransactionRecordsActivity extends BaseActivity
implements PullToRefreshBase.OnRefreshListener<ListView>, RadioGroup.OnCheckedChangeListener{

	private RadioGroup radioGroup;
	/**
	 * One Volley queue per screen: it is built in initview, every page request is added to it, and
	 * it is stopped in onDestroy.
	 */
	protected RequestQueue requen;
	/**
	 * Page counters start at 1; a pull-down resets a tab's counter to 1 and each pull-up adds one,
	 * which a failed request takes back.
	 */
	private int currPage=1;					//页数
	/**
	 * Page counter for the second tab; currPage2 below serves the third, and both follow the rules
	 * above currPage.
	 */
	private int currPage1=1;					//页数
	private int currPage2=1;					//页数
	/**
	 * Selected tab, 1 to 3; a request's listeners keep the tab that sent it, to decide which payload
	 * key and list to fill.
	 */
	private int type=1;						//当前选中的列表
	private ListView mListView1;
	private ListView mListView2;
	private ListView mListView3;
	private TransactionRecordsInputAdapter inAdapter;
	private TransactionOutPutAdapter outputAdapter;
	private TransactionIncomeAdapter incomeAdapter;
	/**
	 * Rows for the first tab; the success listener appends each page here and then notifies
	 * inAdapter, which is built over this list in initview.
	 */
	private ArrayList<Transaction> outinList;				//集合数据的装入
	private ArrayList<Transaction> outList;				//集合数据的装入
	private ArrayList<TranactionA> outIncomeList;				//集合数据的装入
	/**
	 * Pull-to-refresh wrapper for the first tab; the refresh callbacks compare it by identity to
	 * tell which list was pulled.
	 */
	private PullToRefreshListView one_member_list;			//下拉刷新列表
	private PullToRefreshListView two_member_list;			//下拉刷新列表
	private PullToRefreshListView three_member_list;			//下拉刷新列表
	private TextView radio_one_tv,radio_two_tv,radio_three_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction);
		TitleManager.showTitle(this, null, "交易记录", true, 0, R.string.tv_back, 0);
		initview();
	}
	private void initview(){
		requen = Volley.newRequestQueue(this);
		radioGroup=(RadioGroup)super.findViewById(R.id.radioGroup);
		radio_one_tv=(TextView)findViewById(R.id.radio_one_tv);
		radio_two_tv=(TextView)findViewById(R.id.radio_two_tv);
		radio_three_tv=(TextView)findViewById(R.id.radio_three_tv);
		// Each wrapper is found and set up before its list view, rows and adapter are made, and
		// the same steps repeat for all three tabs.
		one_member_list = initPullRefresh(R.id.one_member_list, this);
		mListView1=getListView(one_member_list);
		outinList=new ArrayList<Transaction>();
		inAdapter = new TransactionRecordsInputAdapter(this, outinList);
		mListView1.setAdapter(inAdapter);
		
		
		two_member_list = initPullRefresh(R.id.two_member_list, this);
		mListView2=getListView(two_member_list);
		outList=new ArrayList<Transaction>();
		outputAdapter=new TransactionOutPutAdapter(this, outList);
		mListView2.setAdapter(outputAdapter);
	
		three_member_list = initPullRefresh(R.id.three_member_list, this);
		mListView3=getListView(three_member_list);
		outIncomeList=new ArrayList<TranactionA>();
		incomeAdapter=new TransactionIncomeAdapter(this, outIncomeList);
		mListView3.setAdapter(incomeAdapter);
		
		// The listener has to be set before the click below, otherwise checking the first button
		// would not load anything.
		radioGroup.setOnCheckedChangeListener(this);
		// Clicking the first tab's button checks it, which runs onCheckedChanged, sets type to 1
		// and requests page 1 of the first list.
		findViewById(R.id.in).performClick();				//初始化，触发一次点击事件
	}
	
	/**
	 * Builds a request for one page of the given opt with the current user's id; when offline it
	 * sends nothing and ends as a failed request does.
	 */
	private void initdata(String opt,int currPage){
		Map<String,String>mp = DataHandler.getNewParameters(opt);
		BaseApplication ba = (BaseApplication) getApplication();
		// The user id comes from the user the application object holds, so a user must already be
		// set when this screen opens.
		mp.put("userId", String.valueOf(ba.getUser_2().getId()));
		mp.put("currPage", String.valueOf(currPage));
		if (!DataHandler.isNetworkConnected(this)) {
			// The offline error still passes through the tab's error listener, so the counter goes
			// back (page 3 becomes 2) and the pull ends with false.
			errListen(type).onErrorResponse(new NoConnectionError());
			return;
		} 
		// The listeners take the tab from the type field and not from opt, so opt 213, 214 and 215
		// must only be sent while type is 1, 2 and 3; onCheckedChanged sets type before it calls
		// here.
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(mp), null, successLisen(type),errListen(type));
		requen.add(request);
	}
	/**
	 * The listeners are made for each request with the tab that sent it, so a reply fills that tab
	 * even when another tab is selected by the time it arrives.
	 */
	private Response.Listener<JSONObject> successLisen(final int type) {
		return new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject jobj) {
			L.v("审核中的借款---213"+jobj.toString());
			try {
				
				// Each tab reads its own key (pageIn, pageOut or pageEarn), each holding a page
				// array and a totalCount. In error, -1 means rows came, -2 opens the expired-login
				// dialog, and any other value is handled as a failure.
				if(type==1){    //输入
					if(jobj.getInt("error")==-1){
						JSONArray jarr=jobj.getJSONObject("pageIn").getJSONArray("page");
						int totalCount=jobj.getJSONObject("pageIn").getInt("totalCount");
						for(int i=0;i<jarr.length();i++){
								// Each row is an org.json object written back to text so fastjson
								// can map it onto Transaction.
								Transaction b = JSON.parseObject(jarr.
										getJSONObject(i).toString(), Transaction.class);
								// Rows are appended, not replaced; a pull-down clears the list
								// first so that page 1 does not land after old rows.
								outinList.add(b);
						}
						inAdapter.notifyDataSetChanged();
						// More can load while the shown count is below totalCount: with 25 in
						// total and pages of 10, 20 rows keep pull-up on, and the third page makes
						// 25, which turns it off.
						one_member_list.setHasMoreData(inAdapter.getCount()<totalCount?true:false);
						one_member_list.setPullLoadEnabled(inAdapter.getCount()<totalCount?true:false);
						// The count is checked after the append, so the empty notice only shows
						// when the list has no rows at all.
						if(inAdapter.getCount()==0){
							ToastManager.show(fa,"暂无数据");
						}
						one_member_list.setPullCompletedAndDate(true);
					}else if(jobj.getInt("error")==-2){
						UIManager.getLoginDialog(TransactionRecordsActivity.this,R.string.please_login_expired);
					}else{
						// A server-side failure is treated as a failed request: the counter goes
						// back and the pull ends, and then the server's msg is shown.
						errListen(type).onErrorResponse(new VolleyError("请求出现错误"));
						ToastManager.show(TransactionRecordsActivity.this, jobj.getString("msg"));
					}
				}else if(type==2){  //输出
					if(jobj.getInt("error")==-1){
						JSONArray jarr=jobj.getJSONObject("pageOut").getJSONArray("page");
						int totalCount=jobj.getJSONObject("pageOut").getInt("totalCount");
						for(int i=0;i<jarr.length();i++){
								Transaction b = JSON.parseObject(jarr.
										getJSONObject(i).toString(), Transaction.class);
								outList.add(b);
						}
						outputAdapter.notifyDataSetChanged();
						two_member_list.setHasMoreData(outputAdapter.getCount()<totalCount?true:false);
						two_member_list.setPullLoadEnabled(outputAdapter.getCount()<totalCount?true:false);
						if(outputAdapter.getCount()==0){
							ToastManager.show(fa,"暂无数据");
						}
						two_member_list.setPullCompletedAndDate(true);
					}else if(jobj.getInt("error")==-2){
						UIManager.getLoginDialog(TransactionRecordsActivity.this,R.string.please_login_expired);
					}else{
						errListen(type).onErrorResponse(new VolleyError("请求出现错误"));
						ToastManager.show(TransactionRecordsActivity.this, jobj.getString("msg"));
					}
				}else if(type==3){        //收益
					if(jobj.getInt("error")==-1){
						// The third tab maps its rows onto TranactionA and not Transaction;
						// otherwise the steps match the first tab.
						JSONArray jarr=jobj.getJSONObject("pageEarn").getJSONArray("page");
						int totalCount=jobj.getJSONObject("pageEarn").getInt("totalCount");
						for(int i=0;i<jarr.length();i++){
								TranactionA b = JSON.parseObject(jarr.
										getJSONObject(i).toString(), TranactionA.class);
								outIncomeList.add(b);
						}
						incomeAdapter.notifyDataSetChanged();
						three_member_list.setHasMoreData(incomeAdapter.getCount()<totalCount?true:false);
						three_member_list.setPullLoadEnabled(incomeAdapter.getCount()<totalCount?true:false);
						if(incomeAdapter.getCount()==0){
							ToastManager.show(fa,"暂无数据");
						}
						three_member_list.setPullCompletedAndDate(true);
					}else if(jobj.getInt("error")==-2){
						UIManager.getLoginDialog(TransactionRecordsActivity.this,R.string.please_login_expired);
					}else{
						errListen(type).onErrorResponse(new VolleyError("请求出现错误"));
						ToastManager.show(TransactionRecordsActivity.this, jobj.getString("msg"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	}
	private Response.ErrorListener errListen(final int type) {
		return new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			L.d("activityHHH", "error: " + error.getMessage());
			// No page came: say why, end the pull and take the counter back to the last page loaded.
			DataHandler.errorHandler(fa, error);
			if(type==1){
				// Math.max keeps the counter at 1 or more, so a failed first page stays at page 1.
				currPage=Math.max(1, currPage-1);
				one_member_list.setPullCompletedAndDate(false);
			}else if(type==2){
				currPage1=Math.max(1, currPage1-1);
				two_member_list.setPullCompletedAndDate(false);
			}else if(type==3){
				currPage2=Math.max(1, currPage2-1);
				three_member_list.setPullCompletedAndDate(false);
			}
		}
	};
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.in:
				type=1;
				// A tab is only fetched while its list is empty, so switching back keeps loaded
				// rows; a tab that got zero rows is asked again each time it is chosen.
				if(outinList.size()<=0){
					initdata("213", currPage);
				}
				// The selected tab's label gets the app's blue background and the other two are
				// cleared.
				radio_one_tv.setBackgroundColor(getResources().getColor(R.color.appBlue));
				radio_two_tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				radio_three_tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				// The three lists share one area and only the selected one is visible; INVISIBLE
				// keeps the hidden ones laid out.
				one_member_list.setVisibility(View.VISIBLE);
				two_member_list.setVisibility(View.INVISIBLE);
				three_member_list.setVisibility(View.INVISIBLE);
			break;
			case R.id.out:
				type=2;
				if(outList.size()<=0){
					initdata("214", currPage1);
				}
				radio_one_tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				radio_two_tv.setBackgroundColor(getResources().getColor(R.color.appBlue));
				radio_three_tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				one_member_list.setVisibility(View.INVISIBLE);
				two_member_list.setVisibility(View.VISIBLE);
				three_member_list.setVisibility(View.INVISIBLE);
			break;
			case R.id.income:
				type=3;
				if(outIncomeList.size()<=0){
					initdata("215", currPage2);
				}
				radio_one_tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				radio_two_tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				radio_three_tv.setBackgroundColor(getResources().getColor(R.color.appBlue));
				one_member_list.setVisibility(View.INVISIBLE);
				two_member_list.setVisibility(View.INVISIBLE);
				three_member_list.setVisibility(View.VISIBLE);
			break;
	
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pulled wrapper is compared by identity to the three lists, so just one branch runs
		// per pull.
		if(refreshView==one_member_list){
			outinList.clear();
			inAdapter.notifyDataSetChanged();
			// The counter resets after the list is cleared, and the request goes out last, so the
			// new page 1 fills an empty list.
			currPage=1;
			initdata("213", currPage);
		}
		if(refreshView==two_member_list){
			outList.clear();
			outputAdapter.notifyDataSetChanged();
			currPage1=1;
			initdata("214", currPage1);
		}
		if(refreshView==three_member_list){
			outIncomeList.clear();
			incomeAdapter.notifyDataSetChanged();
			currPage2=1;
			initdata("215", currPage2);
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(refreshView==one_member_list){
			// The counter goes up before the request; if the request fails, the error listener
			// takes it back so the same page is asked for next time.
			currPage++;
			initdata("213", currPage);
		}
		if(refreshView==two_member_list){
			currPage1++;
			initdata("214", currPage1);
		}
		if(refreshView==three_member_list){
			currPage2++;
			initdata("215", currPage2);
		}
	}
	public PullToRefreshListView initPullRefresh(int resId,PullToRefreshBase.OnRefreshListener<ListView> refreshListener) {
		PullToRefreshListView pullRefresh = (PullToRefreshListView) fa.findViewById(resId);
		// Pull-up loading starts on; the success listener then keeps it on only while the list
		// holds fewer rows than totalCount.
		pullRefresh.setPullLoadEnabled(true);
		pullRefresh.setOnRefreshListener(refreshListener);
		return pullRefresh;
	}
	@Override
	public ListView getListView(PullToRefreshListView pv) {
		// Gives the inner ListView that the wrapper scrolls, styled with a one-pixel divider and
		// the row selector.
		ListView mlv = pv.getRefreshableView();
		mlv.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		mlv.setDividerHeight(1);
		mlv.setCacheColorHint(Color.rgb(0, 0, 0));
		mlv.setSelector(R.drawable.selector_lv_item);
		return mlv;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue means no more queued requests are handled once the screen is gone.
		requen.stop();
	}
}
