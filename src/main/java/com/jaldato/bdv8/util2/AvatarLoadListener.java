/*
 * Caches each avatar AvatarDownloadTask loads under its Integer list-index tag and refreshes the
 * adapter, even when the bitmap is null.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;

final class AvatarLoadListener
  implements ImageLoadCallback
{
  final AvatarCacheManager manager;

  AvatarLoadListener(AvatarCacheManager paramAvatarCacheManager)
  {
    this.manager = paramAvatarCacheManager;
  }

  public final void onImageLoaded(Bitmap bitmap, Object index)
  {
    int i = ((Integer)index).intValue();
    if (bitmap != null) {
      this.manager.bitmapCache.put(String.valueOf(i), bitmap);
    }
    this.manager.adapter.notifyDataSetChanged();
  }
}
