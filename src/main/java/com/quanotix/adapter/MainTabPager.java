/*
 * Hands a fixed list of fragments to FragmentPagerAdapter, which calls getItem only when the
 * FragmentManager holds no fragment for that position yet.
 */
package com.quanotix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the main screen's tabs, one fragment each.
 */
public class MainTabPager extends FragmentPagerAdapter {

	/**
	 * The order of this list is the tab order; it is held by reference and not copied.
	 */
	private ArrayList<Fragment> fragments;

	public MainTabPager(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
