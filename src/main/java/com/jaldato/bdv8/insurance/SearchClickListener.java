/*
 * Runs a keyword search for combination suggestions. If the keyword field passes InputValidator,
 * it resets paging and shows a blocking progress dialog. It empties the list, then sends request
 * code 31 with the user's UID, the keyword and page 1. The reply goes to the activity's
 * saveCallback.
 */
package com.jaldato.bdv8.insurance;

import android.app.ProgressDialog;
import android.view.View;

import com.jaldato.bdv8.net.GroupSuggestTask;
import com.jaldato.bdv8.net.InputValidator;

/**
 * 搜索按钮监听器
 *
 */
final class SearchClickListener implements View.OnClickListener {
    final GroupSuggestActivity activity;

    SearchClickListener(GroupSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when InputValidator.isInvalid reports the field with the label "年龄/姓名"
        // as invalid.
        if (!InputValidator.isInvalid(activity.keywordEdit, "年龄/姓名")) {
            GroupSuggestTask task = new GroupSuggestTask(activity, activity.saveCallback );
            activity.page = 1;
            activity.hasMore = true;
            // The dialog cannot be cancelled by the user, so it stays up until something dismisses
            // activity.progressDialog.
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle("请稍等");
            activity.progressDialog.setMessage("正在搜索...");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
            // The list is cleared before the request so that the results replace the old rows.
            activity.prodList.clear();
            activity.adapter.setData(activity.prodList);
            activity.adapter.notifyDataSetChanged();
            task.execute(31, activity.userInfo.UID,
                    activity.keywordEdit.getText().toString(), activity.page);
        }

    }
}
