/*
 * Close button of the customer info screen: a click finishes the CustomerInfoActivity it was built
 * with.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

// 关闭按钮的内容

final class CustomerInfoFinishListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    CustomerInfoFinishListener(CustomerInfoActivity customerInfoActivity) {
        activity = customerInfoActivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
