package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.a.a_2;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FadeInImageListener extends com.c.a.b.a.l {

    static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUris.contains(imageUri);
            // 首次显示的图片淡入
            if (firstDisplay) {
                com.c.a.b.c.b.a(imageView, 500);
                displayedUris.add(imageUri);
            }
        }
    }

    @Override
    public void a(String imageUri, View view, a_2 failReason) {
        super.a(imageUri, view, failReason);
        Log.d("AnimateFirstDisplayListener", "load image failed:" + failReason.toString());
    }
}
