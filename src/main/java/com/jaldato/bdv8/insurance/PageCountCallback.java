/*
 * Receives item counts from ProductListFragment loads and writes each count as the label of the
 * detailGroup radio button whose child index equals the group index reported.
 */
package com.jaldato.bdv8.insurance;

import android.widget.RadioButton;

/**
 * Tab的数量更新监听器
 *
 */
final class PageCountCallback implements ProductListFragment.CountListener{
    final GuoFuBaoAcitvity activity;

    PageCountCallback(GuoFuBaoAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count, int index) {
        ((RadioButton)activity.detailGroup.getChildAt(index)).setText(count+"");
    }
}
