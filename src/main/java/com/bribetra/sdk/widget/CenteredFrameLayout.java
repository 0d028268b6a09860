/*
 * FrameLayout that centers children added through the one-argument addView when they carry no
 * layout params, giving them params sized from this layout's own width and height.
 */
package com.bribetra.sdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.LayoutParamsUtils;

public class CenteredFrameLayout extends FrameLayout {
	
	
	public CenteredFrameLayout(Context context) {
		super(context);
	}
	
	public CenteredFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CenteredFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@TargetApi(21)
	public CenteredFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	public void addView(View child) {
		// Only params-less children are changed; params set by the caller are kept, and the other
		// addView overloads are not overridden here.
		if (child.getLayoutParams() == null) {
			child.setLayoutParams(
					createCenteredParams());
		}
		super.addView(child);
	}
	
	protected final FrameLayout.LayoutParams createCenteredParams() {
		// Width and height are copied from this layout's own params through LayoutParamsUtils.
		LayoutParams result = new LayoutParams(
				LayoutParamsUtils.getWidth(this.getLayoutParams()),
				LayoutParamsUtils.getHeight(this.getLayoutParams())
		);
		result.gravity = Gravity.CENTER;
		return result;
	}


}
