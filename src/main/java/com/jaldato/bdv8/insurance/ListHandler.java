/*
 * Handler that, on message code 0, asks the fragment's adapter to load images for the rows now
 * visible in the fragment's list view; every other code is ignored.
 */
package com.jaldato.bdv8.insurance;

import android.os.Handler;
import android.os.Message;

final class ListHandler extends Handler {
    final ProductListFragment fragment;

    ListHandler(ProductListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // ProductListFragment posts code 0 with a 200 ms delay after new data is set, so
                // this runs once the list holds the new rows.
                fragment.adapter.loadVisibleImages(fragment.listView);
                break;

            default:
                break;
        }
    }
}
