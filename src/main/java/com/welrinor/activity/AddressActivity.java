/*
 * Lets the holder of an exam ticket enter a mailing address for a certificate. initData reads the
 * ticket number from the intent and creates the shared HttpUtils, then getCertificate asks the
 * server about the certificate and writes the result into a text view. The submit button checks
 * that all four fields are filled, then submitAddress posts them with the ticket. The screen
 * closes only when the server reports success. submitAddress uses the mHttpUtils created in
 * initData.
 */
package com.welrinor.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @description 通讯地址
 * 
 */
public class AddressActivity extends BaseActivity{

	private TextView mTitle;
	private ImageButton mBack;
	private EditText mName;
	private EditText mPhone;
	private EditText mPostcode;
	private EditText mAddress;
	private TextView mCertificate;
	private Button mSubmit;
	private HttpUtils mHttpUtils;
	private String mTestNum;
	/**
	 * Maps a 1-based certificate level to its label: level 1 is index 0, so only levels 1 to 5
	 * have a label.
	 */
	private String[] level = {"一级","二级","三级","四级","五级"};
	
	@Override
	protected int initContentView() {
		return R.layout.activity_address;
	}

	@Override
	protected void initView() {
		mTitle = (TextView) findViewById(R.id.tv_detail_title);
		mBack = (ImageButton) findViewById(R.id.btn_back);
		mName = (EditText) findViewById(R.id.et_name);
		mPhone = (EditText) findViewById(R.id.et_phone);
		mPostcode = (EditText) findViewById(R.id.et_postcode);
		mAddress = (EditText) findViewById(R.id.et_address);
		mSubmit = (Button) findViewById(R.id.btn_submit1);
		mCertificate = (TextView) findViewById(R.id.tv_title);
		
	}

	@Override
	protected void initData() {
		mTitle.setText("通讯地址");
		// The ticket number travels as the query parameter ticketNum in the GET and as the body
		// field ticket in the POST. If the extra is absent it is null, and string concatenation
		// puts the text null into the URL.
		mTestNum = getIntent().getStringExtra("testNum");
		mHttpUtils = new HttpUtils();
		
		getCertificate();
	}

	private void getCertificate() {
		// The ticket is concatenated into the query string as is, with no encoding.
		String url = HttpUrls.GET_ADD_URL + "?ticketNum="+mTestNum;
		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int status = json.getInt("status");
					// Status 1 means a certificate exists. For example, proLevel 3 reads level[2]
					// and yields 三级. Any other status shows the not-found text. A parse failure is
					// only printed, and the label keeps its layout text.
					if(status == 1){
						String proName = json.getString("proName");
						int proLevel = json.getInt("proLevel");
						mCertificate.setText("您的"+proName+level[proLevel-1]+"证书会通过快递的方式寄出, 请您耐心等待!");
					}else{
						mCertificate.setText("很抱歉, 暂查询到您所获得的证书! ");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}

	@Override
	protected void initListener() {
		mSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = mName.getText().toString().trim();
				String phone = mPhone.getText().toString().trim();
				String postcode = mPostcode.getText().toString().trim();
				String address = mAddress.getText().toString().trim();
				
				// The values were trimmed, so a field holding only spaces counts as empty and
				// blocks the request.
				if(TextUtils.isEmpty(name) ||TextUtils.isEmpty(phone) || TextUtils.isEmpty(postcode) || TextUtils.isEmpty(address)){
					Toast.makeText(AddressActivity.this, "请完善通讯地址!", Toast.LENGTH_SHORT).show();
				}else{
					submitAddress(name,phone,postcode,address);
				}
			}
		});
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddressActivity.this.finish();
			}
		});
	}
	
	private void submitAddress(String name,String phone,String postcode,String address){
		// The dialog opened here is closed in both callbacks, so it cannot stay up after a reply
		// or a network failure.
		showProgressDialog();
		String url = HttpUrls.SUB_ADD_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("name", name);
		params.addBodyParameter("phoneNum", phone);
		params.addBodyParameter("zipCode", postcode);
		params.addBodyParameter("address", address);
		params.addBodyParameter("ticket", mTestNum);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int status = json.getInt("status");
					if(status == 1){
						Toast.makeText(AddressActivity.this, "保存成功, 请您耐心等待!", Toast.LENGTH_SHORT).show();
						// The screen closes only on status 1. On any other status or a parse error
						// the user stays on the form to try again.
						AddressActivity.this.finish();
					}else{
						Toast.makeText(AddressActivity.this, "请重试一次!", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AddressActivity.this, "请重试一次!", Toast.LENGTH_SHORT).show();
				}
				// Runs after the try/catch, so it is reached on success, on a non-1 status and on
				// malformed JSON alike.
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
			}
		});
	}
}
