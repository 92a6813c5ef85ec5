/*
 * Shows one job posting, passed in the intent as a serialized EduNeeded under "company". initView
 * calls getData, which looks up every view, fills in the texts and loads the company logo through
 * xUtils BitmapUtils. initListener depends on those lookups, because rlt and ib1 are only assigned
 * in getData. Tapping the company row opens EnterpriseActivity with the company id and the same
 * object, and ib1 opens JianlisActivity with the company id and the job type.
 */
package com.welrinor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.EduNeeded;
import com.lidroid.xutils.BitmapUtils;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

public class Details extends BaseActivity {

    private Intent intens;
    private ImageButton igb;
    private ImageButton ib1;
    private ImageButton ib2;
    private EduNeeded needed;
    private RelativeLayout rlt;
    private ImageView img;
    private TextView t1;
    private TextView t2;
    private TextView t3;
    private TextView t4;
    private TextView t5;
    private TextView t6;
    private TextView t7;
    private TextView t8;
    private TextView title;

    @Override
    protected int initContentView() {
        return R.layout.zhiye_view;
    }

    @Override
    protected void initView() {
        getData();
    }

    @Override
    protected void initListener() {
        rlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intens = new Intent(Details.this, EnterpriseActivity.class);
                // EnterpriseActivity reads "id" as a string in getEnterprise and "company" in its
                // initView, so it needs both extras.
                intens.putExtra("id", needed.getCompanyId().toString());
                intens.putExtra("company", needed);
                startActivity(intens);
            }
        });
        igb = (ImageButton) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.tv_detail_title);
        title.setText("职业详情");
        igb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ib1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Details.this, JianlisActivity.class);
                // companyId is converted to a string, and the job type is sent under "position".
                intent.putExtra("companyId", String.valueOf(needed.getCompanyId()));
                intent.putExtra("position", needed.getNeededType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    public void getData() {
        //图片通过xUtils加载到线程中
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        // The intent must carry this extra with a non-null company, because every setText below
        // dereferences it.
        needed = (EduNeeded) getIntent().getSerializableExtra("company");
        t1 = (TextView) findViewById(R.id.zhiye_view_tx1);
        t2 = (TextView) findViewById(R.id.zhiye_view_tx2);
        t3 = (TextView) findViewById(R.id.zhiye_view_tx3);
        t4 = (TextView) findViewById(R.id.zhiye_view_tx4);
        t5 = (TextView) findViewById(R.id.zhiye_view_tx5);
        t6 = (TextView) findViewById(R.id.zhiye_view_tx6);
        t7 = (TextView) findViewById(R.id.zhiye_view_tx7);
        t8 = (TextView) findViewById(R.id.zhiye_view_titei);
        img = (ImageView) findViewById(R.id.zhiy_view_iv1);
        ib1 = (ImageButton) findViewById(R.id.zhiye_view_ib1);
        ib2 = (ImageButton) findViewById(R.id.zhiye_view_ib5);
        rlt = (RelativeLayout) findViewById(R.id.zhiye_view_r2);
        t1.setText(needed.getNeededType());
        t2.setText(needed.getSalary());
        t3.setText(needed.getLocation());
        t4.setText(needed.getWorkYear());
        t5.setText(needed.getBackground());
        t6.setText(needed.getCompany().getComapnyName());
        t7.setText(needed.getCompany().getExtend1());
        t8.setText(needed.getNeedInfo());
        // The logo value is appended to the server base URL, and BitmapUtils loads the image into
        // img without blocking this method.
        bitmapUtils.display(img, HttpUrls.YX_SERVER_URL+needed.getCompany().getLogo());
    }
}
