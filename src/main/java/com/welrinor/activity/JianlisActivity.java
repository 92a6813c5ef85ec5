/*
 * Lists the files in welrinor/jianli on external storage, lets the user pick one through
 * JianliAdapter, and uploads it by POST together with the company id and position from the
 * starting intent. BaseActivity's fixed call order matters here. initView fills the view fields
 * before initListener sets listeners on them, and initData creates mAdapter, which the send click
 * reads only later. A reply with status 1 closes the screen. A different status, an unparseable
 * body or a network failure each leave the screen open with a toast.
 */
package com.welrinor.activity;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.UserInfoBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.MyToast;
import com.welrinor.adapters.JianliAdapter;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;
import com.welrinor.view.WelriNorApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one of the resumes in welrinor/jianli of external storage for a posting.
 */
public class JianlisActivity extends BaseActivity {

	private ImageButton mBack;
	private TextView mTitle;
	private ListView mListView;
	private View mSend;
	private JianliAdapter mAdapter;
	/**
	 * companyId and position are read from the starting intent in initData and sent unchanged with
	 * the upload.
	 */
	private String companyId;
	private String position;

	@Override
	protected int initContentView() {
		return R.layout.activity_jianlis;
	}

	@Override
	protected void initView() {
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mListView = (ListView) findViewById(R.id.lv_jianli);
		mSend = findViewById(R.id.btn_send_jianli);
	}

	@Override
	protected void initListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = mAdapter.getSelectedPath();
				// TextUtils.isEmpty treats both null and "" as no selection, so no request is sent
				// until a file is picked.
				if (TextUtils.isEmpty(path)) {
					MyToast.showShort(JianlisActivity.this, "请选择一份简历");
				} else {
					sendResume(path);
				}
			}
		});
	}

	@Override
	protected void initData() {
		mTitle.setText("选择简历");
		companyId = getIntent().getStringExtra("companyId");
		position = getIntent().getStringExtra("position");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
		// listFiles returns null when the folder is missing or cannot be read, hence the null
		// check below.
		File[] files = new File(Environment.getExternalStorageDirectory(), "welrinor/jianli")
				.listFiles();
		if (files != null) {
			for (File file : files) {
				// Only regular files are listed. Each isSelected key is the list size just before
				// the add, so keys match list positions: the first file gets 0 and the second gets
				// 1, even if a folder sits between them in the array.
				if (file.isFile()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", file.getName());
					map.put("path", file.getAbsolutePath());
					isSelected.put(list.size(), false);
					list.add(map);
				}
			}
		}
		// The adapter is still set on an empty list, so the screen shows an empty list along with
		// the hint.
		if (list.isEmpty()) {
			MyToast.showShort(this, "没有简历，请将简历放在 welrinor/jianli 文件夹中");
		}
		mAdapter = new JianliAdapter(this, list, isSelected);
		mListView.setAdapter(mAdapter);
	}

	private void sendResume(String path) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("companyId", companyId);
		params.addBodyParameter("position", position);
		UserInfoBean user = ((WelriNorApp) getApplication()).getUif();
		// Without a logged-in examinee the phone number is left out, and the upload is sent
		// anyway.
		if (user != null) {
			params.addBodyParameter("phoneNumber", user.getInfo().getPhoneNumber());
		}
		// Adding a File as a body parameter makes xUtils send the request as a multipart upload.
		params.addBodyParameter("file", new File(path));
		// The dialog is shown before sending, and each callback dismisses it first, so it does not
		// stay up after any outcome.
		showProgressDialog();
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				HttpUrls.YX_SERVER_URL + "/lianyi/EduResume/saveResume.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgressDialog();
						try {
							// A missing or non-numeric status, or a body that is not JSON, throws
							// JSONException and gets the same failure toast in the catch.
							if (new JSONObject(responseInfo.result).getInt("status") == 1) {
								MyToast.showShort(JianlisActivity.this, "简历发送成功");
								// The screen closes only on success, so after a failure the user
								// can choose again and retry.
								finish();
							} else {
								MyToast.showShort(JianlisActivity.this, "简历发送失败");
							}
						} catch (JSONException e) {
							MyToast.showShort(JianlisActivity.this, "简历发送失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
						MyToast.showShort(JianlisActivity.this, "网络错误");
					}
				});
	}
}
