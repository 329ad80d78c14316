/*
 * Keeps the product activity's page state and its tab bars in step with the view pager. On each
 * page selection it records the current, previous and next fragments and clicks the matching top
 * and bottom radio buttons so their own listeners run. It then shows only the matching bottom tab,
 * labelled with the product count, and reloads the new page for the selected company with the
 * activity's count listener attached.
 */
package com.jaldato.insurance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.jaldato.bdv8.util.CategoryNames;

final class InsuranceProductPageListener implements ViewPager.OnPageChangeListener {
	final InsuranceProductAcitvity activity;

	InsuranceProductPageListener(InsuranceProductAcitvity acitvity) {
		super();
		activity = acitvity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int arg) {
		// Neighbours are null at the ends: with 5 categories, page 0 has no previous page and page
		// 4 has no next page.
		activity.currentIndex = arg;
		activity.currentPage = (InsuranceFragment) activity.pages.get(arg);
		activity.previousPage = arg == 0 ? null : (InsuranceFragment) activity.pages
				.get(arg - 1);
		activity.nextPage = arg == CategoryNames.categories.length - 1 ? null
				: (InsuranceFragment) activity.pages.get(arg + 1);

		// 配置页面切换导航
		if (activity.topTabGroup != null
				&& activity.topTabGroup.getChildCount() > arg) {
			((RadioButton) activity.topTabGroup.getChildAt(arg)).performClick();
		}
		if (activity.bottomTabGroup != null
				&& activity.bottomTabGroup.getChildCount() > arg) {
			((RadioButton) activity.bottomTabGroup.getChildAt(arg))
					.performClick();
			// The bottom tab whose id equals the page index is shown with the product count as its
			// text ("0" when the page has no product list), and every other tab is made invisible.
			for (int i = 0; i < activity.bottomTabGroup.getChildCount(); i++) {
				if (activity.bottomTabGroup.getChildAt(i).getId() == arg) {
					activity.bottomTabGroup.getChildAt(arg).setVisibility(
							View.VISIBLE);
					((RadioButton) activity.bottomTabGroup.getChildAt(arg))
							.setText(activity.currentPage.getProducts() == null ? "0"
									: activity.currentPage.getProducts().size()
											+ "");
				} else
					activity.bottomTabGroup.getChildAt(i).setVisibility(
							View.INVISIBLE);
			}
		}

		// The page is reloaded with the activity's selected company, and the count listener is
		// reattached to the newly shown fragment.
		if (activity.currentPage != null) {
			activity.currentPage.reload(activity.selectedCompany,
					activity);
			activity.currentPage.setCountListener(activity.pageListener);
		}
	}
}
