/*
 * Turns the cursor's current row into a ChartHisBean by reading five columns by name; the mapper
 * neither moves nor closes the cursor, so the caller handles positioning.
 */
package com.jaldato.bdv8.im.manager;

import android.database.Cursor;

import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.ChartHisBean;

/**
 * 将游标当前行映射为聊天记录ChartHisBean
 */
final class ChartHistoryCursorMapper implements RowMapper {
	
	final MessageManager owner;
	
	ChartHistoryCursorMapper(MessageManager manager) {
		owner = manager;
	}
	
	@Override
	public final Object mapRow(Cursor cursor) {
		ChartHisBean bean = new ChartHisBean();
		bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
		bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
		bean.setFrom(cursor.getString(cursor.getColumnIndex("msg_from")));
		bean.setNoticeTime(cursor.getString(cursor.getColumnIndex("msg_time")));
		// content_type is read as an int, while the other four columns are read as strings, so
		// msg_time stays unparsed text.
		bean.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
		return bean;
	}
	
}
