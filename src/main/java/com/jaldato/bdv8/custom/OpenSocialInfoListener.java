/*
 * Opens CustomerSocialInfo, the social-details editor, with the edited customer's id as cust_id,
 * starting it for a result with request code 10.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

/*
     * 社交信息
     */
final class OpenSocialInfoListener implements View.OnClickListener {

    final CustomerEditActivity activity;

    OpenSocialInfoListener(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cust_id", activity.customer.id);
        intent.setClass(activity, CustomerSocialInfo.class);
        activity.startActivityForResult(intent, 10);
    }
}
