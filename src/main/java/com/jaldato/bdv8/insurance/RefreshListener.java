/*
 * Handles a pull-to-refresh on the suggestion list. It stamps the header with the current date and
 * time. Then it resets paging to page 1 with hasMore set, empties the list and asks again for
 * request code 31 with an empty keyword. The reply goes to the activity's saveCallback.
 */
package com.jaldato.bdv8.insurance;

import android.text.format.DateUtils;

import com.jaldato.pulltorefresh.library.PullToRefreshBase;
import com.jaldato.pulltorefresh.library.view.SwipeListView;
import com.jaldato.bdv8.net.GroupSuggestTask;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<SwipeListView> {
    final GroupSuggestActivity activity;

    RefreshListener( GroupSuggestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // The stamp is abbreviated and shows both date and time, in the device's locale.
        String label = DateUtils.formatDateTime(
                activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 更新标签
        refreshView.h().a(label);
        activity.hasMore = true;
        activity.page = 1;
        // The list is cleared before the request so that the new first page does not append to old
        // rows.
        activity.prodList.clear();

        activity.adapter.setData(activity.prodList);
        activity.adapter.notifyDataSetChanged();
        // The arguments are request code 31, the user's UID, an empty keyword and page 1.
        new GroupSuggestTask(activity,activity.saveCallback ).execute(31, activity.userInfo.UID, "", activity.page);
    }
}
