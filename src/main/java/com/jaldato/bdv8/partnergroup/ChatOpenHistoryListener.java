/*
 * Opens the chat history screen for the current conversation. The partner JID is passed under the
 * "to" extra, the same key ChatAvatarClickListener uses for PeerInfoActivity.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Intent;
import android.view.View;

final class ChatOpenHistoryListener implements View.OnClickListener
{
  ChatOpenHistoryListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, ChatHistoryActivity.class);
    localIntent.putExtra("to", this.activity.partnerJid);
    this.activity.startActivity(localIntent);
  }

  private final ChatActivity activity;
}
