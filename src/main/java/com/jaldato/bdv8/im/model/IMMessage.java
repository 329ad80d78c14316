/*
 * Chat message bean that is Parcelable, so it can be passed between components, and Comparable, so
 * it can be sorted by time. A parcel holds ten fields in a fixed order, and IMMessageCreator must
 * read them back in the same order and with the same types.
 */
package com.jaldato.bdv8.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天消息，对应表 im_msg_his 的一行
 */
public class IMMessage implements Parcelable, Comparable<IMMessage> {

	/**
	 * Kept as the raw type it is declared with. The platform finds the creator only under this
	 * exact field name.
	 */
	public static final Parcelable.Creator CREATOR = new IMMessageCreator();

	private String id;
	private int status;
	private String content;
	private String time;
	private String fromSubJid;
	private int msgType;
	private int contentType;
	private String filePath;
	private String fileName;
	private int mediaDuration;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFromSubJid() {
		return fromSubJid;
	}

	public void setFromSubJid(String fromSubJid) {
		this.fromSubJid = fromSubJid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getMediaDuration() {
		return mediaDuration;
	}

	public void setMediaDuration(int mediaDuration) {
		this.mediaDuration = mediaDuration;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}

	/**
	 * 写入顺序与IMMessageCreator的读取顺序一致
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be written here and read at the same position in IMMessageCreator;
		// otherwise every later field is read out of place.
		dest.writeString(id);
		dest.writeInt(status);
		dest.writeString(content);
		dest.writeString(time);
		dest.writeString(fromSubJid);
		dest.writeInt(msgType);
		dest.writeInt(contentType);
		dest.writeString(filePath);
		dest.writeString(fileName);
		dest.writeInt(mediaDuration);
	}

	/**
	 * 按时间先后排序（时间为 yyyy-MM-dd HH:mm:ss 格式的字符串）
	 */
	@Override
	public int compareTo(IMMessage another) {
		// A null time counts as the empty string, so such messages sort first. Plain string
		// comparison follows time order only because every part of the format has a fixed width:
		// hour "08" sorts before "10", but an unpadded "8" would sort after "10".
		String t1 = time == null ? "" : time;
		String t2 = another.getTime() == null ? "" : another.getTime();
		return t1.compareTo(t2);
	}
}
