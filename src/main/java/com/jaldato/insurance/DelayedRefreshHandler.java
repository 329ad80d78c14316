/*
 * Runs deferred image loading for the fragment's grid. After giving the grid adapter new items,
 * InsuranceFragment and InsuranceLoadTask post LOAD_VISIBLE_IMAGES with a 200 ms delay. This
 * handler then asks the adapter to load images for the grid's on-screen cells, and it ignores any
 * other message code.
 */
package com.jaldato.insurance;

import android.os.Handler;
import android.os.Message;

final class DelayedRefreshHandler extends Handler {
    
    static final int LOAD_VISIBLE_IMAGES = 1;
    final InsuranceFragment owner;
    
    DelayedRefreshHandler(InsuranceFragment insuranceFragment){
        owner = insuranceFragment;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_VISIBLE_IMAGES:
                owner.gridAdapter.loadVisibleImages(owner.gridView);
                break;
        }
    }
}
