/*
 * Turns one row of the per-partner summary query in ChatHistoryManager.loadChatSummaries into a
 * ChartHisBean. It reads only the five columns that query selects, and the manager fills in the
 * notice count afterwards.
 */
package com.jaldato.bdv8.im.manager;

import android.database.Cursor;

import com.jaldato.bdv8.im.database.RowMapper;
import com.jaldato.bdv8.im.model.ChartHisBean;

final class ChartHisRowMapper implements RowMapper {

  final ChatHistoryManager manager;

  ChartHisRowMapper(ChatHistoryManager paramChatHistoryManager) {
    this.manager = paramChatHistoryManager;
  }

  @Override
  public final Object mapRow(Cursor paramCursor) {
    ChartHisBean localChartHisBean = new ChartHisBean();
    localChartHisBean.setId(paramCursor.getString(paramCursor.getColumnIndex("_id")));
    localChartHisBean.setContent(paramCursor.getString(paramCursor.getColumnIndex("content")));
    localChartHisBean.setFrom(paramCursor.getString(paramCursor.getColumnIndex("msg_from")));
    // The message's own msg_time becomes the bean's notice time, so a summary carries the time of
    // the partner's latest message.
    localChartHisBean.setNoticeTime(paramCursor.getString(paramCursor.getColumnIndex("msg_time")));
    localChartHisBean.setContentType(paramCursor.getInt(paramCursor.getColumnIndex("content_type")));
    return localChartHisBean;
  }
}
