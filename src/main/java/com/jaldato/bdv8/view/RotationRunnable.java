/*
 * Drives a fling on CircleLayout by reposting itself. Each run turns the layout by velocity
 * divided by friction, divides velocity by decay and posts again until the velocity's size is 1 or
 * less. The layout's idle flag is read on every run, so clearing it ends the chain at the next
 * frame.
 */
package com.jaldato.bdv8.view;

/**
 * Turns the CircleLayout step by step with a slowing speed. When the speed has run out and
 * snapWhenDone is set, the child at the current position is turned to the snap target.
 */
final class RotationRunnable implements Runnable {

	private final CircleLayout layout;
	private float velocity;
	private final boolean snapWhenDone;

	RotationRunnable(CircleLayout layout, float velocity, boolean snapWhenDone) {
		this.layout = layout;
		this.velocity = velocity;
		this.snapWhenDone = snapWhenDone;
	}

	@Override
	public void run() {
		if (!layout.idle) {
			// a new touch stopped the turn
			return;
		}
		if (Math.abs(velocity) > 1) {
			layout.rotate(velocity / layout.friction);
			// Example with decay 2: starting at 8, the layout turns by 8, 4 and 2 (each divided by
			// friction), and then 1 ends the loop.
			velocity /= layout.decay;
			layout.post(this);
			return;
		}
		// An empty layout is not snapped, because getChildAt(currentPosition) needs a child.
		if (snapWhenDone && layout.getChildCount() > 0) {
			layout.animateToChild((CircleImageView) layout.getChildAt(layout.currentPosition), true);
		}
	}
}
