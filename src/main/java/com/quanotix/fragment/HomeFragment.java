/*
 * Builds the home screen: a pull-to-refresh scroll view holding a looping ad banner and a list of
 * featured bids, both filled from one request built from parameter set 122. Reloads come from the
 * status box's click, a pull-down, a refresh broadcast while logged in, or a successful return
 * from the bid screen, and each goes through requestData, which queues one Volley request.
 * successLisen replaces both the bid list and the ad list from the reply and shows the content.
 * errListen and the offline path mark the status box failed, and both paths end the pull-down and
 * clear isManually. initView must run before initData, because initData's first load needs the
 * views it finds.
 */
package com.quanotix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.activity.InvestDetailsActivity;
import com.quanotix.adapter.HomeInvestAdapter;
import com.quanotix.adapter.NewMemberBidAdapter;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.Invest;
import com.quanotix.entity.NewsAds;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.DeviceManager;
import com.quanotix.manager.ImageManager;
import com.quanotix.manager.L;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.Utils;
import com.quanotix.pagerindicator.AutoLoopViewPager;
import com.quanotix.pagerindicator.CirclePageIndicator;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.pulltorefresh.PullToRefreshScrollView;
import com.quanotix.view.ListViewForScrollView;
import com.quanotix.view.LoadStatusBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

