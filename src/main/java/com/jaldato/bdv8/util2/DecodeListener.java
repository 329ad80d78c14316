package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;

/**
 * 图片解码监听器
 * 
 */
interface DecodeListener {

    /**
     * 图片解码完毕回调
     * 
     * @param position
     * @param b
     */
    void onDecoded(int position, Bitmap b);

}
