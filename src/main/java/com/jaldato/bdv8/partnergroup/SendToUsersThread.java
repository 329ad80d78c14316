/*
 * Sends a text with a title and start and end values to every user of the first friend group on a
 * background thread, calling BroadcastActivity.sendRangeToUser for each user's JID. It follows the
 * same steps as LoadUsersAndSendThread, with only the extra arguments passed for each user
 * differing. An exception stops the remaining sends, is printed, and ends in a failure toast on
 * the UI thread.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.FriendRoster;
import com.jaldato.bdv8.im.model.User;

import java.util.List;

final class SendToUsersThread extends Thread
{
    final BroadcastActivity activity;
    private final int end;
    private final int start;
    private final String text;
    private final String title;

    SendToUsersThread(BroadcastActivity broadcastactivity, String s, String s1, 
            int i, int j)
    {
        activity = broadcastactivity;
        text = s;
        title = s1;
        start = i;
        end = j;
    }

    @Override
    public final void run()
    {
        try
        {
            // Only group 0 is used; an empty group list makes get(0) throw, which lands in the
            // catch.
            List<User> list = ((FriendRoster.FriendGroup)FriendRoster.getFriendGroups(ConnectionManager.getInstance(activity.context).getConnection().n()).get(0)).getUsers();
            // busy is cleared before the loop so the next SendBroadcastThread that reads it adds
            // its message to pendingMessages.
            activity.busy = false;
            for(User user : list)
            {
                activity.sendRangeToUser(text, title, start, end, user.getJID());
            }
        }
        catch(Exception exception)
        {
            // Errors are printed, and the user is told that the send failed.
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
