package com.jaldato.bdv8.util2;

import android.widget.ImageView;

/**
 * 图片reset回调
 * 
 * 
 */
public interface ImageResetCallback {

    /**
     * 重置image
     * 
     * @param view
     */
    void reset(ImageView view);
    
}
