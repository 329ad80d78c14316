/*
 * Animation listener that hides the viewer's toolbar only when the slide-out ends, so the toolbar
 * stays visible while the animation plays.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the viewer's toolbar once its slide-out animation has ended.
 */
final class ViewImageHideAnimationListener implements Animation.AnimationListener {
	final ViewImageActivity activity;

	ViewImageHideAnimationListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE, unlike INVISIBLE, also gives the toolbar's space back to the layout.
		activity.toolbar.setVisibility(View.GONE);
	}
}
