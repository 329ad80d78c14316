/*
 * Wraps another list adapter so that every row has an expandable part that slides open beneath a
 * toggle view. getView asks subclasses for the toggle and expandable children of each wrapped row
 * and records each row's measured height. It shows or hides the part according to the
 * expandedPositions bit set, hiding it with a negative bottom margin equal to that height. Each
 * toggle gets a ToggleClickListener bound to its row position. saveState and restoreState carry
 * the expansion state through the SavedState parcel.
 */
package com.jaldato.bdv8.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.BitSet;

public abstract class AbstractSlideExpandableListAdapter extends
		WrappedListAdapter {
	View expandedView = null;
	int expandedPosition = -1;
	int animationDuration = 330;
	BitSet expandedPositions = new BitSet();
	/**
	 * Keyed by row position. get(position, -1) returning -1 marks a position that has not been
	 * measured yet.
	 */
	private final SparseIntArray heightCache = new SparseIntArray(10);
	public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
		super(wrapped);
	}

	public abstract View getToggleView(View parentView);

	public abstract View getExpandableView(View parentView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = wrapped.getView(position, convertView, parent);
		View toggle = getToggleView(view);
		View expandable = getExpandableView(view);
		expandable.measure(view.getWidth(), view.getHeight());
		// Rows are recycled, so the remembered expanded view may now belong to a different
		// position. The reference is dropped in that case.
		if (expandable == expandedView && position != expandedPosition) {
			expandedView = null;
		}
		if (position == expandedPosition) {
			expandedView = expandable;
		}
		// Only the first measurement for each position is kept. Later changes in a row's content
		// do not update the cached height.
		if (heightCache.get(position, -1) == -1) {
			heightCache.put(position, expandable.getMeasuredHeight());
		}
		// The cast requires the expandable view to sit inside a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandable
				.getLayoutParams();
		if (expandedPositions.get(position)) {
			expandable.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
		} else {
			expandable.setVisibility(View.GONE);
			// For example, a cached height of 120 gives a bottom margin of -120, which removes the
			// hidden part's space from the row.
			params.bottomMargin = 0 - heightCache.get(position);
		}

		toggle.setOnClickListener(new ToggleClickListener(this,expandable,position));

		return view;
	}

	/**
	 * Runs the expand or collapse animation of the given type on the view.
	 */
	static void animateView(AbstractSlideExpandableListAdapter adapter,
			View target, int type) {
		Animation anim = new ExpandCollapseAnimation(target, type);
		anim.setDuration(adapter.animationDuration);
		target.startAnimation(anim);
	}
	
	public final Parcelable saveState(final Parcelable state) {
		AbstractSlideExpandableListAdapter$SavedState ss = new AbstractSlideExpandableListAdapter$SavedState(state);
		ss.expandedPosition = expandedPosition;
		// This assigns the same BitSet object, so the saved state and the adapter share it until
		// one of them replaces it.
		ss.expandedPositions = expandedPositions;
		return ss;
	}

	public final void restoreState(final AbstractSlideExpandableListAdapter$SavedState savedState) {
		expandedPosition = savedState.expandedPosition;
		expandedPositions = savedState.expandedPositions;
	}

	static BitSet readBitSet(final Parcel src) {
		int size = src.readInt();
		BitSet bitSet = new BitSet();
		for(int i = 0; i < size; i++){
			bitSet.set(src.readInt());
		}
		return bitSet;
	}

	/**
	 * Writes the count of set bits, then each set index in ascending order. For example, {2, 5} is
	 * written as 2, 2, 5, and readBitSet reverses this.
	 */
	static void writeBitSet(final Parcel dest, final BitSet set) {
		dest.writeInt(set.cardinality());
		int i = -1;
		while(true){
			// Starting from -1 and incrementing before each search makes the first search begin at
			// 0 and each later search begin past the last bit found.
			i++;
			i = set.nextSetBit(i);
			if (i == -1){
				return;
			}
			dest.writeInt(i);
		}
	}
}
