/*
 * Shows one text field filled from the enterprise that the injected Einterfaces returns. The
 * lookup runs on a new thread, which stores the result in epr and posts message 1. The Handler,
 * built on the UI thread, then sets the text. setEnf must be called before the view is created.
 */
package com.welrinor.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Enterprise;
import com.utils.Einterfaces;

public class Enterprise_framge extends Fragment{
	Handler myHandler;
	Einterfaces enf;
	TextView t1;
	View view;
	private Enterprise epr;
	public void setEnf(Einterfaces enf) {
		this.enf = enf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.enterprise_fragment1, null);
		 // update must run first so that myHandler exists before the worker thread posts to it.
		 update();
		initView();
		return view;
		
	}
	private void initView() {
		t1 = (TextView) view.findViewById(R.id.enterprise_fr_t1);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				 epr = enf.getEnterprise();
				 myHandler.sendEmptyMessage(1);
				 
			}
		}).start();
		
		
		
		
	}
	public void update() {
		myHandler = new Handler() {
			 @Override
			 public void handleMessage(Message msg) {
			 if (msg.what == 1) {
				 // The enterprise's getCom must return a non-null value by the time message 1
				 // arrives.
				 t1.setText(epr.getCom().getContent());
			 }
			 super.handleMessage(msg);
			 }
			 };

	}
}
