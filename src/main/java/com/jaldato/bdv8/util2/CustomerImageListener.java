package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class CustomerImageListener implements ThumbnailListener {

    final CustomerImageLoader loader;

    /** The list the position belongs to, as it was when the decode started. */
    private final ArrayList<?> customers;

    CustomerImageListener(CustomerImageLoader loader) {
        this.loader = loader;
        this.customers = loader.customers;
    }

    /**
     * Called on the main thread. A null thumbnail is not cached, so that position is tried again
     * on the next preload; nor is one for a list that setCustomers has replaced since.
     */
    @Override
    public void onDecoded(int position, Bitmap b) {
        if (b != null && customers == loader.customers) {
            loader.cache.put(String.valueOf(position), b);
            loader.adapter.notifyDataSetChanged();
        }

    }

}
