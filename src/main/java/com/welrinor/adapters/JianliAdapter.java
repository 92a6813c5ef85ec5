/*
 * Shows one row per file entry, each a map holding "name" and "path", with the file's
 * last-modified date and time and a checkbox, and lets at most one row be checked. The caller
 * supplies the isSelected map, which holds the checked state per position and is shared with the
 * caller. A checkbox click rewrites that map and records the chosen file's path in selectedPath,
 * which getSelectedPath hands back to the caller.
 */
package com.welrinor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrinor.view.R;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class JianliAdapter extends BaseAdapter{

	List<Map<String, Object>> list;
	private Context context;
	private LayoutInflater layoutInflater;
	ViewHolder viewHolder;
	 Map<Integer, Boolean> isSelected;
	 Map<String, Object> map ;
	 /**
	  * Path of the row checked by the last click; null until a row is checked and again after the
	  * checked row is clicked a second time.
	  */
	 String selectedPath;
	
	public String getSelectedPath(){
		return selectedPath;
	}
	public JianliAdapter(Context context,List<Map<String, Object>> list, Map<Integer, Boolean> isSelected){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.isSelected = isSelected;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.jianli_view,null);
			viewHolder = new ViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.jianli_view_t1);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.jianli_view_t2);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.jianli_view_t3);
			viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.jianli_view_r1);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		map= list.get(position); 
		
		String text = (String) map.get("name");
		viewHolder.nameText.setText(text);
	   
		
		Calendar cal = Calendar.getInstance();
		// File.lastModified returns 0 when the file is missing, so such a row shows the epoch
		// instant in the local zone.
		cal.setTimeInMillis(new File((String) map.get("path")).lastModified());
		// Calendar months are zero-based, so one is added: a file changed on the seventh of March
		// shows "3-7".
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		viewHolder.dateText.setText(month+"-"+day);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Only minutes are zero-padded: 9 hours 5 minutes shows "9:05", and hours are never
		// padded.
		viewHolder.timeText.setText(hour+":"+(minute < 10 ? "0" + minute : minute));
		viewHolder.selectBox.setOnClickListener(new View.OnClickListener() {  
	    
	        @Override  
	        public void onClick(View v) {  
	            //重新设置Map集合  
		        boolean checked; 	    	         	
		        // isSelected must hold an entry for every position, because a missing one returns
		        // null and unboxing it throws NullPointerException.
		        if(!isSelected.get(position)){  	            
		             checked=true;  
		           }else{  
		        	 checked=false;  
		           }  
		        // Clearing every entry before setting the clicked one keeps the selection to a
		        // single row. Clicking the row that is already checked leaves all rows unchecked.
		        for (Integer p : isSelected.keySet()) {
	            	isSelected.put(p, false);
				}             
	            isSelected.put(position,checked);  
	            
	            //通知数据发生变化  
	            notifyDataSetChanged();  
	            System.out.println(checked);
	            if(checked){
	            	
	            	// The shared map field may point to a row bound later, so the entry is fetched
	            	// again by the captured position.
	            	map= list.get(position); 
    				selectedPath=(String)map.get("path");
    				System.out.println("eeeeeeeeeee"+selectedPath);
	            } else {
	            	selectedPath = null;
	            }
	        }  
	    });  
	       // Restores the checked state from the map on every bind, since a recycled checkbox may
	       // carry another row's state. setChecked does not fire the click listener.
	       viewHolder.selectBox.setChecked(isSelected.get(position));
		return convertView;
	}
	
	
	public class ViewHolder {
		ImageView avatar;
		TextView nameText;
		TextView dateText;
		TextView timeText;
		CheckBox selectBox;
		
	}
}
