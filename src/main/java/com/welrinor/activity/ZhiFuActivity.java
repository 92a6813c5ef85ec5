/*
 * Collects a fee for an application: amount, applicant id and phone number arrive as intent
 * extras. Two radio buttons pick an Alipay path (payWay 1) or a WeChat path (payWay 2). The pay
 * button posts the same order fields to one URL, with only Paymanner differing. For payWay 1 the
 * server's message goes to the Alipay SDK's PayTask, whose raw result is posted to mHandler to be
 * reported by status. For payWay 2 the server's signing fields are copied into the shared req, and
 * myHandler is told to pass it to the WeChat API.
 */
package com.welrinor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.entity.ZhifuApi;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.PayResult;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

public class ZhiFuActivity extends BaseActivity {
	RadioButton br1, br2;
	Button but;
	/**
	 * 1 selects the Alipay path and 2 the WeChat path; it starts at 1 and changes only when a
	 * radio button becomes checked.
	 */
	private int payWay = 1;
	private TextView tvmoney;
	private String money;
	private Handler myHandler;
	private String applyid;
	PayReq req;
	/**
	 * Created during field initialisation with an app id; initView registers the same id before
	 * any payment can be requested.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	StringBuilder builder;
	HttpUtils http;
	RequestParams params;
	private ZhifuApi payOrder;
	private String phoneNumber;

	@Override
	protected int initContentView() {
		return R.layout.activity_zhifu;
	}

	@Override
	protected void initView() {

		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		br1 = (RadioButton) findViewById(R.id.zhifu_view_rb1);
		br2 = (RadioButton) findViewById(R.id.zhifu_view_rb2);
		but = (Button) findViewById(R.id.zhifu_view_bt);
		tvmoney = (TextView) findViewById(R.id.tv_money);
		Intent i = getIntent();
		applyid = i.getStringExtra("applyid");
		money = i.getStringExtra("money");
		phoneNumber = i.getStringExtra("phoneNumber");
		// An empty or null money extra shows only the currency sign, while the request still sends
		// the raw money value.
		if (!TextUtils.isEmpty(money)) {
			tvmoney.setText("￥" + money);
		} else {
			tvmoney.setText("￥");
		}
		http = new HttpUtils();
		req = new PayReq();

		// Message 1 is posted from a worker thread only after req has been filled, so sendPayReq
		// runs with complete fields on this handler's thread.
		myHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					sendPayReq();
				}
			};
		};

		TextView tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
		tv_detail_title.setText("支付订单");

		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initListener() {
		// Checking one button unchecks the other: tapping br2 sets payWay to 2 and calls
		// br1.setChecked(false), which fires this listener with false, and its own
		// setChecked(false) changes nothing further. Unchecking never changes payWay.
		br1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					payWay = 1;
					br1.setChecked(true);
					br2.setChecked(false);
				} else {
					br1.setChecked(false);
				}

			}
		});
		br2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					payWay = 2;
					br2.setChecked(true);
					br1.setChecked(false);
				} else {
					br2.setChecked(false);
				}

			}
		});
		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// params is replaced on every tap; the two blocks below differ only in the
				// Paymanner value and the payType passed to getHttp.
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (payWay == 1) {

							params = new RequestParams();
							params.addBodyParameter("subject", "报名费");
							params.addBodyParameter("body", "报名费");
							params.addBodyParameter("money", money);
							params.addBodyParameter("user", phoneNumber);
							params.addBodyParameter("applyId", applyid);
							params.addBodyParameter("Paymanner", "ali");
							getHttp(
									HttpUrls.zhifubao,
									1, params);
						}
						if (payWay == 2) {
							params = new RequestParams();
							params.addBodyParameter("subject", "报名费");
							params.addBodyParameter("body", "报名费");
							params.addBodyParameter("user", phoneNumber);
							params.addBodyParameter("applyId", applyid);
							params.addBodyParameter("money", money);
							params.addBodyParameter("Paymanner", "wx");
							getHttp(
									HttpUrls.zhifubao,
									2, params);
						}

					}
				}).start();
			}
		});

	}

	@Override
	protected void initData() {

	}

	public void getHttp(String url, final int payType, RequestParams params) {

		// A payType other than 1 or 2 sends nothing; failures of either request produce no message
		// to the user.
		if (payType == 1) {

			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(final ResponseInfo<String> responseInfo) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									Gson gson = new Gson();
									payOrder = gson.fromJson(responseInfo.result,
											ZhifuApi.class);
									if (payOrder.getResult().equals("error")) {
										// Showing a Toast from this worker thread requires a
										// Looper on it, hence prepare and loop around the call.
										Looper.prepare();
										Toast.makeText(ZhiFuActivity.this,
												payOrder.getMessage(),
												Toast.LENGTH_SHORT).show();
										Looper.loop();
									}
									// PayTask.pay runs on this separate thread, and its result
									// string is handed back through mHandler with what set to 1.
									PayTask alipay = new PayTask(
											ZhiFuActivity.this);
									String result = alipay.pay(
											payOrder.getMessage(), true);
									Message msg = new Message();
									msg.obj = result;
									msg.what = 1;
									mHandler.sendMessage(msg);
								}
							}).start();

						}
					});
		}
		if (payType == 2) {
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(final ResponseInfo<String> responseInfo) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									Gson gson = new Gson();
									payOrder = gson.fromJson(responseInfo.result,
											ZhifuApi.class);
									if (payOrder.getResult().equals("error")) {
										Looper.prepare();
										Toast.makeText(ZhiFuActivity.this,
												payOrder.getMessage(),
												Toast.LENGTH_SHORT).show();
										Looper.loop();
									} else {
										// Only a non-error reply fills req; its six values come
										// straight from the server, and only packageValue is fixed
										// locally.
										genPayReq(payOrder.getAppid(),
												payOrder.getPartnerid(),
												payOrder.getPrepayid(),
												payOrder.getNoncestr(),
												payOrder.getTimestamp(),
												payOrder.getSign());
										myHandler.sendEmptyMessage(1);
									}

								}
							}).start();

						}
					});
		}

	}

	public void sendPayReq() {
		msgApi.sendReq(req);
	}

	/**
	 * Writes onto the single shared req, so a later reply overwrites an earlier one.
	 */
	public void genPayReq(String appId, String partnerId, String prepayids,
			String noncestr, String timestamp, String sign) {
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayids;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.sign = sign;

	}

	/**
	 * Created when the activity object is constructed; only what 1 is handled, and msg.obj must be
	 * the String returned by PayTask.pay.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(ZhiFuActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(ZhiFuActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				}else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					
					Toast.makeText(ZhiFuActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

}
