/*
 * Closes the GroupSuggestActivity passed in at construction by calling finish on it when the done
 * view is clicked.
 */
package com.jaldato.bdv8.insurance;

import android.view.View;

/**
 * 完成按钮的监听器
 *
 */
final class FinishClickListener implements
        View.OnClickListener {
    final GroupSuggestActivity activity;

    FinishClickListener(GroupSuggestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
