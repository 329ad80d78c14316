/*
 * Supplies the pager with fragments from the activity's fragments list by position. getCount reads
 * the list on every call, so a change in its size must be followed by notifyDataSetChanged.
 */
package com.jaldato.insurance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per product category, taken from the activity's fragments list.
 */
final class ProductStockPagerAdapter extends FragmentPagerAdapter {
	final ProductStockAcitvity activity;

	ProductStockPagerAdapter(final ProductStockAcitvity activity, final FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(final int pos) {
		return activity.fragments.get(pos);
	}

	@Override
	public final int getCount() {
		return activity.fragments.size();
	}
}
