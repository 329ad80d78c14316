// Stand-in for the vendored PullToRefresh copy's OnRefreshListener: called when the user pulls the view down and lets go.
package com.jaldato.pulltorefresh.library;

import android.view.View;

public interface j<V extends View> {
	/** onRefresh */
	void a(PullToRefreshBase<V> refreshView);
}
