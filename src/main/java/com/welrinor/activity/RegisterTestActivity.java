/*
 * Collects an exam registration form, uploads any newly picked photos to Qiniu storage, then posts
 * the whole form to the registration endpoint. initData fills the form from the application's
 * cached profile and starts two requests: one for an upload token and one for the job list.
 * Spinner and radio-group listeners turn each selection into a string code kept in a field. On
 * submit the code checks that every field is non-empty, uploads each path in mPathMap with mToken,
 * and records each returned key in mKeyMap. When the success count reaches the number of picked
 * images, upLoadInfo sends the fields and all keys. Image slots are numbered 1 to 5, and that
 * number is shared by the view tags, the pick request codes, mPathMap and mKeyMap.
 */
package com.welrinor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.entity.UserInfoBean.InfoBean;
import com.entity.errormsg;
import com.entity.work;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.utils.L;
import com.utils.MyToast;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;
import com.welrinor.view.WelriNorApp;
import com.welrinor.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity itself is the click, radio-group and spinner listener, so each callback switches on
 * the id of the view that fired it.
 */
public class RegisterTestActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener, OnItemSelectedListener {

	private TextView mTitle;
	private ImageButton mBack;
	// Spinner
	private Spinner mSpFrom, mSpType, mSpEdu, mSpYear,mSpJobs;
	private TextView mBirthday, mTestDate;
	private EditText mName, mNumber;
	private ImageView mImageImg, mImageFront, mImageBack, mImageOther1, mImageOther2;
	private RadioGroup mRadioGroupGender, mRadioGroupLevel, mRadioGroupType;
	private RadioButton mRadioButtonMale, mRadioButtonFemale;
	private Button mBtnSubmit;
	private HttpUtils mHttpUtils;
	private BitmapUtils mBitmapUtils;
	private WelriNorApp app;
	/**
	 * Values sent by upLoadInfo; each stays null until its listener, loadUserInfo or
	 * submitRegisterInfo sets it.
	 */
	private String mStrPhoneNumber, mStrName, mStrBirthday, mStrGender, mStrIdNumber, mStrYear;
	private String mStrStudentSource, mStrStudentClassified, mStrEdu, mStrJob, mStrLevel, mStrExamType, mStrExamDate;
	private ProgressDialog mProgressDialog;
	private String mStrImageImg, mStrImageFront, mStrImageBack, mStrImageOther1, mStrImageOther2;
	/**
	 * Holds only images picked during this session, keyed by slot number, and only these are
	 * uploaded on submit.
	 */
	private java.util.HashMap<Integer, String> mPathMap;// 存放图片的真实路径
	/**
	 * Holds the value sent for each slot: first the saved profile value from loadUserInfo, then
	 * replaced by the new storage key after a successful upload.
	 */
	private java.util.HashMap<Integer, String> mKeyMap;// 上传到七牛keyHashMap存放
	private ArrayList<work> arrylist;
	private UploadManager mUploadManager;

	private boolean mIsUpload;
	/**
	 * Raw response body of the token request; submit does nothing but refetch while this is empty.
	 */
	private String mToken;
	// 已成功上传到七牛的图片数
	private int mUploadedCount = 0;

	@Override
	protected int initContentView() {
		return R.layout.activity_register;
	}

