/*
 * Runs an online exam-registration form: on creation it fetches the profession list and a Qiniu
 * upload token in parallel, builds the form, and pre-fills it from the signed-in user's profile
 * held by the application object. Spinner, radio and checkbox listeners turn each selection into
 * the code strings kept in fields and in map, while the image pickers store local file paths in
 * imgmap. On the first submit, checkAndUpload validates the form, uploads each local image to
 * Qiniu under a time-plus-phone key and swaps that key into imgmap. Once every upload has
 * completed, a Handler message triggers putData, which posts all fields and image references to
 * the server. If that post fails, firstSubmit turns false and later clicks call putData directly
 * without uploading again.
 */
package com.welrinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lidroid.xutils.http.client.HttpRequest;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.utils.ImageLoader;
import com.utils.L;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;
import com.welrinor.view.WelriNorApp;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

//在线报名界面

public class BaominActivity extends Activity {
	/**
	 * sp4 is the only spinner used through its own field; the other four spinner widgets are
	 * reached through the spinners array.
	 */
	private Spinner sp1, sp2, sp3, sp4, mYears; // 下拉菜单
	/**
	 * r1/r2 are the two gender choices and r3/r4 the two exam-type choices; their listeners write
	 * codes into map.
	 */
	private RadioButton r1, r2, r3, r4; // 性别,考试类型
	private TextView t1, t2, mTitle; // 出生年月和考试日期
	private EditText et1, et2, et3;
	/**
	 * ck1..ck5 act as a single-choice group through clickcheck, which maps ck1 to level "5" down
	 * to ck5 to level "1".
	 */
	private CheckBox ck1, ck2, ck3, ck4, ck5; // 报名层次
	/**
	 * img1..img5 match request codes 1..5 and the imgmap keys userImage, idImageFront,
	 * idImageBack, certificateFront and certificateBack.
	 */
	private ImageButton img1, img2, img3, img4, img5; // 上传图片
	private UploadManager uploadManager; // 上传图片管理器
	private ProgressDialog mProgressDialog; // 加载等待框
	private Calendar calendar;
	/**
	 * mYear, mMonth and mDay hold the last date picked in either dialog; uploadedCount counts
	 * successful Qiniu uploads for the current submit and goes back to 0 once they are all done.
	 */
	private int mYear, mDay, mMonth, uploadedCount;
	/**
	 * Created inside the first submit click, so it belongs to the UI thread; message 1 means all
	 * images are in place and putData may run.
	 */
	private Handler myHandler;
	private ImageButton mBack;
	private Button but;
	private List<String> list = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();
	/**
	 * Profession list parsed from the server; index i matches position i of sp4, which is how the
	 * selected id is found.
	 */
	private ArrayList<work> arrylist;
	/**
	 * Entry i supplies the items for spinners[i], so both arrays must keep the same order and
	 * length.
	 */
	private int[] spinnerArrays = { R.array.sp1, R.array.sp2, R.array.sp3,
			R.array.work_years }; // 下拉菜单的数据
	/**
	 * Built while sp1, sp2, sp3 and mYears are still null, so the slots start null and initView
	 * fills them; all later code goes through this array.
	 */
	private Spinner[] spinners = { sp1, sp2, sp3, mYears }; // 下拉菜单
	/**
	 * Filled asynchronously by getwork; checkAndUpload passes it to every upload.
	 */
	private String qiniuToken; // 七牛
	/**
	 * studentSource and studentClassified default to code "0", the same code the listeners assign
	 * to the labels 社会 and 个人.
	 */
	private String studentSource = "0", studentClassified = "0", workYear;
	/**
	 * eduBackground is seeded from the profile in initListener and then set by the spinner;
	 * applyType stays null until sp4 reports a selection, which needs the profession list to have
	 * loaded.
	 */
	private String eduBackground, applyType;
	private WelriNorApp app;
	private errormsg error;
	/**
	 * Number of imgmap values found to be remote URLs in checkAndUpload; upload subtracts it to
	 * know how many Qiniu completions to wait for.
	 */
	private int remoteImageCount = 0;
	/**
	 * Holds the codes for sex, examType and applyLevel; a key that was never put is sent by
	 * putData as null, since map.get returns null for it.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Maps each image slot name to a local file path, a remote URL from the profile, or, after
	 * upload, the Qiniu key.
	 */
	private Map<String, String> imgmap = new HashMap<String, String>();
	/**
	 * Only the two certificate slots go here, so imgmap.size() - imgmap2.size() counts the filled
	 * photo and ID slots.
	 */
	private Map<String, String> imgmap2 = new HashMap<String, String>();
	/**
	 * Turns false after a failed save so that a retry skips validation and upload and posts the
	 * keys already in imgmap.
	 */
	private boolean firstSubmit = true;

