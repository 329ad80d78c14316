package com.jaldato.bdv8.safeuard;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.ah;
import org.jivesoftware.smack.packet.Message;

import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.net.DateUtil;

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
            ah connection = ConnectionManager.getInstance(activity.context).getConnection();
            String toUser = "admin@im-one.example";
            if(activity.useAlternateServer){
            	  toUser = "admin@im-two.example";
            } 
            Chat chat = connection.m().a(toUser);
            String time = DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
            Message message = new Message();
            message.setProperty("immessage.type", Message.Type.chat);
            message.setProperty("immessage.time", time);
            message.b(body);
            message.d(subject);
            //发送消息
            chat.sendMessage(message);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }
}
