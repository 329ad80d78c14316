/*
 * Starts the CustomerSigleChoose screen titled 调用客户, with extra man set to -1, and expects its
 * result under request code 1.
 */
package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

import com.jaldato.insurance.CustomerSigleChoose;

final class CustomerPickClickListener implements View.OnClickListener {
    final InsureActivity activity;

    CustomerPickClickListener(InsureActivity insureActivity) {
        this.activity = insureActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("man", -1);
        intent.putExtra("title", "调用客户");
        intent.setClass(this.activity, CustomerSigleChoose.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
