/*
 * Binds a list of job-needed entries to list rows, one row per element, filling four text fields
 * per row. getView inflates the row layout only when no recycled view is passed in. It caches the
 * four text views in a ViewHolder stored as the view's tag, and otherwise reuses that holder.
 */
package com.welrinor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.EduNeeded;
import com.lidroid.xutils.BitmapUtils;
import com.welrinor.view.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class EnterpriseAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater layoutInflater;
	private List<EduNeeded> list ;
	public EnterpriseAdapter(Context c, List<EduNeeded> list){
		context = c;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}	
	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		System.out.println(position);
		// The row position itself is returned as an Integer, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BitmapUtils bitmapUtils =new BitmapUtils(context);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.enterprise_list_itme,
					null);
			viewHolder = new ViewHolder();
			viewHolder.jobType=(TextView) convertView.findViewById(R.id.enterprise_view_t1);
			viewHolder.summary=(TextView) convertView.findViewById(R.id.enterprise_view_t2);
			viewHolder.salary=(TextView) convertView.findViewById(R.id.enterprise_view_t3);
			viewHolder.createDate=(TextView) convertView.findViewById(R.id.enterprise_view_t4);

			// Storing the holder as the tag lets later calls that receive this recycled view skip
			// the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String neededType = list.get(position).getNeededType();
		System.out.println(neededType+"bbbbbbb");
		viewHolder.jobType.setText(neededType);
		String salary = list.get(position).getSalary();
		viewHolder.salary.setText(salary);
		// The parts are joined with single spaces, and string concatenation writes any null part
		// as "null": location "A", work year null and background "B" give "A null B".
		String summary = list.get(position).getLocation()+" "+list.get(position).getWorkYear()+" "+list.get(position).getBackground();
		System.out.println(summary);
		viewHolder.summary.setText(summary);
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
		// SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds and renders it
		// as year/month/day in the device's default time zone. The company of each entry must be
		// non-null here.
		String createDate = dateFormat.format(list.get(position).getCompany().getCreatetimelong());
		viewHolder.createDate.setText(createDate);
		
		
		return convertView;
	}

	public class ViewHolder {
		TextView jobType;
		TextView summary;
		TextView salary;
		TextView createDate;
		
	}

}
