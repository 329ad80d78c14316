/*
 * Sends one text to every user of the first friend group on a background thread, calling
 * BroadcastActivity.sendToUser once per user's JID. Any exception ends the loop, leaving users
 * already reached as sent. The exception is printed and a failure toast is posted to the UI
 * thread.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.im.model.User;

import java.util.List;

final class LoadUsersAndSendThread extends Thread
{
    final BroadcastActivity activity;
    private final String content;

    LoadUsersAndSendThread(BroadcastActivity broadcastactivity, String s)
    {
        activity = broadcastactivity;
        content = s;
    }

    @Override
    public final void run()
    {
        try
        {
            // Only group 0 is used; with no groups get(0) throws and the catch below runs.
            List<User> list = ((FriendRoster.FriendGroup)FriendRoster.getFriendGroups(ConnectionManager.getInstance(activity.context).getConnection().n()).get(0)).getUsers();
            // Clearing busy lets the next SendBroadcastThread that reads it add its message to
            // pendingMessages, after which that thread sets busy again.
            activity.busy = false;
            for(User user : list)
            {
                activity.sendToUser(content, user.getJID());
            }
        }
        catch(Exception exception)
        {
            // Errors never leave the thread; they are printed and the user is told.
            exception.printStackTrace();
            try
            {
                throw exception;
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            // the user learns that the message did not go out
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.showToast("信息发送失败");
                }
            });
        }
    }
}
