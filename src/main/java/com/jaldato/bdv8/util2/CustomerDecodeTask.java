/*
 * Loads one customer's photo off the main thread and hands back a crop of it, made by
 * ImageUtils.cropSquarePhoto with size 80, on the main thread. CustomerImageLoader submits the
 * task to its executor as a Runnable, so the work happens in run on a pool thread, and
 * publishProgress delivers result to the listener through onProgressUpdate. doInBackground returns
 * at once and does no work.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jaldato.bdv8.data.DataContainer;

final class CustomerDecodeTask extends AsyncTask<Void, Void, Void> implements Runnable {

    private String path;

    private int position;

    private Bitmap result;

    private ThumbnailListener listener;

    final CustomerImageLoader loader;

    public CustomerDecodeTask(CustomerImageLoader loader, ThumbnailListener listener, int position,
            String path) {
        super();
        this.loader = loader;
        this.listener = listener;
        this.position = position;
        this.path = path;
    }

    @Override
    public final void run() {
        DataContainer.getInstance(loader.context);
        // path holds the customer's name, as passed by preload, and is the key the photo is looked
        // up by.
        Bitmap customerPhoto = DataContainer.getPhotoByName(path);
        result = ImageUtils.cropSquarePhoto(customerPhoto, 80);
        // Only the crop is kept, so the source bitmap is recycled right after cropping to free its
        // memory sooner.
        if (customerPhoto != null && !customerPhoto.isRecycled()) customerPhoto.recycle();
        publishProgress();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    /**
     * 在主线程回调解码结果
     */
    @Override
    protected final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        if (listener != null) listener.onDecoded(position, result);
    }
}
