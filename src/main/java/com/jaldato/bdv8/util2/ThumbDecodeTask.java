/*
 * Loads the image at a path, scales it to the loader's thumbSize and hands it to a ThumbCallback
 * with its list position. The work runs in run on VideoThumbLoader's executor; doInBackground does
 * nothing. publishProgress routes the result to onProgressUpdate on the UI thread.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class ThumbDecodeTask extends AsyncTask implements Runnable
{
    final VideoThumbLoader loader;
    private int position;
    private String path;
    private ThumbCallback callback;
    private Bitmap thumbnail;

    protected final Object doInBackground(Object[] params)
    {
        return null;
    }

    protected final void onProgressUpdate(Object[] result)
    {
        super.onProgressUpdate();
        if (this.callback != null) {
            this.callback.onThumbnailDecoded(position, thumbnail);
        }
    }

    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
    }

    ThumbDecodeTask(VideoThumbLoader loader, ThumbCallback callback, int position, String path)
    {
        this.loader = loader;
        this.callback = callback;
        this.position = position;
        this.path = path;
    }

    public final void run()
    {
        Bitmap bitmap = ImageUtils.loadBitmap(path);
        // The full-size bitmap is recycled after scaling to free its memory; a failed load leaves
        // thumbnail null, which is still published.
        if(bitmap != null){
        	this.thumbnail = ImageUtils.scale(bitmap, this.loader.thumbSize);
        	if(bitmap.isRecycled()==false){
        		bitmap.recycle();
        	}
        }
        publishProgress();
    }
}
