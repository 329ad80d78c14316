/*
 * Moves the indicator under the checked typeGroup button, turns the pager to match and scrolls the
 * tab strip. The checked id is used as both child index and page. The button's left edge is stored
 * in pageIndex so that the next animation starts from there.
 */
package com.jaldato.bdv8.insurance;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GuoFuBaoAcitvity activity;

    TabCheckedListener(GuoFuBaoAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // A checked id that does not match a child position is ignored.
        if (activity.typeGroup.getChildAt(arg1) != null) {
            TranslateAnimation animation = new TranslateAnimation(
                    activity.pageIndex,
                    ((RadioButton) activity.typeGroup.getChildAt(arg1)).getLeft(),
                    0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            activity.indicatorImage.startAnimation(animation);
            // Turning the pager fires PageChangeListener, which clicks this same button again.
            activity.pager.setCurrentItem(arg1);

            // The scroll target is the button's left edge minus the left edge of child 2. For tabs
            // 0 and 1 the target becomes 0 minus that value. If child 2 starts at 200 and child 4
            // at 400, checking tab 4 scrolls to 200. At least three buttons must exist.
            activity.pageIndex = ((RadioButton) activity.typeGroup.getChildAt(arg1)).getLeft();
            // 切换的时候，滚动添加左边的间隔
            activity.tabScroll.smoothScrollTo(
                    (arg1 > 1 ? ((RadioButton) activity.typeGroup.getChildAt(arg1)).getLeft() : 0)
                            - ((RadioButton) activity.typeGroup.getChildAt(2)).getLeft(), 0);
        }
    }
}
