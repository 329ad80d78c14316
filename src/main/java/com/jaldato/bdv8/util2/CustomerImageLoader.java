/*
 * Caches customer thumbnails by list position and decodes missing ones on a pool of three threads.
 * setCustomers sets the list and empties the cache, preload queues a CustomerDecodeTask for each
 * uncached position in a range, and each task's CustomerImageListener stores the thumbnail and
 * refreshes the adapter on the main thread. getBitmap only reads the cache and returns null until
 * that has happened.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.util.ContextAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CustomerImageLoader {

    final com.nostra13.universalimageloader.cache.memory.MemoryCacheAware<String, Bitmap> cache;

    Context context;

    ContextAdapter adapter = null;

    private ExecutorService executor = null;

    ArrayList<?> customers = null;

    public CustomerImageLoader(Context context, ContextAdapter adapter) {
        // A tenth of the heap limit in bytes; a 64 MB limit gives 6,710,886 bytes.
        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);
        if (Build.VERSION.SDK_INT >= 9) {
            cache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(maxCacheSize);
        } else {
            cache = new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(maxCacheSize);
        }
        this.context = context;
        this.adapter = adapter;
        executor = Executors.newFixedThreadPool(3);
    }

    public final void setCustomers(ArrayList<?> customers) {
        this.customers = customers;
        // Keys are positions in the old list, so after the swap they would point at the wrong
        // customers.
        if (cache != null) cache.clear();
    }

    public final Bitmap getBitmap(int index) {
        return cache.get(String.valueOf(index));
    }

    public final void preload(int start, int end) {
    	CustomerInfo customer = null;
        CustomerDecodeTask task = null;
        CustomerImageListener listener = null;
        try {
            if (customers != null) {
                for (int i = start; i <= end; i++) {
                    if (customers == null) break;
                    // A position still being decoded is not cached yet, so overlapping preload
                    // calls can queue it again.
                    if (cache.get(String.valueOf(i)) != null) continue;
                    // An index past the end of the list throws; the catch below then ends the loop
                    // and skips the remaining positions.
                    customer = (CustomerInfo) customers.get(i);
                    listener = new CustomerImageListener(this);
                    task = new CustomerDecodeTask(this, listener, i, customer.name);
                    executor.execute(task);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
