/*
 * Inserts the tapped emoji into the message input as an image span over the face name's text.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击表情包的回调
 */
final class EmojiItemClickListener3 implements AdapterView.OnItemClickListener {
    final /* synthetic */ BroadcastActivity activity;

    EmojiItemClickListener3(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The image index wraps with modulo, but faceNames[position] below is not wrapped, so
        // position must stay within faceNames.
        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), this.activity.faceImages[position % this.activity.faceImages.length]); //遍历faceImages获取图像ID，再根据id转bitmap
        ImageSpan imageSpan = new ImageSpan(this.activity, bitmap);
        // The first and last characters of the face name are removed. A 6-character name gives 4
        // characters of text, and the span from 0 to 4 covers all of it.
        SpannableString spannableString = new SpannableString(this.activity.faceNames[position].substring(1, this.activity.faceNames[position].length() - 1));
        spannableString.setSpan(imageSpan, 0, this.activity.faceNames[position].length() - 2, 33);
        this.activity.inputEdit.append(spannableString);
        System.out.println("edit的内容 = " + spannableString);
    }
}
