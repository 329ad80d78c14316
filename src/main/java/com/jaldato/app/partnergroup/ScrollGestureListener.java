/*
 * Tracks a finger drag by updating the static AddrBookActivity.downX and downY on each scroll
 * step.
 */
package com.jaldato.app.partnergroup;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final /* synthetic */ AddrBookActivity activity;

    ScrollGestureListener(AddrBookActivity addrbookactivity) {
        activity = addrbookactivity;
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {


        // The distances passed to onScroll are the previous position minus the current one, so
        // subtracting them moves the stored point with the finger. A 10-pixel drag to the right
        // gives f = -10 and raises downX by 10.
        AddrBookActivity.downX = AddrBookActivity.downX - f;
        AddrBookActivity.downY = AddrBookActivity.downY - f1;
        float x = AddrBookActivity.downX;

        return super.onScroll(motionevent, motionevent1, f, f1);

    }

}
