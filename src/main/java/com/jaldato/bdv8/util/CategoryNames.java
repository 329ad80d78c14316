/*
 * Holds only the tab titles, so an index above 7 has no name here.
 */
package com.jaldato.bdv8.util;

/**
 * Product category tabs. The index is the product class of ProductListFragment: 0 lists every
 * product, 1 to 7 filter on the IPTM category of the same name.
 */
public final class CategoryNames {

	public static final String[] categories = { "全部", "理财", "养老", "保障", "健康", "少儿", "意外", "医疗" };

	private CategoryNames() {
	}
}
