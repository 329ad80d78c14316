/*
 * Supplies the pager's fragments from the activity's pages list, one page per category name.
 * getCount comes from CategoryNames, so pages must hold at least that many fragments.
 */
package com.jaldato.insurance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldato.bdv8.util.CategoryNames;

public final class ProductPagerAdapter extends FragmentPagerAdapter {
	final GuoFuBaoAcitvity activity;
	public ProductPagerAdapter(final GuoFuBaoAcitvity activity,
			final FragmentManager fm) {
		super(fm);
		this.activity=activity;
	}

	@Override
	public final Fragment getItem(final int pos) {
		return activity.pages.get(pos);
	}

	@Override
	public final int getCount() {
		return CategoryNames.categories.length;
	}

}
