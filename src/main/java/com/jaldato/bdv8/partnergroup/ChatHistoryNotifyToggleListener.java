/*
 * Saves the "close message reminder" chat setting each time its toggle changes. It loads the
 * current ChatSetting, sets the new checked state on it and saves it back.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.CompoundButton;

import com.jaldato.bdv8.im.manager.ChatSettingManager;
import com.jaldato.bdv8.im.model.ChatSetting;

final class ChatHistoryNotifyToggleListener implements CompoundButton.OnCheckedChangeListener
{
  ChatHistoryNotifyToggleListener(ChatHistoryActivity paramChatHistoryActivity)
  {
    this.activity = paramChatHistoryActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    ChatSettingManager.init(this.activity.context);
    ChatSetting localChatSetting = ChatSettingManager.getChatSetting();
    // Because this is a read-modify-write, every other field of the loaded setting is saved back
    // unchanged.
    localChatSetting.setIsCloseMsgRemind(paramBoolean);
    ChatSettingManager.init(this.activity.context);
    ChatSettingManager.saveChatSetting(localChatSetting);
  }

  private final ChatHistoryActivity activity;
}
