/*
 * Loads older messages for the history screen off the main thread and restores the list position
 * after they are prepended.
 */
package com.jaldato.app.partnergroup;

import android.os.AsyncTask;
import android.view.View;

final class LoadHistoryTask2 extends AsyncTask<Object, Object, Object> {
    final ChatHistoryWithUserActivity activity;

    private int firstVisiblePosition = 0;
    private int firstItemTop = 0;
    
    LoadHistoryTask2(ChatHistoryWithUserActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        // The first visible position and its top offset are saved before loading; the offset is 0
        // when the list has no children.
        firstVisiblePosition = activity.refreshList.j().getFirstVisiblePosition();
        View firstChildView = activity.refreshList.j().getChildAt(0);
        firstItemTop = (firstChildView == null ? 0 : firstChildView.getTop());
        return Integer.valueOf(activity.loadMoreMessages());
    }

    protected final void onPostExecute(Object result) {
        Integer loadedNum = (Integer) result;
        super.onPostExecute(loadedNum);
        // A negative count skips the update. For example, first visible 2 with 20 loaded reselects
        // position 23 at the saved offset.
        if (loadedNum.intValue() >= 0) {
            activity.messageAdapter.setMessagesAt(activity.getMessages(), loadedNum.intValue());
            activity.refreshList.p();
            activity.refreshList.j().setSelectionFromTop(firstVisiblePosition + loadedNum.intValue() + 1, firstItemTop);
        }
    }
}
