/*
 * Lets the user enter an exam ticket number, checks it with the server and, when the server
 * accepts it, opens TestOLDetailActivity for the online exam. A notes button shows an exam-notes
 * web page in a dialog. initView finds the widgets and initListener wires the back, notes and
 * start controls. The start handler stores the trimmed ticket number in testNum before calling
 * confirmNum, which sends it as a GET query and parses the reply with Gson into PayStatus. A
 * messageType of "0" leads to submit2Test, which passes testNum on as the "testNum" extra; any
 * other reply shows the server's message as a toast.
 */
package com.welrinor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.PayStatus;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

public class TestOLActivity extends BaseActivity {
    private ImageButton mBack, mNote;
    private TextView mTitle;
    private EditText mTestNum;
    private LinearLayout mToTest;
    /**
     * Ticket number last typed, trimmed; written by the start-button handler and read by
     * confirmNum and the intent builders, so it must be set before any of them runs.
     */
    private String testNum;
    private InputMethodManager manager;

    @Override
    protected int initContentView() {
        return R.layout.activity_testol;
    }

    @Override
    protected void initView() {
        mBack = (ImageButton) findViewById(R.id.btn_back);
        mNote = (ImageButton) findViewById(R.id.btn_notes);
        mNote.setVisibility(View.VISIBLE);
        mTitle = (TextView) findViewById(R.id.tv_detail_title);
        mToTest = (LinearLayout) findViewById(R.id.ll_to_test);
        mTestNum = (EditText) findViewById(R.id.et_test_num);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, which may still be open from the ticket-number field,
                // before the screen is finished.
                manager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(
                        TestOLActivity.this.getWindow().getDecorView()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                TestOLActivity.this.finish();
            }
        });
        mNote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                        TestOLActivity.this).inflate(R.layout.dialog_examnote, null);
                final Dialog dialog = new AlertDialog.Builder(TestOLActivity.this).create();
                // show() comes before setContentView because an AlertDialog builds its own content
                // when first shown; setting the custom layout afterwards keeps it from being
                // replaced.
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setContentView(layout);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // Sizes the dialog from the screen: on a 1080 x 1920 display this gives 885 x 1459
                // pixels, since the int cast drops the fractions of 885.6 and 1459.2.
                p.width = (int) (d.getWidth() * 0.82); // 宽度设置为屏幕的0.82
                p.height = (int) (d.getHeight() * 0.76);
                dialogWindow.setAttributes(p);
                final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
                WebView webView = (WebView) layout.findViewById(R.id.wv_note);
                webView.loadUrl(HttpUrls.EXAM_NOTE_RUL);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to an external browser.
                webView.setWebViewClient(new WebViewClient());
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                webView.setWebViewClient(new WebViewClient());
                //自定义WebChromeClient
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    //这个是WebChromeClient中的方法
                    public void onProgressChanged(WebView view, int newProgress) {
                        // The spinner stays visible while loading is at 50 percent or less and is
                        // hidden once progress passes 50, so at 51 the page shows without it.
                        if (newProgress <= 50) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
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
            }
        });
        mTitle.setText("在线考试");
        mToTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // trim() makes input of only spaces count as empty, so it gets the prompt toast
                // instead of a request.
                testNum = mTestNum.getText().toString().trim();
                if (TextUtils.isEmpty(testNum)) {
                    Toast.makeText(TestOLActivity.this, "请输入准考证号", Toast.LENGTH_SHORT).show();
                } else {
                    confirmNum();
                }
            }
        });
    }

    protected void confirmNum() {
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of 1 millisecond means xUtils practically never reuses a cached GET
        // response, so each check reaches the server rather than returning an earlier answer for
        // the same number.
        httpUtils.configCurrentHttpCacheExpiry(1L);
        httpUtils.send(HttpRequest.HttpMethod.GET, HttpUrls.TEST_URL
                + "?ticketNumber=" + Uri.encode(testNum), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                PayStatus payStatus = gson.fromJson(result, PayStatus.class);
                // messageType is compared as a string; only "0" continues to the exam, and every
                // other value, including a missing one, falls through to the toast with the
                // server's message.
                if ("0".equals(payStatus.getMessageType())) {
                    payStatus.getMessage();
                    submit2Test();
                } else {
                    Toast.makeText(TestOLActivity.this, payStatus.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The user only sees a generic network-error toast and can tap the start control
                // again.
                Toast.makeText(TestOLActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds a chooser with two buttons that start the exam screen with type 1 or 2; message names
     * a part already taken: "1" makes the first button only show a notice, "2" does the same for
     * the second, and any other value lets both through.
     */
    private void showSelectDialog(final String message) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(
                TestOLActivity.this).inflate(R.layout.dialog_testol_totest, null);
        final Dialog dialog = new AlertDialog.Builder(TestOLActivity.this).create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Only the width is set, at 86 percent of the screen, for example 928 pixels on a
        // 1080-wide display; the height stays as the dialog computes it.
        p.width = (int) (d.getWidth() * 0.86); // 宽度设置为屏幕的0.86
        dialogWindow.setAttributes(p);
        final View lilun = layout.findViewById(R.id.btn_lilun);
        lilun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if ("1".equals(message)) {
                    dialog.dismiss();
                    Toast.makeText(TestOLActivity.this, "您已经考过理论了", Toast.LENGTH_SHORT).show();
                } else {
                    submitTestInfo(1);
                    dialog.dismiss();
                }
            }
        });
        final View shicao = layout.findViewById(R.id.btn_shicao);
        shicao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if ("2".equals(message)) {
                    dialog.dismiss();
                    Toast.makeText(TestOLActivity.this, "您已经考过实操了", Toast.LENGTH_SHORT).show();
                } else {
                    submitTestInfo(2);
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Like submit2Test, but also sends the chosen type as the "mType" extra next to "testNum".
     */
    private void submitTestInfo(int type) {
        Intent intent = new Intent(TestOLActivity.this, TestOLDetailActivity.class);
        intent.putExtra("testNum", testNum);
        intent.putExtra("mType", type);
        startActivity(intent);
    }

    /**
     * Starts the exam screen with only the ticket number, which TestOLDetailActivity reads under
     * the same "testNum" key.
     */
    private void submit2Test() {
        Intent intent = new Intent(TestOLActivity.this, TestOLDetailActivity.class);
        intent.putExtra("testNum", testNum);
        startActivity(intent);
    }

}
