/*
 * Turns each incoming chat packet into a Notice and an IMMessage, stores both, starts any offline
 * file download, and tells the UI and the status bar. Properties named immessage.* carry the time,
 * content type, file name, duration and broadcast flag. Only after saveNotice succeeds does it
 * broadcast roster.newmessage and maybe post a notification.
 */
package com.jaldato.bdv8.im.service;

import android.content.Intent;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ChatSettingManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.model.ChatSetting;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.net.DateUtil;

import java.util.Calendar;

import com.jaldato.bdv8.im.service.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

//处理接收到聊天消息
final class ChatPacketListener implements PacketListener 
{
	final IMChatService service;
	
	ChatPacketListener(final IMChatService serv){	
		service = serv;
	}
	
	@Override
	public final void processPacket(final Packet packet) 
	{
		ChatHistoryManager.getInstance(service.context);
		Message message = (Message) packet;
		// Packets whose c() is null or the text null are dropped with nothing stored.
		if(message!=null && message.c()!=null && !message.c().equals("null")){
			String time = (String) message.j("immessage.time");
			String contentType = (String) message.j("immessage.contenttype");
			String fileName = (String) message.j("immessage.filename");
			Integer durationInt = (Integer) message.j("immessage.mediaduration");
			String isBroadcast = (String)message.j("immessage.isbroadcast");
			int duration = 0;
			if(durationInt!=null)
				duration = (Integer)message.j("immessage.mediaduration");
			
			// Keeps only the part before the first slash; a value with no slash is kept whole.
			String from = message.i().split("/")[0];
			NoticeManager.getInstance(service.context);
			// 写notice数据库，并更新ui
			Notice notice = new Notice();
			// Normal-type messages get notice type 2 stamped with the local time; all others get
			// type 3 and the sender's immessage.time.
			if(message.a()== Message.Type.normal){
				notice.setNoticeType(2);
				notice.setNoticeTime(DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS"));
			}else{
				notice.setNoticeType(3);
				notice.setNoticeTime(time);
			}
			notice.setTitle(message.b());
			notice.setContent(message.c());
			notice.setFrom(from);
			notice.setStatus(1);
			
			// 写message数据库，并更新ui
			IMMessage msg = new IMMessage();
			msg.setMsgType(0);
			msg.setFromSubJid(from);
			msg.setContent(message.c());
			msg.setTime(time);
			int contentTypeInt = 0;
			// A missing or non-numeric content type leaves 0, since parseInt on null also throws
			// NumberFormatException.
			try{
				contentTypeInt = Integer.parseInt(contentType);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
			msg.setContentType(contentTypeInt);
			// Any positive content type starts with status 4 and text with status 0; the download
			// path changes the status later.
			if(contentTypeInt>0){
				msg.setStatus(4);
			}else{
				msg.setStatus(0);
			}
			if(fileName!=null && !fileName.equals(""))
				msg.setFileName(fileName);
			msg.setMediaDuration(duration);
			// The saved row id is put on the message before the download begins, so later updates
			// of the same object carry it.
			msg.setId(String.valueOf(ChatHistoryManager.saveMessage(msg)));
			service.downloadOfflineFile(service, msg);
			
    		if(NoticeManager.saveNotice(notice)!=-1){
    	    	// 将新消息广播到页面
    	    	Intent intent = new Intent("roster.newmessage");
    	    	intent.putExtra("immessage.key", msg);
    	    	intent.putExtra("notice", notice);
    	    	service.sendBroadcast(intent);
    	    	
				ChatSettingManager.getInstance(service.context);
    	    	ChatSetting chatSetting = ChatSettingManager.getChatSetting();
    	    	// Only the exact string 1 marks a broadcast message.
    	    	boolean isBroadcastBoolean = (isBroadcast!=null && isBroadcast.equals("1"))?true:false;
    	    	if(!chatSetting.isCloseMsgRemind()){//接收新消息提醒
    	    		// Non-broadcast messages always notify here; broadcast ones only if broadcast
    	    		// reminders are not closed, so flag 1 with closeBroadcast true shows nothing.
    	    		if(!isBroadcastBoolean||(isBroadcastBoolean &&!chatSetting.isCloseBroadcast())){
    	    			service.showNotification(service, service.getResources().getString(R.string.new_message),
    	    					notice.getContent(), service.chatActivityClass,from);
    	    		}
    	    	}
    		}
		}
	}
	
}
