/*
 * Shows an enterprise's job-needed entries in a list, with a row of type buttons above it that
 * filter the list. A worker thread fetches the enterprise and a bean of entries through the
 * injected Einterfaces, and posts message 1 only when the bean holds at least one entry. The
 * Handler runs on the UI thread, then builds the buttons, keeps in list2 the entries whose company
 * id equals the enterprise's company id, and shows them. Each button click shows the subset of
 * list2 whose classification equals that button's type id.
 */
package com.welrinor.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.entity.EduNeeded;
import com.entity.Enterprise;
import com.entity.JsonBean;
import com.utils.Einterfaces;
import com.welrinor.adapters.EnterpriseAdapter;

import java.util.ArrayList;
import java.util.List;

public class Enterprise_framge2 extends Fragment{
	private Handler myHandler;
	private Einterfaces enf;
	List<String> arrlist = new ArrayList<String>();
	private View view;
	private ListView lv;
	private EnterpriseAdapter adapter;
	private List<EduNeeded> list;
	private List<EduNeeded> list2;
	private List<EduNeeded> list3;
	private Enterprise epr;
	private LinearLayout contentView;
	private Button button;
	
	public void setEnf(Einterfaces enf) {
		this.enf = enf;
	}

	@Override
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.enterprise_fragment2, null);
		 // Creating the Handler first ensures that myHandler is set before the worker thread can
		 // post to it.
		 update();		
		initView();	
		return view;
    }
	private void initView() {
		 lv = (ListView) view.findViewById(R.id.enterprise_fragment2_lv1);
		 contentView=(LinearLayout) view.findViewById(R.id.enterprise_fragment2_lt);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				 epr = enf.getEnterprise();
				 JsonBean bean = enf.getbean();
			     list = new ArrayList<EduNeeded>();
			     // When there is no bean or the list is empty, nothing is posted, so the list and
			     // buttons stay empty.
			     if((bean!=null)&& (bean.getNeeded().size()!=0)){
			    	 list = bean.getNeeded();
					 myHandler.sendEmptyMessage(1);
			     }
			}
		}).start();
		
		
		
	}
	 //px与dip(dp)值互相转换，保证尺寸大小不变  
    public static int px2dip(Context context,float pxValue) {  
      // Rounds to the nearest value by adding 0.5 before truncating: at density 2.0, 75 px gives
      // 37.5 + 0.5 = 38 dp.
      final float scale = context.getResources().getDisplayMetrics().density;  
      return (int) (pxValue / scale + 0.5f);  

    }  
    public static int dip2px(Context context,float dpValue) {  
        // At density 2.0, 80 dp gives 160 px and 90 dp gives 180 px.
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  

      }  
	
	
	public void update() {
              	myHandler = new Handler() {
				 @Override
				 public void handleMessage(Message msg) {
				 if (msg.what == 1) {
                      
					 initViews();
					 list2 = new ArrayList<EduNeeded>();
					
					for(int i=0;i<list.size();i++){
						// equals compares the id objects, so both ids must be of the same boxed
						// type to match.
						if(list.get(i).getCompanyId().equals(epr.getCom().getId())){
							list2.add(list.get(i));
						}
					}
					 adapter = new EnterpriseAdapter(getActivity(), list2);

					 lv.setAdapter(adapter);
                      
				 	}
				 super.handleMessage(msg);
				 }
				 };

			}
			int length;
	private void initViews() {
		 // Each message 1 adds another button layout to contentView.
		 FlowLayout layout2 = new FlowLayout(getActivity(), null);
		 LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  layout2.setLayoutParams(layoutParams);
		  for(int i=0; i<epr.getNeeded_type().size(); i++){
				String itme = epr.getNeeded_type().get(i).getName();
				length = itme.length();
			    LayoutParams params = new LayoutParams(dip2px(getActivity(),80), dip2px(getActivity(),40));
			    // Names longer than five characters get a 90 dp wide button instead of 80 dp, so
			    // an eight-character name gets 90 dp.
			    if(length>5){			    	
			    	params.width = dip2px(getActivity(),90);	
			    }
			    params.leftMargin = dip2px(getActivity(),5);
			    params.topMargin = dip2px(getActivity(),10);
				button = (Button) LayoutInflater.from(view.getContext()).inflate(R.layout.enterprise_butten, null);
				// The buttons' view ids are the indices 0 to n-1 of the type list.
				button.setId(i);
				button.setTextSize(13);				 
				button.setText(itme);
				// The tag carries the type id and is cast back to Integer on click, so getId must
				// return an Integer.
				button.setTag(epr.getNeeded_type().get(i).getId());
				button.setLayoutParams(params);
				button.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						list3 = new ArrayList<EduNeeded>();
						int j =(Integer)v.getTag();
					    for (int i = 0;  i<list2.size(); i++) {
							   if(i < list2.size()){
							   // j is an int, so the classification is matched by numeric value
							   // against the button's type id.
							   if(list2.get(i).getNeededClassified()==j){
								    list3.add(list2.get(i));								 
						    	}	
							  }
						}
						 // Each click replaces the previous adapter with a new one over the
						 // filtered list. A type with no matching entries shows an empty list.
						 adapter = new EnterpriseAdapter(getActivity(), list3);
						 lv.setAdapter(adapter);
					     adapter.notifyDataSetChanged();						
					}
				});
				
				layout2.addView(button);
			}
		  contentView.addView(layout2);
		}

	
}
