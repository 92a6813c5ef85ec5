/*
 * Shows the signed-in examinee's online study materials as a list and opens a detail screen for
 * the tapped item. On start, and again whenever the select button is tapped, it asks the server
 * which professions the examinee applied for. With exactly one it loads that profession's
 * materials right away; with any other count it builds a chooser dialog, and picking a row loads
 * that profession's materials. The study response fills mStudyList and posts message 0 to
 * mHandler, which shows the list and creates or refreshes the adapter.
 */
package com.welrinor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.StudyDataBean;
import com.entity.StudyDataBean.InfoBean;
import com.entity.TrainJobsBean;
import com.entity.TrainJobsBean.MapBean;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;
import com.welrinor.view.WelriNorApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class StudyOLActivity extends BaseActivity {

	private ImageButton mBack;
	private TextView mTitle;
	private ListView mListView;
	private StudyOLAdapter mAdapter;
	/**
	 * Examinee id taken from the application's user info in initData; both server requests send it
	 * as the examineeId query parameter.
	 */
	private int mId;
	private Dialog mDialog;
	private ImageButton mSelect;
	private ListView mListViewJobs;
	private ImageView empty;
	private int mApplyProfessionId;
	/**
	 * Message 0 is the only case handled. The first time it creates StudyOLAdapter and hides the
	 * empty image; later messages only notify the existing adapter, because it reads mStudyList
	 * directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				mListView.setVisibility(View.VISIBLE);
				if (mAdapter == null) {
					empty.setVisibility(View.GONE);
					mAdapter = new StudyOLAdapter();
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}

		};
	};
	private HttpUtils mHttpUtils;
	private List<TrainJobsBean.MapBean> mMap;
	/**
	 * Profession id to name, rebuilt on each multi-profession response; an applyProfessionId that
	 * appears twice keeps only the name put last.
	 */
	private HashMap<Integer, String> mMapNoLevel;
	/**
	 * mList and mKeys are filled in the same loop, so name i in mList belongs to profession id i
	 * in mKeys.
	 */
	private ArrayList<String> mList;
	private ArrayList<Integer> mKeys;
	/**
	 * Replaced only by a successful study response; both the adapter and the row click handler
	 * index into it.
	 */
	private List<InfoBean> mStudyList;

	@Override
	protected int initContentView() {
		return R.layout.activity_studyol;
	}

	@Override
	protected void initView() {
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mListView = (ListView) findViewById(R.id.lv_studyol);
		empty = (ImageView) findViewById(R.id.im_empty);
		empty.setVisibility(View.VISIBLE);
		mSelect = (ImageButton) findViewById(R.id.btn_select_job);
		mSelect.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initListener() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTitle.setText("在线学习");

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes mStudyList directly, which works because the adapter
				// builds its rows from the same list in the same order.
				InfoBean item = mStudyList.get(position);
				Intent intent = new Intent(StudyOLActivity.this,
						StudyOLDetailActivity.class);
				String filePath = item.getFilePath();
				// The suffix is the text after the last dot, e.g. "files/a.b.pdf" gives "pdf"; a
				// path with no dot yields the whole path.
				String[] strings = filePath.split("[.]");
				String suffix = strings[strings.length - 1];
				intent.putExtra("title", item.getTitle());
				intent.putExtra("content", item.getContent());
				intent.putExtra("filepath", filePath);
				intent.putExtra("suffix", suffix);
				startActivity(intent);
			}
		});

		mSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetches again, so with several professions the chooser is rebuilt and shown
				// again.
				getJobsFromServer();
			}
		});

	}

	@Override
	protected void initData() {
		WelriNorApp application = (WelriNorApp) getApplication();
		mId = application.getUif().getInfo().getId();

		getJobsFromServer();

	}

	private void getJobsFromServer() {
		showProgressDialog();
		// A new HttpUtils is stored on each fetch; getStudyData reuses this field, so it can only
		// run after this method has been called once.
		mHttpUtils = new HttpUtils();
		mHttpUtils
				.send(HttpMethod.GET,
						HttpUrls.TRAIN_INFO_URL + "?examineeId="
								+ mId,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								dismissProgressDialog();
								processResult(responseInfo.result);
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								error.printStackTrace();
								dismissProgressDialog();
								Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
										.show();
							}
						});
	}

	private void processResult(String result) {
		Gson gson = new Gson();
		TrainJobsBean bean = gson.fromJson(result, TrainJobsBean.class);
		// A messageType of 0 takes the success path; any other value hides the list area behind
		// the empty image and toasts the server's message.
		if (bean.getMessageType() == 0) {
			mMap = bean.getMap();

			// Exactly one profession skips the chooser. Zero or several go to the dialog, and with
			// zero it has no rows.
			if (mMap.size() == 1) {
				mApplyProfessionId = mMap.get(0).getApplyProfessionId();
				getStudyData(mApplyProfessionId);
			} else {
				mMapNoLevel = new HashMap<Integer, String>();

				for (MapBean item : mMap) {
					String job = item.getProfessionName();
					int applyId = item.getApplyProfessionId();
					mMapNoLevel.put(applyId, job);
				}
				mList = new ArrayList<String>();
				mKeys = new ArrayList<Integer>();
				// The row order is the HashMap's key iteration order; the job adapter and the
				// click handler both read it back reversed.
				Set<Integer> keySet = mMapNoLevel.keySet();
				for (Integer key : keySet) {
					String name = mMapNoLevel.get(key);
					mKeys.add(key);
					mList.add(name);
				}
				showResultDialog();
			}
		} else {
			empty.setVisibility(View.VISIBLE);
			Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	private void getStudyData(int applyId) {
		mHttpUtils.send(
				HttpMethod.GET,
				HttpUrls.STUDY_URL + "?"
						+ "examineeId=" + mId + "&professionId=" + applyId,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						StudyDataBean bean = gson.fromJson(
								responseInfo.result, StudyDataBean.class);
						// A nonzero ret is treated as an error and its msg is shown; the list
						// keeps whatever it held before.
						if (bean.getRet() != 0) {
							empty.setVisibility(View.VISIBLE);
							Toast.makeText(StudyOLActivity.this, bean.getMsg(),
									Toast.LENGTH_SHORT).show();
						} else {
							empty.setVisibility(View.GONE);
							// Closes the chooser if one was opened; in the single-profession path
							// mDialog is still null.
							if (mDialog != null) {
								mDialog.dismiss();
							}
							mStudyList = bean.getInfo();
							mHandler.sendEmptyMessage(0);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(StudyOLActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Rows for mStudyList: each shows the title, the creation date and an icon chosen by the file
	 * suffix.
	 */
	private class StudyOLAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mStudyList.size();
		}

		@Override
		public InfoBean getItem(int position) {
			return mStudyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Inflates a row only when there is no recycled view, and caches its child views in a
			// ViewHolder kept in the tag.
			if (convertView == null) {
				view = View.inflate(getBaseContext(), R.layout.item_studyol,
						null);
				holder = new ViewHolder();
				holder.ivType = (ImageView) view.findViewById(R.id.iv_type);
				holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
				holder.tvTime = (TextView) view.findViewById(R.id.tv_time);

				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}

			InfoBean itemBean = getItem(position);

			String title = itemBean.getTitle();
			String[] strings = itemBean.getFilePath().split("[.]");

			String suffix = strings[strings.length - 1];
			holder.tvTitle.setText(title);
			holder.tvTime.setText(getFormatedDateTime(itemBean
					.getCreatetimelong()));
			// Suffix to icon: doc or docx, ppt or pptx, and pdf each get their own drawable; every
			// other suffix gets content_img_03.
			if ("doc".equals(suffix) || "docx".equals(suffix)) {
				holder.ivType.setImageResource(R.drawable.content_img_01);
			} else if ("ppt".equals(suffix) || "pptx".equals(suffix)) {
				holder.ivType.setImageResource(R.drawable.content_img_04);
			} else if ("pdf".equals(suffix)) {
				holder.ivType.setImageResource(R.drawable.content_img_02);
			} else {
				holder.ivType.setImageResource(R.drawable.content_img_03);
			}

			return view;
		}

	}

	class ViewHolder {
		public ImageView ivType;
		public TextView tvTitle;
		public TextView tvTime;
	}

	private String getFormatedDateTime(long dateTime) {
		// Turns epoch milliseconds into year/month/day text in the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return sDateFormat.format(new Date(dateTime));
	}

	private void showResultDialog() {

		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.dialog_choose_job, null); // 获取自定义布局
		// The dialog is shown before setContentView is called on its window, and the custom layout
		// replaces the default dialog content.
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.show();
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setContentView(layout);

		WindowManager windowManager = getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用

		WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Dialog width is 86% of the screen width, e.g. a 1080-pixel-wide screen gives
		// (int)(928.8) = 928.
		params.width = (int) (d.getWidth() * 0.86); // 宽度
		dialogWindow.setAttributes(params);

		mListViewJobs = (ListView) layout.findViewById(R.id.lv_select);
		mListViewJobs.setAdapter(new JobsAdapter());

		mListViewJobs.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are listed in reverse, so row 0 maps to the last key: with keys [3, 7, 9],
				// row 0 loads profession 9.
				getStudyData(mKeys.get(mKeys.size() - 1 - position));

			}
		});

	}

	private class JobsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMapNoLevel.size();
		}

		/**
		 * Rows are read from mList inside getView, so this returns null.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(StudyOLActivity.this,
						R.layout.item_choose_job, null);
				holder = new ViewHolder();
				holder.jobName = (TextView) convertView.findViewById(R.id.tv_1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Same reversed index as the click handler, so the name on a row and the profession it
			// loads stay paired.
			holder.jobName.setText(mList.get(mList.size() - 1 - position));
			return convertView;
		}

		class ViewHolder {
			public TextView jobName;
		}

	}
}
