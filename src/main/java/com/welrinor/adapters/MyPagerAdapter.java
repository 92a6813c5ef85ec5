/*
 * Pages a list of fragments that is supplied after construction.
 */
package com.welrinor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the fragments it is given, in their order.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public MyPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The list is replaced and the pager is told that the data changed so it asks for the count
	 * again.
	 */
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The count is 0 until setFragments runs, so the adapter can be attached first, and
		// getItem is only asked for positions below the count.
		return fragments == null ? 0 : fragments.size();
	}
}
