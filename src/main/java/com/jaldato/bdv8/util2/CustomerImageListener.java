package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;

final class CustomerImageListener implements ThumbnailListener {

    final CustomerImageLoader loader;

    CustomerImageListener(CustomerImageLoader loader) {
        this.loader = loader;
    }

    /**
     * Called on the main thread. A null thumbnail is not cached, so that position is tried again
     * on the next preload.
     */
    @Override
    public void onDecoded(int position, Bitmap b) {
        if (b != null) {
            loader.cache.put(String.valueOf(position), b);
            loader.adapter.notifyDataSetChanged();
        }

    }

}
