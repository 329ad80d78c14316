/*
 * Reads ten named columns from the current cursor row into a new IMMessage, identical in mapping
 * to MessageRowMapperOne and MessageRowMapperThree; cursor movement and closing stay with the
 * caller.
 */
package com.jaldato.bdv8.im.manager;

import android.database.Cursor;

import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.IMMessage;

/**
 * 将游标当前行映射为IMMessage
 */
final class MessageRowMapperTwo implements RowMapper {
	
	final MessageManager owner;
	
	MessageRowMapperTwo(MessageManager manager) {
		this.owner = manager;
	}
	
	@Override
	public final Object mapRow(Cursor cursor) {
		IMMessage msg = new IMMessage();
		// Column indexes are resolved by name on each call, so the query's column order does not
		// matter, but each named column must be present.
		msg.setId(cursor.getString(cursor.getColumnIndex("_id")));
		msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
		msg.setFromSubJid(cursor.getString(cursor.getColumnIndex("msg_from")));
		msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
		msg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));
		msg.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
		msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
		msg.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
		msg.setMediaDuration(cursor.getInt(cursor.getColumnIndex("media_duration")));
		msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		return msg;
	}
	
}
