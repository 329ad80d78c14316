/*
 * Decodes one image file off the main thread through ImageUtils.decodeSampled with bounds 200 and
 * 200. ImageLoader submits it to its executor as a Runnable, so run does the work on a pool
 * thread, and publishProgress passes result to the listener in onProgressUpdate on the main
 * thread.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 解码图片，并通过AsyncTask把结果回调到主线程
 * 
 */
final class DecodeTask extends AsyncTask<Void, Void, Void> implements Runnable {

    private String path;

    private int position;

    private Bitmap result;

    private DecodeListener listener;

    final ImageLoader loader;

    public DecodeTask(ImageLoader loader, DecodeListener listener, int position, String path) {
        super();
        this.loader = loader;
        this.listener = listener;
        this.position = position;
        this.path = path;
    }

    @Override
    public final void run() {
        // A null result is passed on as it is; ImageLoadListener then caches nothing.
        result = ImageUtils.decodeSampled(path, 200, 200);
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
