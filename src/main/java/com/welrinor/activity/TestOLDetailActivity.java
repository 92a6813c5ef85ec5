/*
 * Runs the online exam in a WebView and turns script callbacks from the exam page into native
 * dialogs and navigation. initData loads the exam URL for the ticket number received as the
 * "testNum" extra and shows a progress dialog, which the WebChromeClient dismisses near the end of
 * loading. The submit button asks for confirmation and then calls the page's submitAnswer
 * function. The page reports back through the JsObject bridge registered as "Android": either a
 * message that leads back to MainActivity, or scores that showResultDialog's widgets display.
 */
package com.welrinor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.ActivityUtils;
import com.welrinor.view.MainActivity;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

public class TestOLDetailActivity extends BaseActivity {
    private ImageButton mBack;
    private TextView mTitle;
    private WebView mWebView;
    private Button mSubmit;
    /**
     * These views and the two buttons below belong to the result dialog, not the activity layout;
     * they stay null until showResultDialog runs.
     */
    private TextView theory, operation, comprehensive;
    private Button mButton;
    private Button mCancle;
    /**
     * Ticket number from the launching intent; used in the exam URL and passed on to the make-up
     * and certificate screens.
     */
    private String mNum;

    @Override
    protected int initContentView() {
        return R.layout.activity_testol_detail;
    }

    @Override
    protected void initView() {
        mBack = (ImageButton) findViewById(R.id.btn_back);
        mTitle = (TextView) findViewById(R.id.tv_detail_title);
        mWebView = (WebView) findViewById(R.id.wv_testol);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSubmit.setVisibility(View.INVISIBLE);
                TestOLDetailActivity.this.finish();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showConfirmOrNot();
            }
        });
    }

    @Override
    protected void initData() {
        mTitle.setText("在线考试");
        // initSetting runs before loadUrl so that JavaScript, both clients and the "Android"
        // bridge are in place when the page starts executing.
        initSetting();
        // The extra comes from TestOLActivity under the key "testNum"; the query also sends
        // forward=true and a fixed examType of 1.
        mNum = getIntent().getStringExtra("testNum");
        mWebView.loadUrl(HttpUrls.TEST_URL + "?ticketNumber="
                + Uri.encode(mNum) + "&forward=true" + "&examType=" + 1);
        // The progress dialog opens after the load has started; the WebChromeClient from
        // initSetting closes it once progress reaches 90.
        showProgressDialog();
    }

    private void initSetting() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebView.setWebViewClient(new WebViewClient());
        //自定义WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            //这个是WebChromeClient中的方法
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebView is made visible on the first progress callback; repeating this on
                // later callbacks changes nothing.
                mWebView.setVisibility(View.VISIBLE);
                // Dismissal happens at 90 percent rather than 100, so the last part of loading
                // goes on without the dialog.
                if (newProgress >= 90) {
                    dismissProgressDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });

        // Only methods marked @JavascriptInterface are reachable from page script, through the
        // object named "Android" below.
        class JsObject {
            // 由于安全问题的原因,我们需要在java代码指定WebView可以调用哪些类的方法
            @JavascriptInterface
            public void showDialogToBack(String msg) {
                Toast.makeText(getApplicationContext(), msg + "正在返回", Toast.LENGTH_SHORT).show();
                // The two-second wait runs on a separate thread so the toast stays readable before
                // MainActivity is started, without blocking the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        SystemClock.sleep(2000);
                        ActivityUtils.startActivityAndFinish(TestOLDetailActivity.this, MainActivity.class);
                    }
                }.start();
            }

            @JavascriptInterface
            public void showDialogScore(String msg1, String msg2, String msg3) {
                // showResultDialog must run first, because it assigns mButton, mCancle, theory and
                // operation, which the lines below use.
                showResultDialog();
                // "unpass" turns the main button into a make-up registration link and "pass" into
                // a certificate link; for any other value the button keeps the dismiss-only
                // listener from showResultDialog.
                if ("unpass".equals(msg3)) {
                    mButton.setText("补考报名");
                    mButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TestOLDetailActivity.this, BukaoActivity.class);
                            intent.putExtra("testNum", mNum);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if ("pass".equals(msg3)) {
                    mButton.setText("领取证书");
                    mButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TestOLDetailActivity.this, AddressActivity.class);
                            intent.putExtra("testNum", mNum);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                mCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ActivityUtils.startActivityAndFinish(TestOLDetailActivity.this, MainActivity.class);
                    }
                });
                // msg1 and msg2 are shown as given, so "85" becomes 理论成绩为：85分; msg3 only chooses
                // the button.
                theory.setText("理论成绩为：" + msg1 + "分");
                operation.setText("实操成绩为：" + msg2 + "分");
            }
        }
        mWebView.addJavascriptInterface(new JsObject(), "Android");
    }

    private void showConfirmOrNot() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(TestOLDetailActivity.this)
                .inflate(R.layout.dialog_test_submit, null);
        final Dialog dialog = new AlertDialog.Builder(TestOLDetailActivity.this).create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        layout.findViewById(R.id.btn_confirm_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Calls the page's own submitAnswer function with the argument 'manual' by loading
                // a javascript: URL into the WebView.
                mWebView.loadUrl("javascript:submitAnswer('manual')");
            }
        });

        layout.findViewById(R.id.btn_cancel_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showResultDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(TestOLDetailActivity.this)
                .inflate(R.layout.dialog_check_result, null);
        final Dialog dialog = new AlertDialog.Builder(TestOLDetailActivity.this).create();
        // Not cancelable, so back or an outside tap cannot close the score dialog; the user must
        // pick one of its buttons.
        dialog.setCancelable(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        layout.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        theory = (TextView) layout.findViewById(R.id.theory);
        operation = (TextView) layout.findViewById(R.id.operation);
        comprehensive = (TextView) layout.findViewById(R.id.comprehensive);
        // mButton is the same btn_enter view that got a dismiss listener above, so a later
        // setOnClickListener from showDialogScore replaces that listener.
        mButton = (Button) layout.findViewById(R.id.btn_enter);
        mCancle = (Button) layout.findViewById(R.id.btn_cancel);
        mCancle.setVisibility(View.VISIBLE);
        theory.setVisibility(View.VISIBLE);
        operation.setVisibility(View.VISIBLE);
    }

}
