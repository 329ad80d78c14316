/*
 * Rebuilds an IMMessage from a Parcel by reading ten values in a fixed order: id, status, content,
 * time, sender sub-JID, message type, content type, file path, file name and media duration. The
 * Parcel must have been written with the same types in the same order, or every later field
 * shifts.
 */
package com.jaldato.bdv8.im.model;

import android.os.Parcel;
import android.os.Parcelable;

final class IMMessageCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		IMMessage msg = new IMMessage();
		msg.setId(source.readString());
		msg.setStatus(source.readInt());
		msg.setContent(source.readString());
		msg.setTime(source.readString());
		msg.setFromSubJid(source.readString());
		msg.setMsgType(source.readInt());
		msg.setContentType(source.readInt());
		msg.setFilePath(source.readString());
		msg.setFileName(source.readString());
		msg.setMediaDuration(source.readInt());
		return msg;
	}

	@Override
	public final Object[] newArray(int size) {
		// Slots start null until the framework fills them.
		return new IMMessage[size];
	}

}
