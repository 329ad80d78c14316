/*
 * Parcelable saved state for the slide-expandable adapter: the single expanded position and the
 * set of expanded positions. writeToParcel writes the superclass state, then the int, then the bit
 * set through the adapter's static helpers. The Parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package com.jaldato.bdv8.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.BitSet;

class AbstractSlideExpandableListAdapter$SavedState extends View.BaseSavedState {

	public BitSet expandedPositions = null;
	public int expandedPosition = -1;
	
	private AbstractSlideExpandableListAdapter$SavedState(final Parcel parcel) {
		super(parcel);
		expandedPosition = parcel.readInt();
		expandedPositions = AbstractSlideExpandableListAdapter.readBitSet(parcel);
	}

	/**
	 * Used by saveState. Both fields stay at their defaults (-1 and null) until the caller assigns
	 * them.
	 */
	AbstractSlideExpandableListAdapter$SavedState(final Parcelable parcel) {
		super(parcel);
		
	}

	// Package-visible route to the private Parcel constructor, used by the creator
	AbstractSlideExpandableListAdapter$SavedState(final Parcel parcel, final byte marker) {
		this(parcel);
	}

	public static final Parcelable.Creator<AbstractSlideExpandableListAdapter$SavedState> CREATOR = new SavedStateCreator();

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(expandedPosition);
		// expandedPositions must be non-null here, because writeBitSet calls cardinality() on it.
		AbstractSlideExpandableListAdapter.writeBitSet(dest, expandedPositions);
	}
}
