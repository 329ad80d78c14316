/*
 * Runs one XMPP send on its own thread. It gets the connection from XmppConnectionManager, opens a
 * chat with the admin user of the configured service and sends one chat message. The message
 * carries a type and a millisecond timestamp as properties, plus the two strings given to the
 * constructor.
 */
package com.jaldato.bdv8.safeuard;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.util2.DateUtil;

/**
 * 向管理员账号发送聊天消息的线程
 */
final class SendImMessageThread extends Thread {
	final AppChargeActivity activity;
	private final String body;
	private final String subject;
	
    SendImMessageThread(AppChargeActivity activity, String body, String subject) {
	    this.activity = activity;
        this.body= body;
        this.subject = subject;
    }

    @Override
    public final void run() {
        try {
            XMPPConnection connection = XmppConnectionManager.getInstance(activity.context).getConnection();
            // The recipient is admin@ followed by the serviceName string resource.
            String toUser = "admin@" + activity.context.getString(R.string.serviceName);
            Chat chat = connection.getChatManager().createChat(toUser, null);
            String time = DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
            Message message = new Message();
            message.setProperty("immessage.type", Message.Type.chat);
            message.setProperty("immessage.time", time);
            message.setSubject(body);
            message.setBody(subject);
            //发送消息
            chat.sendMessage(message);
        } catch (XMPPException e) {
            // Only XMPPException is caught and printed; any runtime exception ends the thread
            // uncaught.
            e.printStackTrace();
        }
    }
}
