/*
 * Keeps GuoFuBaoAcitvity's tab state in step with the pager. When a page is selected, it records
 * the current fragment and its neighbours. It then clicks the matching radio buttons in typeGroup
 * and detailGroup and shows only the matching count badge. Last, it starts a data load in the
 * selected fragment. Only onPageSelected does any work.
 */
package com.jaldato.bdv8.insurance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.jaldato.bdv8.ui.TabLabels;

/**
 * 页面切换监听器
 *
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GuoFuBaoAcitvity activity;

    PageChangeListener(GuoFuBaoAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    @Override
    public void onPageSelected(int arg0) {
        activity.unusedIndex = arg0;
        // tabs is indexed by page, so firstTab is the fragment on the selected page.
        activity.firstTab = activity.tabs.get(arg0);
        // selectedTab holds the page to the left, and is null on page 0, which has no left
        // neighbour.
        if(arg0 == 0){
            activity.selectedTab = null;
        }else{
            activity.selectedTab = activity.tabs.get(arg0-1);
        }

        // secondTab holds the page to the right, and is null on the last index of
        // TabLabels.TITLES; with 8 titles, page 7 gets null.
        if(arg0 == TabLabels.TITLES.length - 1){
            activity.secondTab = null;
        }else{
            activity.secondTab = activity.tabs.get(arg0 + 1);
        }

        // The child-count checks stop getChildAt from returning null for a page that has no button
        // yet.
        if(activity.typeGroup != null && activity.typeGroup.getChildCount() > arg0){
            ((RadioButton)activity.typeGroup.getChildAt(arg0)).performClick();
        }
        if(activity.detailGroup != null && activity.detailGroup.getChildCount() > arg0){
            ((RadioButton)activity.detailGroup.getChildAt(arg0)).performClick();
            // A child is matched by comparing its view id with the page index. When a match is
            // found, the child at the page index is shown with the current fragment's item count,
            // or "0" if it has not loaded yet. All other children are hidden.
            for (int i = 0; i < activity.detailGroup.getChildCount(); i++) {
                if ((activity.detailGroup.getChildAt(i).getId()) == arg0) {
                    activity.detailGroup.getChildAt(arg0).setVisibility(View.VISIBLE);
                    ((RadioButton) activity.detailGroup.getChildAt(arg0))
                            .setText(activity.firstTab.getItems() == null ? "0" : (activity.firstTab.getItems().size() + ""));
                } else {
                    activity.detailGroup.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
        // Every selection reloads the fragment's data. It also attaches tabListener so the badge
        // is updated once the load finishes.
        if(activity.firstTab != null){
            activity.firstTab.loadData();
            activity.firstTab.setCountListener(activity.tabListener);
        }
    }
}
