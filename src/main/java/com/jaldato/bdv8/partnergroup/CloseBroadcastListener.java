/*
 * Persists the broadcast-off switch. Each change loads the current ChatSetting, sets its
 * close-broadcast flag to the new checked state and saves the same object back, so the other
 * values it holds are written back as they were read.
 */
package com.jaldato.bdv8.partnergroup;

import android.widget.CompoundButton;

import com.jaldato.bdv8.im.manager.ChatSettingManager;
import com.jaldato.bdv8.im.model.ChatSetting;

/** 设置广播开关的事件监听器。*/
final class CloseBroadcastListener implements
		CompoundButton.OnCheckedChangeListener {
	/** 该监听器所属的聊天历史记录界面。*/
	final ChatHistoryActivity activity;
	
	/**
	 * 构造一个广播开关事件监听器。
	 * 
	 * @param activity 要为之服务的聊天历史记录界面。
	 */
	CloseBroadcastListener(ChatHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		ChatSettingManager.init(activity.context);
		ChatSetting setting = ChatSettingManager.get();
		setting.setIsCloseBroadcast(isChecked);
		ChatSettingManager.init(activity.context);
		ChatSettingManager.save(setting);
	}

}
