/*
 * Reads and writes the im_new_contacter table of a per-user database and links pending friend
 * requests to their notices. The first getInstance reads the saved username from the
 * bdv8_login_set preferences and opens that user's DatabaseManager into a static field that the
 * static methods also use, so getInstance must have run first. reset drops only the instance, so
 * the next getInstance reopens the database for whatever username is then saved.
 */
package com.jaldato.bdv8.im.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaldato.bdv8.im.database.DatabaseAccess;
import com.jaldato.bdv8.im.database.DatabaseManager;
import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.util2.JidUtils;

import java.util.List;

public final class ContactManager {

	private static ContactManager instance = null;

	private static DatabaseManager database = null;

	private ContactManager(Context context) {
		String userName = context.getSharedPreferences("bdv8_login_set",
		Context.MODE_PRIVATE).getString("username", null);
		database = DatabaseManager.getInstance(context, userName);
	}

	public static ContactManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContactManager(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * Only non-empty name, JID, nickname and mobile values are stored, each normalized; userFrom
	 * and addingStatus are always written. Returns the insert result from DatabaseAccess.
	 */
	public static long addContact(User user) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		ContentValues cv = new ContentValues();
		if ((JidUtils.isNotEmpty((Object) user.getName()))) {
			cv.put("name", JidUtils
					.normalize(user.getName()));
		}
		if ((JidUtils.isNotEmpty((Object) user.getJID()))) {
			cv.put("JID", JidUtils
					.normalize(user.getJID()));
		}
		if ((JidUtils.isNotEmpty((Object) user.getNickName()))) {
			cv.put("nickname", JidUtils
					.normalize(user.getNickName()));
		}
		if ((JidUtils.isNotEmpty((Object) user.getMobile()))) {
			cv.put("mobile", JidUtils
					.normalize(user.getMobile()));
		}
		cv.put("userFrom", Integer.valueOf(user.getUserFrom()));
		cv.put("addingStatus", Integer.valueOf(user.getAddingStatus()));
		return dba.insert("im_new_contacter", cv);
	}

	public final List<User> listContacts() {
		DatabaseAccess dba = DatabaseAccess.of(database);
		List<User> lstObj = dba.queryList(new UserCursorMapper1(this),
				"select * from im_new_contacter order by name asc", null);
		// A request to answer (status 3) carries the friend-request notice it came with.
		for (User user : lstObj) {
			if (user.getAddingStatus() == 3) {
				// Ordering by _id descending puts the newest friend-request notice from this JID
				// first.
				user.setNoticeId(dba.queryOne(new NoticeIdMapper(),
						"select _id from im_notice where type=1 and notice_from=? order by _id desc",
						new String[] { user.getJID() }));
			}
		}
		return lstObj;
	}

	public static int countMobiles() {
		DatabaseAccess dba = DatabaseAccess.of(database);
		// The query selects only rows that have a mobile.
		int count = dba.count2(
				"select mobile from im_new_contacter where mobile is not null", (String[]) null);
		return count;
	}

	/**
	 * Unlike updateNickname, this locates the row through updateById with the JID as its id.
	 */
	public static void updateAddingStatus(String JID, Integer status) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		ContentValues cv = new ContentValues();
		cv.put("addingStatus", status);
		dba.updateById("im_new_contacter", JID, cv);
	}

	public static void updateNickname(String JID, String nickname) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		ContentValues cv = new ContentValues();
		cv.put("nickname", nickname);
		dba.update("im_new_contacter", cv,
				"JID=?", new String[] { JID });
	}

	/**
	 * Returns whatever queryOne yields for the match; each finder uses its own row mapper.
	 */
	public final User findByMobile(String mobile) {

		DatabaseAccess dba = DatabaseAccess.of(database);
		User user = (User) dba.queryOne(new UserCursorMapper2(this),
				"select * from im_new_contacter where mobile=?",
				new String[] { mobile });
		return user;
	}

	public final User findByJid(String jid) {

		DatabaseAccess dba = DatabaseAccess.of(database);
		User user = (User) dba.queryOne(new UserCursorMapper3(this),
				"select * from im_new_contacter where JID=?",
				new String[] { jid });
		return user;
	}

	public static void deleteContact(String sjid) {
		DatabaseAccess dba = DatabaseAccess.of(database);
		// The JID is passed as the row id, as in updateAddingStatus.
		dba.deleteById("im_new_contacter", sjid);
	}

	static final class NoticeIdMapper implements RowMapper<String> {
		@Override
		public final String mapRow(Cursor cursor) {
			// Column 0 is the _id selected by the notice query, read as a string.
			return cursor.getString(0);
		}
	}
}
