/*
 * Supplies the view pager with fragments taken from the activity's pages list, one per category
 * name. The count comes from the category array, so the pages list must hold at least that many
 * entries or getItem fails on the missing index.
 */
package com.jaldato.insurance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldato.bdv8.util.CategoryNames;

public final class InsuranceProductPagerAdapter extends FragmentPagerAdapter {
	final InsuranceProductAcitvity activity;

	public InsuranceProductPagerAdapter(InsuranceProductAcitvity acitvity,
			FragmentManager manager) {
		super(manager);
		this.activity = acitvity;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) activity.pages.get(position);
	}

	@Override
	public int getCount() {
		return CategoryNames.categories.length;
	}
}
