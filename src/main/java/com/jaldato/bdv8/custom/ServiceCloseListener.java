/*
 * Closes the service screen: clicking the attached view finishes the owning ServiceActivity.
 */
package com.jaldato.bdv8.custom;

import android.view.View;

final class ServiceCloseListener implements View.OnClickListener {
    final ServiceActivity activity;

    ServiceCloseListener(ServiceActivity serviceActivity) {
        this.activity = serviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
