package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

//保单续期

final class InsureRenewalListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    InsureRenewalListener(CustomerInfoActivity customerInfoActivity) {
        activity = customerInfoActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("schedule_obj", activity.renewalRecord);
        // The policy matching renewalRecord.reserve1 is looked up and passed along with the
        // record. renewalRecord must be non-null.
        intent.putExtra("current_policy",
                CustomerInfoActivity.findPolicyByPid(activity, activity.renewalRecord.reserve1));
        intent.putExtra("customer", activity.customerInfo);
        intent.setClass(activity, InsureRenewalDlg.class);
        // Request code 0 is the same one the customer edit page uses.
        activity.startActivityForResult(intent, 0);
    }
}
