/*
 * Inserts the picked sticker into BroadcastActivity's input field as an image span laid over its
 * text name.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final void onItemClick(AdapterView<?> adapterview, View view, int i,long arg3) {
        // The drawable index wraps with modulo over stickerResIds, e.g. position 13 with 10
        // drawables uses index 3.
        Bitmap bmp= BitmapFactory.decodeResource(listener.activity.getResources(), listener.activity.stickerResIds[i%listener.activity.stickerResIds.length]);

        ImageSpan imageSpan = new ImageSpan(listener.activity, bmp); 

        // The name loses its first and last characters and the image spans all that remains, e.g.
        // a 5-character name gives 3 characters covered 0 to 3.
        SpannableString spannableString = new SpannableString(listener.activity.stickerNames[i].substring(1, listener.activity.stickerNames[i].length()-1));
        spannableString.setSpan(imageSpan, 0, listener.activity.stickerNames[i].length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

        listener.activity.inputEdit.append(spannableString); 
        
        // Debug print of the appended span's text to standard output.
        System.out.println("edit的内容 = "+spannableString);
    }

    StickerItemClickListener(BroadcastActivity.PageChangeListener pagechangelistener) {
        listener = pagechangelistener;
    }

    final BroadcastActivity.PageChangeListener listener;
}
