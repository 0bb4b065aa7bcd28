/*
 * Base class for screens that switch pages both by swiping and by radio buttons. onPrepareTab must
 * set mAdapter, because the pager takes it right after. The concrete subclass must supply the
 * page-change callbacks.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioGroup;

import com.quanotix.hzlj.R;

import java.util.ArrayList;

/**
 * 
 * 下划线的按钮
 */

@SuppressWarnings("deprecation")
public abstract class UnderlineTabActivity extends BaseActivity2 
	implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener{
	
	private ViewPager mPager;
	protected PagerAdapter mAdapter;
	private ArrayList<Integer> radioId;
	private RadioGroup group;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.underline_tab_vpi);
		
		mPager = (ViewPager) this.findViewById(R.id.pager);
		onPrepareTab();
		mPager.setAdapter(mAdapter);
		
		mPager.setOnPageChangeListener(this);
	}

	protected abstract void onPrepareTab();

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.v("cheche cah", "lwejkflwejf");
		// The page shown is the position of the checked button's id in radioId, so those ids must
		// be listed in page order.
		mPager.setCurrentItem(radioId.indexOf(checkedId));
	}


	
}
