/*
 * Starts intensive training for the logged-in examinee. It fetches the professions registered
 * under the examinee id, lets the user pick one when the count is not exactly one, confirms the
 * chosen ticket number with a second request and then opens TrainDetailSecondActivity.
 * getAllJobInfo creates the shared HttpUtils and hands the reply to processResult, which either
 * calls startTrain directly or opens the chooser dialog, whose list JobsAdapter builds from mMap.
 * startTrain reuses that HttpUtils, so it can only run after getAllJobInfo.
 */
package com.welrinor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.TrainJobsBean;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;
import com.welrinor.view.WelriNorApp;

import java.util.List;

public class TrainActivity extends BaseActivity {
    private ImageButton mBack;
    private TextView mTitle;
    /**
     * Display labels indexed by profession level minus one: level 1 maps to index 0 and level 5 to
     * index 4.
     */
    private String[] level = {"一级", "二级", "三级", "四级", "五级"};
    private LinearLayout mTrain;
    /**
     * Examinee id taken from the application's logged-in user info and sent as the examineeId
     * query parameter.
     */
    private int id;
    private Dialog mDialog;
    private ListView mListView;
    /**
     * Professions from the last successful reply; shared by processResult, the chooser's click
     * handler and JobsAdapter.
     */
    private List<TrainJobsBean.MapBean> mMap;
    private String mTicketNumber;
    private HttpUtils mHttpUtils;

    @Override
    protected int initContentView() {
        return R.layout.activity_train;
    }

    @Override
    protected void initView() {
        mBack = (ImageButton) findViewById(R.id.btn_back);
        mTitle = (TextView) findViewById(R.id.tv_detail_title);
        mTrain = (LinearLayout) findViewById(R.id.ll_train_frist);
    }

    @Override
    protected void initData() {
        WelriNorApp application = (WelriNorApp) getApplication();
        id = application.getUif().getInfo().getId();
        mTitle.setText("强化训练");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrainActivity.this.finish();
            }
        });
        mTrain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are blocked while the request is in flight so repeated taps do not send
                // duplicate requests; both callbacks turn clicking back on.
                mTrain.setClickable(false);
                getAllJobInfo();
            }
        });
    }

    /**
     * 获取全部注册职业的信息
     */
    protected void getAllJobInfo() {
        mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                HttpUrls.TRAIN_INFO_URL + "?examineeId=" + id,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        mTrain.setClickable(true);
                        processResult(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(TrainActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        mTrain.setClickable(true);
                    }
                });
    }

    private void processResult(String result) {
        Gson gson = new Gson();
        TrainJobsBean bean = gson.fromJson(result, TrainJobsBean.class);
        // Here messageType is an int, and 0 means success; any other value shows the server's
        // message.
        if (bean.getMessageType() == 0) {
            mMap = bean.getMap();
            // Exactly one profession skips the chooser and goes straight to startTrain; any other
            // count, zero included, opens the list dialog.
            if (mMap.size() == 1) {
                mTicketNumber = mMap.get(0).getTicketNumber();
                startTrain(mTicketNumber);
            } else {
                showResultDialog();
            }
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showResultDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(TrainActivity.this)
                .inflate(R.layout.dialog_choose_job, null);
        // Kept in a field so startTrain can dismiss the chooser once the server confirms the
        // selected ticket.
        mDialog = new AlertDialog.Builder(TrainActivity.this).create();
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.86); // 宽度设置为屏幕的0.86
        dialogWindow.setAttributes(p);

        mListView = (ListView) layout.findViewById(R.id.lv_select);
        mListView.setAdapter(new JobsAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // position indexes mMap directly because JobsAdapter lists mMap in the same order.
                mTicketNumber = mMap.get(position).getTicketNumber();
                startTrain(mTicketNumber);
            }
        });

    }

    private void startTrain(final String ticketNumber) {
        // Reuses the HttpUtils created in getAllJobInfo instead of building a new one.
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                HttpUrls.TRAIN_DETIAL_URL + "?ticketNumber=" + ticketNumber,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Gson gson = new Gson();
                        TrainJobsBean bean = gson.fromJson(result, TrainJobsBean.class);
                        if (bean.getMessageType() == 0) {
                            // mDialog is null if the chooser has never been shown in this
                            // activity, as on the single-profession path.
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            Intent intent = new Intent(TrainActivity.this, TrainDetailSecondActivity.class);
                            // The confirmed ticket reaches the next screen under the key "ticket".
                            intent.putExtra("ticket", ticketNumber);
                            startActivity(intent);
                        } else {
                            Toast.makeText(TrainActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(TrainActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class JobsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMap.size();
        }

        @Override
        public TrainJobsBean.MapBean getItem(int position) {
            return mMap.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the item layout and keeps its TextViews in a ViewHolder tag; a
            // recycled row reads them back instead of searching again.
            if (convertView == null) {
                convertView = View.inflate(TrainActivity.this, R.layout.item_choose_job, null);
                holder = new ViewHolder();
                holder.jobName = (TextView) convertView.findViewById(R.id.tv_1);
                holder.level = (TextView) convertView.findViewById(R.id.tv_2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.jobName.setText(mMap.get(position).getProfessionName());
            holder.level.setVisibility(View.VISIBLE);
            // getApplyProfessionLevel must lie between 1 and 5 for this lookup; for example, 3
            // gives level[2], "三级".
            holder.level.setText(level[mMap.get(position).getApplyProfessionLevel() - 1]);
            return convertView;
        }

        class ViewHolder {
            public TextView level;
            public TextView jobName;

        }

    }
}
