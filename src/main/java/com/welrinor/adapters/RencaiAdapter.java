package com.welrinor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.EduNeeded;
import com.lidroid.xutils.BitmapUtils;
import com.welrinor.view.HttpUrls;
import com.welrinor.view.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class RencaiAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater layoutInflater;
	private List<EduNeeded> list;

	public RencaiAdapter(Context c, List<EduNeeded> list) {
		context = c;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {

		System.out.println("vvvvvvvvvv"+list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		System.out.println(position);
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BitmapUtils Bitmap = new BitmapUtils(context);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.rencai_itme,
					null);
			viewHolder = new ViewHolder();
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.rencai_ico);
			
			viewHolder.rencai_time1_tv1 = (TextView) convertView
					.findViewById(R.id.rencai_time1_tv1);
			viewHolder.rencai_time1_tv2 = (TextView) convertView
					.findViewById(R.id.rencai_time1_tv2);
			viewHolder.rencai_time1_tv3 = (TextView) convertView
					.findViewById(R.id.rencai_time1_tv3);
			viewHolder.rencai_time2_tv1 = (TextView) convertView
					.findViewById(R.id.rencai_time2_tv1);
			viewHolder.rencai_time2_tv2 = (TextView) convertView
					.findViewById(R.id.rencai_time2_tv2);
			viewHolder.rencai_time3_tv1 = (TextView) convertView
					.findViewById(R.id.rencai_time3_tv1);
			viewHolder.rencai_time3_tv2 = (TextView) convertView
					.findViewById(R.id.rencai_time3_tv2);
			viewHolder.rencai_time3_tv3 = (TextView) convertView
					.findViewById(R.id.rencai_time3_tv3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String k =list.get(position).getNeededType();
		System.out.println("sssssssss"+k);
		if(k!=null){
		viewHolder.rencai_time1_tv1.setText(k);}
		String k2=list.get(position).getCompany().getComapnyName();
		if(k2!=null){
		viewHolder.rencai_time1_tv2.setText(k2);}
		String k3=list.get(position).getLocation()+" "+list.get(position).getWorkYear()+" "+list.get(position).getBackground();
		
		System.out.println(k3);
		if(k3!=null){
			viewHolder.rencai_time1_tv3.setText(k3);}
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
		String data = dateFormat.format(list.get(position).getCompany().getCreatetimelong());
		if(data!=null){
		viewHolder.rencai_time2_tv1.setText(data);}
		String k4 = list.get(position).getSalary();
		if(k4!=null){
		viewHolder.rencai_time2_tv2.setText(k4);}
		String k5 = list.get(position).getCompany().getExtend1();
		if(k5!=null){
		viewHolder.rencai_time3_tv1.setText(k5);}
		String k6 = list.get(position).getCompany().getExtend2();
		if(k6!=null){
		viewHolder.rencai_time3_tv2.setText(k6);}
		String k7 = list.get(position).getCompany().getType();
		if(k7!=null){
		viewHolder.rencai_time3_tv3.setText(k7);}
		Bitmap.display(
				viewHolder.logo,
				HttpUrls.YX_SERVER_URL+list.get(position).getCompany().getLogo());
		return convertView;
	}

	public class ViewHolder {
		ImageView logo;
		TextView rencai_time1_tv1;
		TextView rencai_time1_tv2;
		TextView rencai_time1_tv3;
		TextView rencai_time2_tv1;
		TextView rencai_time2_tv2;
		TextView rencai_time3_tv1;
		TextView rencai_time3_tv2;
		TextView rencai_time3_tv3;
	}

}
