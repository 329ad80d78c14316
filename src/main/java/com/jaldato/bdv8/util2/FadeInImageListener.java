/*
 * Listener for Universal Image Loader that fades a bitmap in over 500 ms the first time its URI
 * finishes loading. Later loads of the same URI show without animation, and failures are only
 * logged.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInImageListener extends SimpleImageLoadingListener {

    /**
     * Static, so a URI already faded by one listener is never faded again by another; each lookup
     * scans the list linearly.
     */
    static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The listener must be attached to ImageView targets, or this cast throws.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUris.contains(imageUri);
            // 首次显示的图片淡入
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUris.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        Log.d("AnimateFirstDisplayListener", "load image failed:" + failReason.toString());
    }
}