/**
 * 首页的fragment
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class HomeFragment extends BaseFragment implements OnItemClickListener,OnClickListener{
	// Created in initData from fa and stopped in onDestroyView. requestData is the only place that
	// adds to it.
	private RequestQueue requen;
	
	private PullToRefreshScrollView mainLayout;
	
	private LoadStatusBox loadbox;
	

	// Built once in initData and reused unchanged for every reload.
	private Map<String, String> paraMap;
	
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	private ListViewForScrollView mListView;
	private NewMemberBidAdapter mInvestAdapter;
	// Replaced by each successful reply and indexed by onItemClick, so it must stay the same list
	// the current adapter holds.
	private ArrayList<Invest> mInveatData;
	
	List<Map<String, Object>> mData2;
	List<Map<String, Object>> mData;
	private AutoLoopViewPager loopView;
	private LocalAdp adpGallery;
	private ArrayList<NewsAds> newsAds;
	private HomeInvestAdapter mAdapter; 
 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		return inflater.inflate(R.layout.layout_home_container, container, false);

	} 
	
	// initView and initData run before super and use fa, so fa must already be set by the time
	// onActivityCreated is called. The first request starts here: loadbox.loading() in initData
	// performs the box's click, whose listener calls requestData.
	public void onActivityCreated(Bundle savedInstanceState) { 
		initView();
		initData();
		super.onActivityCreated(savedInstanceState);
		updateAdsViewHeight();
	}
	
	// Only a successful return from the screen started with Constant.ReqBid reloads the data; any
	// other result is ignored.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		 if(requestCode==Constant.ReqBid&&resultCode==Activity.RESULT_OK){
			 requestData();
		 }

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Paired with the unregister in onDetach, so the receiver only listens while the fragment
		// is attached.
		getActivity().registerReceiver(mRefreshReceiver, new IntentFilter("com.quanotix.refresh_index"));
	}
	
	@Override
	public void onDetach() {
		
		super.onDetach();
		if(fa != null){
			getActivity().unregisterReceiver(mRefreshReceiver);
		}
	}
	
	// Reacts to the com.quanotix.refresh_index broadcast, and reloads only while the current user
	// is logged in.
	private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			L.d("刷新首页数据：");
			if(BaseApplication.getInstance().getUser_2().isLogged())
				requestData();
		}
	};
	
	
	
	
	// Sets the banner frame's height to the screen width divided by 2.2. On a 1080-pixel-wide
	// screen that is 490.9, cast to 490 pixels. It runs after initView because the frame is in the
	// inflated content.
	private void updateAdsViewHeight() {
		slider = (FrameLayout)fa. findViewById(R.id.slider1);
		DisplayMetrics dm = new DisplayMetrics();
		fa.getWindowManager().getDefaultDisplay().getMetrics(dm);
				
		ViewGroup.LayoutParams params = slider.getLayoutParams();		
		params.height = (int) (dm.widthPixels/2.2);			
		slider.setLayoutParams(params);
	}
	// Stops the pull-down animation. Only the success path passes true, so the last-updated label
	// shows the time of the last good load.
	private void resetPullDownView(boolean updateTime) {
		mainLayout.onPullDownRefreshComplete();
			if (updateTime) {
				// 更新最后刷新时间
				mainLayout.setLastUpdatedLabel(mDateFormat.format(new Date()));
			}

	}
	void initView() {
		mainLayout = (PullToRefreshScrollView) fa. findViewById(R.id.home_container);
		// Stays hidden until the first successful reply makes it visible.
		mainLayout.setVisibility(View.INVISIBLE);
		mainLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
					// isManually blocks a second pull-down request while one is in flight. The
					// success, error and offline paths all reset it.
					if (!isManually) {
						isManually = true;
						requestData();
					}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
		});

		// Inflates the home content into the scroll view. This must happen before the lookups
		// below, and before updateAdsViewHeight, can find their views.
		View.inflate(fa, R.layout.layout_home_content,
				mainLayout.getRefreshableView());

		
		loadbox = (LoadStatusBox) fa. findViewById(R.id.loadStatusBox);
		// Any click on the status box, including the one loading() performs, reaches requestData
		// through onClick.
		loadbox.setOnClickListener(this);
		
	
		

		mListView = (ListViewForScrollView) fa. findViewById(R.id.home_invest_lv);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.app_bg_f6)));
		// The divider height is given in pixels.
		mListView.setDividerHeight(18);
		mInveatData = new ArrayList<Invest>();
		
	}

	/**
	 * 数据初始化
	 * 
	 */
	private void initData() {
		 newsAds=new ArrayList<NewsAds>();
		paraMap = DataHandler.getNewParameters("122");
		requen= Volley.newRequestQueue(fa);
		// Comes last because it starts the first request, which needs the queue and parameters
		// created just above.
		loadbox.loading();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requen.stop();
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Map<String, Object> investMap = new HashMap<String, Object>();
		// position indexes the same list the adapter was given, so the tapped row maps to its bid.
		// The bid's id goes to the details screen as borrowId.
		investMap.put("borrowId", mInveatData.get(position).getId());
		UIManager.switcher(fa, InvestDetailsActivity.class, investMap);
	}
	
	


	private void requestData() {
		// When offline, it fails at once without queuing anything, and clears the pull-down state
		// the same way an error reply does.
		if (!DataHandler.isNetworkConnected(fa)) {
			isManually = false;
			resetPullDownView(false);
			loadbox.failed();
			return;
		}
		requen.add(new JsonObjectRequest(DataHandler.getBuildUrl(paraMap),null, successLisen, errListen));
	}

	private Response.Listener<JSONObject> successLisen=new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			L.v("首页------"+response.toString());
			try {
				// An error value of -1 marks success. Any other value goes to errListen, and a
				// missing key makes getInt throw, which the catch also sends to errListen.
				if (response.getInt("error")==-1) {
					Log.i("首页标--------", response.toString());
					newsAds.clear();
					// A new adapter is made for each reply instead of updating the old one, so
					// mInveatData and the adapter always share one list.
					mInveatData=(ArrayList<Invest>) JSON.parseArray(response.getJSONArray("qualityBids").toString(), Invest.class);
					mInvestAdapter = new NewMemberBidAdapter(fa, mInveatData, 1);
					mListView.setAdapter(mInvestAdapter);
					newsAds=(ArrayList<NewsAds>) JSON.parseArray(response.getJSONArray("homeAds").toString(), NewsAds.class);
					
					loopView = (AutoLoopViewPager)fa. findViewById(R.id.autoLoop);
					// Here the banner height is half the device width, and it is set again on
					// every successful reply.
					loopView.getLayoutParams().height=(DeviceManager.getDeviceWidth(fa)/2);
					adpGallery= new LocalAdp(fa, newsAds);
					loopView.setAdapter(adpGallery);
					loopView.setBoundaryCaching(true);
					loopView.setAutoScrollDurationFactor(10);
					loopView.setInterval(3000);
					// Auto-scroll restarts on every reply, advancing every 3000 ms.
					loopView.startAutoScroll();
					
					CirclePageIndicator indy=(CirclePageIndicator) fa. findViewById(R.id.indy);
					indy.setCentered(true);
					indy.setViewPager(loopView);
					
					loadbox.success();
					mainLayout.setVisibility(View.VISIBLE);
					
					resetPullDownView(true);
					if(isManually)isManually=false;
				}else {
					errListen.onErrorResponse(new VolleyError("请求出现错误"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A reply that cannot be read fails like an error reply.
				errListen.onErrorResponse(new VolleyError("请求出现错误"));
			}
		}
	};

	/**
	 * 请求发生异常时的回调
	 */
	
	private Response.ErrorListener errListen=new Response.ErrorListener() {
		
		@Override
		public void onErrorResponse(VolleyError error) {
			
			// Network errors, non -1 replies and unreadable replies all end here. The previous bid
			// list and banner are left as they were.
			loadbox.failed();
			isManually=false;
			resetPullDownView(false);
		}
	};

	// True while a pull-down request is outstanding.
	public boolean isManually;
    private FrameLayout slider;


	@Override
	public void onClick(View view) {
		requestData();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		// Auto-scroll is toggled only once a banner adapter with at least one ad exists. Before
		// the first good reply, loopView is still null.
		if(adpGallery!=null&&adpGallery.getCount()>=1){
			if(hidden){
				loopView.stopAutoScroll();
			}else{
				loopView.startAutoScroll();
			}
		}
		
			
	}

	// Banner adapter that recycles ImageViews: destroyItem puts a page's view into views, and
	// instantiateItem takes one from there before creating a new one.
	private static class LocalAdp extends PagerAdapter {
 
		private Queue<ImageView> views = new LinkedList<ImageView>();

		private List<NewsAds> data;

		private Context context;

		/**
		 * Next id for a newly created ImageView. The first gets 100, the next 101, and so on,
		 * while recycled views keep their ids.
		 */
		private int count = 100;

		public LocalAdp(Context ct, List<NewsAds> listNews) {
			
			this.data = listNews;
			this.context = ct;
			
		}

		@Override
		public int getCount() {
			// One page per ad, so an empty ad list gives zero pages.
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			ImageView mage = views.poll();
			if (mage == null) {
				mage = new ImageView(context);
				mage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mage.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				mage.setId(count++);
			}
			// A recycled view is pointed at this position's image, replacing whatever it showed
			// before.
			ImageManager.getInstance().displayImage(Utils.getImageUrl(data.get(position).getImage_filename()) ,
						mage,ImageManager.getNewsHeadOptions());
			
			container.addView(mage);

			return mage;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView mage = (ImageView) object;
			views.add(mage);
			container.removeView(mage);
		}

	}

}
