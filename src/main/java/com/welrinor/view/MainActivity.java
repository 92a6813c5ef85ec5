/*
 * Hosts three fragment pages in a ViewPager and keeps a three-button RadioGroup in step with it:
 * checking a button moves the pager, and swiping the pager checks the matching button, with each
 * handler recoloring all three labels. onCreate sets up a full-screen window with no title, then
 * builds the views, the fragment list and the adapter in that order, because each step uses fields
 * set by the one before. Leaving by the back key takes a second press within two seconds.
 */
package com.welrinor.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welrinor.adapters.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private List<Fragment> fragments;

	private MyPagerAdapter adapter;
	private RadioGroup rg;
	private RadioButton tabButton1;
	private RadioButton tabButton2;
	private RadioButton tabButton3;
	/**
	 * Time of the last back press that showed the prompt. Starting at 0 means the first press
	 * always shows it, since the current time is far more than 2000 ms past 0.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this runs
		// first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// 移除掉窗口默认背景图
		getWindow().setBackgroundDrawable(null);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome_view);
		initView();
		initFragment();
		initAdapter();
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The three checks run independently, so the checked tab gets the selected color
				// and its page index (0, 1 or 2), while the other two get the unselected color.
				if (checkedId == tabButton1.getId()) {
					tabButton1.setTextColor(Color.parseColor("#4d81c1"));
					viewPager.setCurrentItem(0);
				} else {
					tabButton1.setTextColor(Color.parseColor("#c5c5c5"));
				}
				if (checkedId == tabButton2.getId()) {
					tabButton2.setTextColor(Color.parseColor("#4d81c1"));
					viewPager.setCurrentItem(1);
				} else {
					tabButton2.setTextColor(Color.parseColor("#c5c5c5"));
				}
				if (checkedId == tabButton3.getId()) {
					tabButton3.setTextColor(Color.parseColor("#4d81c1"));
					viewPager.setCurrentItem(2);
				} else {
					tabButton3.setTextColor(Color.parseColor("#c5c5c5"));
				}

			}
		});
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		rg = (RadioGroup) findViewById(R.id.welcome_rg);
		tabButton1 = (RadioButton) findViewById(R.id.welcome_rt1);
		tabButton2 = (RadioButton) findViewById(R.id.welcome_rt2);
		tabButton3 = (RadioButton) findViewById(R.id.welcome_rt3);
	}

	private void initFragment() {
		fragments = new ArrayList<>();
		fragments.add(new MainFragment1());
		fragments.add(new MainFragment2());
		fragments.add(new MainFragment3());

	}

	/**
	 * Must run after initView and initFragment, since it reads viewPager and the fragments list.
	 */
	private void initAdapter() {
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		adapter.setFragments(fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(this);
		// A limit of 3 covers both other pages, so all three fragments stay alive instead of being
		// rebuilt on each swipe.
		viewPager.setOffscreenPageLimit(3);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Mirrors the tab listener from the pager side. Checking a button here also fires
	 * onCheckedChanged, which asks for the same page again.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			tabButton1.setChecked(true);
			tabButton1.setTextColor(Color.parseColor("#4d81c1"));

		} else {
			tabButton1.setTextColor(Color.parseColor("#c5c5c5"));
			tabButton1.setChecked(false);
		}
		if (position == 1) {
			tabButton2.setTextColor(Color.parseColor("#4d81c1"));

			tabButton2.setChecked(true);
		} else {
			tabButton2.setTextColor(Color.parseColor("#c5c5c5"));

			tabButton2.setChecked(false);
		}
		if (position == 2) {
			tabButton3.setTextColor(Color.parseColor("#4d81c1"));

			tabButton3.setChecked(true);
		} else {
			tabButton3.setTextColor(Color.parseColor("#c5c5c5"));

			tabButton3.setChecked(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at time t shows the toast and stores t. A second press at t+1500 ms
		// goes to super and leaves, while one at t+2500 ms shows the toast again and restarts the
		// window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
		}
	}

}
