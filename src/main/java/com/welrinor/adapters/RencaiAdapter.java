/*
 * Binds job-needed entries to rows showing the needed type, company name, a summary, creation
 * date, salary, two extra company fields, company type and the company logo. Row views are
 * inflated once, and their nine child views are cached in a ViewHolder kept as the view's tag, so
 * recycled rows skip the lookups. Each text is set only when its source value is non-null. The
 * logo is fetched from the server base URL followed by the company's logo path. Every entry must
 * have a non-null company, since several getters are called on it.
 */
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
		// Returns the position itself as an Integer, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BitmapUtils bitmapUtils = new BitmapUtils(context);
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
		String neededType =list.get(position).getNeededType();
		System.out.println("sssssssss"+neededType);
		if(neededType!=null){
		viewHolder.rencai_time1_tv1.setText(neededType);}
		String companyName=list.get(position).getCompany().getComapnyName();
		if(companyName!=null){
		viewHolder.rencai_time1_tv2.setText(companyName);}
		// The parts are joined with single spaces, and concatenation writes a null part as "null".
		String summary=list.get(position).getLocation()+" "+list.get(position).getWorkYear()+" "+list.get(position).getBackground();
		
		System.out.println(summary);
		if(summary!=null){
			viewHolder.rencai_time1_tv3.setText(summary);}
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
		// format takes a Date or a Number of epoch milliseconds and renders it with the
		// year/month/day pattern in the device's default time zone.
		String createDate = dateFormat.format(list.get(position).getCompany().getCreatetimelong());
		if(createDate!=null){
		viewHolder.rencai_time2_tv1.setText(createDate);}
		String salary = list.get(position).getSalary();
		if(salary!=null){
		viewHolder.rencai_time2_tv2.setText(salary);}
		String extend1 = list.get(position).getCompany().getExtend1();
		if(extend1!=null){
		viewHolder.rencai_time3_tv1.setText(extend1);}
		String extend2 = list.get(position).getCompany().getExtend2();
		if(extend2!=null){
		viewHolder.rencai_time3_tv2.setText(extend2);}
		String companyType = list.get(position).getCompany().getType();
		if(companyType!=null){
		viewHolder.rencai_time3_tv3.setText(companyType);}
		// BitmapUtils.display loads the image into the given view asynchronously. The URL is
		// YX_SERVER_URL followed directly by the logo value, so that value must start with its own
		// path separator to form a valid address.
		bitmapUtils.display(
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
