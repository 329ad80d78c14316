/*
 * Receives a loaded bitmap, or null, with the request's tag.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;

public abstract interface ImageLoadCallback
{
  public abstract void onImageLoaded(Bitmap bitmap, Object imageCallbackTag);
}
