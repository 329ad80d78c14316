/*
 * Animation listener paired with the hide listener. It makes the toolbar visible as the slide-in
 * starts, so the animation is drawn instead of running on a hidden view.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the viewer's toolbar visible when its slide-in animation starts.
 */
final class ViewImageShowAnimationListener implements Animation.AnimationListener {
	final ViewImageActivity activity;

	ViewImageShowAnimationListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.toolbar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
