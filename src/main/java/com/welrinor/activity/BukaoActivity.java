/*
 * Registers a resit exam for one ticket. initData reads the ticket number from the intent and
 * getBuKaoInfo fetches the examinee's name, ID, profession, level, resit subjects and cost into
 * the text views. Tapping the image opens a date picker that accepts today or later and stores the
 * date as year-month-day. The pay button requires a chosen date, then submit2exam sends the ticket
 * and date. The screen closes when the server returns ret 0. The HttpUtils created by getBuKaoInfo
 * is reused by submit2exam.
 */
package com.welrinor.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.BuKaoBean;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @description 补考
 * 
 */
public class BukaoActivity extends BaseActivity {

	private TextView name, idCard, job, type, money, time;
	private ImageView choose;
	private Button toPay;
	private TextView mTitle;
	private ImageButton mBack;
	private HttpUtils mHttpUtils;
	private String[] level = { "一级", "二级", "三级", "四级", "五级" };
	private String mTestNum;
	/**
	 * Null until a date is accepted. The pay button checks it before submitting.
	 */
	private String mDate;

	@Override
	protected int initContentView() {
		return R.layout.activity_bukao;
	}

	@Override
	protected void initView() {
		name = (TextView) findViewById(R.id.tv_name);
		idCard = (TextView) findViewById(R.id.tv_idCard);
		job = (TextView) findViewById(R.id.tv_job);
		type = (TextView) findViewById(R.id.tv_type);
		time = (TextView) findViewById(R.id.tv_time);
		money = (TextView) findViewById(R.id.tv_money);
		choose = (ImageView) findViewById(R.id.imageView);
		toPay = (Button) findViewById(R.id.btn_pay);
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mBack = (ImageButton) findViewById(R.id.btn_back);
	}

	@Override
	protected void initListener() {
		choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseDate();

			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BukaoActivity.this.finish();
			}
		});

		toPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDate == null) {
					Toast.makeText(BukaoActivity.this, "请选择考试日期", Toast.LENGTH_SHORT).show();
				} else {
					submit2exam();
				}
			}
		});
	}

	private void chooseDate() {
		// Today's date is captured when the dialog opens. It is both the initial selection and the
		// lower bound for the check below.
		Calendar c = Calendar.getInstance();
		final int y = c.get(Calendar.YEAR);
		final int m = c.get(Calendar.MONTH);
		final int d = c.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// only today or later dates are accepted
				if (year > y
						|| (year == y && (monthOfYear > m
								|| (monthOfYear == m && dayOfMonth >= d)))) {
					// Months are 0-based here. With today at month index 4, day 10, picking month
					// index 4, day 10 is accepted and day 9 is rejected.
					setData(year, monthOfYear, dayOfMonth);
				} else {
					Toast.makeText(BukaoActivity.this, "考试日期不能为过去的时间！",
							Toast.LENGTH_SHORT).show();
				}
			}

			// The month arrives 0-based. month < 9 covers January to September: month 8 becomes
			// "09" and month 9 becomes "10". Day 5 becomes "05", so the stored date reads
			// year-09-05.
			private void setData(int year, int month, int day) {
				String m = null;
				if (month < 9) {
					m = "0" + (month + 1);
				} else {
					m = "" + (month + 1);
				}
				String d = null;
				if (day < 10) {
					d = "0" + day;
				} else {
					d = "" + day;
				}
				mDate = year + "-" + m + "-" + d;
				time.setText(mDate);
			}
		}, y, m, d).show();
	}

	/**
	 * The ticket and date go out as the query parameters ticketNumber and resitDate. Success here
	 * is signalled by ret 0, not by status 1 as in the address form.
	 */
	private void submit2exam() {
		showProgressDialog();
		// mDate is set: the pay button asks for a date first; mHttpUtils is set in getBuKaoInfo,
		// which initData calls before any click.
		mHttpUtils.send(
				HttpRequest.HttpMethod.GET,
				HttpUrls.TO_BUKAO_URL + "?ticketNumber=" + mTestNum
						+ "&resitDate=" + mDate,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int ret = json.getInt("ret");
							// ret 0 shows a success toast and closes the screen. Otherwise the
							// server's msg text is shown and the user can retry.
							if (ret == 0) {
								Toast.makeText(BukaoActivity.this, "补考报名成功",
										Toast.LENGTH_SHORT).show();
								BukaoActivity.this.finish();
							} else {
								Toast.makeText(BukaoActivity.this,
										json.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the try/catch, so the dialog closes on either ret branch
						// and on malformed JSON.
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});
	}

	@Override
	protected void initData() {
		mTitle.setText("补考报名");
		mTestNum = getIntent().getStringExtra("testNum");
		getBuKaoInfo();
	}

	private void getBuKaoInfo() {
		// Created here and kept in the field so that submit2exam reuses it.
		mHttpUtils = new HttpUtils();
		mHttpUtils
				.send(HttpRequest.HttpMethod.GET,
						HttpUrls.GET_BUKAO_URL + "?ticketNumber="
								+ mTestNum, new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;
								Gson gson = new Gson();
								BuKaoBean bean = gson.fromJson(result,
										BuKaoBean.class);
								// On ret 0 the info object fills every field. Otherwise only the
								// server message is shown and the fields keep their layout text.
								if (bean.getRet() == 0) {
									BuKaoBean.InfoBean infoBean = bean.getInfo();
									name.setText(infoBean.getExamineeName());
									idCard.setText(infoBean.getIDNumber());
									// The 1-based level indexes the label array. For example,
									// level 1 appends 一级 to the profession name.
									job.setText(infoBean.getProfessionName()
											+ level[infoBean
													.getProfessionLevel() - 1]);
									String subject = "";
									// both, theory and operation map to their labels. Any other
									// value leaves subject empty, so the type view shows nothing.
									if ("both"
											.equals(infoBean.getResitSubject())) {
										subject = "理论和实操";
									} else if ("theory".equals(infoBean
											.getResitSubject())) {
										subject = "理论";
									} else if ("operation".equals(infoBean
											.getResitSubject())) {
										subject = "实操";
									}
									type.setText(subject);
									// The cost is wrapped in a ￥ prefix and a 元 suffix.
									money.setText("￥" + infoBean.getCost()
											+ "元");
								} else {
									Toast.makeText(BukaoActivity.this,
											bean.getMsg(), Toast.LENGTH_SHORT)
											.show();
								}
							}

							@Override
							public void onFailure(
									HttpException error, String msg) {

							}
						});
	}
}
