/*
 * Lists the logged-in examinee's exam applications and routes a tapped row by its status string.
 * initData caches the phone number and the profession-name map from the application object.
 * onResume reloads the list from the server every time the screen returns to the front. The
 * response callback replaces the shared infos list, and the inner adapter reads that field on
 * every call, so notifyDataSetChanged is enough to show a new list. A tap sends the row to
 * payment, the online test, the address form or the resit form, according to its status.
 */
package com.welrinor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.BaoKaoInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.ActivityUtils;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;
import com.welrinor.view.WelriNorApp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * @description 报考信息
 * 
 */
public class BaoKaoInfoActivity extends BaseActivity{
	
	private ListView mListView;
	private MyAdapter mMyAdapter;
	/**
	 * The list is replaced by each successful load and cleared by an empty one. Both the adapter
	 * and the click handler index into it.
	 */
	private ArrayList<BaoKaoInfo.InfoBean> infos;
	private ImageView empty;
	private ImageButton mBack;
	private TextView mTitle;
	private String phoneNumber;
	/**
	 * Maps a profession id to its display name. It is read once in initData and used to build row
	 * titles.
	 */
	private HashMap<Integer, String> jobsMap;
	private String[] level = {"一级","二级","三级","四级","五级"};
	
	@Override
	protected int initContentView() {
		return R.layout.activity_baokaoinfo;
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.lv_baokao);
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		empty = (ImageView) findViewById(R.id.im_empty);
	}

	@Override
	protected void initListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaoKaoInfoActivity.this.finish();
			}
		});
		
		mTitle.setText("我的订单");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The position indexes the same list the adapter draws from, so the tapped row and
				// infoBean match.
				BaoKaoInfo.InfoBean infoBean = infos.get(position);
				String status = infoBean.getApplyStatus();
				String ticketNumber = infoBean.getTicketNumber();
				/**
				 * 2 ： 未支付 
				 * 3 ：待考试
				 * 4 ：到邮寄添加资料
				 * 5：补考重新报名
				 * 7：已完成
				 */
				if ("2".equals(status)) {
					// The payment screen gets the application id, the fee and the user's phone
					// number as string extras.
					Intent intent = new Intent(BaoKaoInfoActivity.this,
							ZhiFuActivity.class);
					intent.putExtra("applyid", infoBean.getId()+"");
					// TextUtils.isEmpty is true for both null and "", so either case sends the
					// amount "0".
					if(!TextUtils.isEmpty(infoBean.getFee())){
						intent.putExtra("money", infoBean.getFee() + "");
					}else{
						intent.putExtra("money", "0");
					}
					intent.putExtra("phoneNumber", phoneNumber);
					startActivity(intent);
				}
				// These are separate ifs, but each compares against a different literal, so at
				// most one branch runs. Statuses such as "6" or null do nothing.
				if ("3".equals(status)) {
					ActivityUtils.startActivity(BaoKaoInfoActivity.this, TestOLActivity.class);
				}
				if ("4".equals(status)) {
					// The ticket is passed under the key testNum, which AddressActivity and
					// BukaoActivity both read.
					ActivityUtils.startActivityForStringData(BaoKaoInfoActivity.this, AddressActivity.class, "testNum", ticketNumber);
				}
				if ("5".equals(status)) {
					ActivityUtils.startActivityForStringData(BaoKaoInfoActivity.this, BukaoActivity.class, "testNum", ticketNumber);
				}
				if ("7".equals(status)) {
					Toast.makeText(BaoKaoInfoActivity.this, "考试已经完成", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	@Override
	protected void initData() {
		WelriNorApp app = (WelriNorApp) getApplication();
		// This assumes user info has already been stored on WelriNorApp; a null getUif() or getInfo()
		// throws here.
		phoneNumber = app.getUif().getInfo().getPhoneNumber();
		// Read once, so changes to the application map after this screen opens are not seen by the
		// rows.
		jobsMap = app.getJobsMap();
	}
	
	@Override
	protected void onResume() {
		// The list reloads on each resume, including on return from the payment, address or resit
		// screens, so a changed status shows without a manual refresh.
		getBaokaoInfos();
		super.onResume();
	}

	/**
	 * 获得报考信息的网络请求
	 */
	private void getBaokaoInfos() {
		WelriNorApp application = (WelriNorApp) getApplication();
		// The examinee id comes from the user info stored on the application and is sent as
		// examineeId.
		int id = application.getUif().getInfo().getId();// 获得报考人的id
		showProgressDialog();
		HttpUtils httpUtils = new HttpUtils();
		// Sets a 10 ms cache expiry on this HttpUtils, so a repeat GET of the same URL is not
		// answered from an older cached response.
		httpUtils.configCurrentHttpCacheExpiry(10);
		httpUtils.send(
				HttpRequest.HttpMethod.GET,
				HttpUrls.BAOKAO_URL + "?examineeId="
						+ id, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Closed before parsing, so every success path, including a parse failure,
						// removes the dialog.
						dismissProgressDialog();
						Gson gson = new Gson();
						BaoKaoInfo baoKaoInfo;
						try {
							// A JsonSyntaxException is mapped to null. Gson also returns null for
							// an empty body, so both cases show the network-error toast.
							baoKaoInfo = gson.fromJson(responseInfo.result, BaoKaoInfo.class);
						} catch (JsonSyntaxException e) {
							baoKaoInfo = null;
						}
						if (baoKaoInfo == null) {
							Toast.makeText(BaoKaoInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
							return;
						}
						// ret 0 carries orders and ret -1 means none. Any other ret value leaves
						// the list and the empty image as they were.
						if (baoKaoInfo.getRet() == 0) {
							empty.setVisibility(View.GONE);
							infos = baoKaoInfo.getInfo();
							// The adapter is created on the first successful load only. Later
							// loads just notify it, because it reads the infos field directly.
							if (mMyAdapter != null) {
								mMyAdapter.notifyDataSetChanged();
							} else {
								mMyAdapter = new MyAdapter();
								mListView.setAdapter(mMyAdapter);
							}

						}else if(baoKaoInfo.getRet() == -1){
							// Orders of an earlier load go; a later load with orders hides the image again.
							empty.setVisibility(View.VISIBLE);
							// infos is non-null only after an earlier ret 0 load, which also
							// created the adapter, so this check guards both.
							if (infos != null) {
								infos.clear();
								mMyAdapter.notifyDataSetChanged();
							}
							Toast.makeText(BaoKaoInfoActivity.this, baoKaoInfo.getMsg(), Toast.LENGTH_SHORT).show();
						} 
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter is set only after infos has been assigned by a successful load.
			return infos.size();
		}

		@Override
		public BaoKaoInfo.InfoBean getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view is inflated only when convertView is null, and its
			// TextViews are cached in a ViewHolder stored as the view's tag.
			BaoKaoInfo.InfoBean infoBean = getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getBaseContext(), R.layout.item_baokao,
						null);
				holder = new ViewHolder();
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Level 1 to 5 maps to index 0 to 4. For example, level 2 gives 二级, which is appended
			// to the profession name looked up in jobsMap. An id missing from the map yields null,
			// which concatenation turns into the text null.
			String str = level[infoBean.getApplyProfessionLevel()-1];
			holder.tvTitle.setText(jobsMap.get(infos.get(position).getApplyProfessionId())+str);
			
			String time = infoBean.getExamDate();
			holder.tvTime.setText(time);

			String status = infoBean.getApplyStatus();
			// Statuses 2 to 5 are drawn in dark gray and the finished status 7 in a lighter gray.
			if ("3".equals(status)) {
				holder.tvStatus.setText("待考试");
				holder.tvStatus.setTextColor(Color.parseColor("#414141"));
			} else if ("2".equals(status)) {
				holder.tvStatus.setText("未支付");
				holder.tvStatus.setTextColor(Color.parseColor("#414141"));
			}else if ("4".equals(status)) {
				holder.tvStatus.setText("领取证书");
				holder.tvStatus.setTextColor(Color.parseColor("#414141"));
			}else if ("5".equals(status)) {
				holder.tvStatus.setText("待补考");
				holder.tvStatus.setTextColor(Color.parseColor("#414141"));
			}else if("7".equals(status)){
				holder.tvStatus.setText("已完成");
				holder.tvStatus.setTextColor(Color.parseColor("#9e9e9e"));
			}

			return convertView;
		}
	}

	/**
	 * Holds the three row views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView tvStatus;// 考试状态
		public TextView tvTime;// 预定的考试时间
		public TextView tvTitle;// 标题
	}

}
