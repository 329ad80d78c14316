package com.jaldato.bdv8.safeuard;

import java.util.Calendar;

import org.jivesoftware.smack.ar;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.d.h;
import org.jivesoftware.smack.d.k;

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
        try {
            // 获取聊天对象chat
            final d_2 chat = XmppConnectionManager
                    .getInstance(this.activity).loginAndGetConnection()
                    .m().a("admin@chat.example");

            // 获取当前时间
            final String time = DateUtil.format(Calendar.getInstance(),
                    "yyyy-MM-dd HH:mm:ss SSS");

            final h message = new h();
            message.a("immessage.type", k.chat);
            message.a("immessage.time", (Object) time);
            message.b(this.content);
            message.d(this.title);
            chat.a(message);
        } catch (ar e) {
            // 打印异常
            e.printStackTrace();
        }

    }
}
