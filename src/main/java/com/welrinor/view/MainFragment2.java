/*
 * Fetches the job postings with a GET to EduNeeded_url each time its view is created, parses them
 * with Gson into JsonBean, and shows them through RencaiAdapter. neededList is shared between the
 * answer callback and the click listener. It is assigned just before the adapter is set, so tapped
 * positions index into the same list the adapter shows. A tap sends the chosen EduNeeded to
 * Details as the "company" extra.
 */
package com.welrinor.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.entity.EduNeeded;
import com.entity.JsonBean;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.MyToast;
import com.welrinor.activity.Details;
import com.welrinor.adapters.RencaiAdapter;

import java.util.List;

/**
 * The jobs tab: the job postings; a tap opens the posting's details.
 */
public class MainFragment2 extends Fragment {

	private ListView mListView;
	private List<EduNeeded> neededList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main2, container, false);
		mListView = (ListView) view.findViewById(R.id.lv_needed);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), Details.class);
				// There are rows to tap only after the adapter is set, and neededList is assigned
				// at that same point, so the position is valid here.
				intent.putExtra("company", neededList.get(position));
				startActivity(intent);
			}
		});
		getNeededFromServer();
		return view;
	}

	private void getNeededFromServer() {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, HttpUrls.EduNeeded_url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JsonBean bean = new Gson().fromJson(responseInfo.result, JsonBean.class);
						// The answer can arrive after the fragment has left its activity;
						// getActivity() is then null, and the list is left untouched. A null list
						// of postings also leaves the list empty.
						if (bean.getNeeded() != null && getActivity() != null) {
							neededList = bean.getNeeded();
							mListView.setAdapter(new RencaiAdapter(getActivity(), neededList));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The toast needs a context, so it is skipped when the fragment is no
						// longer attached.
						if (getActivity() != null) {
							MyToast.showShort(getActivity(), "网络错误");
						}
					}
				});
	}
}
