/*
 * Keeps the schema of the app's local SQLite file as two arrays indexed alike: table names and
 * CREATE statements. One static DbOpenHelper and one static connection are shared by every caller.
 * The constructor opens the file through the helper, handing it the statement at tableIndex 0 as
 * its creation SQL, then createTables issues CREATE TABLE IF NOT EXISTS for the other tables. The
 * static insertRow, updateRow and rawQuery use the shared connection as it stands, so an
 * AppDatabase must be built first. deleteRows and deleteAllRows act on the table picked by this
 * instance's last getDatabase call, and release closes the connection.
 */
package com.jaldato.bdv8.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class AppDatabase {
	// Database version
	private final int dbVersion = 4;
	/**
	 * A table's position in this array is the tableIndex every method takes, and the same position
	 * in createTableSql holds its schema. For example, index 0 is customer, 8 through 19 are the
	 * twelve suggestion tables and 20 is user_operate_statistics. Reordering or inserting entries
	 * changes what every index passed by callers refers to.
	 */
	public static final String tableNames[] = {"customer", "policy", "service",
		"schedule", "policy_operate", "cust_sms_sample", "user_info", "user_company",	"zhbz_suggest", "zjbz_suggest",
		"ajbz_suggest", "ywbz_suggest", "dbbz_suggest", "ylbz_suggest", "ynlbz_suggest", "zcbq_suggest", "zczy_suggest", "sebz1_suggest", "sebz2_suggest", "xqdz_suggest",
		"user_operate_statistics"};
	/**
	 * Every statement uses IF NOT EXISTS, so createTables can run them on each construction
	 * without touching existing tables or rows. They never alter a table that already exists, so
	 * columns added to an older file come from DbOpenHelper.onUpgrade. Indexes 8 to 19 share one
	 * column layout and differ only in table name.
	 */
	private static final String createTableSql[] = {
		// Customer
		"CREATE TABLE IF NOT EXISTS " + tableNames[0] + " (" +
		"_id INTEGER PRIMARY KEY," +
		"cust_kind INTEGER NOT NULL," +
		"name TEXT NOT NULL," +
		"name_spell TEXT NOT NULL," +
		"age TEXT NOT NULL," +
		"gender TEXT NOT NULL," +
		"hphone TEXT," +
		"mobile TEXT," +
		"cust_type TEXT," +
		"cust_pri TEXT," +												
		"birthday TEXT," +
		"ident_type TEXT," +
		"ident_num TEXT," +
		"education TEXT," +
		"marital TEXT," +
		"job TEXT," +
		"position TEXT," +
		"company TEXT," +
		"addr TEXT," +
		"postcode TEXT," +
		"head_pic BLOB," +
		"create_date TEXT," +
		"year_income TEXT," +
		"property TEXT," +
		"email TEXT," +
		"qq TEXT," +
		"bank TEXT," +
		"bank_nub TEXT," +
		"ref_insurant_id INTEGER," +
		"cust_from INTEGER DEFAULT 0)",
		
		// Policy
		"CREATE TABLE IF NOT EXISTS " + tableNames[1] + " (" +
		"_id INTEGER PRIMARY KEY," +
		"pid TEXT UNIQUE," +
		"date TEXT," +
		"inc TEXT," +
		"inn TEXT," +
		"period TEXT," +
		"payout TEXT," +
		"paymode TEXT," +
		"ia REAL NOT NULL," +
		"number INTEGER NOT NULL," +
		"pre REAL NOT NULL," +
		"lpd TEXT," +
		"npd TEXT," +
		"pt INTEGER," +
		"apt INTEGER," +
		"ps INTEGER," +
		"inb REAL NOT NULL," +
		"dia REAL NOT NULL," +
		"aia REAL NOT NULL," +
		"dyia REAL NOT NULL," +
		"ddia REAL NOT NULL," +
		"in_class TEXT," +
		"operate TEXT," +
		"operate_comments TEXT," +
		"insured_relate INTEGER NOT NULL," +
		"ref_insurant_id REFERENCES " + tableNames[0] + "(_id)," +
		"ref_insured_id REFERENCES " + tableNames[0] + "(_id)," +
		"base_coverage REAL," +
		"base_premium REAL," +
		"last_insure_date TEXT," +
		"ex_premium TEXT," +
		"db_coverage TEXT," +
		"yw_coverage TEXT," +
		"special INTEGER)",
		
		// Service
		"CREATE TABLE IF NOT EXISTS " + tableNames[2] + " (" +
		"_id INTEGER PRIMARY KEY," +
		"subject TEXT NOT NULL," +
		"date TEXT NOT NULL," +
		"start_time TEXT," +
		"excute TEXT," +
		"duration INTEGER," +
		"score INTEGER," +
		"cost INTEGER," +
		"cust_id REFERENCES " + tableNames[0] + "(_id)," +
		"cust_name TEXT)",
		
		// Schedule
		"CREATE TABLE IF NOT EXISTS " + tableNames[3] + " (" +
		"_id INTEGER PRIMARY KEY," +
		"subject TEXT NOT NULL," +
		"date TEXT NOT NULL," +
		"start_time TEXT," +
		"introduction TEXT," +
		"excute TEXT," +
		"duration INTEGER," +
		"score INTEGER," +
		"cost INTEGER," +
		"complete INTEGER," +
		"is_service INTEGER," +
		"cust_id REFERENCES " + tableNames[0] + "(_id)," +
		"cust_name TEXT," +
		"event_type TEXT," +
		"event_yearly TEXT," +
		"reserve1 TEXT," +
		"reserve2 TEXT)",
		
		// PolicyOperate
		"CREATE TABLE IF NOT EXISTS " + tableNames[4] + " (" +
		"_id INTEGER PRIMARY KEY," +
		"pid TEXT," +
		"date TEXT," +
		"operate TEXT," +
		"comments TEXT)",
		
		// Customer SMS 
		"CREATE TABLE IF NOT EXISTS " + tableNames[5] + " (" +
		"_id INTEGER PRIMARY KEY," +	
		"sms_type INTEGER," +
		"sms_title_type INTEGER," +
		"sms_sign_type INTEGER," +
		"sms_content TEXT)",
		
		//  user Info
		"CREATE TABLE IF NOT EXISTS " + tableNames[6] + " (" +
		"_id INTEGER PRIMARY KEY," +
		"name TEXT," +
		"mobile TEXT," +
		"work_date TEXT," +
		"ident_card TEXT," +
		"quali_card TEXT," +
		"exhib_card TEXT," +
		"company TEXT," +
		"province TEXT," +
		"city TEXT," +
		"introduce TEXT," +
		"pic BLOB," +
		"first_activecode TEXT," +
		"cut_activecode TEXT," + 
		"reserve1 TEXT," +
		"reserve2 TEXT)",
		
		//  user_company
		"CREATE TABLE IF NOT EXISTS " + tableNames[7] + " (" +
		"_id INTEGER PRIMARY KEY," +
		"ICC TEXT)",
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[8] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										// Calculating Mode

		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[9] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[10] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[11] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",									
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[12] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[13] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[14] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[15] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[16] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
			
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[17] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[18] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// Suggestion History 
		"CREATE TABLE IF NOT EXISTS " + tableNames[19] + " (" +
		"_id INTEGER PRIMARY KEY," +										
		"result_index INTEGER," +
		"prop TEXT," +
		"comp_code TEXT," +											// Company Code
		"prod_code TEXT," +											// Product Code
		"period TEXT," +											// Insure Period
		"payout TEXT," +											// Pay Out Period
		"paymode TEXT," + 											// Pay Mode
		"calc_mode INTEGER)",										
		
		// User operate statistics
		"CREATE TABLE IF NOT EXISTS " + tableNames[20] + " (" +
		"ID INTEGER PRIMARY KEY," +										
		"UID TEXT," +
		"Menu_ID TEXT," +
		"Number INTEGER," +
		"Score INTEGER," +
		"Evaluation TEXT," +
		"LastLoginTimes TEXT," +
		"CreateTime TEXT)"
	};
	
	// Resource
	private Context context = null;
	/**
	 * Static, so each new AppDatabase replaces the helper used by every caller; release closes it
	 * but keeps the reference, so later lazy reopens still go through it.
	 */
	private static DbOpenHelper helper = null;
	/**
	 * The one connection shared by all instances and static methods; it is null before the first
	 * constructor call and after release. createTables, getDatabase and clearAllTables reopen it
	 * through the helper when it is null. insertRow, updateRow, deleteRows, deleteAllRows and
	 * rawQuery do not, so after release they print the exception and return 0, null or nothing.
	 */
	private static SQLiteDatabase db = null;
	
	// Variant
	private final String dbName = "baodian_data.db";
	/**
	 * Per-instance selection read by deleteRows and deleteAllRows. It starts at 0 so the
	 * constructor passes the customer schema to the helper, and getDatabase overwrites it.
	 */
	private int tableIndex = 0;
	
	/**
	 * Each call rebuilds the shared static helper and connection from this context, so the most
	 * recently constructed instance decides the connection every static method uses.
	 */
	public AppDatabase(Context context) {
		// Initial assignment
		this.context = context;
		
		// Initialize Database
		helper = new DbOpenHelper(this.context, dbName, createTableSql[tableIndex], tableNames[tableIndex]);
		// On a file that does not exist yet this runs DbOpenHelper.onCreate, which executes only
		// the customer statement. On a file stored at an older version it runs onUpgrade, which
		// adds the missing columns before createTables runs.
		db = helper.getWritableDatabase();
		
		// Create tables
		createTables();
	}
	
	/**
	 * 新建数据库表
	 */
	private static void createTables() {
		// Reference database
		if(db == null) {
			db = helper.getWritableDatabase();
		}
		
		// Create tables
		db.execSQL(createTableSql[1]);
		// Index 0 is not issued here because the helper's onCreate creates the customer table when
		// the file is new.
		db.execSQL(createTableSql[2]);
		db.execSQL(createTableSql[3]);
		db.execSQL(createTableSql[5]);
		db.execSQL(createTableSql[6]);
		db.execSQL(createTableSql[7]);
		// Suggestion table
		for(int i=8; i<=19; i++) {
			// Runs indexes 8 through 19 inclusive, the twelve suggestion tables, in order.
			db.execSQL(createTableSql[i]);
		}
		// The statistics table at index 20 is created last; its key column is ID rather than _id.
		db.execSQL(createTableSql[20]);	
	}
	
	/**
	 * 获取本地数据库
	 * @param tableIndex
	 * @return SQLiteDatabase
	 */
	public final SQLiteDatabase getDatabase(int tableIndex) {
		// Initial assignment
		this.tableIndex = tableIndex;
		
		// tableIndex is recorded before the open attempt, so a later deleteRows targets this table
		// even if opening fails. A failed reopen prints the exception and returns db, which is
		// still null in that case.
		try {
			// Open database
			if(db == null) {
				db = helper.getWritableDatabase();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	
	public static void prepare() {
	}
	
	/**
	 * 插入单行数据
	 * @param values
	 * @return 返回新插入数据的下标(id)
	 */
	public static long insertRow(int tableIndex, ContentValues values) {
		// Stays 0 when an exception is thrown, for example when db is null or tableIndex is
		// outside 0..20. SQLiteDatabase.insert itself returns -1 when SQLite rejects the row, such
		// as when a NOT NULL column is missing from values, so 0 and -1 are distinct failures.
		long rowId = 0l;
		try {
			// Insert data
			rowId = db.insert(tableNames[tableIndex], null, values);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}
	
	/**
	 * 更新数据
	 * @param values
	 * @param whereClause
	 * @return 返回更新数据的条数
	 */
	public static int updateRow(int tableIndex, ContentValues values, String whereClause, String[] whereArgs) {
		// Holds the number of rows SQLite changed; it stays 0 both when nothing matched and when
		// the update threw, for example on a null db or an out-of-range index.
		int rows = 0;
		try {
			// whereArgs fill the ? placeholders of whereClause in order; a null whereClause
			// updates every row of the table.
			rows = db.update(tableNames[tableIndex], values, whereClause, whereArgs);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return rows;
	}
	
	/**
	 * 删除符合条件的数据
	 * @param whereClause
	 */
	public final void deleteRows(String whereClause) {
		try {
			// No arguments are bound, so whereClause must carry its values literally and contain
			// no ? placeholders. The count of deleted rows is discarded, and a null whereClause
			// empties the selected table.
			db.delete(tableNames[tableIndex], whereClause, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除全部数据
	 */
	public final void deleteAllRows() {
		try {
			// Deletes every row of the table last chosen through getDatabase, or of customer
			// (index 0) if getDatabase was never called on this instance.
			db.delete(tableNames[tableIndex], null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空数据表
	 */
	public static void clearAllTables() {
		try {
			
			// Reference database
			if(db == null) {
				// Reopens through the helper when release has cleared the shared connection; if no
				// AppDatabase was ever constructed, helper is null and the exception is printed.
				db = helper.getWritableDatabase();
			}
			
			// Only rows are removed, and the tables and their schemas stay. policy_operate (index
			// 4) and user_operate_statistics (index 20) are not cleared by this method.
			db.delete(tableNames[0], null, null);
			db.delete(tableNames[1], null, null);
			db.delete(tableNames[2], null, null);
			db.delete(tableNames[3], null, null);
			db.delete(tableNames[5], null, null);
			db.delete(tableNames[6], null, null);
			db.delete(tableNames[7], null, null);
			db.delete(tableNames[8], null, null);
			db.delete(tableNames[9], null, null);
			db.delete(tableNames[10], null, null);
			db.delete(tableNames[10], null, null);
			db.delete(tableNames[11], null, null);
			db.delete(tableNames[12], null, null);
			db.delete(tableNames[13], null, null);
			db.delete(tableNames[14], null, null);
			db.delete(tableNames[15], null, null);
			db.delete(tableNames[16], null, null);
			db.delete(tableNames[17], null, null);
			db.delete(tableNames[18], null, null);
			db.delete(tableNames[19], null, null);
		} catch(Exception e) {
			// All deletes share this one try, so an exception on one table stops the deletes after
			// it and leaves the later tables untouched.
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭数据库
	 * The one shared connection stays open, as a background task may still be reading through
	 * it; release() closes it.
	 */
	public static void close() {
	}
	
	/**
	 * 释放数据库
	 */
	public static void release() {
		// Setting db to null lets getDatabase, clearAllTables or a new constructor open a fresh
		// connection instead of reusing a closed one.
		if(db != null) {
			db.close();
			db = null;
		}
		// The helper is closed but kept, so a later getWritableDatabase on it reopens the file.
		if(helper != null) {
			helper.close();
		}
	}
	
	/**
	 * 执行数据库相关SQL选择语句
	 * @param sql
	 * @return Cursor
	 */
	public static Cursor rawQuery(String sql) {
		// Returns null when the query throws, such as on malformed SQL or a null db, so callers
		// must check for null. Otherwise the caller owns the returned Cursor and must close it.
		// The SQL runs with no bind arguments.
		Cursor cursor = null;
		try {
			// Query data
			cursor = db.rawQuery(sql, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return cursor;
	}
}
