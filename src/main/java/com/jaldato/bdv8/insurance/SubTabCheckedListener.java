/*
 * Moves the indicator image under the checked detailGroup button and turns the pager to that page.
 * The checked id is used directly as the child index and page number.
 */
package com.jaldato.bdv8.insurance;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class SubTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GuoFuBaoAcitvity activity;

    SubTabCheckedListener(GuoFuBaoAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // This relies on each button's id being equal to its position; otherwise getChildAt
        // returns null and nothing happens.
        if (activity.detailGroup.getChildAt(arg1) != null) {
            // The animation slides from pageIndex to the button's left edge over 100 ms. pageIndex
            // is not updated here, unlike in TabCheckedListener.
            TranslateAnimation animation = new TranslateAnimation(
                    activity.pageIndex,
                    ((RadioButton) activity.detailGroup.getChildAt(arg1)).getLeft(),
                    0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            activity.indicatorImage.startAnimation(animation);

            // Turning the pager fires PageChangeListener.onPageSelected, which reloads that page.
            activity.pager.setCurrentItem(arg1);
        }
    }
}
