/*
 * Looks up exam scores for a ticket number and an ID number typed by the user. The check button
 * validates both fields, shows a progress dialog and sends a GET request through xUtils.
 * processData parses the JSON reply with Gson and then either shows a toast or stores the three
 * scores in fields, builds the result dialog and posts message 0 to MyHandler. The handler fills
 * in and reveals the dialog's score views, so showResultDialog must assign those views before the
 * message is handled. A link below the form opens a web page through an ACTION_VIEW intent.
 */
package com.welrinor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.CheckResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

public class CheckActivity extends BaseActivity {

    private ImageButton mBack;
    private TextView mTitle;
    private EditText mTestNum;
    private EditText mIDNum;
    private Button mCheck;
    private TextView mLink;
    private InputMethodManager manager;
    /**
     * Scores from the last successful reply. MyHandler reads them later, so these fields pass the
     * values from processData to the handler.
     */
    private String theoryScore;
    private String operationScore;
    private String comprehensiveScore;
    /**
     * Views inside the result dialog. showResultDialog reassigns them each time it inflates a new
     * dialog, and they stay null until the first dialog is built.
     */
    private TextView theory;
    private TextView operation;
    private TextView comprehensive;
    private TextView error;
    /**
     * Created in initData. processData posts to it and onDestroy clears it.
     */
    private MyHandler mHandler;

    @Override
    protected int initContentView() {
        return R.layout.activity_check;
    }

    @Override
    protected void initView() {
        mBack = (ImageButton) findViewById(R.id.btn_back);
        mTitle = (TextView) findViewById(R.id.tv_detail_title);
        mTestNum = (EditText) findViewById(R.id.et_test_number);
        mIDNum = (EditText) findViewById(R.id.et_id_number);
        mCheck = (Button) findViewById(R.id.btn_check);
        mLink = (TextView) findViewById(R.id.tv_link);
    }

    @Override
    protected void initListener() {
        //返回按钮监听
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing, so it is not left open when the screen
                // closes.
                manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                finish();
            }
        });

        mTitle.setText("成绩查询");
        //查询按钮点击事件
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String testNum = mTestNum.getText().toString().trim();
                String idNum = mIDNum.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(testNum) || TextUtils.isEmpty(idNum)) {
                    Toast.makeText(CheckActivity.this, "号码不能为空", Toast
                            .LENGTH_SHORT).show();
                } else {
                    // Both callbacks in getResultFromServer dismiss this progress dialog, on
                    // success and on failure.
                    showProgressDialog();
                    getResultFromServer(testNum, idNum);
                }
            }
        });
        mLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the URL to whichever app handles ACTION_VIEW, normally a browser, and
                // leaves this screen open underneath.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://zscx.osta.org.cn/");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

    }

    /**
     * 根据准考证号与身份证号向服务器发送请求
     * * 获取查询结果
     */
    private void getResultFromServer(String testNum, String idNum) {
        // Each value is percent-encoded so that spaces or '&' cannot break the query string. For
        // example, an ID typed as "A 1" is sent as "A%201".
        String url = HttpUrls.CHECK_URL + "?identitynumber="
                + Uri.encode(idNum) + "&ticketnumber=" + Uri.encode(testNum);

        //使用xutils
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                dismissProgressDialog();
                // The raw body goes to processData, which does all parsing and branching.
                processData(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only dismisses the progress dialog and shows a toast, so the
                // typed numbers stay in place for a retry.
                dismissProgressDialog();
                e.printStackTrace();
                Toast.makeText(CheckActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Turns the reply into UI feedback. An empty or unparseable body gives a network-error toast.
     * ret 0 leads to the score dialog or a "not yet" toast, ret -1 and -2 show the server's msg
     * text, and any other ret value shows nothing.
     */
    private void processData(String result) {
        Gson gson = new Gson();
        CheckResult checkResult;
        try {
            checkResult = gson.fromJson(result, CheckResult.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON takes the same null path as an empty body, so both show the
            // network-error toast.
            checkResult = null;
        }
        if (checkResult == null) {
            Toast.makeText(CheckActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            return;
        }
        int ret = checkResult.getRet();
        if (ret == 0) {
            // && binds tighter than ||, so this is true when info is missing or when all three
            // scores are empty. With theory "80" and the other two empty, it is false, and the
            // dialog later shows only the theory line.
            if (checkResult.getInfo() == null || TextUtils.isEmpty(checkResult.getInfo().getComprehensiveScore()) && TextUtils
                    .isEmpty(checkResult.getInfo().getOperationScore()) && TextUtils.isEmpty
                    (checkResult.getInfo().getTheoryScore())) {
                Toast.makeText(CheckActivity.this, "请考试结束后再查询", Toast.LENGTH_SHORT).show();
            } else if (!isFinishing()) {
                // Reached only when the activity is not finishing, so no dialog is attached to a
                // screen that is closing.
                CheckResult.InfoBean info = checkResult.getInfo();
                theoryScore = info.getTheoryScore();
                operationScore = info.getOperationScore();
                comprehensiveScore = info.getComprehensiveScore();
                // The dialog must be built before the message is sent, because handleMessage
                // writes into the views that showResultDialog looks up.
                showResultDialog();
                mHandler.sendEmptyMessage(0);
            }
        } else if (ret == -1) {
            Toast.makeText(CheckActivity.this, checkResult.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (ret == -2) {
            Toast.makeText(CheckActivity.this, checkResult.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the looper of the thread that created it in initData. This class only ever sends
     * message 0. Each non-empty score is made visible with its label, and empty scores keep the
     * layout's default visibility.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!TextUtils.isEmpty(theoryScore)) {
                    theory.setVisibility(View.VISIBLE);
                    theory.setText("理论成绩为：" + theoryScore + "分");
                }
                if (!TextUtils.isEmpty(operationScore)) {
                    operation.setVisibility(View.VISIBLE);
                    operation.setText("实操成绩为：" + operationScore + "分");
                }
                if (!TextUtils.isEmpty(comprehensiveScore)) {
                    comprehensive.setVisibility(View.VISIBLE);
                    comprehensive.setText("综合成绩为：" + comprehensiveScore + "分");
                }
            } else {
                // Any other message code shows a generic network-error toast.
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void initData() {
        // Created here because processData posts to it. The no-argument constructor binds it to
        // the current thread's looper.
        mHandler = new MyHandler();
        mLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mLink.getPaint().setAntiAlias(true);//抗锯齿
        mLink.setTextColor(Color.BLUE);
    }

    /**
     * Inflates the score layout and shows it in a fresh AlertDialog sized to 80% of the screen
     * width. It then stores the dialog's views in fields for MyHandler. Each query that returns
     * scores builds a new dialog.
     */
    private void showResultDialog() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout
                .dialog_check_result, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView on the window because AlertDialog installs its own
        // layout when first shown, and that layout would replace any content set earlier.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参值
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide. The cast drops
        // any fraction.
        p.width = (int) (d.getWidth() * 0.8);   //宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);     //设置生效
        view.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        theory = (TextView) view.findViewById(R.id.theory);
        operation = (TextView) view.findViewById(R.id.operation);
        comprehensive = (TextView) view.findViewById(R.id.comprehensive);
        error = (TextView) view.findViewById(R.id.error);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued message 0, so the handler does not write into dialog views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
