/*
 * Shows a news list under an auto-scrolling image banner. onCreateView finds the views and shows
 * cached news JSON if any, then requests news and banners from the server. Each response is parsed
 * with Gson into a list field that the matching adapter reads directly. With two or more banners
 * the banner pager acts as if it were nearly endless and maps each position back with modulo,
 * while a row of dots marks the current banner. A Handler message advances the banner every five
 * seconds and reposts itself, and touching the pager pauses that chain until the finger lifts.
 */
package com.welrinor.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.BannerDataBean;
import com.entity.NewsDataBean;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.ActivityUtils;
import com.utils.CacheUtils;
import com.utils.DensityUtils;
import com.welrinor.activity.NewsDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainFragment1 extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Root view inflated in onCreateView; initView looks up the child views inside it.
	 */
	View view;
	private ViewPager viewPager;
	private HttpUtils httpUtils;
	private LinearLayout pointGroup;
	/**
	 * Index of the enabled dot, kept in 0..size-1 by onPageSelected so the next selection can
	 * disable it.
	 */
	private int previousPosition = 0;
	private ArrayList<BannerDataBean.BannerBean> bannerBeanList;
	private BannerAdapeter adapter;
	private ArrayList<NewsDataBean.NewsBean> newsList;
	private MyAdapter myAdapter;
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.welcome_framge_2, null);

		initView();
		initData();
		initListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view goes, so the auto-scroll chain stops; a new view starts it again with its banners.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Delay between automatic banner advances, in milliseconds.
	 */
	private final long CHANG_TIME = 5000;
	private static final int POINT_CHANGE = 202;

	/**
	 * Each POINT_CHANGE moves the banner one item forward and schedules the next, so a single
	 * message keeps the loop running until it is removed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case POINT_CHANGE:
				int currentItem = viewPager.getCurrentItem();
				viewPager.setCurrentItem(currentItem + 1);
				mHandler.sendEmptyMessageDelayed(POINT_CHANGE, CHANG_TIME);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Builds one disabled dot per banner, sized with DensityUtils.dip2px at 8 and spaced by 6
	 * except the first, then enables the dot at previousPosition and restarts auto-scroll.
	 */
	private void initPoint() {
		pointGroup.removeAllViews();

		for (int i = 0; i < bannerBeanList.size(); i++) {
			View pointView = new View(getContext());
			pointView.setBackgroundResource(R.drawable.point_bg);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DensityUtils.dip2px(getContext(), 8),
					DensityUtils.dip2px(getContext(), 8));

			if (i != 0) {
				layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 6);
			}
			pointView.setLayoutParams(layoutParams);
			pointView.setEnabled(false);
			pointGroup.addView(pointView);
		}
		viewPager.setCurrentItem(0);
		pointGroup.getChildAt(previousPosition).setEnabled(true);
		// Clearing pending messages first keeps a repeated banner response from starting a second
		// chain, which would advance the banner twice per period.
		mHandler.removeMessages(POINT_CHANGE);
		mHandler.sendEmptyMessageDelayed(POINT_CHANGE, CHANG_TIME);
	}

	private void initView() {
		viewPager = (ViewPager) view.findViewById(R.id.welcome_fg2_viewpager);
		pointGroup = (LinearLayout) view.findViewById(R.id.point2_group);
		mListView = (ListView) view.findViewById(R.id.welcome_framge2_list);

	}

	private void initListener() {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The list position maps straight into newsList, and the item's id is passed as a
				// string under the "newsId" key.
				NewsDataBean.NewsBean newsBean = newsList.get(position);
				ActivityUtils.startActivityForStringData(getActivity(),
						NewsDetailActivity.class, "newsId", "" + newsBean.getId());
			}
		});

		viewPager.addOnPageChangeListener(this);
		viewPager.setOnTouchListener(new BannerOnTouchListener());
	}

	/**
	 * Cached news shows at once, and the server response replaces it later. The cache key is the
	 * same URL the news request uses.
	 */
	private void initData() {
		httpUtils = new HttpUtils();

		String cacheNews = CacheUtils.getCache(HttpUrls.YX_SERVER_URL + "/portal/EduNews/querySummary.do", getContext());
		if (!TextUtils.isEmpty(cacheNews)) {
			processNews(cacheNews);
		}
		getNewsFromServer();
		getBannerFromServer();

	}

	/**
	 * The dots and auto-scroll start only with two or more banners, which matches getCount, the
	 * point at which looping begins.
	 */
	private void processBanner(String cacheBanner) {

		Gson gson = new Gson();
		BannerDataBean bannerDataBean = gson.fromJson(cacheBanner,
				BannerDataBean.class);

		bannerBeanList = bannerDataBean.getBanner();

		if (bannerBeanList != null) {
			if (adapter == null) {
				adapter = new BannerAdapeter();
				viewPager.setAdapter(adapter);

			} else {
				adapter.notifyDataSetChanged();
			}
			if (bannerBeanList.size() > 1) {
				initPoint();

			}
		}

	}

	private void getBannerFromServer() {
		httpUtils.send(HttpRequest.HttpMethod.GET,
				HttpUrls.YX_SERVER_URL + "/portal/EduBanner/listAjax.do?owner=1", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				processBanner(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();

			}
		});
	}

	private void getNewsFromServer() {
		httpUtils.send(HttpRequest.HttpMethod.GET, HttpUrls.YX_SERVER_URL + "/portal/EduNews/querySummary.do",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String json = responseInfo.result;
						processNews(json);
						// The raw JSON is cached after parsing, so the next start can show it
						// before the network answers.
						CacheUtils.setCache(HttpUrls.YX_SERVER_URL + "/portal/EduNews/querySummary.do", json,
								getContext());
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * Replaces newsList as a whole. The adapter is created on the first result and only notified
	 * after that, since it reads newsList directly.
	 */
	private void processNews(String json) {
		System.out.println(json);

		Gson gson = new Gson();

		NewsDataBean mNewsDataBean = gson.fromJson(json, NewsDataBean.class);
		newsList = mNewsDataBean.getNews();

		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			mListView.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Example: with 3 banners, position 7 enables dot 7 % 3 = 1, after disabling the dot
		// stored in previousPosition.
		if (bannerBeanList.size() > 0) {
			int newposition = position % bannerBeanList.size();

			pointGroup.getChildAt(previousPosition).setEnabled(false);
			pointGroup.getChildAt(newposition).setEnabled(true);

			previousPosition = newposition;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Returns false so the pager still handles the swipe. ACTION_DOWN stops auto-scroll, and
	 * ACTION_UP or ACTION_CANCEL restarts it with a full five-second delay.
	 */
	private class BannerOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mHandler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_UP:
				mHandler.removeCallbacksAndMessages(null);
				mHandler.sendEmptyMessageDelayed(POINT_CHANGE, CHANG_TIME);
				break;
			case MotionEvent.ACTION_CANCEL:
				mHandler.removeCallbacksAndMessages(null);
				mHandler.sendEmptyMessageDelayed(POINT_CHANGE, CHANG_TIME);

				break;
			default:
				break;
			}
			return false;
		}
	}

	public class BannerAdapeter extends PagerAdapter {

		private final BitmapUtils mBitmapUtils;

		public BannerAdapeter() {
			mBitmapUtils = new BitmapUtils(getContext());
		}

		@Override
		public int getCount() {
			// With two or more banners the count is Integer.MAX_VALUE, so the user can keep
			// swiping forward. With 0 or 1 it is the real size and nothing loops.
			return bannerBeanList.size() < 2 ? bannerBeanList.size() : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The position is reduced modulo the list size, so with 3 banners position 4 shows
			// banner 1.
			String path = HttpUrls.YX_SERVER_URL
					+ bannerBeanList.get(position % bannerBeanList.size())
							.getPath();
			mBitmapUtils.display(imageView, path);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = bannerBeanList.get(
							position % bannerBeanList.size()).getUrl();
					// Only banners with a non-empty link open NewsDetailActivity, and the link
					// goes under the "banner" extra.
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(getActivity(),
								NewsDetailActivity.class);
						intent.putExtra("banner", url);
						startActivity(intent);
					}

				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * Formats epoch milliseconds as year/month/day in the device's default time zone.
	 */
	private String getFormatedDateTime(long dateTime) {

		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");

		return sDateFormat.format(new Date(dateTime));
	}

	@SuppressLint("ViewHolder")
	private class MyAdapter extends BaseAdapter {

		private BitmapUtils mBitmapUtils;

		public MyAdapter() {
			mBitmapUtils = new BitmapUtils(getContext());
		}

		@Override
		public int getCount() {
			return newsList.size();
		}

		@Override
		public NewsDataBean.NewsBean getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row's ViewHolder, so the findViewById lookups run only when a
			// row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getContext(),
						R.layout.welcome_framge_2_time, null);
				holder = new ViewHolder();
				holder.ivTitle = (ImageView) convertView
						.findViewById(R.id.yixu_time_img2);
				holder.ivAuthor = (ImageView) convertView
						.findViewById(R.id.yixu_time_img);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.yixu_time_tv);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.yixu_time_tv2);
				holder.tvDesc = (TextView) convertView
						.findViewById(R.id.yixu_time_tv3);
				holder.tvAuthor = (TextView) convertView
						.findViewById(R.id.tv_author);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewsDataBean.NewsBean itemBean = getItem(position);
			holder.tvTitle.setText(itemBean.getTitle());
			holder.tvTime.setText(getFormatedDateTime(itemBean.getCreatetimelong()));
			holder.tvDesc.setText(itemBean.getSummary());
			holder.tvAuthor.setText(itemBean.getAuthor());
			// Each image URL is the server base plus the item's path, and a null path skips the
			// load.
			if (itemBean.getAuthor_header() != null) {
				mBitmapUtils.display(holder.ivAuthor, HttpUrls.YX_SERVER_URL
						+ itemBean.getAuthor_header());
			}
			if (itemBean.getSummary_image() != null) {
				mBitmapUtils.display(holder.ivTitle, HttpUrls.YX_SERVER_URL
						+ itemBean.getSummary_image());
			}
			return convertView;
		}
	}

	static class ViewHolder {
		public ImageView ivTitle;
		public ImageView ivAuthor;
		public TextView tvTitle;
		public TextView tvAuthor;
		public TextView tvTime;
		public TextView tvDesc;
	}

}
