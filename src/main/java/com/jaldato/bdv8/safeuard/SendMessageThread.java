/*
 * Background thread that sends one XMPP chat message to the admin account on the service domain
 * read from R.string.serviceName. It logs in through the XmppConnectionManager singleton for the
 * activity and opens a chat with no message listener. It then stamps the message with the current
 * time as a property and sends it. XMPP failures are printed and otherwise dropped.
 */
package com.jaldato.bdv8.safeuard;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import com.jaldato.bdv8.R;

import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.util2.DateUtil;

/**
 * 发送消息至服务器的线程
 * 
 * 
 */
final class SendMessageThread extends Thread {

    final CreditConsumedtActivity activity;
    /**
     * 消息内容
     */
    private final String content;
    /**
     * 消息标题
     */
    private final String title;

    /**
     * 发送消息至服务器的线程构造器
     * 
     * @param consume
     * @param cont
     *            消息内容
     * @param tit
     *            消息标题String
     */
    SendMessageThread(final CreditConsumedtActivity consume,
            final String cont, final String tit) {
        this.activity = consume;
        this.content = cont;
        this.title = tit;
    }

    /**
     * 消息线程运行
     */
    @Override
    public final void run() {
        // The login and send can block, so this thread must be started with start() rather than
        // run() to keep that work off the calling thread.
        try {
            // 获取聊天对象chat
            final Chat chat = XmppConnectionManager
                    .getInstance(this.activity).loginAndGetConnection()
                    .getChatManager().createChat("admin@" + this.activity.getString(R.string.serviceName), null);

            // 获取当前时间
            final String time = DateUtil.format(Calendar.getInstance(),
                    "yyyy-MM-dd HH:mm:ss SSS");

            final Message message = new Message();
            // The chat type is stored only as the custom property immessage.type, and the
            // message's own type is not set here.
            message.setProperty("immessage.type", Message.Type.chat);
            // The timestamp pattern includes milliseconds (SSS), so two messages sent within the
            // same second still get different times.
            message.setProperty("immessage.time", (Object) time);
            // The subject is filled from the content argument and the body from the title
            // argument, so callers passing (content, title) get them in these slots.
            message.setSubject(this.content);
            message.setBody(this.title);
            chat.sendMessage(message);
        } catch (XMPPException e) {
            // 打印异常
            e.printStackTrace();
        }

    }
}
