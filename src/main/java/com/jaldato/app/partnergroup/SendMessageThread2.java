/*
 * Broadcasts a text message to every user in the first friend group, on a thread of its own so the
 * login and roster read happen off the UI thread.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.FriendGroup;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.User;

import org.jivesoftware.smack.XMPPConnection;

import java.util.List;

/**
 * 消息发送线程
 */

final class SendMessageThread2 extends Thread {
    private final String message;
    final /* synthetic */ BroadcastActivity activity;

    SendMessageThread2(BroadcastActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            XMPPConnection connection = XmppConnectionManager.getInstance(this.activity.context).loginAndGetConnection();
            // 使用第一个分组
            List<User> users = ((FriendGroup) FriendListManager.groupedFriends(connection.getRoster()).get(0)).getUsers();
            // loading is cleared once the recipients are known, before any message is handed to
            // sendTextAsync.
            this.activity.loading = false;
            // 群发给所有好友
            for (User user : users) {
                // Each send is started per JID. An empty group sends nothing and shows no toast.
                this.activity.sendTextAsync(this.message, user.getJID());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The caught exception is thrown again and caught at once, so its trace is printed a
            // second time.
            try {
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // the user learns that the message did not go out
            this.activity.showToast("信息发送失败");
        }
    }
}
