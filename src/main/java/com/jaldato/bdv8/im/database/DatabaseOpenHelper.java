/*
 * Opens a writable SQLite database, on external storage when it is mounted and otherwise in the
 * app's files directory. It brings the schema to the requested version in one transaction, calling
 * the subclass's onCreate for a new file or onUpgrade otherwise. The opened handle is cached on
 * this instance and returned while it stays open and writable. The opening flag rejects reentrant
 * calls made during the open.
 */
package com.jaldato.bdv8.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.os.Environment;

import com.jaldato.bdv8.R;

import java.io.File;

/**
 * 一个{@link SQLiteOpenHelper}封装类
 * 
 */
public abstract class DatabaseOpenHelper {

	private final Context context;

	protected final String name;

	private final CursorFactory factory;

	private final int version;

	private SQLiteDatabase database = null;

	private boolean opening = false;
	
	private static final String TAG = DatabaseOpenHelper.class.getSimpleName();

	public DatabaseOpenHelper(final Context context, final String name,
			final int version) {
		// Version 0 is what a fresh file reports, so it cannot be a target.
		if (version <= 0) {
			throw new IllegalArgumentException("Version must be >= 1, was "
					+ version);
		}

		this.context = context;
		this.name = name;
		factory = null;
		this.version = version;
	}

	public final synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database; // The database is already opened for business
		}

		if (opening) {
			throw new IllegalStateException(
					"getWritableDatabase called recursively");
		}

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			opening = true;
			if (name == null) {
				// A null name gives an in-memory database that is not kept as a file.
				db = SQLiteDatabase.create(null);
			} else {
				String dbName = name;
				String path = null;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					// The directory is built from two string resources plus a trailing slash under
					// the external storage root, and is created if missing.
					String dbPath = (context.getString(R.string.base_path) + context
							.getString(R.string.im_path)) + "/";

					path = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + dbPath;
					// 这里可以取得内存卡目录）
					File file = new File(path);
					if (!file.exists()) {
						file.mkdirs(); // 创建该目录
					}
				} else {
					path = context.getFilesDir().getAbsolutePath() + "/";
				}
				File dbFile = new File(path + dbName);
				db = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(),
						factory);
			}

			// A new file reports 0 and gets onCreate then setVersion(4); a file at 2 gets
			// onUpgrade(db, 2). If either throws, the transaction is never marked successful, so
			// it rolls back and the stored version stays unchanged.
			int version = db.getVersion();
			if (version != this.version) {
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, version);
					}
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			success = true;
			return db;
		} catch(Exception ex) {
			ex.printStackTrace();
			// success stays false, so the finally block closes the partly opened db before the
			// wrapped exception leaves.
			throw new RuntimeException(ex);
		}finally {
			opening = false;
			if (success) {
				// The previously cached handle is closed before the new one replaces it.
				if (database != null){
					try {
						database.close();
					}catch (Exception e){
					}
				}
				database = db;
			} else {
				if (db != null)
					db.close();
			}
		}
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);
}
