/*
 * Keeps the activity in step with the pager. On each page selection it records the current page
 * and its neighbours, then clicks the matching top and bottom tabs. It shows only the bottom tab
 * whose id equals the page number, labelled with that page's item count. Finally it reloads the
 * page and attaches the activity's count listener.
 */
package com.jaldato.insurance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.jaldato.bdv8.util.CategoryNames;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener{

	final GuoFuBaoAcitvity activity;
	TabPageChangeListener(final GuoFuBaoAcitvity activity){
		this.activity=activity;
	}
		
	@Override
	public final void onPageScrollStateChanged(int arg0) {
		

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int selPage) {
		activity.selectedPage = selPage;
		activity.currentPage = activity.pages.get(selPage);
		// The first page has no previous page and the last has no next; with 5 category names,
		// page 4 gets a null nextPage.
		activity.previousPage = selPage == 0 ? null : activity.pages
				.get(selPage - 1);
		activity.nextPage = selPage == CategoryNames.categories.length - 1 ? null
				: activity.pages.get(selPage + 1);
		// performClick checks the tab, which fires its check listener and slides the indicator.
		// The child count test keeps selPage from indexing past the last tab.
		if (activity.topTabGroup != null
				&& activity.topTabGroup.getChildCount() > selPage)
			((RadioButton) activity.topTabGroup.getChildAt(selPage))
					.performClick();
		if (activity.bottomTabGroup != null
				&& activity.bottomTabGroup.getChildCount() > selPage) {
			((RadioButton) activity.bottomTabGroup.getChildAt(selPage))
					.performClick();
			for (int i = 0; i < activity.bottomTabGroup.getChildCount(); i++) {
				// Compares the child's view id, not its index, with selPage.
				if (activity.bottomTabGroup.getChildAt(i).getId() == selPage) {
					activity.bottomTabGroup.getChildAt(selPage).setVisibility(
							View.VISIBLE);
					((RadioButton) activity.bottomTabGroup.getChildAt(selPage))
							.setText(activity.currentPage.getItems() == null ? "0"
									: activity.currentPage.getItems().size()
											+ "");
				} else
					activity.bottomTabGroup.getChildAt(i).setVisibility(
							View.INVISIBLE);
			}
		}
		// reload page data
		if (activity.currentPage != null) {
			// Reloads on every selection, so returning to a page queries it again.
			activity.currentPage.loadData();
			activity.currentPage.setCountListener(activity.scrollListener);
		}
	}
	
}
