/*
 * Keeps two pieces of app-wide state: the logged-in examinee, which login sets and screens read,
 * and a map from profession id to name that one GET fills at process start. jobsMap is final and
 * filled in place, so a reference taken from getJobsMap before the answer arrives sees the entries
 * once they load. Until then, or after a failed load, the map is empty.
 */
package com.welrinor.view;

import android.app.Application;

import com.entity.UserInfoBean;
import com.entity.work;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: holds the logged-in examinee and the profession names by id, loaded at start.
 */
public class WelriNorApp extends Application {

	/**
	 * null until a login succeeds, so readers must check for null.
	 */
	private UserInfoBean uif;
	private final HashMap<Integer, String> jobsMap = new HashMap<Integer, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		loadJobs();
	}

	private void loadJobs() {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, HttpUrls.GET_JOBS_URL,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ArrayList<work> jobs = new Gson().fromJson(responseInfo.result,
								new TypeToken<ArrayList<work>>() {
								}.getType());
						for (work job : jobs) {
							// The ids arrive as strings and are parsed into Integer keys, so "3"
							// becomes 3. A repeated id keeps the last name.
							jobsMap.put(Integer.valueOf(job.getId()), job.getProfessionName());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	public UserInfoBean getUif() {
		return uif;
	}

	public void setUif(UserInfoBean uif) {
		this.uif = uif;
	}

	public HashMap<Integer, String> getJobsMap() {
		return jobsMap;
	}
}
