/*
 * Defines the IM schema for the im_msg_his, im_notice, im_new_contacter and android_contacter
 * tables. onCreate builds all four, and onUpgrade brings older files forward by creating the two
 * contact tables and adding the later im_msg_his columns. Both run inside the transaction
 * DatabaseOpenHelper opens, and it then stamps the new version.
 */
package com.jaldato.bdv8.im.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class ImDatabaseHelper extends DatabaseOpenHelper {

	public ImDatabaseHelper(final Context context, final String name,
			final int version) {
		super(context, name, version);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// The AUTOINCREMENT _id matches DatabaseAccess.idColumn, which deleteById and updateById
		// filter on.
		db.execSQL("CREATE TABLE IF NOT EXISTS [im_msg_his]"
				+ " ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ " [content] NVARCHAR,"
				+ " [msg_from] NVARCHAR,"
				+ " [msg_to] NVARCHAR,"
				+ " [msg_time] TEXT,"
				+ " [msg_type] INTEGER,"
				+ " [content_type] INTEGER,"
				+ " [file_path] NVARCHAR,"
				+ " [file_name] NVARCHAR,"
				+ "[media_duration] INTEGER,"
				+ "[status] INTEGER" + ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS [im_notice] "
				+ " ([_id] INTEGER NOT NULL "
				+ " PRIMARY KEY AUTOINCREMENT," + " [type] INTEGER,"
				+ " [title] NVARCHAR," + " [content] NVARCHAR,"
				+ " [notice_from] NVARCHAR," + " [notice_to] NVARCHAR,"
				+ " [notice_time] TEXT," + " [status] INTEGER" + ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS [im_new_contacter] "
				+ " ([_id] INTEGER NOT NULL  PRIMARY KEY AUTOINCREMENT,"
				+ " [name] NVARCHAR," + " [JID] NVARCHAR,"
				+ " [type] INTEGER," + " [nickname] NVARCHAR,"
				+ " [userFrom] INTEGER," + " [addingStatus] INTEGER,"
				+ " [mobile] NVARCHAR," + " [mobile1] NVARCHAR,"
				+ " [mobile2] NVARCHAR," + " [mobile3] NVARCHAR" + ");");
		// _id here is a plain PRIMARY KEY without AUTOINCREMENT, unlike the other three tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS [android_contacter] "
				+ " ([_id] INTEGER NOT NULL  PRIMARY KEY,"
				+ " [name] NVARCHAR," + "[mobile] NVARCHAR,"
				+ " [status]INTEGER" + ");");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int i) {
		// i is the file's stored version; with version 4 from DatabaseManager, files at 1, 2 or 3
		// run this block.
		if (i < 4) {
			// This statement has no try, so a failure here propagates, the transaction rolls back
			// and opening the database fails.
			db.execSQL("CREATE TABLE IF NOT EXISTS [im_new_contacter] "
					+ " ([_id] INTEGER NOT NULL  PRIMARY KEY AUTOINCREMENT,"
					+ " [name] NVARCHAR," + " [JID] NVARCHAR,"
					+ " [type] INTEGER," + " [nickname] NVARCHAR,"
					+ " [userFrom] INTEGER," + " [addingStatus] INTEGER,"
					+ " [mobile] NVARCHAR," + " [mobile1] NVARCHAR,"
					+ " [mobile2] NVARCHAR," + " [mobile3] NVARCHAR" + ");");
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS [android_contacter] "
						+ " ([_id] INTEGER NOT NULL  PRIMARY KEY,"
						+ " [name] NVARCHAR,"
						+ "[mobile] NVARCHAR," + " [status]INTEGER"
						+ ");");
			} catch (SQLException se) {
				se.printStackTrace();
			}
			// Each ALTER has its own try, so a column already present, which SQLite rejects as a
			// duplicate column, is logged and the remaining columns are still added.
			try {
				db.execSQL("ALTER TABLE im_msg_his "
						+ "ADD COLUMN [content_type] INTEGER");
			} catch (SQLException se) {
				se.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE im_msg_his "
						+ "ADD COLUMN [file_path] NVARCHAR");
			} catch (SQLException se) {
				se.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE im_msg_his "
						+ "ADD COLUMN [file_name] NVARCHAR");
			} catch (SQLException se) {
				se.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE im_msg_his "
						+ "ADD COLUMN [media_duration] INTEGER");
			} catch (SQLException se) {
				se.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE im_msg_his "
						+ "ADD COLUMN [status] INTEGER");
			} catch (SQLException se) {
				se.printStackTrace();
			}

		}
	}

}
