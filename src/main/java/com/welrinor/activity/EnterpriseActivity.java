/*
 * Shows a company header above two swappable fragment tabs, and acts as the data source those
 * fragments call back into through Einterfaces. initView reads the EduNeeded under "company" from
 * the intent to show the logo, the name and the extend2 text, then places Enterprise_framge in the
 * container. clickfr switches between the two fragments and updates the button backgrounds and
 * clickability. getEnterprise and getbean fetch JSON over HttpURLConnection and parse it with
 * Gson, and each call blocks the calling thread until the whole body is read.
 */
package com.welrinor.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.EduNeeded;
import com.entity.Enterprise;
import com.entity.JsonBean;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.utils.Einterfaces;
import com.welrinor.view.Enterprise_framge;
import com.welrinor.view.Enterprise_framge2;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class EnterpriseActivity extends BaseActivity implements Einterfaces {
    private ImageView img;
    private TextView t1;
    private TextView t2;
    private Button but1;
    private Button but2;
    private EduNeeded needed;
    /**
     * Last parsed enterprise. loadEnterprise returns this field, so after an IOException it
     * returns whatever was stored before, or null if nothing was.
     */
    private Enterprise enterprise;
    private String enterpriseId;
    private ArrayList<Button> childBtns;
    private Enterprise_framge2 efr2;
    private Enterprise_framge efr1;
    private ImageButton igb;
    private TextView title;
    private LinearLayout contentView;
    /**
     * Last parsed job list, which loadNeeded returns in the same way: after an IOException it
     * keeps the earlier value, or null.
     */
    private JsonBean bean;

    @Override
    protected int initContentView() {
        return R.layout.activity_enterprise;
    }

    @Override
    protected void initView() {
        //图片通过xUtils加载到线程中
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        t1 = (TextView) findViewById(R.id.enterprise_view_tx6);
        t2 = (TextView) findViewById(R.id.enterprise_view_tx7);
        img = (ImageView) findViewById(R.id.enterprise_view_iv1);
        but1 = (Button) findViewById(R.id.enterprise_view_bt1);
        but2 = (Button) findViewById(R.id.enterprise_view_bt2);

        needed = (EduNeeded) getIntent().getSerializableExtra("company");
        bitmapUtils.display(img, HttpUrls.YX_SERVER_URL + needed.getCompany().getLogo());
        t1.setText(needed.getCompany().getComapnyName());
        t2.setText(needed.getCompany().getExtend2());
        //加载Fragment
        efr1 = new Enterprise_framge();
        // Registers this activity as the fragment's data source before the fragment is added.
        efr1.setEnf(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.enterprise_view_fr, efr1);
        ft.commit();
    }


    @Override
    protected void initListener() {
        igb = (ImageButton) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.tv_detail_title);
        title.setText("企业介绍");
        igb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Appends id to the enterprise endpoint and reads the reply line by line. The line breaks are
     * dropped, which makes no difference to the JSON content.
     */
    public Enterprise loadEnterprise(String id) {
        try {
            Gson gson = new Gson();
            URL url = new URL(HttpUrls.ENTERPRISE_URL + id);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
            InputStreamReader insr = new InputStreamReader(httpUrlConnection.getInputStream());
            StringBuilder sb = new StringBuilder();
            String buf;
            //读取BufferedReader中的数据
            BufferedReader bfr = new BufferedReader(insr);
            while ((buf = bfr.readLine()) != null) {
                sb.append(buf);

            }
            insr.close();
            enterprise = gson.fromJson(sb.toString(), Enterprise.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return enterprise;

    }

    //实现Fragment之间的切换
    public void clickfr(View v) {
        // Tab 1 reuses the single efr1 created in initView, while tab 2 builds a new
        // Enterprise_framge2 on every switch. Each branch makes the button of the tab now shown
        // unclickable, so that tab cannot replace itself.
        switch (v.getId()) {
            case R.id.enterprise_view_bt1:
                // setEnf is called again so the reused fragment still points to this activity.
                efr1.setEnf(this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.enterprise_view_fr, efr1);
                ft.commit();
                but1.setBackgroundResource(R.drawable.rounded_rectangle_03);
                but2.setBackgroundResource(R.drawable.rounded_rectangle_04);
                but1.setClickable(false);
                but2.setClickable(true);

                break;
            case R.id.enterprise_view_bt2:
                efr2 = new Enterprise_framge2();
                efr2.setEnf(this);
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.replace(R.id.enterprise_view_fr, efr2);
                ft2.commit();
                but1.setBackgroundResource(R.drawable.rounded_icon_bg_03);
                but2.setBackgroundResource(R.drawable.rounded_icon_bg_02);
                but2.setClickable(false);
                but1.setClickable(true);
                break;
        }
    }

    /**
     * Fetches the job list from a fixed endpoint with no parameters, reading and parsing it the
     * same way loadEnterprise does.
     */
    public JsonBean loadNeeded() {
        try {
            StringBuilder sb = new StringBuilder();
            //Json解析的使用
            Gson gson = new Gson();
            URL url = new URL(HttpUrls.EduNeeded_url);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
            InputStreamReader insr = new InputStreamReader(httpUrlConnection.getInputStream());
            String buf;
            //读取BufferedReader中的数据
            BufferedReader bfr = new BufferedReader(insr);
            while ((buf = bfr.readLine()) != null) {
                sb.append(buf);

            }
            insr.close();
            bean = gson.fromJson(sb.toString(), JsonBean.class);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;

    }

    //接口，Fragment调用里面的方法
    @Override
    public Enterprise getEnterprise() {
        // The id comes from the "id" extra that Details puts in the intent. Every call makes a
        // fresh request.
        enterpriseId = getIntent().getStringExtra("id");
        return loadEnterprise(enterpriseId);
    }

    @Override
    public JsonBean getbean() {
        // Each call makes a new network request. No cached copy is returned.
        return loadNeeded();
    }


}
