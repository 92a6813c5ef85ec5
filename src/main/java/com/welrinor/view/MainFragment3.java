/*
 * Shows either a login form or, for a logged-in examinee, their name and the entries to the member
 * screens. Login state lives in WelriNorApp's uif. onCreateView reads it, so a recreated view goes
 * straight to the entries, and a successful login stores it there before swapping the panels. All
 * eight clickable views route to onClick: one runs login and seven start screens through
 * ActivityUtils.
 */
package com.welrinor.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.entity.UserInfoBean;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.ActivityUtils;
import com.utils.MyToast;
import com.welrinor.activity.BaoKaoInfoActivity;
import com.welrinor.activity.CheckActivity;
import com.welrinor.activity.RegisterTestActivity;
import com.welrinor.activity.StudyOLActivity;
import com.welrinor.activity.TestOLActivity;
import com.welrinor.activity.TrainActivity;
import com.welrinor.activity.WelrinorActivity;

/**
 * The me tab: login with phone number and password, then the entries to the member screens.
 */
public class MainFragment3 extends Fragment implements View.OnClickListener {

	private View mLogin, mEntries;
	private EditText mPhone, mPassword;
	private TextView mUserName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main3, container, false);
		mLogin = view.findViewById(R.id.ll_login);
		mEntries = view.findViewById(R.id.ll_entries);
		mPhone = (EditText) view.findViewById(R.id.et_login_phone);
		mPassword = (EditText) view.findViewById(R.id.et_login_password);
		mUserName = (TextView) view.findViewById(R.id.tv_user_name);
		// Every id here must be present in fragment_main3, since the listener is set without a
		// null check.
		int[] ids = { R.id.btn_login, R.id.tv_entry_register, R.id.tv_entry_orders,
				R.id.tv_entry_study, R.id.tv_entry_test, R.id.tv_entry_train,
				R.id.tv_entry_check, R.id.tv_entry_about };
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(this);
		}
		// The examinee stored in the application survives this fragment, so an earlier login shows
		// the entries at once.
		UserInfoBean user = ((WelriNorApp) getActivity().getApplication()).getUif();
		if (user != null) {
			showEntries(user);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_entry_register:
			ActivityUtils.startActivity(getActivity(), RegisterTestActivity.class);
			break;
		case R.id.tv_entry_orders:
			ActivityUtils.startActivity(getActivity(), BaoKaoInfoActivity.class);
			break;
		case R.id.tv_entry_study:
			ActivityUtils.startActivity(getActivity(), StudyOLActivity.class);
			break;
		case R.id.tv_entry_test:
			ActivityUtils.startActivity(getActivity(), TestOLActivity.class);
			break;
		case R.id.tv_entry_train:
			ActivityUtils.startActivity(getActivity(), TrainActivity.class);
			break;
		case R.id.tv_entry_check:
			ActivityUtils.startActivity(getActivity(), CheckActivity.class);
			break;
		case R.id.tv_entry_about:
			ActivityUtils.startActivity(getActivity(), WelrinorActivity.class);
			break;
		// Only the ids registered above reach onClick, so nothing else is expected here.
		default:
			break;
		}
	}

	private void login() {
		// Trimming makes input that is only spaces count as empty, so the check below rejects it.
		String phone = mPhone.getText().toString().trim();
		String password = mPassword.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			MyToast.showShort(getActivity(), "手机号和密码不能为空");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("phoneNumber", phone);
		params.addBodyParameter("password", password);
		// Posts phoneNumber and password as form fields, and the answer is parsed as a
		// UserInfoBean.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, HttpUrls.AUTO_LOGIN_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UserInfoBean user = new Gson().fromJson(responseInfo.result,
								UserInfoBean.class);
						// ret 0 means success. The examinee is then stored app-wide, where other
						// screens read it, for example JianlisActivity for the phone number.
						if (user.getRet() == 0) {
							((WelriNorApp) getActivity().getApplication()).setUif(user);
							showEntries(user);
						} else {
							// On any other ret, the server's msg is shown as sent.
							MyToast.showShort(getActivity(), user.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyToast.showShort(getActivity(), "网络错误");
					}
				});
	}

	/**
	 * Hides the form and shows the entries, with the examinee's name read from the answer's info
	 * part.
	 */
	private void showEntries(UserInfoBean user) {
		mLogin.setVisibility(View.GONE);
		mEntries.setVisibility(View.VISIBLE);
		mUserName.setText(user.getInfo().getExamineeName());
	}
}
