/*
 * Shows an information screen filled from a JSON document fetched once with a GET request, with
 * four sections whose visibility is toggled by taps. initData calls update to create the Handler
 * and then sends the request. On success the callback parses the body into groupInfo and posts
 * message 1. The handler then copies three text fields into t1, t2 and t3 and appends one
 * ImageView per certificate to lt2. The map button also reads groupInfo, and opens a map app at
 * coordinates from the same response.
 */
package com.welrinor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.Yixueuitle;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/*
*  了解益学界面
*/
public class WelrinorActivity extends BaseActivity {

	private ImageButton igb;
	private TextView title;
	private LinearLayout lt1, lt2, lt3, lt4;
	private boolean isButton = true;
	private TextView t1, t2, t3;
	private Handler myHandler;
	private BitmapUtils bitmapUtils;
	private ImageButton img;
	/**
	 * Null until the GET succeeds; read by both the Handler and the image button listener.
	 */
	private Yixueuitle groupInfo;

	@Override
	protected int initContentView() {
		return R.layout.activity_yixuer;
	}

	@Override
	protected void initView() {
		lt1 = (LinearLayout) findViewById(R.id.title_l1);
		lt2 = (LinearLayout) findViewById(R.id.title_l2);
		lt3 = (LinearLayout) findViewById(R.id.title_l3);
		lt4 = (LinearLayout) findViewById(R.id.title_l4);
		t1 = (TextView) findViewById(R.id.title_view_t1);
		t2 = (TextView) findViewById(R.id.title_view_t3);
		t3 = (TextView) findViewById(R.id.title_view_t4);
		img = (ImageButton) findViewById(R.id.welrinor_view_img);

	}

	@Override
	protected void initListener() {
		igb = (ImageButton) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.tv_detail_title);
		title.setText("了解益学");
		igb.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				finish();
			}
		});
		// img is assigned in initView, so initView has to run before this method or this call
		// fails on a null reference.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (groupInfo == null) { // the group's answer, with the map location, has not come
					return;
				}
				try {
					// Checks the installed package list first; when the package is absent only a
					// toast is shown and no intent is built.
					if (isAvilible(WelrinorActivity.this, "com.baidu.BaiduMap")) {
						// Extend3 goes before the comma and Extend2 after it in the location
						// parameter; a value that makes the URI unparsable raises
						// URISyntaxException, which is caught below so the tap has no visible
						// effect.
						Intent intent = Intent
								.getIntent("intent://map/marker?location="
										+ groupInfo.getExtend3() + ","
										+ groupInfo.getExtend2()
										+ "&title=我的位置&content=百度奎科大厦&src=com.welrinor.view#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						startActivity(intent); // 启动调用
					} else {// 未安装
						Toast.makeText(WelrinorActivity.this, "请安装百度地图",
								Toast.LENGTH_SHORT).show();
					}

				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void initData() {

		// update must come first because onSuccess posts to myHandler, which update creates.
		update();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				HttpUrls.yixueurl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(WelrinorActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Gson gson = new Gson();
						// Replaces any earlier result; the handler reads this field when message 1
						// arrives.
						groupInfo = gson.fromJson(responseInfo.result, Yixueuitle.class);
						myHandler.sendEmptyMessage(1);
					}
				});

	}

	public void ckclick(View v)

	{
		// Each id toggles its own section: a section that is not VISIBLE (GONE or INVISIBLE)
		// becomes VISIBLE and isButton becomes false, otherwise it becomes GONE and isButton true;
		// for example two taps on welrinor_view_l1 starting from GONE give VISIBLE, then GONE.
		// Other ids change nothing.
		switch (v.getId()) {
		case R.id.welrinor_view_l1:
			if (lt1.getVisibility() != View.VISIBLE) {
				lt1.setVisibility(View.VISIBLE);
				isButton = false;
			} else {
				lt1.setVisibility(View.GONE);
				isButton = true;
			}
			break;
		case R.id.welrinor_view_l2:
			if (lt2.getVisibility() != View.VISIBLE) {
				lt2.setVisibility(View.VISIBLE);
				isButton = false;
			} else {
				lt2.setVisibility(View.GONE);
				isButton = true;
			}
			break;
		case R.id.welrinor_view_l3:
			if (lt3.getVisibility() != View.VISIBLE) {
				lt3.setVisibility(View.VISIBLE);
				isButton = false;
			} else {
				lt3.setVisibility(View.GONE);
				isButton = true;
			}
			break;
		case R.id.welrinor_view_l4:
			if (lt4.getVisibility() != View.VISIBLE) {
				lt4.setVisibility(View.VISIBLE);
				isButton = false;
			} else {
				lt4.setVisibility(View.GONE);
				isButton = true;
			}
			break;
		default:
			break;

		}
	}

	public void update() {
		bitmapUtils = new BitmapUtils(this);
		myHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					t1.setText(groupInfo.getContent());
					t2.setText(groupInfo.getContactUs());
					t3.setText(groupInfo.getActivity());
					// Images are added after whatever lt2 already holds, one per certificate
					// entry, each loaded by BitmapUtils from the server base URL joined with the
					// entry's path; an empty list adds nothing.
					for (int i = 0; i < groupInfo.getCertificates().size(); i++) {
						ImageView ig = new ImageView(WelrinorActivity.this);
						String path = groupInfo.getCertificates().get(i).getPath();

						bitmapUtils.display(ig, HttpUrls.YX_SERVER_URL
								+ path);
						System.out.println(HttpUrls.YX_SERVER_URL
								+ path);
						lt2.addView(ig);
					}
				}
				super.handleMessage(msg);
			};
		};

	}

	/**
	 * Returns true only when packageName exactly matches an installed package name; a null list
	 * leaves pName empty and so gives false.
	 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

}
