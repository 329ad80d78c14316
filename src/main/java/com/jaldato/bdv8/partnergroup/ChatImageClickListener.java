/*
 * Opens a tapped chat image in ViewImageActivity. The view's String tag holds the image path and
 * is passed on as the "path" extra; the activity is launched from the adapter's ChatActivity.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class ChatImageClickListener implements View.OnClickListener
{
  ChatImageClickListener(ChatActivity.MessageAdapter paramMessageAdapter)
  {
    this.outer = paramMessageAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str = (String)paramView.getTag();
    Intent localIntent = new Intent();
    localIntent.putExtra("path", str);
    localIntent.setClass(this.outer.context, ViewImageActivity.class);
    this.outer.activity.startActivity(localIntent);
  }

  private final ChatActivity.MessageAdapter outer;
}
