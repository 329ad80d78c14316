/*
 * Runs a search from the text in inputEdit. It resets paging and clears the list, shows a progress
 * dialog that cannot be cancelled, and asks for page 1 with the typed text.
 * GroupSuggestLoadCallback dismisses the dialog when the reply arrives.
 */
package com.jaldato.insurance;

import android.app.ProgressDialog;
import android.view.View;

import com.jaldato.bdv8.util2.InputValidator;
import com.jaldato.bdv8.util2.SoapTask;

final class GroupSuggestSearchListener implements View.OnClickListener {
    final GroupSuggestActivity activity;
    
    GroupSuggestSearchListener(GroupSuggestActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Returns early when InputValidator reports the field as empty.
        if (InputValidator.isEmpty(activity.inputEdit, "年龄/姓名"))
            return;
        SoapTask task = new SoapTask(activity, activity.dataCallback);
        activity.pageNo = 1;
        activity.hasMore = true;
        // The dialog is kept on the activity so the load callback can dismiss it; disabling cancel
        // and outside taps keeps it up until then.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("请稍等");
        activity.progressDialog.setMessage("正在搜索...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();
        // Clearing before the request keeps the search results from being appended to the earlier
        // list.
        activity.products.clear();
        activity.adapter.setProducts(activity.products);
        activity.adapter.notifyDataSetChanged();
        task.execute(31, activity.userInfo.UID,
                    activity.inputEdit.getText().toString(), activity.pageNo);
    }
    
}
