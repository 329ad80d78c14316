/*
 * Loads the next page when the list asks for more. Nothing happens when hasMore is false.
 * Otherwise pageNo goes up by one and SoapTask operation 31 runs with the user's UID, an empty
 * keyword and the new page. The reply goes to dataCallback.
 */
package com.jaldato.insurance;

import com.jaldato.bdv8.util2.SoapTask;

final class GroupSuggestLoadMoreListener implements com.jaldato.pulltorefresh.library.h {
    final GroupSuggestActivity activity;
    
    GroupSuggestLoadMoreListener(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void a() {
        // 加载更多
        if (activity.hasMore) {
            activity.pageNo ++;
            SoapTask task = new SoapTask(activity, activity.dataCallback);
            // The keyword is always empty here, so a later page does not carry the text typed into
            // a search.
            task.execute(31, activity.userInfo.UID,
                         "", activity.pageNo);
        }
    }
}
