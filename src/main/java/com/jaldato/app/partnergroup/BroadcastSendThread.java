package com.jaldato.app.partnergroup;

import com.jaldato.bdv8.im.manager.MessageManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.aq;
import org.jivesoftware.smack.d_2;
import org.jivesoftware.smack.d.h;

/**
 * 发送广播消息线程
 */
final class BroadcastSendThread extends Thread
{

	final BroadcastActivity broadcastActivity;
	
	private final String content;
	private final String toJid;
	/**
	 * s is the message text and s1 is the recipient JID.
	 */
	BroadcastSendThread(BroadcastActivity broadcastactivity, String s, String s1)
	{
		super();
		broadcastActivity = broadcastactivity;
		content = s;
		toJid = s1;
	}

	@Override
	public final void run()
	{
		try
		{
			XmppConnectionManager xcm = XmppConnectionManager.getInstance(broadcastActivity.context);
			aq connection = xcm.loginAndGetConnection();
			
			Calendar calendar = Calendar.getInstance();
            // The timestamp includes milliseconds. The same string goes on the sent message and
            // the stored record, so the two match.
            String time = DateUtil.formatDate(calendar, "yyyy-MM-dd HH:mm:ss SSS");
            h message = new h();
            message.a("immessage.time", (Object) time);
            message.a("immessage.contenttype", (Object) "0");
            message.a("immessage.isbroadcast", (Object) "1");
            message.d(content);
            d_2 chat = connection.m().a(toJid);
            chat.a(message);
			
			IMMessage immessage = new IMMessage();
			immessage.setMsgType(1);
			immessage.setFromSubJid(chat.a());
			immessage.setContent(content);
			immessage.setTime(time);
			immessage.setContentType(0);
			immessage.setFilePath("");
			
			// The message is added to the in-memory list only while loading is false, and that
			// flips loading to true. It is saved to storage either way.
			if(!broadcastActivity.loading) {
				broadcastActivity.messages.add(immessage);
				broadcastActivity.loading = true;
			}
			
			MessageManager.init(broadcastActivity.context);
			MessageManager.saveMessage(immessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				// The rethrow is caught at once, so failures are only logged and run still reaches
				// the refresh below.
				throw e;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
        }

		// The refresh is posted to the UI thread after both success and failure.
		broadcastActivity.runOnUiThread(new BroadcastRefreshRunnable(this));
	}
}
