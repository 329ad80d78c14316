// Stand-in for the wheel view's change listener: told the new item index whenever a wheel's current item changes.
package com.jaldato.bdv8.view.wheelview;

public interface OnWheelChangedListener {
	void onChanged(int newValue);
}
