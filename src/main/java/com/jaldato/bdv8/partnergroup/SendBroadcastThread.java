/*
 * Sends one broadcast text to one JID on a background thread and records it. It builds a message
 * that carries a time, content type 0 and a broadcast flag, and hands it to the chat for that JID.
 * It then builds a matching IMMessage that is saved to chat history. The IMMessage also goes into
 * pendingMessages when busy is found false. Whatever the outcome, UpdateBroadcastListTask is then
 * posted to refresh the message list on the UI thread.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.net.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.d_2;

final class SendBroadcastThread extends Thread
{
    final BroadcastActivity activity;
    private final String content;
    private final String jid;

    SendBroadcastThread(BroadcastActivity broadcastactivity, String s, String s1)
    {
        activity = broadcastactivity;
        content = s;
        jid = s1;
    }

    @Override
    public final void run()
    {
        try
        {
            org.jivesoftware.smack.ah xmppconnection = ConnectionManager.getInstance(activity.context).getConnection();
            // A single timestamp with millisecond precision is used both in the sent properties
            // and in the saved IMMessage, so the two carry the same time.
            String s = DateUtil.formatDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
            org.jivesoftware.smack.d.g messageproperties = new org.jivesoftware.smack.d.g();
            messageproperties.a("immessage.time", (Object)s);
            messageproperties.a("immessage.contenttype", (Object)"0");
            messageproperties.a("immessage.isbroadcast", (Object)"1");
            messageproperties.d(content);
            d_2 chatmanagerhandle = xmppconnection.m().a(jid);
            chatmanagerhandle.a(messageproperties);
            IMMessage immessage = new IMMessage();
            immessage.setMsgType(1);
            immessage.setFromSubJid(chatmanagerhandle.a());
            immessage.setContent(content);
            immessage.setTime(s);
            // Content type 0 matches the "0" sent in the immessage.contenttype property.
            immessage.setContentType(0);
            immessage.setFilePath("");
            // busy limits additions to one per batch: LoadUsersAndSendThread and SendToUsersThread
            // clear it, and a thread that finds it false adds its message and sets it again, so
            // later threads skip the add.
            if(!activity.busy)
            {
                activity.pendingMessages.add(immessage);
                activity.busy = true;
            }
            ChatHistoryManager.getInstance(activity.context);
            // History is saved for each send that gets this far, whether or not the message went
            // into pendingMessages; if an earlier step throws, nothing is saved.
            ChatHistoryManager.saveMessage(immessage);
        }
        catch(Exception exception)
        {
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
        // This runs after both success and failure, so the list is refreshed even when the send
        // threw.
        activity.runOnUiThread(new UpdateBroadcastListTask(this));
    }
}
