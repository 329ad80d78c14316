/*
 * Background thread that asks the server for the chat partner's user info, stores the partner's
 * avatar URL on the ChatActivity, and then sends message 1 to loadHandler so the list can redraw.
 * The network call runs on this thread, and the result reaches the UI only through that handler
 * message.
 */
package com.jaldato.bdv8.partnergroup;

import android.content.Context;
import android.util.Log;

import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.ResponseParser;
import com.jaldato.bdv8.net.ServerClient;

final class ChatLoadAvatarThread extends Thread
{
  ChatLoadAvatarThread(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void run()
  {
    LoginPrefs.getInstance(this.activity.context).getConfig();
    ServerClient localServerClient = new ServerClient(this.activity.context);
    String str2 = localServerClient.execute(ApiRequest.create(Integer.valueOf(1), this.activity.myAvatarPath));
    // A null or empty reply ends the thread without messaging the handler, so no redraw happens.
    if ((str2 == null) || (str2.equals("")))
      return;
    // A "_TIMEOUT" reply skips parsing but still reaches the handler message below.
    if (!str2.equals("_TIMEOUT"))
    {
      ResponseParser localResponseParser = new ResponseParser();
      Context localContext = this.activity.context;
      UserSelfInfo localUserSelfInfo = ResponseParser.parseUserInfo(str2);
      // A parsed user with an empty UID counts as no match and leaves partnerAvatarUrl as it was.
      if ((localUserSelfInfo != null) && (!localUserSelfInfo.UID.equals("")))
      {
        this.activity.partnerAvatarUrl = localUserSelfInfo.HeadImgURL;
        Log.i("111", "聊天对象的头像地址：  " + localUserSelfInfo.HeadImgURL);
      }
    }
    this.activity.loadHandler.sendEmptyMessage(1);
  }

  private final ChatActivity activity;
}
