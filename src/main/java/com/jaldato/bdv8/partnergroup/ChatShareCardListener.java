/*
 * Fills the chat input with a shareable card for the current user. The heading uses the user's
 * name, or the account name when the name is null or empty, and is followed by a card link that
 * carries the user's UID.
 */
package com.jaldato.bdv8.partnergroup;

import android.view.View;

import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.UserSelfInfo;

final class ChatShareCardListener implements View.OnClickListener
{
  ChatShareCardListener(ChatActivity paramChatActivity)
  {
    this.activity = paramChatActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    UserManager.init(this.activity.context);
    UserSelfInfo localUserSelfInfo = UserManager.getSelfInfo();
    String str = (localUserSelfInfo.name != null) && (!localUserSelfInfo.name.equals("")) ? localUserSelfInfo.name : localUserSelfInfo.userAccount;
    String str1 = str + "的名片\n";
    String str2 = str1 + "http://cards.example/card.aspx?UID=" + localUserSelfInfo.UID;
    this.activity.facePanel.setVisibility(8);
    // setText replaces anything already typed; it does not append.
    this.activity.inputEdit.setText(str2);
  }

  private final ChatActivity activity;
}
