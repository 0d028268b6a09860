/*
 * Sizes this container in onMeasure by feeding the measure specs, the maxWidth and maxHeight caps
 * and aspectRatio into one shared SizeSolver, then reuses that same solver to work out a single
 * size for all children within the measured size. onLayout then places each child, at its measured
 * size, centered inside the padded area. The solver is reset and refilled before each solve, so
 * values from one pass do not carry into the next. aspectRatio and the caps are public and are
 * read on every measure, so changes take effect on the next layout pass.
 */
package com.bribetra.sdk.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import unnamed.SizeSolver;

/**
 * A ViewGroup that sizes itself with a SizeSolver from the measure specs and its optional maximum
 * sizes, and centers its children inside.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class CenterLayout extends ViewGroup {

	// One solver is kept and reset for every solve instead of being created per measure pass.
	private SizeSolver sizer = new SizeSolver();

	public double aspectRatio = 16d / 9d;
	private int defaultWidth = 0;
	public Integer maxWidth = null;
	private Integer defaultHeight = 0;
	public Integer maxHeight = null;

	public CenterLayout(@NonNull Context context) {
		super(context);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth;
		int measuredHeight;

		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		sizer.reset();
		sizer.aspectRatio = aspectRatio;

		// EXACTLY pins min and max to the spec size; AT_MOST keeps the smaller of the maxHeight
		// cap and the spec size; UNSPECIFIED passes the cap as it is, which may be null.
		if (heightMode == MeasureSpec.EXACTLY) {
			sizer.minHeight = heightSize;
			sizer.maxHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			sizer.minHeight = defaultHeight;
			sizer.maxHeight =
				maxHeight != null ? Math.min(maxHeight, heightSize) : heightSize;
		} else if (heightMode == MeasureSpec.UNSPECIFIED) {
			sizer.minHeight = defaultHeight;
			sizer.maxHeight = maxHeight;
		}

		if (widthMode == MeasureSpec.EXACTLY) {
			sizer.minWidth = widthSize;
			sizer.maxWidth = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			sizer.minWidth = defaultWidth;

			sizer.maxWidth =
				maxWidth != null ? Math.min(maxWidth, widthSize) : widthSize;
		} else if (widthMode == MeasureSpec.UNSPECIFIED) {
			sizer.minWidth = defaultWidth;
			sizer.maxWidth = maxWidth;
		}

		sizer.solve();
		measuredWidth = sizer.resultWidth;
		measuredHeight = sizer.resultHeight;

		this.setMeasuredDimension(
			MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
		);

		// Measure every child exactly to the size solved within this container's measured size
		if (this.getChildCount() > 0) {
			// After the reset, only the aspect ratio and this container's measured size are set,
			// so each child is sized by the ratio within those bounds, with no minimum, and all
			// children get the same size.
			sizer.reset();
			sizer.aspectRatio = aspectRatio;
			sizer.maxWidth = measuredWidth;
			sizer.maxHeight = measuredHeight;

			sizer.solve();

			for (int i = 0; i < this.getChildCount(); i++) {
				View child = this.getChildAt(i);
				child.measure(
					MeasureSpec.makeMeasureSpec(sizer.resultWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(sizer.resultHeight, MeasureSpec.EXACTLY)
				);
			}
		}
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The free area is the laid-out bounds minus padding on both sides of each axis.
		int innerWidth = right - left - this.getPaddingRight() - this.getPaddingLeft();
		int innerHeight = bottom - top - this.getPaddingBottom() - this.getPaddingTop();

		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);

			int deltaWidth = innerWidth - child.getMeasuredWidth();
			// Half the leftover space goes before the child, e.g. innerWidth 300 and child width
			// 200 give xOffset 50; odd leftovers round toward zero, and a child wider than the
			// area gets a negative offset and overhangs both sides.
			int xOffset = deltaWidth / 2;
			int leftTemp = this.getPaddingLeft() + xOffset;
			int rightTemp = leftTemp + child.getMeasuredWidth();

			int deltaHeight = innerHeight - child.getMeasuredHeight();
			int yOffset = deltaHeight / 2;
			int topTemp = this.getPaddingTop() + yOffset;
			int bottomTemp = topTemp + child.getMeasuredHeight();

			child.layout(leftTemp, topTemp, rightTemp, bottomTemp);
		}
	}

}
