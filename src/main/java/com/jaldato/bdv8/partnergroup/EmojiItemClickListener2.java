/*
 * Turns a tap on an emoji grid cell into an image span appended to the broadcast input box. The
 * bitmap comes from emojiResIds and the text beneath it from the emojiCodes entry at the same
 * position.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{
    final BroadcastActivity activity;

    EmojiItemClickListener2(BroadcastActivity broadcastactivity)
    {
        activity = broadcastactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.emojiResIds[i % activity.emojiResIds.length]);
        ImageSpan imagespan = new ImageSpan(activity, bitmap);
        // The code loses its first and last characters, so a four-character code keeps its middle
        // two.
        SpannableString spannablestring = new SpannableString(activity.emojiCodes[i].substring(1, -1 + activity.emojiCodes[i].length()));
        // The end, length minus 2, equals the stripped text's length, so the image covers all of
        // it; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannablestring.setSpan(imagespan, 0, -2 + activity.emojiCodes[i].length(), 33);
        activity.inputBox.append(spannablestring);
        System.out.println((new StringBuilder("edit\u7684\u5185\u5BB9 = ")).append(spannablestring).toString());
    }
}
