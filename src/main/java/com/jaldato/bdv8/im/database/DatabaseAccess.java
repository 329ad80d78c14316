/*
 * Wraps single SQLiteDatabase calls (raw SQL, insert, delete, update, queries and counts) for the
 * DatabaseManager it is built with. Each method first fetches a database from the manager into the
 * shared db field and runs one statement. Its finally block then closes db, and any cursor, unless
 * keepOpen is set. keepOpen starts false and nothing here sets it true, so every call opens and
 * closes its own handle. The write methods and count2 print exceptions and return 0 or the count
 * reached. queryOne lets exceptions propagate, and queryList drops them silently and returns the
 * rows gathered so far.
 */
package com.jaldato.bdv8.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/***
 * 用以进行数据库查询的工具类，内部使用
 * 
 */
public final class DatabaseAccess {

	/**
	 * When true, every finally block skips closeResources and db stays open between calls.
	 */
	private boolean keepOpen = false;
	/**
	 * Overwritten by each call, and closed by closeResources, which closes whatever handle it
	 * holds at that moment.
	 */
	private SQLiteDatabase db = null;
	private DatabaseManager manager;

	/**
	 * Column used as "_id=?" by deleteById and updateById; it matches the AUTOINCREMENT key of the
	 * IM tables.
	 */
	protected String idColumn = "_id";

	public static DatabaseAccess of(final DatabaseManager manager) {
		return new DatabaseAccess(manager);
	}

	/**
	 * Leaves manager null, so instances built this way cannot reach a database.
	 */
	private DatabaseAccess() {

	}

	private DatabaseAccess(final DatabaseManager manager) {
		this.manager = manager;
		keepOpen = false;

	}

	/**
	 * 执行SQL
	 * 
	 * @param sql
	 *            sql语句
	 */
	public final void execSql(final String sql) {
		try {
			db = manager.getDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources((Cursor) null);
			}
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param table
	 *            表名
	 * @param value
	 *            键值对集合
	 * @return long 数据库中的行索引
	 */
	public final long insert(final String table, final ContentValues value) {
		try {
			db = manager.getDatabase();

			return db.insert(table, null, value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources((Cursor) null);
			}
		}
		// Reached only when insert throws; SQLiteDatabase.insert itself reports a failed row as -1
		// without throwing.
		return 0;
	}

	/**
	 * 删除数据
	 * 
	 * @param table
	 *            表名
	 * @param idColumn
	 *            删除的列索引名称
	 * @param value
	 *            删除的列索引值
	 * @return 删除数据的条数
	 */
	private int deleteByColumn(final String table, final String idColumn,
			final String value) {
		int count = 0;
		try {
			db = manager.getDatabase();
			// The value is bound as an argument, but the column name is concatenated into the
			// clause.
			count = db.delete(table, idColumn + "=?", new String[] { value });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources((Cursor) null);
			}
		}
		return count;
	}

	/**
	 * 删除数据
	 * 
	 * @param table
	 *            表名
	 * 
	 * @return 删除数据的条数
	 */
	public final int delete(final String table, String whereClause,
			String[] whereArgs) {
		int count = 0;
		try {
			db = manager.getDatabase();
			count = db.delete(table, whereClause, whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources((Cursor) null);
			}
		}
		return count;
	}

	/**
	 * 根据索引删除数据
	 * 
	 * @param table
	 *            表名
	 * @param id
	 *            需要索引的值
	 * @return 删除数据的条数
	 */
	public final int deleteById(final String table, final String id) {
		try {
			db = manager.getDatabase();
			// deleteByColumn opens and closes its own handle in db, and this method's finally then
			// closes db again.
			return deleteByColumn(table, idColumn, id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources((Cursor) null);
			}
		}
		return 0;
	}

	/**
	 * 根据索引更新数据
	 * 
	 * @param table
	 *            表名
	 * @param id
	 *            需要更新的主键ID
	 * @param value
	 *            更新的值
	 * @return 被更新的条数
	 */
	public final int updateById(final String table, final String id,
			final ContentValues value) {
		int count = 0;
		try {
			db = manager.getDatabase();
			count = db.update(table, value, idColumn + "=?",
					new String[] { id });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources((Cursor) null);
			}
		}
		return count;
	}

	/**
	 * 更新数据
	 * 
	 * @param table
	 *            表名
	 * @param value
	 *            更新的值
	 * @param whereClause
	 *            查询条件
	 * @param whereArgs
	 *            查询参数
	 * 
	 * @return 被更新的条数
	 */
	public final int update(final String table, final ContentValues value,
			String whereClause, String[] whereArgs) {
		int count = 0;
		try {
			db = manager.getDatabase();
			count = db.update(table, value, whereClause, whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources((Cursor) null);
			}
		}
		return count;
	}

	/**
	 * 查询唯一数据
	 */
	public final <T> T queryOne(final RowMapper<T> mapper, final String sql,
			final String[] params) {
		T result = null;
		Cursor cursor = null;
		try {
			db = manager.getDatabase();
			cursor = db.rawQuery(sql, params);
			// Only the first row is mapped, and result stays null when the query returns no rows.
			if (cursor.moveToFirst()) {
				final int i = cursor.getCount();
				result = mapper.mapRow(cursor);
			}
		} finally {
			if (!keepOpen) {
				closeResources(cursor);
			}
		}
		return result;
	}

	/**
	 * 查询多条数据
	 */
	public final <T> List<T> queryList(final RowMapper<T> mapper,
			final String sql, final String[] params) {
		final List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			db = manager.getDatabase();
			cursor = db.rawQuery(sql, params);
			// The cursor starts before the first row, so moveToNext visits every row in order.
			while (cursor.moveToNext()) {
				final int i = cursor.getPosition();
				list.add(mapper.mapRow(cursor));
			}
		} catch (Exception e) {
		} finally {
			if (!keepOpen) {
				closeResources(cursor);
			}
		}
		return list;
	}

	public final Integer count2(final String sql, final String[] args) {
		Cursor cursor = null;
		try {
			db = manager.getDatabase();
			// Wraps any query as a subquery to count its rows, so "select * from im_msg_his where
			// status=0" becomes "select count(*) from (select * from im_msg_his where status=0)".
			// It returns 0 when no row comes back or the query fails.
			cursor = db.rawQuery("select count(*) from (" + sql + ")", args);
			if (cursor.moveToNext()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!keepOpen) {
				closeResources(cursor);
			}
		}
		return 0;
	}

	/**
	 * The database is closed before the cursor.
	 */
	private void closeResources(final Cursor cursor) {
		if(null != db){
			db.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}
}
