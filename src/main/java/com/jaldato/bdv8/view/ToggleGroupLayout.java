/*
 * A LinearLayout whose select call leaves only the given child selected.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of toggle views of which one at a time is selected.
 */
public class ToggleGroupLayout extends LinearLayout {

	public ToggleGroupLayout(Context context) {
		super(context);
	}

	public ToggleGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Marks v selected and every other child unselected.
	 */
	public void select(View v) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Passing null or a view that is not a child leaves every child unselected.
			child.setSelected(child == v);
		}
	}
}
