/*
 * Opens CustomerManagerActivity and passes the list being shown as the "which_list" extra. This is
 * activity.pendingIndex: -1 for all, and 0 to 2 for the other tabs.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.custom.CustomerManagerActivity;

final class CustomerManagerClickListener implements
        View.OnClickListener {

    final CustomerActivity activity;

    CustomerManagerClickListener(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    public final void onClick(View v) {
        // 客户分类管理
        Intent intent = new Intent();
        intent.putExtra("which_list", activity.pendingIndex);
        intent.setClass(activity, CustomerManagerActivity.class);
        activity.startActivity(intent);
    }

}
