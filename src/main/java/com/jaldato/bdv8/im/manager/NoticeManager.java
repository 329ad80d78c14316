/*
 * Per-user store for notices in the im_notice table. getInstance opens the database of the user
 * name saved in the bdv8_login_set preferences and keeps it in a static field that every static
 * method reads, so getInstance must run before any of them. Writes go through DatabaseAccess with
 * ContentValues, and reads map rows back with NoticeRowMapper. reload only drops the instance, so
 * the old database stays in use until getInstance runs again.
 */
package com.jaldato.bdv8.im.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaldato.bdv8.im.database.DatabaseAccess;
import com.jaldato.bdv8.im.database.DatabaseManager;
import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.Notice;

import java.util.List;

/**
 * 通知管理：表 im_notice 的读写。
 * type：1 好友请求，2 系统消息，3 聊天消息提醒；status：1 未读，0 已读
 */
public final class NoticeManager {

	private static NoticeManager instance = null;

	/**
	 * Shared by every method, and null until the first getInstance call.
	 */
	private static DatabaseManager database = null;

	private NoticeManager(Context context) {
		// When no user name is saved, the lookup gives null, and that null is passed to
		// DatabaseManager unchanged.
		String userName = context.getSharedPreferences("bdv8_login_set",
				Context.MODE_PRIVATE).getString("username", null);
		database = DatabaseManager.getInstance(context, userName);
	}

	/**
	 * 静态方法使用这里打开的数据库，所以要先调用getInstance
	 */
	public static NoticeManager getInstance(Context context) {
		// A later call with another context returns the same instance and keeps the database
		// opened first.
		if (instance == null) {
			instance = new NoticeManager(context);
		}
		return instance;
	}

	/**
	 * 丢弃当前实例，下次getInstance时按当前登录用户重新打开
	 */
	public static void reload() {
		instance = null;
	}

	/**
	 * 保存一条通知
	 * @return 行号，失败时为-1
	 */
	public static long saveNotice(Notice notice) {
		// Notice.id is not copied into the values. The row number returned is the caller's only
		// handle on the new notice.
		DatabaseAccess dba = DatabaseAccess.of(database);
		ContentValues cv = new ContentValues();
		cv.put("type", notice.getNoticeType());
		cv.put("title", notice.getTitle());
		cv.put("content", notice.getContent());
		cv.put("notice_from", notice.getFrom());
		cv.put("notice_to", notice.getTo());
		cv.put("notice_time", notice.getNoticeTime());
		cv.put("status", notice.getStatus());
		return dba.insert("im_notice", cv);
	}

	public static long insertNotice(Notice notice) {
		return saveNotice(notice);
	}

	/**
	 * Changes the single row with the given id; under the class rule, status 1 means unread and 0
	 * means read.
	 */
	public static void updateStatus(String id, Integer status) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		dba.updateById("im_notice", id, cv);
	}

	/**
	 * Works like the two-argument updateStatus, but also replaces the content text in the same
	 * update.
	 */
	public static void updateStatus(String id, Integer status, String content) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		cv.put("content", content);
		dba.updateById("im_notice", id, cv);
	}

	/**
	 * 把来自某人的全部通知设为给定状态
	 */
	public final void updateStatusByFrom(String from, Integer status) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		// Affects every notice type from that sender, so friend requests and system messages
		// change along with chat reminders.
		dba.update("im_notice", cv, "notice_from=?", new String[] { from });
	}

	/**
	 * 来自某人的未读聊天消息条数
	 */
	public static int getUnreadCount(String from) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		// The arguments fill the placeholders in order: status 1 (unread), type 3 (chat reminder),
		// then the sender. For example, two unread chat reminders from a sender give 2, and that
		// sender's read reminders or friend requests are not counted.
		return dba.count2("select _id from im_notice where status=? and type=? and notice_from=?",
				new String[] { "1", "3", from }).intValue();
	}

	/**
	 * 删除来自某人的通知；from为null时删除全部通知
	 */
	public static void deleteNotices(String from) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		// A null sender clears the whole table instead of matching any rows.
		if (from == null) {
			dba.delete("im_notice", null, null);
		} else {
			dba.delete("im_notice", "notice_from=?", new String[] { from });
		}
	}

	/**
	 * 好友请求和系统消息（不含聊天消息提醒），新的在前
	 */
	public final List<Notice> getNotices() {
		DatabaseAccess dba = DatabaseAccess.of(database);
		// Type 3 is left out, so chat reminders are reached only through getUnreadCount. Rows are
		// ordered by the notice_time text, so all times must share one format that sorts correctly
		// as text.
		return dba.queryList(new NoticeRowMapper(),
				"select * from im_notice where type<>? order by notice_time desc",
				new String[] { "3" });
	}

	public final List<Notice> getNoticeList() {
		return getNotices();
	}

	/**
	 * Static, so it holds no manager. It reads columns by name, so any query that uses it must
	 * select all eight columns, as select * does.
	 */
	static final class NoticeRowMapper implements RowMapper<Notice> {

		@Override
		public final Notice mapRow(Cursor cursor) {
			Notice notice = new Notice();
			notice.setId(cursor.getString(cursor.getColumnIndex("_id")));
			notice.setNoticeType(cursor.getInt(cursor.getColumnIndex("type")));
			notice.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			notice.setContent(cursor.getString(cursor.getColumnIndex("content")));
			notice.setFrom(cursor.getString(cursor.getColumnIndex("notice_from")));
			notice.setTo(cursor.getString(cursor.getColumnIndex("notice_to")));
			notice.setNoticeTime(cursor.getString(cursor.getColumnIndex("notice_time")));
			notice.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			return notice;
		}
	}
}
