/*
 * Stores and reads the chat message table im_msg_his, and summaries of it, through a per-user
 * DatabaseManager. getInstance must run first: its constructor fills the static database field
 * from the username in the "bdv8_login_set" preferences, and the static save, update, delete and
 * count methods use that field without checking it. Reads go through DatabaseAccess with row
 * mappers that turn cursor rows into IMMessage or ChartHisBean objects. The summary query joins
 * each partner's newest message with a count taken from im_notice.
 */
package com.jaldato.bdv8.im.manager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import com.jaldato.bdv8.im.database.DatabaseAccess;
import com.jaldato.bdv8.im.database.DatabaseManager;
import com.jaldato.bdv8.im.model.ChartHisBean;
import com.jaldato.bdv8.im.model.IMMessage;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.util2.JidUtils;

import java.util.List;

public final class ChatHistoryManager {

    private static ChatHistoryManager instance = null;
    /**
     * Static so the static methods can reach it; it is replaced each time a manager is
     * constructed, so it always follows the most recently built instance.
     */
    private static DatabaseManager database = null;

    /**
     * The username may be null when none is stored; it is passed to DatabaseManager.getInstance as
     * it is.
     */
    private ChatHistoryManager(Context context) {
        String userName = context.getSharedPreferences("bdv8_login_set", 0)
                .getString("username", null);
        database = DatabaseManager.getInstance(context, userName);
    }

    /**
     * Not synchronized; the first Context passed is used, and later contexts are ignored until
     * reset.
     */
    public static ChatHistoryManager getInstance(Context paramContext) {
        if (instance == null) {
            instance = new ChatHistoryManager(paramContext);
        }
        return instance;
    }

