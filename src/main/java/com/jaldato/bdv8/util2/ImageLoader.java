/*
 * Caches decoded message images by list position and decodes missing ones in the background for an
 * adapter. preload queues a DecodeTask for each uncached message of content type 1 in a range,
 * each task's ImageLoadListener stores the result and refreshes the adapter on the main thread,
 * and getBitmap reads the cache. shiftCache renumbers cached entries when positions in the list
 * move by a fixed gap, while setMessages replaces the list and leaves the cache as it is.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util.ContextAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片Loader，用于缓存图片和异步读取
 * 
 * 
 */
public class ImageLoader {
    final com.nostra13.universalimageloader.cache.memory.MemoryCacheAware<String, Bitmap> cache;

    ContextAdapter adapter = null;

    private ExecutorService executor = null;

    private List<?> messages = null;

    private Context context = null;

    final String tag =ImageLoader.class.getSimpleName();

    public ImageLoader(Context context, ContextAdapter adapter) {
        // The cache budget is a tenth of the heap limit in bytes, as in CustomerImageLoader.
        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);
        if (Build.VERSION.SDK_INT >= 9) {
            cache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(maxCacheSize);
        }
        else
            cache = new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(maxCacheSize);
        this.adapter = adapter;
        this.context = context;
        executor = Executors.newFixedThreadPool(3);
    }

    public final void setMessages(List<?> messages) {
        this.messages = messages;
    }

    public final void shiftCache(List<?> messages,int gap) {
        this.messages = messages;
        // Keys are copied first because entries are removed while looping.
        List<String> keys = new ArrayList<String>(cache.keys());
        List<Bitmap> values = new ArrayList<Bitmap>();
        Iterator<String> it = keys.iterator();
        String key = null;
        // Every entry is removed before any is put back, so with gap 1 moving "2" to "3" cannot
        // overwrite the old "3" before that one has moved to "4".
        while (it.hasNext()) {
            key = it.next();
            values.add(cache.get(key));
            cache.remove(key);
        }
        for (int i = 0; i < keys.size(); i++) {
            // A key of "5" with gap -2 becomes "3".
            key = Integer.parseInt(keys.get(i)) + gap + "";
            cache.put(key, values.get(i));
        }
    }

    public final Bitmap getBitmap(int index) {
        return cache.get(String.valueOf(index));
    }

    public final void preload(int start, int end) {
        DecodeTask task = null;
        IMMessage msg = null;
        ImageLoadListener listener = null;
        try {
            // Recreated only if null, and then with one thread instead of three.
            if (executor == null) executor = Executors.newFixedThreadPool(1);
            // Any exception, such as an index past the end of the list, silently ends the loop and
            // skips the rest of the range.
            for (int i = start; i <= end; i++) {
                if (messages == null) break;
                msg = (IMMessage) messages.get(i);
                // 只处理图片类型的消息
                if (msg.getContentType() != 1) continue;
                if (cache.get(String.valueOf(i)) == null) {
                    listener = new ImageLoadListener(this);
                    task = new DecodeTask(this, listener, i, msg.getFilePath());
                    this.executor.execute(task);
                }
            }
        } catch (Exception e) {}
    }
}
