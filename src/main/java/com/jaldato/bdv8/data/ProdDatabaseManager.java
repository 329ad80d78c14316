/*
 * Lazily opens the product database file ipdb.db through one static SQLiteDatabase handle used by
 * the singleton. The path is chosen each time a connection opens. It is the app's private database
 * directory by default, or baodian/prod_db/ on external storage when DataContainer reports the
 * database as inserted and storage was mounted when the singleton was built. getDatabase reuses an
 * open handle or reopens a closed one. reopenDatabase always closes and reopens so a changed path
 * choice takes effect. Open failures print and yield null.
 */
package com.jaldato.bdv8.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.jaldato.bdv8.util2.FileUtil;

/** Manages the product database (ipdb.db) */
public final class ProdDatabaseManager {
	// Singleton
	private static ProdDatabaseManager instance = null;
	
	// Resource
	private Context context = null;
	/**
	 * Static, so the static closeDatabase can close it and null it; the next getDatabase then
	 * opens it again.
	 */
	private static SQLiteDatabase database = null;					// 数据库对象
	private DataContainer dataContainer = null;						// 数据容器
	
	// Variant
	private String baseDir = null;
	private String tag = "ExDBManager";
	
	/** Constructor */
	private ProdDatabaseManager(Context ctx) {
		
		// External storage exists
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// baseDir is set only when external storage is mounted; otherwise it stays null and
			// every open uses the private database path.
			String uri = Environment.getExternalStorageDirectory().getAbsolutePath();
			uri = uri + "/baodian/prod_db/";
			FileUtil.createDirectory(uri);
			baseDir = uri;
		}
		
		// Initial assignment
		this.context = ctx;	
		dataContainer = DataContainer.getInstance(context);
	}
	
	/**
	 * 获取数据库管理实例
	 * @return ProdDatabaseManager
	 */
	public static ProdDatabaseManager getInstance(Context ctx) {
		// The context from the first call is kept; ctx arguments on later calls are ignored.
		if(instance == null) {
			instance = new ProdDatabaseManager(ctx);
		}
		
		return instance;
	}
	
	/**
	 * 获取数据库
	 * @return SQLiteDatabase
	 */
	public final synchronized SQLiteDatabase getDatabase() {
		if(database == null) {
			String path = context.getDatabasePath("ipdb.db").getPath();
			// For example, with storage mounted and isDbInserted true, the path becomes the
			// external directory plus "ipdb.db".
			if(dataContainer.isDbInserted() && baseDir != null) {
				path = baseDir + "ipdb.db";
			}
			
			// Open database
			database = openDatabase(path);
		} else {
			// Reopen database
			if(!database.isOpen()) {
				String path = context.getDatabasePath("ipdb.db").getPath();
				if(dataContainer.isDbInserted() && baseDir != null) {
					path = baseDir + "ipdb.db";
				}
				
				// Open database
				database = openDatabase(path);
			}
		}
		
		return database;
	}
	
	/**
	 * 重新获取数据库
	 * @return SQLiteDatabase
	 */
	public final SQLiteDatabase reopenDatabase() {
		// Close database
		if(database != null && database.isOpen()) {
			database.close();
		}
		
		// Open database
		String path = context.getDatabasePath("ipdb.db").getPath();
		if(dataContainer.isDbInserted() && baseDir != null) {
			path = baseDir + "ipdb.db";
		}
		return database = openDatabase(path);
	}
	
	/**
	 * 获取SQLiteDatabase对象
	 * @param path
	 * @return SQLiteDatabase
	 */
	private static SQLiteDatabase openDatabase(String path) {
		SQLiteDatabase db = null;
		
		try {
			// Creates an empty file if none exists at the path; failures return null.
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return db;
	}
	
	/**
	 * 关闭游标
	 * @param cursor
	 */
	public static void closeCursor(Cursor cursor) {
        if(cursor != null) {
        	cursor.close();
        }
    }
	
	/**
	 * 关闭数据库
	 */
	public static void closeDatabase() {
        // Nulling the handle makes the next getDatabase open a fresh connection.
        if(database != null) {
        	database.close();
        	database = null;
        }
    }
}
