/*
 * Shows a web-based training page in a WebView for the ticket passed in the launching intent, with
 * a progress dialog covering the load. initView must run before initData, since initData uses the
 * views it finds. Script in the page can call back through the "Android" object, which shows a
 * toast and, two seconds later, opens TrainActivity and finishes this screen.
 */
package com.welrinor.activity;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.ActivityUtils;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

public class TrainDetailSecondActivity extends BaseActivity{
	private WebView mWebView;

	private ImageButton mBack;

	private TextView mTitle;

	@Override
	protected int initContentView() {
		return R.layout.activity_testol_detail;
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.wv_testol);
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
	}

	@Override
	protected void initListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		mTitle.setText("强化训练");
		// Settings and the JavaScript bridge are installed before loadUrl so they are in place for
		// the page's first load.
		initSetting();
		// A missing extra gives null, which string concatenation puts into the URL as the text
		// "null".
		String ticket = getIntent().getStringExtra("ticket");
		// 加载需要显示的网页
		mWebView.loadUrl(HttpUrls.TRAIN_DETIAL_URL + "?ticketNumber=" + ticket + "&forward=true");
		showProgressDialog();
	}

	private void initSetting() {
		WebSettings settings = mWebView.getSettings();
		// 设置Web视图
		settings.setJavaScriptEnabled(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 显示网页，进度达到80时关闭进度对话框
				mWebView.setVisibility(View.VISIBLE);
				// This callback fires repeatedly, so once progress reaches 80 every later update
				// (for example 80, 95, 100) calls dismissProgressDialog again.
				if (newProgress >= 80) {
					dismissProgressDialog();
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
		});
		// js与本地交互
		class JsObject {
			@JavascriptInterface
			public void showDialogToBack() {
				Toast.makeText(getApplicationContext(), "您已完成强化训练，正在返回", Toast.LENGTH_SHORT).show();
				// The two-second wait runs on its own thread so the bridge call returns at once
				// while the toast is shown.
				new Thread() {
					@Override
					public void run() {
						SystemClock.sleep(2000);
						ActivityUtils.startActivityAndFinish(TrainDetailSecondActivity.this, TrainActivity.class);
					}
				}.start();

			}
		}
		// Page script calls window.Android.showDialogToBack(); only methods marked
		// @JavascriptInterface are exposed.
		mWebView.addJavascriptInterface(new JsObject(), "Android");
	}

}
