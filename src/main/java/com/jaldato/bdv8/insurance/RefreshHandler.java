/*
 * Handles message 1, which ProductListFragment2 sends 200 ms after binding grid items, by asking
 * the grid adapter to load images into the grid view; other message codes are ignored.
 */
package com.jaldato.bdv8.insurance;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	
    final ProductListFragment2 owner;
    
    RefreshHandler(ProductListFragment2 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                this.owner.gridAdapter.loadImages(this.owner.gridView);  // 设置商品头像
                break;
            }
        }
    }

}
