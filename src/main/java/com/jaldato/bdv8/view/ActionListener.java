/*
 * Callback for clicks on a row's action views, given the clicked view and the row position.
 */
package com.jaldato.bdv8.view;

import android.view.View;

/**
 * Told by ActionSlideExpandableListView when an action view of a row is clicked.
 */
public interface ActionListener {
	void onAction(View view, int position);
}
