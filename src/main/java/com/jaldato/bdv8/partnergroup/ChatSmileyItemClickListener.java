/*
 * Inserts a tapped face icon into the chat input as an image span. The item position picks both a
 * drawable from faceIds and a name from faceNames on the ChatActivity.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class ChatSmileyItemClickListener implements AdapterView.OnItemClickListener
{
  ChatSmileyItemClickListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The modulo keeps the drawable index inside faceIds; faceNames is indexed directly, so it
    // needs an entry for every position.
    Bitmap localBitmap = BitmapFactory.decodeResource(this.activity.getResources(), this.activity.faceIds[(paramInt % this.activity.faceIds.length)]);
    ImageSpan localImageSpan = new ImageSpan(this.activity, localBitmap);
    String str = this.activity.faceNames[paramInt].substring(1, -1 + this.activity.faceNames[paramInt].length());
    SpannableString localSpannableString = new SpannableString(str);
    // One character is dropped from each end of the name and the span covers the remainder: for a
    // 5-character name, substring(1, 4) keeps 3 characters and the span runs from 0 to 3.
    localSpannableString.setSpan(localImageSpan, 0, -2 + this.activity.faceNames[paramInt].length(), 33);
    this.activity.inputEdit.append(localSpannableString);
    System.out.println("edit的内容 = " + localSpannableString);
  }

  private final ChatActivity activity;
}
