/*
 * Shows a profession's detail page in an in-app WebView. initView reads the profession name and id
 * from the intent and puts the name in the title. initData configures the WebView, loads the
 * server page for that id and opens a progress dialog. The chrome client closes the dialog once
 * reported progress reaches 80.
 */
package com.welrinor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

/**
 *
 * @description 职业详情
 * 
 */
public class CareerDetailsActivity extends BaseActivity {
	private WebView mWebView;
	private TextView subTitle;
	private ImageButton mBack;
	private TextView mTitle;
	String professionName;
	String professionId;
	@Override
	protected int initContentView() {
		return R.layout.activity_careerdetails;
	}

	@Override
	protected void initView() {
		// The extras are read here because the title is set from them in this same method.
		Intent intent = getIntent();
		professionName = intent.getStringExtra("ProfessionName");
		professionId = intent.getStringExtra("id");
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mWebView = (WebView) findViewById(R.id.web_view);
		mTitle.setText(professionName);
	}

	@Override
	protected void initListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CareerDetailsActivity.this.finish();
			}
		});
	}

	@Override
	protected void initData() {
		initWebView();
		// The page is chosen only by the id query parameter. If the extra is absent, concatenation
		// inserts the text null.
		mWebView.loadUrl(HttpUrls.YX_SERVER_URL + "/lianyi/EduProfession/getProfessionById.do?id="+professionId);
		// Opened after loadUrl. onProgressChanged closes it later, on the UI thread.
		showProgressDialog();
	}
	
	private void initWebView() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);// 支持js
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 设置缩放方式

		mWebView.setWebViewClient(new WebViewClient());// 不调用系统浏览器

		// 网页加载的监听事件,关闭加载对话框
		mWebView.setWebChromeClient(new WebChromeClient() {
			// 当页面加载进度发生变化
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// Made visible on every progress report, so the page appears as soon as loading
				// starts.
				mWebView.setVisibility(View.VISIBLE);
				// The dialog closes at 80, before the page reports full completion. Progress
				// reports at or above 80 each call dismiss again.
				if (newProgress >= 80) {
					dismissProgressDialog();
				}

				super.onProgressChanged(view, newProgress);
			}

			// 接收到网站的标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			// 接收到网站的icon
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
		});

	}
}
