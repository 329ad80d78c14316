/*
 * Background thread that finds the chat partner's display name and posts it to the title view on
 * the UI thread through ChatNicknameUpdater. The friend roster is searched only when partnerUser
 * is not already set.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;

final class ChatLoadNicknameThread extends Thread
{
  ChatLoadNicknameThread(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void run()
  {
    super.run();
    try
    {
      if (this.activity.partnerUser == null)
        this.activity.partnerUser = FriendRoster.findUser(this.activity.partnerJid, ConnectionManager.getInstance(this.activity.context).getConnection());
      // The nickname is used first and the user name is the fallback when it is null or empty; if
      // no user is found, the title becomes an empty string.
      String str = "";
      if (this.activity.partnerUser != null)
      {
        str = this.activity.partnerUser.getNickName();
        if ((str == null) || (str.equals("")))
          str = this.activity.partnerUser.getName();
      }
      this.activity.runOnUiThread(new ChatNicknameUpdater(this, str));
    }
    catch (Exception localException)
    {
      // Any failure is only logged, and the title is left as it was.
      localException.printStackTrace();
    }
  }

  final ChatActivity activity;
}
