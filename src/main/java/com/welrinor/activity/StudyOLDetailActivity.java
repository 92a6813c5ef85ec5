/*
 * Detail screen for one study item, fed by intent extras (title, content, file path, suffix).
 * Document suffixes (doc, docx, ppt, pptx, pdf) show the text content with a download button; any
 * other suffix is treated as video and loaded in a WebView. A finished download's absolute path is
 * saved in preferences under the item's title. On later visits that saved path turns the button
 * into a "view" action, which hands the file to another app by MIME type.
 */
package com.welrinor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.utils.PrefUtils;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

import java.io.File;
import java.io.IOException;

public class StudyOLDetailActivity extends BaseActivity {
	private ImageButton mBack;
	private TextView mContent;
	private TextView mKeep;
	private TextView mDownload;
	private TextView mTitle;
	private WebView mWebView;
	private ScrollView mScrollView;
	/**
	 * Kept as fields because the download and open callbacks need title, filepath and suffix after
	 * initData returns.
	 */
	private String title;
	private String filepath;
	private String suffix;

	@Override
	protected int initContentView() {
		return R.layout.activity_studyol_detail;
	}

	@Override
	protected void initView() {
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mContent = (TextView) findViewById(R.id.tv_content);
		mKeep = (TextView) findViewById(R.id.tv_keep);
		mDownload = (TextView) findViewById(R.id.tv_download);
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mWebView = (WebView) findViewById(R.id.wv_web);
		mScrollView = (ScrollView) findViewById(R.id.sv_content);
	}

	@Override
	protected void initListener() {
		mKeep.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(StudyOLDetailActivity.this, "敬请期待", Toast.LENGTH_SHORT).show();
			}
		});
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		filepath = intent.getStringExtra("filepath");
		suffix = intent.getStringExtra("suffix");
		mTitle.setText("在线学习");
		mContent.setText(content);

		// Looks up a path saved by an earlier download of an item with the same title; "null" is
		// the default when nothing is stored.
		final String file = PrefUtils.getString(getApplicationContext(), title,
				"null");
		downloadOrOpen(file);
		// Only the five document suffixes keep the scroll view; everything else swaps in the
		// WebView and starts the video page.
		if (!"doc".equals(suffix) && !"ppt".equals(suffix)
				&& !"pptx".equals(suffix) && !"docx".equals(suffix)
				&& !"pdf".equals(suffix)) {
			mWebView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.GONE);
			startVideo();
		}

	}

	private void downloadOrOpen(final String file) {
		// An existing file makes the button open it; otherwise the button downloads it. This runs
		// again after a successful download to rewire the button.
		if (fileIsExists(file)) {
			mDownload.setText("查看");
			mDownload.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openFile(file);
				}
			});
		} else {
			mDownload.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startDownload(filepath);
				}
			});
		}
	}

	private void openFile(String file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// 表示跳转方式，开启另一个activity的时候需要设置 新开的activity不在原来的任务栈中
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 关联数据和类型
		// 获取数据
		Uri data = Uri.fromFile(new File(file));
		// 透过后缀名进行匹配
		if ("pdf".equals(suffix)) {
			intent.setDataAndType(data, "application/pdf");
		} else if ("ppt".equals(suffix) || "pptx".equals(suffix)) {
			intent.setDataAndType(data, "application/vnd.ms-powerpoint");
		} else if ("doc".equals(suffix) || "docx".equals(suffix)) {
			intent.setDataAndType(data, "application/msword");
		} else {
			intent.setDataAndType(data, "video/*");
		}
		startActivity(intent);
	}

	private void startDownload(String filepath) {
		HttpUtils http = new HttpUtils();
		File sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
		final File dir = new File(sdDir + "/welrinor");
		// Target is welrinor/<title>.<suffix> under external storage root, so two items with the
		// same title and suffix share one file.
		final File file = new File(dir, title + "." + suffix);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Canonical paths are compared so a title containing ".." that resolves outside the
			// welrinor directory is refused before any request.
			if (!isInsideDir(dir, file)) {
				Toast.makeText(StudyOLDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
				return;
			}
			http.download(HttpUrls.YX_SERVER_URL + filepath,
					file.getAbsolutePath(), new RequestCallBack<File>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Progress as a whole percent: current 512 of total 2048 gives 0.25 ×
							// 100 = "25%". The button stays unclickable until failure or success.
							if (total > 0 && current > 0) {
								mDownload
										.setText((int) ((float) current / total * 100)
												+ "%");
								mDownload.setClickable(false);
							}
							super.onLoading(total, current, isUploading);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(StudyOLDetailActivity.this, "下载失败",
									Toast.LENGTH_SHORT).show();
							mDownload.setText("下载");
							mDownload.setClickable(true);
						}

						@Override
						public void onSuccess(ResponseInfo<File> fileinfo) {
							// Saved under the title so initData can find the file on the next
							// visit.
							PrefUtils.setString(getApplicationContext(), title,
									file.getAbsolutePath());
							mDownload.setClickable(true);
							downloadOrOpen(file.getAbsolutePath());
						}
					});
		} else {
			Toast.makeText(this, "sd卡不可用", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator keeps a sibling such as "welrinor2" from passing the prefix
			// test.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 判断文件是否存在
	 */
	public boolean fileIsExists(String strFile) {
		// Any exception while checking counts as missing, which leads to a download instead of an
		// open.
		try {
			File f = new File(strFile);
			if (f.exists()) {
				return true;
			}

		} catch (Exception e) {
			return false;
		}

		return false;
	}

	private void startVideo() {
		initWebView();
		// The video page URL is VIDEO_URL with the item's file path appended.
		mWebView.loadUrl(HttpUrls.VIDEO_URL + filepath);// 视频地址
	}

	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		// 启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultZoom(ZoomDensity.MEDIUM); // 正常大小
		mWebView.setWebViewClient(new WebViewClient());

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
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
	}

	@Override
	protected void onPause() {
		// Reloads the current page each time the activity pauses.
		mWebView.reload();
		super.onPause();
	}

}
