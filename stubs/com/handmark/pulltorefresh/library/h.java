// Stand-in for PullToRefresh's OnLastItemVisibleListener: called when a scroll ends with the list's last row shown.
package com.handmark.pulltorefresh.library;

public interface h {
	/** onLastItemVisible */
	void a();
}
