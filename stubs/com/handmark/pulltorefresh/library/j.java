// Stand-in for PullToRefresh's OnRefreshListener: called when the user pulls the view down and lets go.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface j<V extends View> {
	/** onRefresh */
	void a(PullToRefreshBase<V> refreshView);
}
