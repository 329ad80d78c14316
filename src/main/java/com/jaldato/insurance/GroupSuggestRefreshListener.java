/*
 * On pull-to-refresh, puts the current date and time, abbreviated, as a label on the object
 * returned by h(). It resets paging to page 1 with more pages allowed and clears the product list
 * and adapter. It then asks for page 1 through SoapTask operation 31 with an empty keyword, and
 * the reply goes to dataCallback.
 */
package com.jaldato.insurance;

import android.text.format.DateUtils;

import com.jaldato.bdv8.util2.SoapTask;
import com.jaldato.pulltorefresh.library.PullToRefreshBase;
import com.jaldato.pulltorefresh.library.view.SwipeListView;

final class GroupSuggestRefreshListener implements
        com.jaldato.pulltorefresh.library.j<SwipeListView> {
    final GroupSuggestActivity activity;

    GroupSuggestRefreshListener(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void a(
        PullToRefreshBase<SwipeListView> refreshView) {
        // 刷新
        String label = DateUtils
                        .formatDateTime(activity.getApplicationContext(),
                                    System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.h().a(label);
        // Paging is reset before the request so the load callback starts appending from an empty
        // list and a short first page can again turn hasMore off.
        activity.hasMore = true;
        activity.pageNo = 1;
        
        // The list is cleared before the new request so old rows vanish at once and the fresh page
        // is not appended after them.
        activity.products.clear();
        activity.adapter.setProducts(activity.products);
        activity.adapter.notifyDataSetChanged();
        
        SoapTask task = new SoapTask(activity, activity.dataCallback);
        task.execute(31, activity.userInfo.UID,
                        "", activity.pageNo);
    }
}
