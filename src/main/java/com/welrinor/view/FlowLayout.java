/*
 * Places children in rows, left to right, and starts a new row when the next child would cross the
 * right padding edge. The row logic sits in two static methods so FlowRadioGroup can reuse it.
 * measureRows must run first, because layoutRows places children using the sizes that measureRows
 * left on them. Both methods skip GONE children and count margins, so the rows that are measured
 * match the rows that are placed when the final width equals the measured one.
 */
package com.welrinor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them into a new row where the width runs out.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = measureRows(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutRows(this, r - l);
	}

	/**
	 * Measures the children of parent in wrapped rows and returns the parent's width and height.
	 */
	public static int[] measureRows(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Under UNSPECIFIED there is no limit, so no row ever wraps and all children measure as
		// one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - parent.getPaddingLeft() - parent.getPaddingRight();
		int rowWidth = 0, rowHeight = 0, usedWidth = 0, usedHeight = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = margins(child);
			// Padding plus margins are passed as the space already used, so a MATCH_PARENT child
			// gets at most the parent's inner width less its own margins.
			child.measure(getChildMeasureSpec(widthMeasureSpec, parent.getPaddingLeft()
					+ parent.getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
					getChildMeasureSpec(heightMeasureSpec, parent.getPaddingTop()
							+ parent.getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The rowWidth > 0 test lets a child wider than maxWidth occupy a row of its own
			// instead of leaving an empty row. With maxWidth 300 and three children 120 wide, the
			// third gives 240 + 120 = 360 > 300, so it wraps: usedWidth becomes 240 and the height
			// becomes two rows.
			if (rowWidth > 0 && rowWidth + childWidth > maxWidth) {
				usedWidth = Math.max(usedWidth, rowWidth);
				usedHeight += rowHeight;
				rowWidth = 0;
				rowHeight = 0;
			}
			rowWidth += childWidth;
			rowHeight = Math.max(rowHeight, childHeight);
		}
		// The last row is added only after the loop, because no later child closes it.
		usedWidth = Math.max(usedWidth, rowWidth) + parent.getPaddingLeft() + parent.getPaddingRight();
		usedHeight += rowHeight + parent.getPaddingTop() + parent.getPaddingBottom();
		// resolveSize returns the spec's size under EXACTLY, the smaller of content and spec size
		// under AT_MOST, and the content size under UNSPECIFIED.
		return new int[] { resolveSize(usedWidth, widthMeasureSpec),
				resolveSize(usedHeight, heightMeasureSpec) };
	}

	/**
	 * Places the measured children of parent in rows within the given width.
	 */
	public static void layoutRows(ViewGroup parent, int width) {
		int maxRight = width - parent.getPaddingRight();
		int x = parent.getPaddingLeft(), y = parent.getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = margins(child);
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// x > paddingLeft plays the same role here as rowWidth > 0 in measureRows, so both
			// methods wrap at the same children.
			if (x > parent.getPaddingLeft() && x + childWidth > maxRight) {
				x = parent.getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			// Margins shift the child's box, but the child is given exactly its measured size.
			int left = x + lp.leftMargin, top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += childWidth;
			// The tallest child, counted with its vertical margins, sets how far the next row
			// moves down.
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
		}
	}

	private static MarginLayoutParams margins(View child) {
		LayoutParams lp = child.getLayoutParams();
		// Children that carry plain LayoutParams are read as having zero margins through a copy
		// that is not stored on the child.
		return lp instanceof MarginLayoutParams ? (MarginLayoutParams) lp : new MarginLayoutParams(lp);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added without params get MarginLayoutParams, so the margin math always has
		// values to use.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children inflated from XML get MarginLayoutParams, so their layout margins are read.
		return new MarginLayoutParams(getContext(), attrs);
	}
}
