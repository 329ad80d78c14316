/*
 * Handles the reply to the plan upload. It clears the product list and asks again for the current
 * pageNo through operation 31 with an empty keyword. A reply of exactly "1" opens
 * InsureSuggestActivity for the plan just built from manInfo. Any other reply shows a failure
 * alert.
 */
package com.jaldato.insurance;

import android.content.Intent;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.util2.SoapResultCallback;
import com.jaldato.bdv8.util2.SoapTask;

final class GroupSuggestUploadCallback implements SoapResultCallback {
    final GroupSuggestActivity activity;
    
    GroupSuggestUploadCallback(GroupSuggestActivity act) {
        activity = act;
    }
    
    @Override
    public final void onResult(String result) {
        // pageNo is not reset, so the reload fetches only the current page into the now empty
        // list.
        activity.products.clear();
        activity.adapter.notifyDataSetChanged();
        SoapTask task = new SoapTask(activity, activity.dataCallback);
        task.execute(31, activity.userInfo.UID,
                    "" , activity.pageNo);
        // Null or any text other than "1" counts as failure.
        if (result == null || !result.equals("1")) {
            AlertDialogs.showAlert(activity, "失败", "上传生成组合建议书失败！", R.drawable.tip_error);
        } else {
            Intent intent = new Intent();
            intent.putExtra("PID", activity.manInfo.PID);
            intent.putExtra("to_username", activity.manInfo.INSURED_NAME);
            // The age is passed as text, and sex 1 becomes 男 while any other value becomes 女,
            // matching the 1/0 the submit listener sets.
            intent.putExtra("age", new StringBuilder(String.valueOf(activity.manInfo.INSURED_AGE)).toString());
            intent.putExtra("gender", activity.manInfo.INSURED_SEX == 1 ? "男" : "女");
            intent.setClass(activity, InsureSuggestActivity.class);
            activity.startActivity(intent);
        }
    }
}
