/*
 * Handles the string result of the approval request made from ApprovedActivity and updates that
 * activity's form and status view. A null or empty result, or "4", only shows a failure toast. Any
 * other value saves the entered name and mobile through UserInfoStore, shows the root layout, and
 * sets the title and button from the code. "0", "1" and "2" give the button a string resource and
 * the activity's clickListener, while "3" hides the button. Other values still save the data and
 * show the layout but leave the title and button unchanged.
 */
package com.jaldato.bdv8.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;

final class ApprovedAuthResultListener implements ResultCallback {

    final ApprovedActivity activity;

    ApprovedAuthResultListener(ApprovedActivity approvedActivity) {
        this.activity = approvedActivity;
    }

    @Override
    public final void onResult(String result) {
        Log.d("@@@@@@@@@@@@@@@@@@@@@result", result);

        if (result == null || result.equals("")) {
            Toast.makeText(activity, "认证失败，请重新认证", Toast.LENGTH_LONG).show();
        } else if (result.equals("4")) {
            Toast.makeText(activity, "认证失败，此手机已经被其他用户认证!", Toast.LENGTH_LONG).show();
        } else {
            // 认证成功，保存姓名以及手机号码
            activity.userInfo.name = activity.nameEdit.getText().toString();
            activity.userInfo.mobile = activity.mobileEdit.getText().toString();
            // Name and mobile are saved only on success, after UserInfoStore is initialised with
            // this activity.
            UserInfoStore.getInstance(activity);
            UserInfoStore.saveUserInfo(activity.userInfo);
            activity.rootLayout.setVisibility(View.VISIBLE);
            // tipText is stored on the activity first; the checks below read it back from there
            // rather than from result.
            activity.tipText = result;
            if (activity.tipText.equals("0") || activity.tipText.equals("1")) {
                activity.titleView.setText("未找到你的付费记录！");
                // The argument is a string resource id passed to getString as it stands.
                activity.saveButton.setText(activity.getString(2131165327));
                activity.saveButton
                        .setOnClickListener(activity.clickListener);
            } else if (activity.tipText.equals("2")) {
                activity.titleView.setText("您是星际用户，但软件已过期！");
                activity.saveButton.setText(activity.getString(2131165328));
                activity.saveButton
                        .setOnClickListener(activity.clickListener);
            } else if (activity.tipText.equals("3")) {
                activity.titleView.setText("恭喜，您是星级用户，可以启用完整功能！");
                activity.saveButton.setVisibility(View.GONE);
            }
        }
    }
}
