/*
 * Gesture callbacks for CircleLayout. A fling becomes a signed velocity that a posted
 * RotationRunnable uses to turn the circle, and a tap on a child selects it and animates it into
 * place.
 */
package com.jaldato.bdv8.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Flings spin the CircleLayout; a tap on a child turns it to the snap position.
 */
final class CircleGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final CircleLayout layout;

	CircleGestureListener(CircleLayout layout, byte unused) {
		this.layout = layout;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!layout.rotatable || e1 == null) {
			return false;
		}
		// Both points are moved so the layout's centre is the origin, with y flipped to point up,
		// before their quadrants are worked out.
		int q1 = CircleLayout.getQuadrant(e1.getX() - layout.viewWidth / 2,
				layout.viewHeight - e1.getY() - layout.viewHeight / 2);
		int q2 = CircleLayout.getQuadrant(e2.getX() - layout.viewWidth / 2,
				layout.viewHeight - e2.getY() - layout.viewHeight / 2);
		float velocity;
		// the sign of the turn depends on the side of the centre the finger moved on
		if ((q1 == 2 && q2 == 2 && Math.abs(velocityX) < Math.abs(velocityY))
				|| (q1 == 3 && q2 == 3)
				|| (q1 == 1 && q2 == 3)
				|| (q1 == 4 && q2 == 4 && Math.abs(velocityX) > Math.abs(velocityY))
				|| ((q1 == 2 && q2 == 3) || (q1 == 3 && q2 == 2))
				|| ((q1 == 3 && q2 == 4) || (q1 == 4 && q2 == 3))
				|| (q1 == 2 && q2 == 4 && layout.quadrantsTouched[3])
				|| (q1 == 4 && q2 == 2 && layout.quadrantsTouched[3])) {
			// For these pairs of start and end quadrants the summed velocity is negated, which
			// turns the circle the other way.
			velocity = -1 * (velocityX + velocityY);
		} else {
			velocity = velocityX + velocityY;
		}
		layout.idle = true;
		// The new runner replaces the stored one, so the layout holds a reference to the spin now
		// running.
		layout.rotationRunner = new RotationRunnable(layout, velocity, true);
		layout.post(layout.rotationRunner);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int index = CircleLayout.findChildIndex(layout, e.getX(), e.getY());
		// A tap that hits no child is not consumed.
		if (index < 0) {
			return false;
		}
		layout.selectedView = layout.getChildAt(index);
		layout.selectedIndex = index;
		layout.animateToChild((CircleImageView) layout.selectedView, true);
		return true;
	}
}
