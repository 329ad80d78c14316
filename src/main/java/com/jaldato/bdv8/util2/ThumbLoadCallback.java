/*
 * Stores each decoded thumbnail in VideoThumbLoader's cache under its position and refreshes the
 * adapter; a null bitmap changes nothing.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.util.Log;

final class ThumbLoadCallback
  implements ThumbCallback
{
  final VideoThumbLoader loader;

  ThumbLoadCallback(VideoThumbLoader loader)
  {
    this.loader = loader;
  }

  public final void onThumbnailDecoded(int position, Bitmap bitmap)
  {
	  Log.i(this.loader.logTag,"decoded "+position+" =========================");
	  if (bitmap != null) {
	      this.loader.bitmapCache.put(String.valueOf(position), bitmap);
	      this.loader.adapter.notifyDataSetChanged();
	  }
    
  }
}