	@Override
	protected void initView() {
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mBirthday = (TextView) findViewById(R.id.tv_birthday);
		mTestDate = (TextView) findViewById(R.id.tv_test_date);
		mName = (EditText) findViewById(R.id.et_name);
		mNumber = (EditText) findViewById(R.id.et_number);

		mImageImg = (ImageView) findViewById(R.id.iv_img);
		mImageFront = (ImageView) findViewById(R.id.iv_front);
		mImageBack = (ImageView) findViewById(R.id.iv_back);
		mImageOther1 = (ImageView) findViewById(R.id.iv_other_1);
		mImageOther2 = (ImageView) findViewById(R.id.iv_other_2);

		mRadioGroupGender = (RadioGroup) findViewById(R.id.rg_gender);
		mRadioGroupLevel = (FlowRadioGroup) findViewById(R.id.flg_level);
		mRadioGroupType = (RadioGroup) findViewById(R.id.rg_test_type);

		mRadioButtonMale = (RadioButton) findViewById(R.id.rb_male);
		mRadioButtonFemale = (RadioButton) findViewById(R.id.rb_female);

		mSpFrom = (Spinner) findViewById(R.id.sp_from);
		mSpType = (Spinner) findViewById(R.id.sp_type);
		mSpEdu = (Spinner) findViewById(R.id.sp_edu);
		mSpYear = (Spinner) findViewById(R.id.sp_years);
		mSpJobs=(Spinner) findViewById(R.id.sp_jobs);

		mBtnSubmit = (Button) findViewById(R.id.btn_submit1);
	}

	@Override
	protected void initData() {
		app = (WelriNorApp) getApplication();
		mPathMap = new HashMap<Integer, String>();
		mKeyMap = new HashMap<Integer, String>();
		mTitle.setText("在线报名");
		mBitmapUtils = new BitmapUtils(this);
		mHttpUtils = new HttpUtils();

		// Tags are the slot numbers; onClick passes them to pickImage as request codes, and
		// onActivityResult maps the code back to this view and its mPathMap entry.
		mImageImg.setTag(1);
		mImageFront.setTag(2);
		mImageBack.setTag(3);
		mImageOther1.setTag(4);
		mImageOther2.setTag(5);

		// Adapters must be set before loadUserInfo, because setSelection indexes into their items.
		spSetAdapter(mSpFrom, R.array.sp1);
		spSetAdapter(mSpType, R.array.sp2);
		spSetAdapter(mSpEdu, R.array.sp3);
		spSetAdapter(mSpYear, R.array.work_years);
		
		// Runs before any pick, so mKeyMap already holds saved images and a submit without new
		// picks still sends them.
		loadUserInfo();
		getToken();
		// The job spinner stays empty until this asynchronous request succeeds.
		getJobs();
	}

