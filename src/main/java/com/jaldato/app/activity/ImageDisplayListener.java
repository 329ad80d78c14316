/*
 * Gets image-loader callbacks for avatars and fades a loaded image in only the first time its URL
 * completes. Later loads of the same URL, such as when a recycled row is bound again, show without
 * the animation.
 */
package com.jaldato.app.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageDisplayListener extends SimpleImageLoadingListener
{
    final PartnerGroupAdapter adapter;

    /**
     * One list is shared by every row this listener serves and is never trimmed, so it grows by
     * one entry per distinct URL loaded.
     */
    final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        if (bitmap != null)
        {
            ImageView imageview = (ImageView)view;
            boolean flag = displayedUrls.contains(s);
            if (!flag)
            {
                FadeInBitmapDisplayer.animate(imageview, 500);
                displayedUrls.add(s);
            }
        }
    }

    private ImageDisplayListener(PartnerGroupAdapter adapter2)
    {
        super();
        adapter = adapter2;
    }

    ImageDisplayListener(PartnerGroupAdapter adapter2, byte byte0)
    {
        this(adapter2);
    }

}
