/*
 * Saves the broadcast switch. Each toggle reads the current ChatSetting from the
 * ChatSettingManager singleton, sets its close-broadcast flag, and saves the whole setting back.
 */
package com.jaldato.app.partnergroup;

import android.widget.CompoundButton;

import com.jaldato.bdv8.im.manager.ChatSettingManager;
import com.jaldato.bdv8.im.model.ChatSetting;

final class BroadcastSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final ChatHistoryActivity activity;

	BroadcastSwitchListener(ChatHistoryActivity chatHistoryActivity) {
		this.activity = chatHistoryActivity;
	}

	public final void onCheckedChanged(CompoundButton arg0, boolean checked) {		
		
		ChatSetting setting = ChatSettingManager.getInstance(
				this.activity.context).getChatSetting();
		// The checked state is stored as it is, so a checked switch means broadcast is closed.
		setting.setIsCloseBroadcast(checked);
		ChatSettingManager.getInstance(this.activity.context)
				.saveChatSetting(setting);
	}
}
