package com.jaldato.bdv8.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates only the single table whose SQL it is handed. AppDatabase.createTables creates the
 * others after the database is opened.
 */
public final class DbOpenHelper extends SQLiteOpenHelper {
	
	// Variant
	private Context context = null;
	private String createSql = "";
	private String tableName = "customer";
	
	public DbOpenHelper(Context context, String name, String createSql, String tableName) {
		// Schema version 4 must match AppDatabase.dbVersion. Raising it runs onUpgrade on existing
		// installs.
		super(context, name, null, 4);
		this.context = context;
		this.createSql = createSql;
		this.tableName = tableName;
	}

	/**
	 * Runs only when the database file is new, and executes just the one statement passed in.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		/** 新建SQLite数据库 */
		db.execSQL(createSql);
	}
	
	/**
	 * Every branch from oldVersion onward runs in turn. Each ALTER has its own try, so a column that
	 * already exists only prints an error and the remaining columns are still added.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/** 当版本变更的时候进入逻辑，更新数据库 */
		if(oldVersion <= 1) {
			// Extra customer information
			try {
				db.execSQL("ALTER TABLE customer ADD COLUMN year_income TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE customer ADD COLUMN property TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}	
			try {
				db.execSQL("ALTER TABLE customer ADD COLUMN email TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			// Add customer Qq information
			try {
				db.execSQL("ALTER TABLE customer ADD COLUMN qq TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			// Add customer Bank information
			try {
				db.execSQL("ALTER TABLE customer ADD COLUMN bank TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			// Add customer Bank Number information
			try {
				db.execSQL("ALTER TABLE customer ADD COLUMN bank_nub TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			// Customer source
			if(newVersion == 3) {
				// In this branch cust_from is added only when newVersion is 3.
				try {
					db.execSQL("ALTER TABLE customer ADD COLUMN cust_from INTEGER DEFAULT 0");
				} catch(SQLException e) {
					e.printStackTrace();
				}
			}
		}
		if(oldVersion <= 2) {
			// Add "cust_from" field
			try {
				db.execSQL("ALTER TABLE customer ADD COLUMN cust_from INTEGER DEFAULT 0");
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
		if(oldVersion <= 3) {
			// Add "ex_premium" field
			try {
				db.execSQL("ALTER TABLE policy ADD COLUMN ex_premium TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			// Add Db Coverage Amount
			try {
				db.execSQL("ALTER TABLE policy ADD COLUMN db_coverage TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			// Add Yw Coverage Amount
			try {
				db.execSQL("ALTER TABLE policy ADD COLUMN yw_coverage TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
			// Add Special
			try {
				db.execSQL("ALTER TABLE policy ADD COLUMN special TEXT");
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
