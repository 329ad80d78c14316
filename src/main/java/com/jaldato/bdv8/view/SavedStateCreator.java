/*
 * Rebuilds the slide adapter's SavedState from a Parcel through its two-argument constructor,
 * passing 0 as the byte. newArray returns an array of nulls of the asked size.
 */
package com.jaldato.bdv8.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of the slide adapter's saved state.
 */
final class SavedStateCreator implements Parcelable.Creator<AbstractSlideExpandableListAdapter$SavedState> {

	@Override
	public AbstractSlideExpandableListAdapter$SavedState createFromParcel(Parcel in) {
		return new AbstractSlideExpandableListAdapter$SavedState(in, (byte) 0);
	}

	@Override
	public AbstractSlideExpandableListAdapter$SavedState[] newArray(int size) {
		return new AbstractSlideExpandableListAdapter$SavedState[size];
	}
}
