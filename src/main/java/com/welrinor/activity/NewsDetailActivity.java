/*
 * Shows one web page in a WebView with JavaScript on. It loads the "banner" extra as the URL when
 * that extra is non-empty; otherwise it loads NEWS_DETAIL_URL followed by the "newsId" extra.
 */
package com.welrinor.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

/**
 * A news page, or the page of a banner.
 */
public class NewsDetailActivity extends BaseActivity {

	private ImageButton mBack;
	private TextView mTitle;
	private WebView mWebView;

	@Override
	protected int initContentView() {
		return R.layout.activity_news_detail;
	}

	@Override
	protected void initView() {
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mWebView = (WebView) findViewById(R.id.web_view);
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
		mTitle.setText("信息公告");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links that are tapped inside this WebView rather than
		// handing them to an outside browser.
		mWebView.setWebViewClient(new WebViewClient());
		String banner = getIntent().getStringExtra("banner");
		// A banner URL takes precedence, so a caller that opens a news item must leave "banner"
		// absent or empty.
		if (!TextUtils.isEmpty(banner)) {
			mWebView.loadUrl(banner);
		} else {
			mWebView.loadUrl(HttpUrls.NEWS_DETAIL_URL + getIntent().getStringExtra("newsId"));
		}
	}
}
