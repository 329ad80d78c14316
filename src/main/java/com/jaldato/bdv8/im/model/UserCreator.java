/*
 * Rebuilds a User from a Parcel in the fixed order JID, nickname, from, status, availability,
 * source, adding status and mobile. Availability travels as an int and only 1 becomes true.
 */
package com.jaldato.bdv8.im.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		User user = new User();
		user.JID = source.readString();
		user.nickName = source.readString();
		user.from = source.readString();
		user.status = source.readString();
		user.available = source.readInt() == 1;
		user.userFrom = source.readInt();
		user.addingStatus = source.readInt();
		user.mobile = source.readString();
		return user;
	}

	@Override
	public final Object[] newArray(int size) {
		return new User[size];
	}

}
