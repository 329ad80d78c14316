/*
 * Arranges CircleImageView children evenly around a circle and lets the user spin them by
 * dragging. onLayout and rotate place each child from the shared rotationAngle, advancing it by
 * 360 divided by the child count for each child. onTouchEvent turns finger positions into angles
 * and passes the differences to rotate, which also tracks which child sits nearest snapTarget as
 * currentPosition. On release, animateToChild computes a starting speed and posts a
 * RotationRunnable to coast that child toward the snap angle. Every event also goes to a
 * GestureDetector driven by CircleGestureListener.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldato.bdv8.R;

public class CircleLayout extends ViewGroup {

	public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {

			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.CircleLayout);

			// Attribute indices 1 to 4 give the start angle (default 90), auto-snap, rotatable and
			// friction. snapTarget starts equal to the start angle, so the first child laid out
			// begins in the snap slot.
			rotationAngle = a.getInt(1, 90);
			snapTarget = rotationAngle;
			autoSnap = a.getBoolean(2, true);
			rotatable = a.getBoolean(3, true);
			friction = a.getInt(4, 75);
			// A friction of 75 gives a decay of 1 + 5/75, about 1.067. A friction of 0 would make
			// decay infinite.
			decay = 1 + 5f / friction;

			if (!rotatable) {
				autoSnap = false;
			}

			if (centerImage == null) {
				int id = a.getResourceId(0, -1);
				if (id != -1) {
					centerImage = BitmapFactory.decodeResource(getResources(),
							id);
				}
			}

			a.recycle();

			if (matrix == null) {
				matrix = new Matrix();
			} else {
				matrix.reset();
			}

			// A ViewGroup skips onDraw by default. This call enables it so the centre image can be
			// drawn.
			setWillNotDraw(false);
		}
	}

	public CircleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	OnCenterClickListener listener = null;

	OnSelectionListener selectionListener = null;

	OnRotationListener rotationListener = null;

	com.jaldato.bdv8.view.OnTouchListener touchListener = null;

	int viewHeight;
	int viewWidth;

	int selectedIndex = -1;

	View selectedView = null;

	int currentPosition = 0;

	private int maxChildWidth = 0;

	private int maxChildHeight = 0;

	int itemWidth = 0;

	int itemHeight = 0;

	private int radius = 0;
	/**
	 * Rotation state flag.
	 */
	boolean idle = true;

	float rotationAngle = 90;
	float snapTarget = 90;
	boolean autoSnap = true;
	boolean rotatable = true;
	int friction = 75;
	float decay = 1 + 5f / friction;

	/**
	 * Animator for flywheel-like rotation.
	 */
	RotationRunnable rotationRunner = null;

	private GestureDetector gestureDetector = new GestureDetector(
			getContext(), new CircleGestureListener(this, (byte) 0));

	/**
	 * Holds five slots so that getQuadrant's results 1 to 4 can index it directly. Slot 0 is never
	 * used.
	 */
	boolean quadrantsTouched[] = new boolean[5];

	private Bitmap centerImage;

	private Matrix matrix;


	@Override
	protected void onDraw(Canvas canvas) {
		// rotate and getTouchAngle read these cached sizes rather than the layout bounds, so they
		// depend on at least one draw having happened.
		viewHeight = getHeight();
		viewWidth = getWidth();
		if (centerImage != null) {
			// Centres the bitmap. For example, a 400-px-wide view and a 100-px bitmap give a left
			// edge of 150.
			int centerXCurValue = (viewWidth - centerImage.getWidth()) / 2;
			int centerYCurValue = (viewHeight - centerImage.getHeight()) / 2;
			canvas.rotate(0, viewWidth / 2, viewHeight / 2);
			canvas.drawBitmap(centerImage, centerXCurValue, centerYCurValue,
					null);
		}
	}

	/**
	 * Measures the child views and remember their sizes.
	 * 
	 * @param widthMeasureSpec
	 *            width of the view
	 * @param heightMeasureSpec
	 *            height of the view
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Remember max size of the children
		maxChildWidth = 0;
		maxChildHeight = 0;
		// Make measure spec for unknown measure of the children
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.AT_MOST);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.AT_MOST);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				int childWidth = child.getMeasuredWidth();
				maxChildWidth = Math.max(maxChildWidth, childWidth);
				int childHeight = child.getMeasuredHeight();
				maxChildHeight = Math.max(maxChildHeight, childHeight);
			}
		}

		// Measure again with predetermined measure spec
		childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildWidth,
				MeasureSpec.EXACTLY);
		// The second pass forces every visible child to the largest size seen, and the layout then
		// sizes itself to that one child size.
		childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight,
				MeasureSpec.EXACTLY);
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}

		// Set own size
		setMeasuredDimension(resolveSize(maxChildWidth, widthMeasureSpec),
				resolveSize(maxChildHeight, heightMeasureSpec));
	}

	/**
	 * Positions the children at the "wheel" formation
	 * 
	 * @param changed
	 *            indicates size has been changed
	 * @param left
	 *            left position of the layout
	 * @param top
	 *            top position of the layout
	 * @param right
	 *            right position of the layout
	 * @param bottom
	 *            bottom position of the layout
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		int width = right - left;
		int height = bottom - top;

		// Laying out the child views
		final int childCount = getChildCount();

		// The radius is a third of the shorter side, and items are radius / 1.5 square. For
		// example, 600×900 gives a radius of 200 and 133-px items.
		radius = width <= height ? width / 3 : height / 3;
		itemWidth = (int) (radius / 1.5);
		itemHeight = (int) (radius / 1.5);

		CircleImageView childView;
		int childLeft;
		int childTop;
		// The step divides by all children, including GONE ones. Those are skipped without
		// advancing the angle, so 4 children with one gone leave a 90° gap after the three visible
		// ones.
		float angleDelay = 360f / getChildCount();

		for (int i = 0; i < childCount; i++) {

			// Every child must be a CircleImageView, or this cast throws.
			childView = (CircleImageView) getChildAt(i);

			if (childView.getVisibility() == GONE) {
				continue;
			}

			if (rotationAngle > 360f) {
				rotationAngle -= 360f;
			} else if (rotationAngle < 0) {
				rotationAngle += 360f;
			}

			childView.setAngle(rotationAngle);
			childView.setPosition(i);
			// With 600×900 at 90°, cos is 0 and sin is 1, so left is 300−66 = 234 and top is
			// 450−66+200 = 584. That is below the centre, because screen y grows downward, so
			// angles increase clockwise.
			childLeft = Math.round((float) (width / 2 - itemWidth / 2 + radius
					* Math.cos(Math.toRadians(rotationAngle))));
			childTop = Math.round((float) (height / 2 - itemHeight / 2 + radius
					* Math.sin(Math.toRadians(rotationAngle))));
			childView.layout(childLeft, childTop, childLeft + itemWidth,
					childTop + itemHeight);

			// Once all children are placed, the angle has moved on by up to a full turn. The wrap
			// at the start of the next pass folds it back.
			rotationAngle += angleDelay;
		}
	}

	final void rotate(final float x) {
		final int childCount = getChildCount();
		float angleDelay = 360f / childCount;
		// A positive x turns the ring clockwise on screen, following the angle convention of
		// onLayout.
		rotationAngle += x;

		if (rotationAngle > 360f) {
			rotationAngle -= 360f;
		} else if (rotationAngle < 0) {
			rotationAngle += 360f;
		}

		for (int i = 0; i < childCount; i++) {
			if (rotationAngle > 360f) {
				rotationAngle -= 360f;
			} else if (rotationAngle < 0) {
				rotationAngle += 360f;
			}
			CircleImageView childView = (CircleImageView) getChildAt(i);

			if (childView.getVisibility() == GONE) {
				continue;
			}
			int childLeft = Math.round((float) (viewWidth / 2 - itemWidth
					/ 2 + radius
					* Math.cos(Math.toRadians(rotationAngle))));
			int childTop = Math.round((float) (viewHeight / 2 - itemHeight
					/ 2 + radius
					* Math.sin(Math.toRadians(rotationAngle))));
			childView.setAngle(rotationAngle);
			// A child within half a step of snapTarget becomes currentPosition. For example, 6
			// children give a 60° step, so the window is 30° either side.
			if (Math.abs(rotationAngle - snapTarget) < angleDelay / 2) {
				if (currentPosition != childView.getPosition()) {
					currentPosition = childView.getPosition();
					if (selectionListener != null) {
						if (autoSnap) {
							// The label is read, but no listener is called here
							childView.getLabel();
						}
					}
				}
			}

			childView.layout(childLeft, childTop, childLeft + itemWidth,
					childTop + itemHeight);

			rotationAngle += angleDelay;
		}
	}

	/**
	 * Determines the angle of the vector drawn from the center of the ring to
	 * the specified coordinates, relative to the "3-o'clock" direction, that is
	 * the X axis of the center-based system.
	 * 
	 * @param xPos
	 *            horizontal coordinate of the point
	 * @param yPos
	 *            vertical coordinate of the point
	 * @return the computed angle
	 */
	private double getTouchAngle(final double xPos, final double yPos) {
		double x = xPos - (viewWidth / 2d);
		// Screen y is flipped so that up is positive. The result is measured counterclockwise from
		// 3 o'clock, in the range 0 to 360.
		double y = viewHeight - yPos - (viewHeight / 2d);

		switch (getQuadrant(x, y)) {
		case 1:
			return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;

		case 2:
		case 3:
			// Quadrants 2 and 3 mirror the arcsine. For example, a point straight left of centre
			// gives 180.
			return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;

		case 4:
			// The arcsine is negative below the x axis. For example, a point straight below the
			// centre gives 360 − 90 = 270.
			return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;

		default:
			return 0;
		}
	}

	/**
	 * Determines the quadrant index of the specified coordinates. The quadrants
	 * are numbered starting with the positive X half-axis the positive Y
	 * half-axis as the 1st, 2nd, 3rd and 4th one.
	 * 
	 * @param x
	 *            X coordinate
	 * @param y
	 *            Y coordinate
	 * @return the square index: one from {1, 2, 3, 4}
	 */
	static int getQuadrant(final double x, final double y) {
		// A point on an axis counts as right when x is 0 and as upper when y is 0.
		if (x >= 0) {
			if (y >= 0) {
				return 1;
			}
			return 4;
		}
		if (y >= 0) {
			return 2;
		}
		return 3;
	}

	/**
	 * Wires the rotation with the gestures.
	 * 
	 * @param event
	 *            the motion event triggered by the user's touch
	 * @return true unless the layout is disabled
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		if (!isEnabled()) {
			// The ring isn't enabled - ignore all gestures
			return false;
		}

		// Delegate the touch event to the gesture detector
		if (rotatable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// A new touch clears the quadrant record and marks the ring as busy.
				for (int i = 0; i < quadrantsTouched.length; i++) {
					quadrantsTouched[i] = false;
				}

				idle = false;
				previousTouchAngle = getTouchAngle(event.getX(), event.getY());

				break;
			case MotionEvent.ACTION_MOVE:
				double touchAngle = getTouchAngle(event.getX(), event.getY());

				// Touch angles grow counterclockwise while layout angles grow clockwise, so
				// previous minus current makes the ring follow the finger. For example, a move
				// from 90° to 80° calls rotate(+10).
				rotate((float) (previousTouchAngle - touchAngle));

				previousTouchAngle = touchAngle;
				break;
			case MotionEvent.ACTION_UP:
				idle = true;
				// getChildAt(currentPosition) works because onLayout sets each child's position to
				// its child index.
				animateToChild((CircleImageView) getChildAt(currentPosition),
						false);
				break;
			}
		}

		// The quadrant is recorded for every event, even when rotation is off.
		quadrantsTouched[getQuadrant(event.getX() - viewWidth / 2, viewHeight
				- event.getY() - viewHeight / 2)] = true;

		// The detector sees every event, and returning true keeps the whole gesture on this view.
		gestureDetector.onTouchEvent(event);

		return true;
	}

	/**
	 * Memorizes the angle from the center of the wheel to the touched point to
	 * measure the wheel turning angle.
	 */
	private double previousTouchAngle;

	/**
	 * Starts a decelerating rotation that brings the given child to the snap
	 * position.
	 */
	final void animateToChild(final CircleImageView childView,
			final boolean turnedByGesture) {

		if (autoSnap) {
			// delta is the forward distance from the child to the snap target, in the range 0 to
			// 360. Above 180 it turns the shorter way. For example, 300 becomes 60 with direction
			// −1.
			float delta = snapTarget - childView.getAngle();
			if (delta < 0) {
				delta += 360;
			}
			float totalDelta = 0;
			float v = 1;
			float direction = 1;
			if (delta > 180) {
				delta = 360f - delta;
				direction = -1;
			}
			// Finds a starting speed by growing v by decay until the summed v / friction steps
			// cover delta. With friction 75 and a delta of 10, this takes 60 passes and ends near
			// v = 48. A delta of 0 leaves v at 1.
			while (totalDelta < delta) {
				v *= decay;
				totalDelta += v / friction;
			}

			// The signed speed is queued on the view's message queue. The last argument is the
			// opposite of turnedByGesture.
			post(new RotationRunnable(this, direction * v,
					turnedByGesture ? false : true));
		}
	}

	/**
	 * Returns the index of the child whose bounds contain the given point, or
	 * -1 if there is none.
	 */
	static int findChildIndex(final CircleLayout layout, final float x,
			final float y) {
		// The comparisons are strict, so a point exactly on an edge matches no child. The first
		// match in child order wins.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child.getLeft() < x && child.getRight() > x & child.getTop() < y
					&& child.getBottom() > y) {
				return i;
			}
		}
		return -1;
	}

}