    /**
     * Only drops the cached manager, so the next getInstance reads the username again and rebinds
     * database; until then database still points at the previous DatabaseManager.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Returns null unless external storage is in the "mounted" state. Otherwise it builds the path
     * under the external storage root, so "abc" gives <root>/baodian/files/abc, and asks FileUtil
     * to create that directory before returning it.
     */
    public static String getAttachmentPath(String paramString) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            String str = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            String path = str + "/baodian/files/" + paramString;
            FileUtil.createDirectory(path);
            return path;
        }
        return null;
    }

    /**
     * Inserts one row and returns whatever DatabaseAccess.insert returns. Content and sender are
     * put only when non-empty, so for such messages those columns are simply absent from the
     * insert; all other fields are written as they are.
     */
    public static long saveMessage(IMMessage message) {
        DatabaseAccess telephony = DatabaseAccess.of(database);
        ContentValues contentValues = new ContentValues();
        if (JidUtils.isNotEmpty(message.getContent())) {
            contentValues
                    .put("content", JidUtils.normalize(message.getContent()));
        }
        if (JidUtils.isNotEmpty(message.getFromSubJid())) {
            contentValues.put("msg_from",
                    JidUtils.normalize(message.getFromSubJid()));
        }

        contentValues.put("msg_type", message.getMsgType());
        contentValues.put("msg_time", message.getTime());
        contentValues.put("content_type", message.getContentType());
        contentValues.put("file_path", message.getFilePath());
        contentValues.put("file_name", message.getFileName());
        contentValues.put("media_duration", message.getMediaDuration());
        contentValues.put("status", message.getStatus());
        return telephony.insert("im_msg_his", contentValues);
    }

    /**
     * 删除与某人的全部聊天记录
     */
    public static void deleteMessages(String from) {
        DatabaseAccess.of(database).delete("im_msg_his", "msg_from=?",
                new String[]{from});
    }

    /**
     * The matching row is mapped through MessageRowMapper, so all ten message columns are filled.
     */
    public final IMMessage findByFileName(String paramString) {
        return (IMMessage) DatabaseAccess.of(database).queryOne(
                new MessageRowMapper(this),
                "select * from im_msg_his where file_name=?",
                new String[]{paramString});
    }

    /**
     * Rewrites the row whose id is message.getId(). Empty content or an empty sender is left out
     * of the ContentValues, so such an update keeps the stored value instead of blanking it.
     */
    public static void updateMessage(IMMessage message) {
        DatabaseAccess telephony = DatabaseAccess.of(database);
        ContentValues contentValues = new ContentValues();
        if (JidUtils.isNotEmpty(message.getContent())) {
            contentValues
                    .put("content", JidUtils.normalize(message.getContent()));
        }
        if (JidUtils.isNotEmpty(message.getFromSubJid())) {
            contentValues.put("msg_from",
                    JidUtils.normalize(message.getFromSubJid()));
        }
        contentValues.put("msg_type", Integer.valueOf(message.getMsgType()));
        contentValues.put("msg_time", message.getTime());
        contentValues.put("content_type",
                Integer.valueOf(message.getContentType()));
        contentValues.put("file_path", message.getFilePath());
        contentValues.put("file_name", message.getFileName());
        contentValues.put("media_duration",
                Integer.valueOf(message.getMediaDuration()));
        contentValues.put("status", Integer.valueOf(message.getStatus()));
        telephony.updateById("im_msg_his", message.getId(), contentValues);
    }

    /**
     * Returns null for an empty partner; otherwise rows come newest first. SQLite reads "limit ?,
     * ?" as offset then count, so offset 20 and limit 10 give the 21st to 30th newest messages;
     * all three values are bound as strings.
     */
    public final List<IMMessage> loadPagedHistory(String from, int offset,
                                                  int limit) {
        if (JidUtils.isEmpty(from)) {
            return null;
        }
        return (List<IMMessage>) DatabaseAccess
                .of(database)
                .queryList(
                        new PagedMessageRowMapper(this),
                        "select * from im_msg_his where msg_from=? order by msg_time desc limit ? , ? ",
                        new String[]{from + "", offset + "", limit + ""});
    }

    /**
     * Same query as loadPagedHistory with the offset always 0, so limit 15 returns the 15 newest
     * messages of that partner; null for an empty partner.
     */
    public final List<IMMessage> loadRecentMessages(String from, int limit) {
        if (JidUtils.isEmpty(from)) {
            return null;
        }
        return (List<IMMessage>) DatabaseAccess
                .of(database)
                .queryList(
                        new RecentMessageRowMapper(this),
                        "select * from im_msg_his where msg_from=? order by msg_time desc limit ? , ? ",
                        new String[]{from + "", (0 * limit) + "", limit + ""});
    }

    /**
     * Returns 0 without querying when the partner is empty; otherwise count2 counts that sender's
     * _id rows.
     */
    public static int countMessages(String paramString) {
        int i = 0;
        if (!JidUtils.isEmpty(paramString)) {
            i = DatabaseAccess.of(database).count2("select _id from im_msg_his where msg_from=?",
                    new String[]{paramString + ""});
        }
        return i;
    }

    /**
     * The inner query finds each partner's latest msg_time and the join keeps the rows at that
     * time. The outer group by msg_from leaves one row per partner even when two messages share
     * that latest time.
     */
    public final List<ChartHisBean> loadChatSummaries() {
        DatabaseAccess telephony = DatabaseAccess.of(database);
        // latest message of every conversation partner
        List<ChartHisBean> loadChatLogs = telephony
                .queryList(
                        new ChartHisRowMapper(this),
                        "select "
                                + "m.[_id],"
                                + "m.[content],"
                                + "m.[msg_time],"
                                + "m.msg_from, "
                                + "m.content_type from "
                                + "im_msg_his  m join (select msg_from,"
                                + "max(msg_time) as time from im_msg_his " + "group by msg_from) as tem  on  "
                                + "tem.time=m.msg_time and " + "tem.msg_from=m.msg_from group by m.msg_from",
                        null);
        if (loadChatLogs != null) {
            // Runs one extra count query per partner, so the cost grows with the number of
            // conversations; status, type and partner are all bound as strings.
            for (ChartHisBean bean : loadChatLogs) {
                // number of unread chat notices from this partner
                bean.setNoticeSum(telephony
                        .count2(
                                "select _id from im_notice where status=? and type=? and notice_from=?",
                                new String[]{"1", "3", bean.getFrom()})
                        .intValue());
            }
            return loadChatLogs;
        }
        return loadChatLogs;
    }
}
