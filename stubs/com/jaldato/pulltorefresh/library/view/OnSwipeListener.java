// Stand-in for the swipe list view's listener: told when the front view of a row is clicked.
package com.jaldato.pulltorefresh.library.view;

public interface OnSwipeListener {
	/** onClickFrontView: position is the list position, header rows counted. */
	void a(int position);
}
