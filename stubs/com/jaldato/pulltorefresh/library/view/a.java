// Stand-in for the swipe list view's base listener: does nothing, for subclasses to override.
package com.jaldato.pulltorefresh.library.view;

public class a implements OnSwipeListener {
	@Override
	public void a(int position) {
	}
}
