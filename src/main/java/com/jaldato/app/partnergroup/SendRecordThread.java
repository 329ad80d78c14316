/*
 * Broadcasts one recorded voice file to every user in the first friend group. run logs in, reads
 * the roster's first group, clears activity.loading and calls sendMessageAsync once per user with
 * the same file path, name, duration and quality. Any exception, including an empty group list,
 * prints its trace and shows the failure toast.
 */
package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.FriendGroup;
import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.User;

import org.jivesoftware.smack.XMPPConnection;

import java.util.List;

/**
 * 录音发送接口
 */
final class SendRecordThread extends Thread {
    private final String filePath;
    private final String fileName;
    private final int quality;
    private final int seconds;
    final /* synthetic */ BroadcastActivity activity;

    /**
     * The constructor takes seconds before quality. Callers must pass them in that order even
     * though the fields are declared the other way round.
     */
    SendRecordThread(BroadcastActivity activity, String filePath, String fileName, int seconds, int quality) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileName = fileName;
        this.seconds = seconds;
        this.quality = quality;
    }

    @Override
    public final void run() {
        try {
            XMPPConnection connection = XmppConnectionManager.getInstance(this.activity.context).loginAndGetConnection();
            // 使用第一个分组
            List<User> users = ((FriendGroup) FriendListManager.groupedFriends(connection.getRoster()).get(0)).getUsers();
            this.activity.loading = false;
            // An empty first group clears loading and ends without sending or warning.
            for (User user : users) {
                this.activity.sendMessageAsync(this.filePath, this.fileName, this.seconds, this.quality, user.getJID());
            }
        } catch (Exception e) {
            e.printStackTrace();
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
