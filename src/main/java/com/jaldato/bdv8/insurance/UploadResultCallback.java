/*
 * Handles the reply to uploading a generated combination suggestion. It always clears the list and
 * reloads it with request code 31 for the current page. A reply of "1" opens InsureSuggestActivity
 * with the insured person's PID, name, age and sex from manInfo; any other reply shows a failure
 * dialog.
 */
package com.jaldato.bdv8.insurance;

import android.content.Intent;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.net.GroupSuggestTask;
import com.jaldato.bdv8.util.DialogUtil;

/**
 * 生成组合建议书回调函数
 *
 */
final class UploadResultCallback implements
        GroupSuggestTask.RequestCallback {
    final GroupSuggestActivity activity;

    UploadResultCallback(GroupSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // 上传生成组合建议书 0失败 1成功
        activity.prodList.clear();
        // The list is emptied and refetched before the result is checked, so it refreshes on
        // failure too.
        activity.adapter.notifyDataSetChanged();
        new GroupSuggestTask(activity,activity.saveCallback ).execute(31, activity.userInfo.UID, "", activity.page);
        // Only the exact string "1" counts as success; null or any other text is treated as
        // failure.
        if (result != null && result.equals("1")) {
            // 跳转到组合建议书页面
            Intent it = new Intent();
            it.putExtra("PID", activity.manInfo.PID);
            it.putExtra("to_username", activity.manInfo.INSURED_NAME);
            // The age is sent as a string, matching what ProductItemClickListener puts under the
            // same key.
            it.putExtra("age",
                    ""+activity.manInfo.INSURED_AGE);
            // INSURED_SEX 1 maps to 男, and any other value to 女.
            it.putExtra("gender", activity.manInfo.INSURED_SEX==1 ? "男" : "女");

            it.setClass(activity, InsureSuggestActivity.class);// 跳转到组合详情界面
            activity.startActivity(it);
        } else {// 失败
            DialogUtil.showMessage(activity, "失败", "上传生成组合建议书失败！", R.drawable.subtabbar_bg_normal);
        }
    }
}
