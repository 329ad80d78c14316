/*
 * Routes a tap on a chat avatar by the view's Integer tag. A tag of 0 opens the partner's profile
 * in PeerInfoActivity, and any other value opens the user's own profile editor.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class ChatAvatarClickListener implements View.OnClickListener
{
  ChatAvatarClickListener(ChatActivity.MessageAdapter paramMessageAdapter)
  {
    this.outer = paramMessageAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be an Integer set when the row was bound; a missing tag fails on unboxing and a
    // tag of another type fails on the cast.
    int i = ((Integer)paramView.getTag()).intValue();
    Intent localIntent = new Intent();
    if (i == 0)
    {
      localIntent.setClass(this.outer.activity, PeerInfoActivity.class);
      localIntent.putExtra("to", this.outer.activity.partnerJid);
      this.outer.activity.startActivity(localIntent);
      return;
    }
    localIntent.setClass(this.outer.activity, EditSelfActivity.class);
    this.outer.activity.startActivity(localIntent);
  }

  private final ChatActivity.MessageAdapter outer;
}