	private void getJobs() {
		mHttpUtils.send(HttpMethod.POST, HttpUrls.GET_JOBS_URL, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				MyToast.showShort(RegisterTestActivity.this, "网络错误");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Gson gson = new Gson();
				// Expects a JSON array of work objects; arrylist stays null until this succeeds.
				arrylist = gson.fromJson(result, new TypeToken<ArrayList<work>>() {
				}.getType());
				L.i(result);
				showSpinnerJob();
			}
		});

	}

	/**
	 * Builds the names in arrylist's order, so a spinner position indexes arrylist directly.
	 */
	public void showSpinnerJob() {

		List<String> list = new ArrayList<String>();
		for (int i = 0; i < arrylist.size(); i++) {
			list.add(arrylist.get(i).getProfessionName());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		// 设置列表框风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		mSpJobs.setAdapter(adapter);
		// A spinner keeps one listener, so this replaces the activity listener set in
		// initListener; job choice is stored here, e.g. position 2 sends arrylist.get(2).getId().
		mSpJobs.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mStrJob = arrylist.get(position).getId();
				L.i(mStrJob);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void getToken() {
		mHttpUtils.send(HttpMethod.GET, HttpUrls.IMAGE_TOKEN_URL, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// A failure leaves mToken as it was, so an empty token makes submit request it
				// again.
				mToken = response.result;

			}
		});
	}

	private void loadUserInfo() {
		// The code dereferences the application's user info and its InfoBean directly, so both
		// must be present when the activity starts.
		InfoBean info = app.getUif().getInfo();
		mStrPhoneNumber = info.getPhoneNumber();

		mName.setText(info.getExamineeName() == null ? "" : info.getExamineeName());
		mBirthday.setText(info.getBirthdayString() == null ? "" : info.getBirthdayString());

		// A true gender flag maps to female, which matches the "1" code that onCheckedChanged
		// sends for the female button.
		if (info.isGender()) {
			mRadioButtonFemale.setChecked(true);
		} else {
			mRadioButtonMale.setChecked(true);
		}
		
		mNumber.setText(info.getIdentityCard() == null ? "" : info.getIdentityCard());
		
		// Education ids are 1-based and positions 0-based: id 3 selects position 2, and
		// onItemSelected sends position+1, which is "3" again. An id of zero or less falls back to
		// the first item.
		if(info.getEducationId()<=0){
			mSpEdu.setSelection(0);
		}else{
			mSpEdu.setSelection(info.getEducationId()-1);
		}
		
		// Same 1-based mapping as education; onItemSelected sends position+1 for work years.
		if(info.getSeniority()<=0){
			mSpYear.setSelection(0);
		}else{
			mSpYear.setSelection(info.getSeniority()-1);
		}
		// Each saved image value goes into mKeyMap under its slot and is shown in that slot's
		// view, which also counts toward the required-drawable check on submit.
		if (!TextUtils.isEmpty(info.getExt5())) {
			mKeyMap.put(1, info.getExt5());
			mBitmapUtils.display(mImageImg, info.getExt5());
		}
		if (!TextUtils.isEmpty(info.getIdentityCardCopy())) {
			mKeyMap.put(2, info.getIdentityCardCopy());
			mBitmapUtils.display(mImageFront, info.getIdentityCardCopy());
		}
		if (!TextUtils.isEmpty(info.getIdentityCardCopyBack())) {
			mKeyMap.put(3, info.getIdentityCardCopyBack());
			mBitmapUtils.display(mImageBack, info.getIdentityCardCopyBack());
		}
		if (!TextUtils.isEmpty(info.getDiplomaCopy())) {
			mKeyMap.put(4, info.getDiplomaCopy());
			mBitmapUtils.display(mImageOther1, info.getDiplomaCopy());
		}
		if (!TextUtils.isEmpty(info.getDiplomaCopyBack())) {
			mKeyMap.put(5, info.getDiplomaCopyBack());
			mBitmapUtils.display(mImageOther2, info.getDiplomaCopyBack());
		}
	}

	/**
	 * The closed spinner uses the platform simple item layout, while drop-down rows use
	 * item_spinner.
	 */
	private void spSetAdapter(Spinner spinner, int arrayId) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources()
				.getStringArray(arrayId));
		// 设置列表框风格
		adapter.setDropDownViewResource(R.layout.item_spinner);
		spinner.setAdapter(adapter);

	}

	@Override
	protected void initListener() {
		mBack.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mBirthday.setOnClickListener(this);
		mTestDate.setOnClickListener(this);
		mImageImg.setOnClickListener(this);
		mImageFront.setOnClickListener(this);
		mImageBack.setOnClickListener(this);
		mImageOther1.setOnClickListener(this);
		mImageOther2.setOnClickListener(this);

		mRadioGroupGender.setOnCheckedChangeListener(this);
		mRadioGroupLevel.setOnCheckedChangeListener(this);
		mRadioGroupType.setOnCheckedChangeListener(this);
		
		// Whichever of this call and the one in showSpinnerJob runs last keeps the job spinner's
		// listener; only the one in showSpinnerJob sets mStrJob.
		mSpJobs.setOnItemSelectedListener(this);
		mSpFrom.setOnItemSelectedListener(this);
		mSpType.setOnItemSelectedListener(this);
		mSpEdu.setOnItemSelectedListener(this);
		mSpYear.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit1:
			submitRegisterInfo();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_birthday:
			selectDate(1);
			break;
		case R.id.tv_test_date:
			selectDate(2);
			break;
		default:
			// Any other clicked view is one of the five image views, and its Integer tag becomes
			// the request code.
			pickImage((Integer) v.getTag());
			break;
		}
	}

	private void submitRegisterInfo() {
		// Without a token no field is checked; the user is asked to tap again after the refetch.
		if (TextUtils.isEmpty(mToken)) {
			getToken();
			MyToast.showShort(this, "网络繁忙,请再试一次");
		} else {

			// Text fields are read at submit time, while spinner and radio values were already
			// stored by their listeners.
			mStrName = mName.getText().toString().trim();
			mStrBirthday = mBirthday.getText().toString().trim();
			mStrExamDate = mTestDate.getText().toString().trim();
			mStrIdNumber = mNumber.getText().toString().trim();
			
			// Every form value must be non-empty; mStrJob stays empty until the job list has
			// loaded and an item is selected.
			if (TextUtils.isEmpty(mStrPhoneNumber) || TextUtils.isEmpty(mStrName) ||
					TextUtils.isEmpty(mStrBirthday) || TextUtils.isEmpty(mStrGender) || 
					TextUtils.isEmpty(mStrIdNumber) || TextUtils.isEmpty(mStrStudentSource) ||
					TextUtils.isEmpty(mStrStudentClassified)|| TextUtils.isEmpty(mStrEdu) ||
					TextUtils.isEmpty(mStrYear)|| TextUtils.isEmpty(mStrJob) || TextUtils.isEmpty(mStrLevel) || 
					TextUtils.isEmpty(mStrExamType) || TextUtils.isEmpty(mStrExamDate)) {
				MyToast.showShort(this, "请完善所有信息!");
			} else {

				// The photo and both ID images must show a drawable, from either the saved profile
				// or a new pick; the two other slots are optional.
				if (mImageImg.getDrawable() != null && mImageFront.getDrawable() != null && mImageBack.getDrawable() != null) {
					mProgressDialog = new ProgressDialog(this);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setMessage("正在上传数据 ，请勿退出....");
					mProgressDialog.show();

					// Timeouts are in seconds: 5 to connect and 10 for the response.
					Configuration config = new Configuration.Builder().connectTimeout(5).responseTimeout(10).build();
					mUploadManager = new UploadManager(config);// 创建上传对象
					// With no new picks the form posts at once, using the keys already held in
					// mKeyMap.
					if (mPathMap.size() == 0) {
						upLoadInfo();
						L.i("没有从相册选择图片");
					} else {
						mUploadedCount = 0; // a failed upload of an earlier try is not counted
						for (final Map.Entry<Integer, String> entry : mPathMap.entrySet()) {

							// The key is the slot, a dash, the current milliseconds and ".jpg",
							// e.g. slot 2 gives "2-<millis>.jpg"; the slot prefix keeps keys from
							// one loop distinct.
							final String key = entry.getKey() + "-" + System.currentTimeMillis() + ".jpg";
							mUploadManager.put(entry.getValue(), key, mToken, new UpCompletionHandler() {

								@Override
								public void complete(String uploadedKey, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject jsonObject) {
									// responseInfo是上传文件后服务器返回的信息
									if (responseInfo.isOK()) {
										L.i("所选图片位置" + String.valueOf(entry.getKey()));
										// Overwrites any saved value for this slot, so upLoadInfo
										// sends the new key.
										mKeyMap.put(entry.getKey(), key);
										L.i("图片上传到七牛");
										mIsUpload = true;
										mUploadedCount++;
										L.i("i=" + mUploadedCount);
										// For example, with 3 picked images the third success
										// posts the form; if one upload fails the count never
										// reaches 3 on this try.
										if (mUploadedCount == mPathMap.size()) {
											L.i(mUploadedCount + "---" + mPathMap.size());
											upLoadInfo();
											// Reset after posting so the count starts from zero on
											// the next submit.
											mUploadedCount = 0;
										}

									} else {
										
										// Only the dialog and a toast react to a failure; uploads
										// already started still run their own callbacks.
										mProgressDialog.dismiss();
										MyToast.showShort(RegisterTestActivity.this, "网络繁忙上传失败");
									}
								}
							}, null);

						}
					}

				} else {
					MyToast.showShort(this, "请完善所有信息!");
				}
			}
		}
	}

	/**
	 * Builds the POST body from the stored fields and mKeyMap; the parameter names must match what
	 * the server expects, so they are kept exactly as written.
	 */
	private void upLoadInfo() {

	L.i("开始报名中");

		RequestParams params = new RequestParams();
		params.addBodyParameter("phoneNumber", mStrPhoneNumber);
		params.addBodyParameter("name", mStrName);
		params.addBodyParameter("brithday", mStrBirthday);
		params.addBodyParameter("examDate", mStrExamDate);
		params.addBodyParameter("sex", mStrGender);
		params.addBodyParameter("idNum", mStrIdNumber);
		params.addBodyParameter("studentSource", mStrStudentSource);
		params.addBodyParameter("studentClassified", mStrStudentClassified);
		params.addBodyParameter("eduBackground", mStrEdu);
		params.addBodyParameter("workYear", mStrYear);
		params.addBodyParameter("applyType", mStrJob);
		params.addBodyParameter("applyLevel", mStrLevel);
		params.addBodyParameter("examType", mStrExamType);
		// Slots map to userImage, idImageFront, idImageBack, certificateFront and certificateBack
		// in order 1 to 5; a slot missing from mKeyMap sends no parameter.
		for (Map.Entry<Integer, String> entry : mKeyMap.entrySet()) {
			L.i("地址:" + String.valueOf(entry.getKey()) + "---" + entry.getValue());
			if (entry.getKey() == 1) {
				params.addBodyParameter("userImage", entry.getValue());
				L.i("地址1:" + entry.getValue());
			}
			if (entry.getKey() == 2) {
				params.addBodyParameter("idImageFront", entry.getValue());
				L.i("地址2:" + entry.getValue());
			}
			if (entry.getKey() == 3) {
				params.addBodyParameter("idImageBack", entry.getValue());
				L.i("地址3:" + entry.getValue());
			}
			if (entry.getKey() == 4) {
				params.addBodyParameter("certificateFront", entry.getValue());
				L.i("地址4:" + entry.getValue());
			}
			if (entry.getKey() == 5) {
				params.addBodyParameter("certificateBack", entry.getValue());
				L.i("地址5:" + entry.getValue());
			}
		}

		mHttpUtils.send(HttpMethod.POST, HttpUrls.REGISTER_URL, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {

				mProgressDialog.dismiss();
				MyToast.showShort(RegisterTestActivity.this, "网络错误");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				L.i(response.result);
				Gson gson = new Gson();
				// A status of "success" shows a dialog whose button opens BaoKaoInfoActivity and
				// closes this one; any other status shows the server's error message.
				errormsg error = gson.fromJson(response.result, errormsg.class);
				if (error.getStatus().equals("success")) {
					mProgressDialog.dismiss();
					new AlertDialog.Builder(RegisterTestActivity.this).setTitle("友情提示^_^").setMessage("报名成功，请到个人中心进行支付！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(RegisterTestActivity.this, BaoKaoInfoActivity.class);
									startActivity(intent);
									finish();
								}
							}).show();

				} else {
					mProgressDialog.dismiss();
					MyToast.showShort(RegisterTestActivity.this, error.getErrorMsg());
				}
				// Reached on both branches, so the progress dialog is dismissed either way.
				mProgressDialog.dismiss();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick changes nothing, so the slot keeps its previous image and path.
		if (resultCode == RESULT_OK) {
			// The request code is the slot number given by pickImage, so each case stores the path
			// and previews it in that slot's view.
			switch (requestCode) {
			case 1:

				String realPath1 = uri2path(data.getData());
				L.i("所选图片的真实路径: " + realPath1);
				mPathMap.put(1, realPath1);
				mBitmapUtils.display(mImageImg, realPath1);
				break;
			case 2:

				String realPath2 = uri2path(data.getData());
				L.i("所选图片的真实路径: " + realPath2);
				mPathMap.put(2, realPath2);
				mBitmapUtils.display(mImageFront, realPath2);
				break;
			case 3:

				String realPath3 = uri2path(data.getData());
				L.i("所选图片的真实路径: " + realPath3);
				mPathMap.put(3, realPath3);
				mBitmapUtils.display(mImageBack, realPath3);
				break;
			case 4:

				String realPath4 = uri2path(data.getData());
				L.i("所选图片的真实路径: " + realPath4);
				mPathMap.put(4, realPath4);
				mBitmapUtils.display(mImageOther1, realPath4);
				break;
			case 5:

				String realPath5 = uri2path(data.getData());
				L.i("所选图片的真实路径: " + realPath5);
				mPathMap.put(5, realPath5);
				mBitmapUtils.display(mImageOther2, realPath5);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		switch (parent.getId()) {
		case R.id.sp_years:
			// Work years are sent 1-based: position 0 gives "1".
			mStrYear=""+(position+1);
			L.i("工作时间:***" + mStrYear);
			break;
		case R.id.sp_from:
			// Student source and classification are sent 0-based, unlike education and work years.
			mStrStudentSource = "" + position;
			L.i("考生来源:***" + mStrStudentSource);
			break;
		case R.id.sp_type:
			mStrStudentClassified = "" + position;
			L.i("考生归类:***" + mStrStudentClassified);
			break;
		case R.id.sp_edu:
			mStrEdu = "" + (position+1);
			L.i("文化程度:***" + mStrEdu);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current checked id, which serves the same purpose as checkedId for
		// this group.
		int buttonId = group.getCheckedRadioButtonId();
		switch (group.getId()) {
		case R.id.rg_gender:
			if (buttonId == R.id.rb_male) {
				mStrGender = "0";
				L.i("男");
			}
			if (buttonId == R.id.rb_female) {
				mStrGender = "1";
				L.i("女");
			}
			break;
		case R.id.flg_level:

			// Level buttons map to "1" to "5"; any other id leaves mStrLevel unchanged.
			switch (buttonId) {
			case R.id.mrb_5:
				mStrLevel = "5";
				break;
			case R.id.mrb_4:
				mStrLevel = "4";
				break;
			case R.id.mrb_3:
				mStrLevel = "3";
				break;
			case R.id.mrb_2:
				mStrLevel = "2";
				break;
			case R.id.mrb_1:
				mStrLevel = "1";
				break;
			}
			L.i(mStrLevel);
			break;
		case R.id.rg_test_type:
			// Exam type is "0" for the first button and "1" for the second.
			if (buttonId == R.id.mrb_first) {
				mStrExamType = "0";
				L.i("正常考试");
			}
			if (buttonId == R.id.mrb_second) {
				mStrExamType = "1";
				L.i("补考");
			}
			break;
		}
	}

	/**
	 * Queries the content resolver for the image DATA column; it returns "" when the cursor is
	 * null or empty, and that "" would then be stored in mPathMap.
	 */
	public String uri2path(Uri uri) {

		String path = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			}
			cursor.close();
		}
		L.d("图片路径:" + path);
		return path;
	}

	/** 选择图片 */
	private void pickImage(int requestCode) {
		// Picks from external image storage; the chosen URI comes back in onActivityResult with
		// this slot's request code.
		Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(pickIntent, requestCode);
	}

	/**
	 * A flag of 1 fills the birthday and a flag of 2 fills the exam date; the dialog opens on
	 * today's date.
	 */
	private void selectDate(final int flag) {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH);
		int d = c.get(Calendar.DATE);
		new DatePickerDialog(RegisterTestActivity.this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				String m = "";
				// monthOfYear is 0-based, so values below 9 are months 1 to 9 and get a leading
				// zero: 2 gives "03", and 11 gives "12".
				if (monthOfYear < 9) {
					m = "0" + (monthOfYear + 1);
				} else {
					m = (monthOfYear + 1) + "";
				}
				String d = "";
				// Days below 10 are padded, e.g. 5 gives "05", so both dates read as <year>-MM-DD.
				if (dayOfMonth < 10) {
					d = "0" + dayOfMonth;
				} else {
					d = dayOfMonth + "";
				}
				if (flag == 1) {
					mBirthday.setText(year + "-" + m + "-" + d);
				}
				if (flag == 2) {
					mTestDate.setText(year + "-" + m + "-" + d);
				}
			}
		}, y, m, d).show();
	}

}
