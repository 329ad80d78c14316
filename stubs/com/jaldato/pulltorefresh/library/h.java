// Stand-in for the vendored PullToRefresh copy's OnLastItemVisibleListener: called when a scroll ends with the list's last row shown.
package com.jaldato.pulltorefresh.library;

public interface h {
	/** onLastItemVisible */
	void a();
}
