/*
 * Maps one im_msg_his row into an IMMessage for ChatHistoryManager.findByFileName, copying all ten
 * stored columns. It relies on the query selecting every column, as "select *" does, because
 * getColumnIndex returns -1 for a name the cursor lacks.
 */
package com.jaldato.bdv8.im.manager;

import android.database.Cursor;

import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.IMMessage;

final class MessageRowMapper implements RowMapper {

    final ChatHistoryManager manager;

    MessageRowMapper(ChatHistoryManager paramChatHistoryManager) {
        this.manager = paramChatHistoryManager;
    }

    @Override
    public final Object mapRow(Cursor paramCursor) {
        // Id, content, sender, time, file path and file name are read as strings. Message type,
        // content type, media duration and status are read as ints, the same fields saveMessage
        // writes from the message's int getters.
        IMMessage localIMMessage = new IMMessage();
        localIMMessage.setId(paramCursor
                .getString(paramCursor.getColumnIndex("_id")));
        localIMMessage.setContent(paramCursor.getString(paramCursor
                .getColumnIndex("content")));
        localIMMessage.setFromSubJid(paramCursor.getString(paramCursor
                .getColumnIndex("msg_from")));
        localIMMessage.setMsgType(paramCursor.getInt(paramCursor
                .getColumnIndex("msg_type")));
        localIMMessage.setTime(paramCursor.getString(paramCursor
                .getColumnIndex("msg_time")));
        localIMMessage.setContentType(paramCursor.getInt(paramCursor
                .getColumnIndex("content_type")));
        localIMMessage.setFilePath(paramCursor.getString(paramCursor
                .getColumnIndex("file_path")));
        localIMMessage.setFileName(paramCursor.getString(paramCursor
                .getColumnIndex("file_name")));
        localIMMessage.setMediaDuration(paramCursor.getInt(paramCursor
                .getColumnIndex("media_duration")));
        localIMMessage.setStatus(paramCursor.getInt(paramCursor
                .getColumnIndex("status")));
        return localIMMessage;
    }
}
