/*
 * Receives a decoded video thumbnail, or null, with its list position.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;

abstract interface ThumbCallback
{
  public abstract void onThumbnailDecoded(int position, Bitmap bitmap);
}
