/*
 * Keeps an in-memory cache of avatar bitmaps keyed by list index and fills it in the background
 * for a range of positions. loadRange takes a user name from each item and hands it to an
 * AvatarDownloadTask on a five-thread pool. The task reports back through AvatarLoadListener,
 * which stores the bitmap and refreshes the adapter. setItems must come before loading; it shuts
 * the pool down and clears the cache.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util.ContextAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AvatarCacheManager
{
    final com.nostra13.universalimageloader.cache.memory.MemoryCacheAware<String, Bitmap> bitmapCache;
    ContextAdapter adapter=null;
    private ExecutorService executor=null;
    private ArrayList<?> items=null;
    private final int itemOffset = 4;
    private Context context;
    ImageLoadCallback callback;
    private boolean isChatHistory;

    public AvatarCacheManager(Context context,ContextAdapter adapter) {
        // The cache gets a tenth of the heap limit: LruMemoryCache from API 9 (Gingerbread) on,
        // LRULimitedMemoryCache before.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 10);
        bitmapCache = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? 
        		new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(cacheSize) :
        		new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(cacheSize);
        callback = new AvatarLoadListener(this);
        this.context = context;
        this.adapter = adapter;
    }
    
    public final void setItems(ArrayList<?> items) {
      this.items = items;
      if (this.executor != null) {
        // shutdownNow interrupts running downloads and drops queued ones; loadRange creates a new
        // pool when next needed.
        this.executor.shutdownNow();
        this.executor = null;
      }
      if (this.bitmapCache != null) {
        this.bitmapCache.clear();
      }
    }
    
    public final void refreshRange(int first, int last)
    {
      if (this.bitmapCache != null) {
        for (int i = first; i <= last; i++)
          if (this.bitmapCache.get(String.valueOf(i)) != null)
            this.bitmapCache.remove(String.valueOf(i));
      }
      // The +1 is undone by loadRange's shift in list mode, so refreshRange(2, 5) clears keys "2"
      // to "5" and then reloads those same indices.
      loadRange(first + 1, last + 1);
    }
    
    public final void loadRange(int first, int last)
    {
      try
      {
        if (this.items == null) 
        	return;
        // Positions shift down by itemOffset in chat-history mode and by 1 otherwise, and negative
        // results are skipped; loadRange(1, 6) in chat-history mode loads only indices 0 to 2.
        if (this.isChatHistory) {
          first -= this.itemOffset;
          last -= this.itemOffset;
        } else {
          first--;
          last--;
        }
        for (int i = first; i <= last; i++) {
          if(i < 0) continue;
          String imageUrl ;
          if(isChatHistory){
          	ChartHisBean item = (ChartHisBean)this.items.get(i);
          	imageUrl=JidUtils.getUserName(item.getFrom());
          }else{
          	User item = (User)this.items.get(i);
          	imageUrl=item.getName();
          }
          
          if (this.executor == null) {
            this.executor = Executors.newFixedThreadPool(5);
          }
          // An index is skipped only once its bitmap is cached, so a repeat call before a download
          // finishes queues another task for it.
          if (this.bitmapCache.get(String.valueOf(i)) == null) {
            // The list index is the callback tag, which AvatarLoadListener uses as the cache key.
            AvatarDownloadTask imageDecodeFiller = new AvatarDownloadTask(context,imageUrl, i);
            imageDecodeFiller.setThumbnailSize();
            imageDecodeFiller.setCallback(this.callback);
            this.executor.execute(imageDecodeFiller);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
}
