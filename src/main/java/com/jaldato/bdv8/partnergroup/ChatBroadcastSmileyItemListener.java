/*
 * Inserts a tapped emoji into the chat input as an image span. The item position selects both a
 * drawable from emojiIds and a name from emojiNames on the ChatActivity reached through a
 * PageChangeListener.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class ChatBroadcastSmileyItemListener implements AdapterView.OnItemClickListener
{
  ChatBroadcastSmileyItemListener(ChatActivity.PageChangeListener paramPageChangeListener)
  {
    this.outer = paramPageChangeListener;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The modulo keeps the drawable index inside emojiIds; emojiNames is indexed without it, so it
    // needs an entry for every position.
    Bitmap localBitmap = BitmapFactory.decodeResource(this.outer.activity.getResources(), this.outer.activity.emojiIds[(paramInt % this.outer.activity.emojiIds.length)]);
    ImageSpan localImageSpan = new ImageSpan(this.outer.activity, localBitmap);
    String str = this.outer.activity.emojiNames[paramInt].substring(1, -1 + this.outer.activity.emojiNames[paramInt].length());
    SpannableString localSpannableString = new SpannableString(str);
    // Each name loses one character at each end and the span covers the rest: for a 6-character
    // name, substring(1, 5) gives 4 characters and the span runs from 0 to 4.
    localSpannableString.setSpan(localImageSpan, 0, -2 + this.outer.activity.emojiNames[paramInt].length(), 33);
    this.outer.activity.inputEdit.append(localSpannableString);
    System.out.println("edit的内容 = " + localSpannableString);
  }

  private final ChatActivity.PageChangeListener outer;
}
