/*
 * Handler for the customer screen. Message 0, which CustomerLoadTask posts 200 ms after a load,
 * makes the adapter load images for the rows now visible in customerList; any other message code
 * does nothing.
 */
package com.jaldato.bdv8.activity;

import android.os.Handler;
import android.os.Message;

final class CustomerRefreshHandler extends Handler {

    final CustomerActivity activity;

    CustomerRefreshHandler(CustomerActivity customerActivity) {
        this.activity = customerActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.adapter.loadVisibleImages(activity.customerList);
                break;
        }
    }
}