	/**
	 * Window features must be requested before setContentView. loadUserInfo runs after
	 * initListener so that checking r1 or r2 from the profile goes through the listeners and puts
	 * the sex code into map.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(null);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		app = (WelriNorApp) getApplication();
		getwork();
		setContentView(R.layout.activity_baoming);
		initView();
		initListener();
		loadUserInfo();
		super.onCreate(savedInstanceState);
	}


	/**
	 * Binds the widgets and fills the four array spinners from their string-array resources; sp4
	 * is filled later by showSpinnerJob from server data.
	 */
	protected void initView() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage("正在上传数据 ，请勿退出....");
		t1 = (TextView) findViewById(R.id.ssss);
		t2 = (TextView) findViewById(R.id.mmm);
		spinners[0] = (Spinner) findViewById(R.id.baoming_view_sp1);
		spinners[1] = (Spinner) findViewById(R.id.baoming_view_sp2);
		spinners[2] = (Spinner) findViewById(R.id.baoming_view_sp3);
		spinners[3] = (Spinner) findViewById(R.id.sp_years);
		r1 = (RadioButton) findViewById(R.id.baoming_view_rt1);
		r2 = (RadioButton) findViewById(R.id.baoming_view_rt2);
		r3 = (RadioButton) findViewById(R.id.baoming_view_r3);
		r4 = (RadioButton) findViewById(R.id.baoming_view_r4);
		et1 = (EditText) findViewById(R.id.baomin_vie_et1);
		et2 = (EditText) findViewById(R.id.baomin_vie_et2);
		ck1 = (CheckBox) findViewById(R.id.baoying_view_ck1);
		ck2 = (CheckBox) findViewById(R.id.baoying_view_ck2);
		ck3 = (CheckBox) findViewById(R.id.baoying_view_ck3);
		ck4 = (CheckBox) findViewById(R.id.baoying_view_ck4);
		ck5 = (CheckBox) findViewById(R.id.baoying_view_ck5);
		img1 = (ImageButton) findViewById(R.id.baoming_view_ig1);
		img2 = (ImageButton) findViewById(R.id.baoming_view_ig2);
		img3 = (ImageButton) findViewById(R.id.baoming_view_ig3);
		img4 = (ImageButton) findViewById(R.id.baoming_view_ig4);
		img5 = (ImageButton) findViewById(R.id.baoming_view_ig5);
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mBack = (ImageButton) findViewById(R.id.btn_back);
		but = (Button) findViewById(R.id.baoming_view_bt);
		sp4 = (Spinner) findViewById(R.id.baoming_view_sp5);
		// The calendar is created here, so both date dialogs open on the date the screen was
		// created.
		calendar = new GregorianCalendar();
		app = (WelriNorApp) getApplication();
		for (int i = 0; i < spinnerArrays.length; i++) {
			setSpinnerData(spinnerArrays[i], spinners[i]);
		}

	}

	/**
	 * Registers all listeners and then preselects the education and seniority spinners from the
	 * profile; it relies on initView having bound every widget.
	 */
	protected void initListener() {
		mBack.setOnClickListener(new View.OnClickListener() { // 点击图标返回

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mTitle.setText("在线报名");
		t1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickDate(t1);
			}
		});
		t2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickDate(t2);
			}
		});
		// r1 and r2 keep each other opposite: checking one unchecks the other and unchecking one
		// checks the other. Only the checked branch writes map, so sex becomes "0" for r1 and "1"
		// for r2. The nested setChecked call fires the partner's listener once and stops when both
		// states agree.
		r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							r2.setChecked(false);
							map.put("sex", "0");
						} else {
							r2.setChecked(true);
						}
					}
				});
		r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							r1.setChecked(false);
							map.put("sex", "1");
						} else {
							r1.setChecked(true);
						}
					}
				});
		// Exam type is written only when a button becomes checked; if neither is ever checked,
		// examType stays absent.
		r3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							map.put("examType", "0");
						}
					}
				});
		r4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							map.put("examType", "1");
						}
					}
				});
		// The first click builds the Handler and starts checkAndUpload, which leads to putData
		// once images are ready. Later clicks, after a failed save, show the dialog and call
		// putData directly if the name, ID number and three required images are present.
		but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (firstSubmit) {
					// Because the handler is created on the UI thread, message 1 sent from the
					// upload code runs putData there.
					myHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 1) {
								mProgressDialog.show();
								putData(); // 上传数据
							}
						};
					};
					checkAndUpload(); // 验证是否输入完整，并上传图片。
				} else {
					mProgressDialog.show();
					String name = et1.getEditableText().toString().trim();
					String identityCard = et2.getText().toString().trim();
					uploadManager = new UploadManager(); // 上传图片管理器初始化
					// imgmap minus imgmap2 counts userImage, idImageFront and idImageBack: all
					// five slots filled gives 5 - 2 = 3 and passes, while photo, ID front and
					// certificate front gives 3 - 1 = 2 and fails.
					if (!TextUtils.isEmpty(name)
							&& !TextUtils.isEmpty(identityCard)
							&& (imgmap.size() - imgmap2.size()) >= 3) { // isEmpty方法如果字符串为Null
														// 或者""(空)都返回真
						putData(); // 上传数据
					}
				}
			}
		});

		// Each label maps to a code: 社会 0, 企业 1, 学校 2, 部队 3; any other label leaves the previous
		// code.
		spinners[0].setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (spinners[0].getSelectedItem().toString()
								.equals("社会")) {
							studentSource = "0";
						}
						if (spinners[0].getSelectedItem().toString()
								.equals("企业")) {
							studentSource = "1";
						}
						if (spinners[0].getSelectedItem().toString()
								.equals("学校")) {
							studentSource = "2";
						}
						if (spinners[0].getSelectedItem().toString()
								.equals("部队")) {
							studentSource = "3";
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// 个人 gives 0, 集体 1 and 学校 2; other labels keep the previous value.
		spinners[1].setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (spinners[1].getSelectedItem().toString()
								.equals("个人")) {
							studentClassified = "0";
						}
						if (spinners[1].getSelectedItem().toString()
								.equals("集体")) {
							studentClassified = "1";
						}
						if (spinners[1].getSelectedItem().toString()
								.equals("学校")) {
							studentClassified = "2";
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// A profile education id of 1..10 selects position id - 1, so 3 selects the third entry; 0
		// means none recorded and sets the code to "1".
		int educationId = app.getUif().getInfo().getEducationId();
		if (educationId != 0) {
			eduBackground = educationId + "";
			spinners[2].setSelection(educationId - 1);
		} else {
			eduBackground = "1";
		}
		// Codes run from 博士 1 down to 小学 10. The Spinner's first selection callback also reports
		// the current item, so the code is re-derived from the label shown.
		spinners[2].setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (spinners[2].getSelectedItem().toString().equals("博士")) {
					eduBackground = "1";
				}
				if (spinners[2].getSelectedItem().toString().equals("硕士")) {
					eduBackground = "2";
				}
				if (spinners[2].getSelectedItem().toString().equals("大学")) {
					eduBackground = "3";
				}
				if (spinners[2].getSelectedItem().toString().equals("高职")) {
					eduBackground = "4";
				}
				if (spinners[2].getSelectedItem().toString().equals("中专")) {
					eduBackground = "5";
				}
				if (spinners[2].getSelectedItem().toString().equals("技校")) {
					eduBackground = "6";
				}
				if (spinners[2].getSelectedItem().toString().equals("高中")) {
					eduBackground = "7";
				}
				if (spinners[2].getSelectedItem().toString().equals("职高")) {
					eduBackground = "8";
				}
				if (spinners[2].getSelectedItem().toString().equals("初中")) {
					eduBackground = "9";
				}
				if (spinners[2].getSelectedItem().toString().equals("小学")) {
					eduBackground = "10";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Seniority of 20 or more selects position 19, and 1..19 select position seniority - 1, so
		// 7 selects position 6; 0 leaves the default position and workYear starts as "0".
		int workYears = app.getUif().getInfo().getSeniority();
		if (workYears >= 20) {
			spinners[3].setSelection(19);
		} else if (workYears != 0) {
			spinners[3].setSelection(workYears - 1);
		}
		workYear = workYears + "";
		// workYear becomes position + 1 only when the label reads that number followed by 年, so
		// position 4 labelled 5年 gives "5"; otherwise the old value stays.
		spinners[3].setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (spinners[3].getSelectedItem().toString()
						.equals(position + 1 + "年")) {
					workYear = position + 1 + "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Opens a date dialog on the date held in calendar and writes the choice into t as yyyy-MM-dd.
	 * The callback month is zero-based, so 1990 with monthOfYear 0 and day 5 becomes 1990-01-05.
	 * putData later reads the text back from t1 and t2.
	 */
	public void pickDate(final TextView t) {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				t.setText(new StringBuilder().append(mYear).append("-")
						.append((mMonth + 1 < 10) ? "0" + (mMonth + 1) : mMonth + 1)
						.append("-")
						.append((mDay < 10) ? "0" + mDay : mDay));

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();

	}

	/**
	 * The closed spinner uses the platform item layout, while the drop-down list uses
	 * item_spinner.
	 */
	public void setSpinnerData(int arrayId, Spinner spinner) { // 下拉选择框
		String[] myItems = getResources().getStringArray(arrayId);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, myItems); // 下拉选择框
		adapter.setDropDownViewResource(R.layout.item_spinner);
		spinner.setAdapter(adapter);
	}

	/**
	 * Makes the five checkboxes behave as one choice: the clicked view's id decides the level
	 * code, ck1 "5" down to ck5 "1", and the other four are cleared. The code is stored on every
	 * click, including a click that unchecks the box.
	 */
	public void clickcheck(View v) {
		if (v.getId() == R.id.baoying_view_ck1) {
			ck2.setChecked(false);
			ck3.setChecked(false);
			ck4.setChecked(false);
			ck5.setChecked(false);
			map.put("applyLevel", "5");
		}
		if (v.getId() == R.id.baoying_view_ck2) {
			ck1.setChecked(false);
			ck3.setChecked(false);
			ck4.setChecked(false);
			ck5.setChecked(false);
			map.put("applyLevel", "4");
		}
		if (v.getId() == R.id.baoying_view_ck3) {
			ck2.setChecked(false);
			ck1.setChecked(false);
			ck4.setChecked(false);
			ck5.setChecked(false);
			map.put("applyLevel", "3");
		}
		if (v.getId() == R.id.baoying_view_ck4) {
			ck2.setChecked(false);
			ck3.setChecked(false);
			ck1.setChecked(false);
			ck5.setChecked(false);
			map.put("applyLevel", "2");
		}
		if (v.getId() == R.id.baoying_view_ck5) {
			ck2.setChecked(false);
			ck3.setChecked(false);
			ck4.setChecked(false);
			ck1.setChecked(false);
			map.put("applyLevel", "1");
		}
	}

	/**
	 * The request code equals the slot number, which onActivityResult uses to choose the imgmap
	 * key and the ImageButton.
	 */
	public void imgclick(View v) {
		if (v.getId() == R.id.baoming_view_ig1) {
			pickImage(1);
		}
		if (v.getId() == R.id.baoming_view_ig2) {
			pickImage(2);
		}
		if (v.getId() == R.id.baoming_view_ig3) {
			pickImage(3);
		}
		if (v.getId() == R.id.baoming_view_ig4) {
			pickImage(4);
		}
		if (v.getId() == R.id.baoming_view_ig5) {
			pickImage(5);
		}
	}

	// 选择本地图片
	private void pickImage(final int i) {
		// The gallery picker is launched from a new thread with request code i; the result comes
		// back through onActivityResult.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Intent getImage = new Intent(Intent.ACTION_PICK, null);
				getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(getImage, i);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Results are ignored unless the picker returned OK and the Uri resolved to a file path;
		// the same resolution is repeated for every use below.
		if (resultCode == Activity.RESULT_OK && getRealFilePath(this, data.getData()) != null) {
			if (requestCode == 1) { // 本地图片路径为value
				imgmap.put("userImage", getRealFilePath(this, data.getData())); // getData()得到选择获得的图片信息
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(
						getRealFilePath(this, data.getData()), options);
				// The sample size is the average of width/300 and height/300 in integer division:
				// 1200x1600 gives (4 + 5) / 2 = 4, while 400x500 gives 1 and decodes full size.
				// The decode just before only read the bounds into options.
				options.inSampleSize = (options.outWidth / 300 + options.outHeight / 300) / 2;
				options.inJustDecodeBounds = false;
				Drawable bitmapDrawable = new BitmapDrawable(
						BitmapFactory.decodeFile(
								getRealFilePath(this, data.getData()), options));
				img1.setImageDrawable(bitmapDrawable);
			}
			if (requestCode == 2) {
				imgmap.put("idImageFront", getRealFilePath(this, data.getData()));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(
						getRealFilePath(this, data.getData()), options);
				options.inSampleSize = (options.outWidth / 300 + options.outHeight / 300) / 2;
				options.inJustDecodeBounds = false;
				Drawable bitmapDrawable = new BitmapDrawable(
						BitmapFactory.decodeFile(
								getRealFilePath(this, data.getData()), options));
				img2.setImageDrawable(bitmapDrawable);
			}
			if (requestCode == 3) {
				imgmap.put("idImageBack", getRealFilePath(this, data.getData()));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(
						getRealFilePath(this, data.getData()), options);
				options.inSampleSize = (options.outWidth / 300 + options.outHeight / 300) / 2;
				options.inJustDecodeBounds = false;
				Drawable bitmapDrawable = new BitmapDrawable(
						BitmapFactory.decodeFile(
								getRealFilePath(this, data.getData()), options));
				img3.setImageDrawable(bitmapDrawable);
			}
			// Certificate slots also go into imgmap2 so that they do not count toward the three
			// required images.
			if (requestCode == 4) {
				imgmap.put("certificateFront",
						getRealFilePath(this, data.getData()));
				imgmap2.put("certificateFront",
						getRealFilePath(this, data.getData()));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(
						getRealFilePath(this, data.getData()), options);
				options.inSampleSize = (options.outWidth / 300 + options.outHeight / 300) / 2;
				options.inJustDecodeBounds = false;
				Drawable bitmapDrawable = new BitmapDrawable(
						BitmapFactory.decodeFile(
								getRealFilePath(this, data.getData()), options));
				img4.setImageDrawable(bitmapDrawable);
			}
			if (requestCode == 5) {
				imgmap.put("certificateBack",
						getRealFilePath(this, data.getData()));
				imgmap2.put("certificateBack",
						getRealFilePath(this, data.getData()));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(
						getRealFilePath(this, data.getData()), options);
				options.inSampleSize = (options.outWidth / 300 + options.outHeight / 300) / 2;
				options.inJustDecodeBounds = false;
				Drawable bitmapDrawable = new BitmapDrawable(
						BitmapFactory.decodeFile(
								getRealFilePath(this, data.getData()), options));
				img5.setImageDrawable(bitmapDrawable);
			}
		}
	}

	// 获取绝对路径
	public static String getRealFilePath(final Context context, final Uri uri) {
		// Returns the file path for a Uri: no scheme or the file scheme uses the path itself, and
		// the content scheme reads the DATA column of the first row. Any other scheme, a null Uri,
		// an empty cursor or a missing column gives null.
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * Validates name, ID number, workYear and the three required images; if any is missing only a
	 * toast is shown. Otherwise it locks the button, shows a new progress dialog and starts one
	 * Qiniu upload per local image.
	 */
	public void checkAndUpload() {
		String name = et1.getEditableText().toString().trim();
		String identityCard = et2.getText().toString().trim();
		uploadManager = new UploadManager(); // 上传图片管理器初始化
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identityCard)
				&& !TextUtils.isEmpty(workYear)
				&& (imgmap.size() - imgmap2.size()) >= 3) { // isEmpty方法如果字符串为Null 或者""(空)都返回真
			but.setClickable(false);
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage("正在上传数据 ，请勿退出....");
			mProgressDialog.show();
			// Replacing the value of an existing key is not a structural change to the HashMap, so
			// the loop can overwrite each local path with its upload key while iterating.
			for (Entry<String, String> key : imgmap.entrySet()) {
				// Values containing http are profile URLs kept as they are. Everything else is
				// treated as a local path, then compressed, encoded and uploaded under the current
				// milliseconds followed by the user's phone number.
				if(!key.getValue().contains("http") && !key.getValue().contains("https")){
					String timekey = Long.toString(System
							.currentTimeMillis());
					Bitmap bp = ImageLoader.compressImageFromFile(key.getValue());// 上传进行压缩
					byte dat[] = Bitmap2Bytes(bp);
					upload(qiniuToken, dat, timekey + app.getUif().getInfo().getPhoneNumber());
					// imgmap now holds the upload key instead of the path, and that key is what
					// putData sends.
					imgmap.put(key.getKey(), timekey + app.getUif().getInfo().getPhoneNumber());
				} else {
					remoteImageCount ++;
				}
				// When every image is remote no upload callback will come, so the handler is
				// signalled here; with three remote entries the count reaches imgmap.size() on the
				// third pass.
				if(remoteImageCount == imgmap.size()){
					myHandler.sendEmptyMessage(1);
				}
			}
		} else {
			Toast.makeText(BaominActivity.this, "请填完所有选项", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Pre-fills the form from the profile. Remote image URLs go into imgmap so they count as
	 * filled slots and are recognised as remote by checkAndUpload, and diploma images are also
	 * entered in imgmap2.
	 */
	public void loadUserInfo() {
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		if (app.getUif().getInfo().getExamineeName() != null
				&& !app.getUif().getInfo().getExamineeName().equals("")) {
			et1.setText(app.getUif().getInfo().getExamineeName());
		}
		if (app.getUif().getInfo().getBirthdayString() != null
				&& !app.getUif().getInfo().getBirthdayString().equals("")) {
			t1.setText(app.getUif().getInfo().getBirthdayString());
		}
		// isGender true checks r2, so the r2 listener stores sex "1"; otherwise r1 stores "0".
		if (app.getUif().getInfo().isGender()) {
			r2.setChecked(true);
		} else {
			r1.setChecked(true);
		}
		if (app.getUif().getInfo().getIdentityCard() != null
				&& !app.getUif().getInfo().getIdentityCard().equals("")) {
			et2.setText(app.getUif().getInfo().getIdentityCard());
		}
		if (app.getUif().getInfo().getExt5() != null
				&& !app.getUif().getInfo().getExt5().equals("")) {
			bitmapUtils.display(img1, app.getUif().getInfo().getExt5());
			imgmap.put("userImage", app.getUif().getInfo().getExt5());
		}
		if (app.getUif().getInfo().getIdentityCardCopy() != null
				&& !app.getUif().getInfo().getIdentityCardCopy().equals("")) {
			bitmapUtils.display(img2, app.getUif().getInfo().getIdentityCardCopy());
			imgmap.put("idImageFront", app.getUif().getInfo()
					.getIdentityCardCopy());
		}
		if (app.getUif().getInfo().getIdentityCardCopyBack() != null
				&& !app.getUif().getInfo().getIdentityCardCopyBack().equals("")) {
			bitmapUtils.display(img3, app.getUif().getInfo().getIdentityCardCopyBack());
			imgmap.put("idImageBack", app.getUif().getInfo().getIdentityCardCopyBack());
		}
		if (app.getUif().getInfo().getDiplomaCopy() != null
				&& !app.getUif().getInfo().getDiplomaCopy().equals("")) {
			bitmapUtils.display(img4, app.getUif().getInfo().getDiplomaCopy());
			imgmap.put("certificateFront", app.getUif().getInfo()
					.getDiplomaCopy());
			imgmap2.put("certificateFront", app.getUif().getInfo()
					.getDiplomaCopy());
		}
		if (app.getUif().getInfo().getDiplomaCopyBack() != null
				&& !app.getUif().getInfo().getDiplomaCopyBack().equals("")) {
			bitmapUtils.display(img5, app.getUif().getInfo()
					.getDiplomaCopyBack());
			imgmap.put("certificateBack", app.getUif().getInfo()
					.getDiplomaCopyBack());
			imgmap2.put("certificateBack", app.getUif().getInfo().getDiplomaCopyBack());
		}
	}

	/**
	 * Sends two independent requests: the first fills arrylist and sp4 from the profession list,
	 * and the second stores the Qiniu upload token. Either failure only shows a toast, leaving
	 * arrylist or qiniuToken unset.
	 */
	public void getwork() {
		HttpUtils http = new HttpUtils(); // 访问接口
		http.send(
						HttpRequest.HttpMethod.POST,
						HttpUrls.YX_SERVER_URL + "/portal/EduExaminaquestion/everygetquestonAlleduProfession.do",
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception,
									String msg) {
								Toast.makeText(BaominActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								// The TypeToken keeps the element type, so Gson builds a list of
								// work objects from the JSON array.
								Gson gson = new Gson();
								arrylist = gson
										.fromJson(
												responseInfo.result,
												new TypeToken<ArrayList<work>>() {
												}.getType());
								showSpinnerJob();
							}
						});
		http.send(HttpRequest.HttpMethod.GET,
				HttpUrls.YX_SERVER_URL + "/portal/EduPayinfo/getQiniuToken.do",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(BaominActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						qiniuToken = responseInfo.result;
					}
				});

	}

	/**
	 * 上传图片到七牛
	 * 
	 * @param uploadToken
	 *            获取的七牛云服务器上的token
	 * @param dat
	 *            压缩后的图片数据
	 * @param key
	 *            每张图片的唯一标示 时间+手机号
	 */
	private void upload(String uploadToken, byte[] dat, String key) { // 上传图片
		// Each completion either counts a success or shows a dialog whose button closes the
		// activity.
		uploadManager.put(dat, key, uploadToken, new UpCompletionHandler() {
			@Override
			public void complete(String uploadedKey, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
				// 七牛异步回调 这里uploadedKey等于上面key
				if (info.isOK()) { // 上传成功
					uploadedCount++;
					// Waits for as many successes as there were local images: with 5 entries of
					// which 2 are remote, the third success matches 5 - 2 and sends message 1, and
					// the counter is reset for the next submit.
					if (uploadedCount == imgmap.size() - remoteImageCount) {
						uploadedCount = 0;
						myHandler.sendEmptyMessage(1);
					}
				} else { // 上传失败
					new AlertDialog.Builder(BaominActivity.this)
							.setTitle("网络缓慢上传失败")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											BaominActivity.this.finish();
										}
									}).show();
				}
			}
		}, null);

	}

	/**
	 * PNG is lossless, so the quality argument 100 has no effect; the bytes are the whole encoded
	 * image.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Labels are added in arrylist order so that a spinner position indexes straight back into
	 * arrylist; the local list hides the field of the same name.
	 */
	public void showSpinnerJob() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < arrylist.size(); i++) {
			list.add(arrylist.get(i).getProfessionName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list); // 下拉选择框
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		sp4.setAdapter(adapter);
		sp4.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// applyType is the id of the profession at the chosen position.
						applyType = arrylist.get(position).getId();// 将当前选中的id参数给id
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
	}

	/**
	 * Posts every field as a form parameter; image values are Qiniu keys for uploaded pictures or
	 * URLs kept from the profile.
	 */
	public void putData() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phoneNumber", app.getUif().getInfo()
				.getPhoneNumber());
		params.addBodyParameter("name", et1.getText().toString());
		params.addBodyParameter("brithday", t1.getText().toString());
		params.addBodyParameter("examDate", t2.getText().toString());
		params.addBodyParameter("sex", map.get("sex")); // 获取性别
		params.addBodyParameter("idNum", et2.getText().toString());
		params.addBodyParameter("studentSource", studentSource);
		params.addBodyParameter("studentClassified", studentClassified);
		params.addBodyParameter("eduBackground", eduBackground);
		params.addBodyParameter("workYear", workYear);
		params.addBodyParameter("applyType", applyType);
		params.addBodyParameter("applyLevel", map.get("applyLevel")); // 获取报名层次
		params.addBodyParameter("examType", map.get("examType")); // 获取考试类型
		// Each imgmap key is sent under its own parameter name; the keys only ever come from the
		// five slot names.
		for (Entry<String, String> entry : imgmap.entrySet()) {
			L.i("++++++++++" + entry.getValue());
			if (entry.getKey().contains("userImage")) {
					params.addBodyParameter("userImage", entry.getValue());
			}
			if (entry.getKey().contains("idImageFront")) {
					params.addBodyParameter("idImageFront", entry.getValue());
			}
			if (entry.getKey().contains("idImageBack")) {
					params.addBodyParameter("idImageBack", entry.getValue());
			}
			if (entry.getKey().contains("certificateFront")) {
					params.addBodyParameter("certificateFront",
							entry.getValue());
			}
			if (entry.getKey().contains("certificateBack")) {
					params.addBodyParameter("certificateBack", entry.getValue());
			}
		}
		http.send(
				HttpRequest.HttpMethod.POST,
				HttpUrls.YX_SERVER_URL + "/portal/EduPayinfo/saveApplyInfo.do",
				params, new RequestCallBack<String>() {

					// On failure the button is re-enabled and firstSubmit is cleared, so the next
					// click posts again without uploading.
					@Override
					public void onFailure(HttpException exception, String msg) {
						mProgressDialog.dismiss();
						Toast.makeText(BaominActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						firstSubmit = false;
						but.setClickable(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						mProgressDialog.dismiss();
						Gson gson = new Gson();
						// The body is read as an errormsg and only status "success" counts; the
						// dialog's button opens BaoKaoInfoActivity and closes this screen.
						error = gson.fromJson(responseInfo.result, errormsg.class);
						if (error.getStatus().equals("success")) {
							new AlertDialog.Builder(BaominActivity.this)
									.setTitle("友情提示^_^")
									.setMessage("报名成功，请到个人中心进行支付！")
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													but.setClickable(true);
													Intent intent = new Intent(
															BaominActivity.this,
															BaoKaoInfoActivity.class);
													startActivity(intent);
													BaominActivity.this.finish();
												}
											}).show();
						} else {
							// A rejected save leaves imgmap unchanged, so a retry reuses the same
							// upload keys.
							mProgressDialog.dismiss();
							Toast.makeText(BaominActivity.this,
									error.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
							firstSubmit = false;
							but.setClickable(true);
						}
					}
				});
	}

}
