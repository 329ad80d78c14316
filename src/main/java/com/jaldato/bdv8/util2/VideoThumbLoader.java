/*
 * Loads thumbnails for a list of videos into a memory cache keyed by list position, decoding each
 * video's default image on a three-thread pool. loadThumbnails queues a ThumbDecodeTask for each
 * uncached position in a range. ThumbLoadCallback stores the result and notifies the adapter, and
 * getCachedThumbnail reads it back. setVideos replaces the list, clears the cache and must come
 * before any load.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.jaldato.bdv8.im.model.VideoInfo;
import com.jaldato.bdv8.util.ContextAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoThumbLoader {
    final com.nostra13.universalimageloader.cache.memory.MemoryCacheAware<String, Bitmap> bitmapCache;
    ContextAdapter adapter=null;
    private ExecutorService executor=null;
    private ArrayList<VideoInfo> videos=null;
    private Context context=null;
    final String logTag = VideoThumbLoader.class.getSimpleName();
    private int loadCount=0;
    /**
     * The target size ThumbDecodeTask passes to ImageUtils.scale, package-visible for that reason.
     */
    int thumbSize=180;

    public VideoThumbLoader(Context context, ContextAdapter adapter){
        // A tenth of the heap limit: LruMemoryCache from API 9 (Gingerbread) on,
        // LRULimitedMemoryCache before.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory()/10);
        bitmapCache = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? 
        		new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(cacheSize) :
        		new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(cacheSize);
        this.adapter = adapter;
        this.context = context;
        // The pool lives as long as this loader; setVideos leaves it running.
        executor = Executors.newFixedThreadPool(3);
    }
    
    public final void setVideos(ArrayList<VideoInfo> items) {
        this.videos = items;
        if (this.bitmapCache != null) {
        	this.bitmapCache.clear();
        }
    }
    
    public final Bitmap getCachedThumbnail(int position){
    	return this.bitmapCache.get(String.valueOf(position));
    }
    
    public final void loadThumbnails(int first, int last)
    {
      try
      {     	
        if (this.videos == null) {
        	return;
        }
        
        for (int i = first; i <= last; i++) {
        	// first and last are both inclusive. An index past the list's end throws, and the
        	// empty catch ends the loop there, so later positions aren't queued.
        	VideoInfo info = this.videos.get(i);       	
        	
        	Log.i(logTag,"======================First = "+ first);
        	Log.i(logTag,"======================Last = "+ last);
        	Log.i(logTag,"======================loadImage pos = "+ i);
        	// A position is skipped only once its thumbnail is cached, so a repeat call before a
        	// decode finishes queues a second task.
        	if (this.bitmapCache.get(String.valueOf(i)) == null) {
            	ThumbLoadCallback callback = new ThumbLoadCallback(this);
            	ThumbDecodeTask imageDecodeFiller = new ThumbDecodeTask(this, callback, i, info.Video_DefaultImg);
            	executor.execute(imageDecodeFiller);
        	}
        }
      } catch (Exception e) {
    	  
      }
    }
}
