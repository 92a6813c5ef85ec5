/*
 * Replaces RadioGroup's linear measure and layout with FlowLayout's static row logic, so the
 * buttons wrap into rows while RadioGroup still handles single choice. RadioGroup's layout params
 * extend MarginLayoutParams, so button margins are used as they are.
 */
package com.welrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.welrinor.view.FlowLayout;

/**
 * A RadioGroup that wraps its buttons into rows like FlowLayout; checking stays RadioGroup's.
 */
public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = FlowLayout.measureRows(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The layout relies on the child sizes measured in onMeasure, and r - l is this group's
		// own width.
		FlowLayout.layoutRows(this, r - l);
	}
}
