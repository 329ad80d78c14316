/*
 * Reads and writes two chat switches, close broadcast and close message remind, in a
 * SharedPreferences file named after the logged-in account, so each account keeps its own
 * settings. getInstance must run once before either static method, because it is what sets the
 * shared context.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldato.bdv8.im.model.ChatSetting;
import com.jaldato.bdv8.im.model.UserSelfInfo;

/**
 * 聊天设置的读取与保存,按用户账号分别存储
 * */
public final class ChatSettingManager {
    private static Context context = null;
    private static ChatSettingManager instance = null;

    public static ChatSettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatSettingManager(context);
        }
        return instance;
    }

    private ChatSettingManager(Context context) {
        ChatSettingManager.context = context;
    }

    /** 获取聊天设置 */
    public static ChatSetting getChatSetting() {
        UserInfoStore.getInstance(context);
        UserSelfInfo userInfo = UserInfoStore.loadUserInfo();
        // Account u100 gives the file u100_chat_setting; keys that were never written read as
        // false, so a new account starts with both switches off.
        String chatSettingSP = userInfo.userAccount + "_chat_setting";
        SharedPreferences sp = context.getSharedPreferences(chatSettingSP, Context.MODE_PRIVATE);
        ChatSetting settingModel = new ChatSetting();
        settingModel.setIsCloseBroadcast(sp.getBoolean("close_broadcast", false));
        settingModel.setIsCloseMsgRemind(sp.getBoolean("close_msgremind", false));
        return settingModel;
    }

    /** 保存聊天设置 */
    public static void saveChatSetting(ChatSetting model) {
        UserInfoStore.getInstance(context);
        UserSelfInfo userInfo = UserInfoStore.loadUserInfo();
        String chatSettingSP = userInfo.userAccount + "_chat_setting";
        SharedPreferences sp = context.getSharedPreferences(chatSettingSP, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("close_broadcast", model.isCloseBroadcast());
        edit.putBoolean("close_msgremind", model.isCloseMsgRemind());

        // commit writes synchronously on the calling thread, so a getChatSetting call right after
        // this sees the new values.
        edit.commit();
    }

}
