package com.welrinor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * Base of the app's screens: no title bar; sets the layout of initContentView(), then calls
 * initView(), initListener() and initData() in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(initContentView());
		// initView runs first, so the listeners and the data setup can use the views it finds.
		initView();
		initListener();
		initData();
	}

	protected abstract int initContentView();

	protected abstract void initView();

	protected abstract void initListener();

	protected abstract void initData();

	protected void showProgressDialog() {
		// One dialog is made on first use and reused for every later show.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("正在加载...");
		}
		mProgressDialog.show();
	}

	/**
	 * Safe to call more than once, and before any dialog was shown.
	 */
	protected void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
