/*
 * Receives each decoded message image on the main thread, stores it under its position and
 * refreshes the adapter; a null result is skipped, so the next preload tries that position again.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.util.Log;

final class ImageLoadListener implements DecodeListener {

    final ImageLoader loader;

    ImageLoadListener(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDecoded(int position, Bitmap b) {
        Log.i(loader.tag, "decoded " + position + " =========================");
        if (b != null) {
            loader.cache.put(String.valueOf(position), b);
            loader.adapter.notifyDataSetChanged();
        }
    }

}
