/*
 * Animates a view's bottom margin inside a LinearLayout, so the space it takes grows from nothing
 * to its full measured height or shrinks back. The constructor sets the starting margin and makes
 * the view visible, and each frame moves the margin and asks for a new layout.
 */
package com.jaldato.bdv8.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view open or shut by moving its bottom margin between minus its height and 0.
 */
public class ExpandCollapseAnimation extends Animation {

	public static final int EXPAND = 0;
	public static final int COLLAPSE = 1;

	private final View target;
	private final int type;
	private final int height;
	private final LinearLayout.LayoutParams params;

	public ExpandCollapseAnimation(View target, int type) {
		this.target = target;
		this.type = type;
		// Height is read once here, so the view must already be measured; with a measured height
		// of 0 every margin stays 0.
		this.height = target.getMeasuredHeight();
		// The cast needs the parent to be a LinearLayout; any other LayoutParams type throws
		// ClassCastException.
		this.params = (LinearLayout.LayoutParams) target.getLayoutParams();
		if (type == EXPAND) {
			params.bottomMargin = -height;
		} else {
			params.bottomMargin = 0;
		}
		target.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (type == EXPAND) {
				// Example with height 200: at time 0.25 the margin is -150 when expanding and -50
				// when collapsing.
				params.bottomMargin = -height + (int) (height * interpolatedTime);
			} else {
				params.bottomMargin = -(int) (height * interpolatedTime);
			}
			target.requestLayout();
		} else {
			// The last frame writes the exact end value, because the int cast may leave the margin
			// a pixel short; a collapse then also removes the view from layout with GONE.
			if (type == EXPAND) {
				params.bottomMargin = 0;
			} else {
				params.bottomMargin = -height;
				target.setVisibility(View.GONE);
			}
			target.requestLayout();
		}
	}
}
