/*
 * Process-wide singleton holding the first context and the latest database name. getDatabase opens
 * that database through a new ImDatabaseHelper at schema version 4 on every call.
 */
package com.jaldato.bdv8.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {
	private DatabaseManager(final Context context) {
		this.context = context;
	}

	private int version = 4;
	private Context context = null;
	protected String dbName;

	private static DatabaseManager instance = null;

	public static DatabaseManager getInstance(final Context ctx, String name) {
		if (instance == null) {
			instance = new DatabaseManager(ctx);
		}
		// Each call replaces dbName, so the last name passed applies to all later getDatabase
		// calls.
		instance.dbName = name;
		return instance;
	}

	/**
	 * 获取{@link SQLiteDatabase} 可读写方式打开
	 * 
	 * @see DatabaseOpenHelper#getWritableDatabase();
	 * @return {@link SQLiteDatabase}
	 */
	public final SQLiteDatabase getDatabase() {
		DatabaseOpenHelper dh = new ImDatabaseHelper(context, dbName, version);
		return dh.getWritableDatabase();
	}

}
