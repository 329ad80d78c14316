/*
 * Callback that turns the cursor's current row into one T.
 */
package com.jaldato.bdv8.im.database;

import android.database.Cursor;

public interface RowMapper<T> {

	/**
	 * 把cursor中的数据填充到对象中
	 * 
	 * @param cursor
	 *            从数据库中获取查询到的数据
	 */
	T mapRow(Cursor cursor);
}
