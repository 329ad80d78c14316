/*
 * Turns each incoming normal-type message into a stored notice, then broadcasts it and posts a
 * notification through IMSystemMsgService. Messages of other types, messages with no body, and
 * messages whose body starts with "CONFLICTLOGIN" are dropped. The notice time is the current
 * local time, formatted to millisecond precision.
 */
package com.jaldato.im.service;

import android.content.Intent;

import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Calendar;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class NoticePacketListener
    implements PacketListener
{

    NoticePacketListener(IMSystemMsgService imsystemmsgservice)
    {
        systemMsgService = imsystemmsgservice;
    }

    public final void processPacket(Packet packet)
    {
        Message incomingmessage = (Message)packet;
        if(incomingmessage.getType() == Message.Type.normal)
        {
            String s = incomingmessage.getBody();
            // Conflict-login notifications are not stored as notices
            if(s != null && !s.startsWith("CONFLICTLOGIN"))
            {
                NoticeManager.getInstance(systemMsgService.context);
                Notice notice = new Notice();
                notice.setTitle(incomingmessage.getSubject());
                notice.setNoticeType(2);
                notice.setFrom(packet.getFrom());
                notice.setContent(s);
                notice.setNoticeTime(DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS"));
                notice.setFrom(packet.getFrom());
                notice.setTo(packet.getTo());
                notice.setStatus(1);
                // The return value becomes the notice id. On -1, nothing is broadcast and no
                // notification is shown.
                long l = NoticeManager.saveNotice(notice);
                if(l != -1L)
                {
                    Intent intent = new Intent();
                    intent.setAction("action_sys_msg");
                    notice.setId(String.valueOf(l));
                    // The id is set before the notice goes into the "action_sys_msg" intent, so
                    // receivers get the saved id along with the content.
                    intent.putExtra("notice", notice);
                    systemMsgService.sendBroadcast(intent);
                    IMSystemMsgService.showNotification(systemMsgService, "\u793a\u4f8b\u6d88\u606f", incomingmessage.getBody(), systemMsgService.mainActivityClass);
                }
            }
        }
    }

    private IMSystemMsgService systemMsgService;
}
