/*
 * Handles each subscribe presence passed on by IMContactService's filter. The sender's bare JID is
 * looked up among stored contacts; if this user asked them first, a subscribed reply is sent and
 * nothing is stored. Otherwise a notice is saved, and only when saveNotice returns a row id is the
 * sender stored or updated, the notice broadcast and a status-bar notification shown. One value,
 * the bare JID in from, is used for the lookup, the reply, the notice, the contact row and the
 * broadcast extra.
 */
package com.jaldato.im.service;

import android.content.Intent;

import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.Notice;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.JidUtils;
import com.jaldato.chat.activity.MyNoticeActivity;

import java.util.Calendar;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * 好友请求监听：收到subscribe出席（由SubscribePacketFilter筛选）时存为类型1的通知，请求人以状态3记入新的朋友，
 * 广播"roster.subscribe"并在状态栏提示；自己请求过的人（状态1、2）回来的subscribe直接同意
 */
final class ContactPacketListener implements PacketListener {

	final IMContactService contactService;

	ContactPacketListener(IMContactService service) {
		contactService = service;
	}

	@Override
	public final void processPacket(Packet packet) {
		// The cast assumes the filter lets only Presence packets through.
		Presence presence = (Presence) packet;
		String from = JidUtils.getBareJid(presence.getFrom());
		User contact = ContactManager.getInstance(contactService.context).findByJid(from);
		// The answer of someone this user asked (status 1 or 2) is approved at once: both are then subscribed.
		if (contact != null && (contact.getAddingStatus() == 1 || contact.getAddingStatus() == 2)) {
			Presence subscribed = new Presence(Presence.Type.subscribed);
			subscribed.setTo(from);
			XmppConnectionManager.getInstance(contactService.context).getConnection().sendPacket(subscribed);
			return;
		}
		// The manager instance is obtained before the static saveNotice call; its return value is
		// not used.
		NoticeManager.getInstance(contactService.context);
		Notice notice = new Notice();
		notice.setTitle("好友请求");
		notice.setNoticeType(1);
		notice.setContent(JidUtils.getUserName(from) + "请求添加您为好友");
		notice.setFrom(from);
		notice.setTo(presence.getTo());
		notice.setNoticeTime(DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS"));
		notice.setStatus(1);
		long id = NoticeManager.saveNotice(notice);
		// -1 from saveNotice means nothing was stored, and then no contact change, broadcast or
		// notification follows.
		if (id != -1) {
			// The requester waits in the new-partner list with status 3 (accept).
			if (contact == null) {
				contact = new User();
				contact.setName(JidUtils.getUserName(from));
				contact.setJID(from);
				contact.setAddingStatus(3);
				ContactManager.addContact(contact);
			} else {
				// Any earlier status other than 1 or 2 is replaced by 3.
				ContactManager.updateAddingStatus(contact.getId(), Integer.valueOf(3));
			}
			// Receivers get the notice with its stored row id as a string.
			notice.setId(String.valueOf(id));
			Intent intent = new Intent("roster.subscribe");
			intent.putExtra("roster.subscribe.from", from);
			intent.putExtra("notice", notice);
			contactService.sendBroadcast(intent);
			IMContactService.showNotification(contactService, notice.getTitle(), notice.getContent(),
					MyNoticeActivity.class);
		}
	}
}
