/*
 * Implements the photo view library interface for ViewImageActivity with an empty callback body,
 * so calls to it have no effect.
 */
package com.jaldato.app.partnergroup;

import uk.co.senab.photoview.g;

final class ImageViewTapListener implements g {
	final ViewImageActivity activity;

	private ImageViewTapListener(final ViewImageActivity viewImageActivity) {
		activity = viewImageActivity;
	}

	/**
	 * Package-visible constructor that forwards to the private one.
	 */
	ImageViewTapListener(final ViewImageActivity viewImageActivity,
			byte marker) {
		this(viewImageActivity);
	}

	@Override
	public void a(float x, float y) {
	}
}
