/*
 * An ImageView, fitted to the centre, that overlays a movable crop square on the shown bitmap.
 * initCrop stores the bitmap and clears the frame. The frame is built at the next draw, once the
 * view has a size and an image matrix. Dragging moves the frame while keeping it on the image, and
 * getCropRect maps it back through the inverted image matrix into bitmap pixels.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an image with a square crop frame that the user drags over it. The area outside the frame
 * is dimmed.
 */
public class CropImageView extends ImageView {

	private Bitmap source;
	/**
	 * Held in view coordinates; null until the first draw after initCrop, and while it is null
	 * touches go to ImageView.
	 */
	private RectF frame;
	private float lastX;
	private float lastY;
	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint();

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setScaleType(ScaleType.FIT_CENTER);
		dimPaint.setColor(Color.argb(128, 0, 0, 0));
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3f);
	}

	/**
	 * Drops the crop frame.
	 */
	public void resetCrop() {
		source = null;
		frame = null;
		invalidate();
	}

	/**
	 * Starts cropping bitmap: the frame is a centred square over the shown image.
	 */
	public void initCrop(Bitmap bitmap) {
		source = bitmap;
		frame = null;
		invalidate();
	}

	/** The shown image's bounds in view coordinates. */
	private RectF imageBounds() {
		if (source == null) {
			return null;
		}
		RectF r = new RectF(0, 0, source.getWidth(), source.getHeight());
		// The image matrix maps bitmap pixels into the content area, so padding is added to reach
		// view coordinates.
		getImageMatrix().mapRect(r);
		r.offset(getPaddingLeft(), getPaddingTop());
		return r;
	}

	private void ensureFrame() {
		// Before layout the width is 0 and the image matrix is not yet set, so the frame waits for
		// a later call.
		if (frame != null || source == null || getWidth() == 0) {
			return;
		}
		RectF img = imageBounds();
		// The side is 80% of the shorter shown edge: an image drawn at 1000x600 gets a 480 square
		// in its middle.
		float side = Math.min(img.width(), img.height()) * 0.8f;
		frame = new RectF(img.centerX() - side / 2, img.centerY() - side / 2,
				img.centerX() + side / 2, img.centerY() + side / 2);
	}

	/**
	 * The frame in the bitmap's own pixels, or the whole bitmap before a frame exists.
	 */
	public Rect getCropRect() {
		if (source == null) {
			return null;
		}
		ensureFrame();
		if (frame == null) {
			return new Rect(0, 0, source.getWidth(), source.getHeight());
		}
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		RectF r = new RectF(frame);
		r.offset(-getPaddingLeft(), -getPaddingTop());
		inverse.mapRect(r);
		Rect out = new Rect();
		r.round(out);
		// Clipping keeps createBitmap inside the source; a frame wholly off the image falls back
		// to the full bitmap.
		if (!out.intersect(0, 0, source.getWidth(), source.getHeight())) {
			out.set(0, 0, source.getWidth(), source.getHeight());
		}
		return out;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ensureFrame();
		if (frame == null) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// Four strips dim everything outside the frame: full-width bands above and below it, and
		// side pieces only between its top and bottom, so no area is darkened twice.
		canvas.drawRect(0, 0, w, frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, w, h, dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (frame == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Consuming the down event is what makes the view receive the moves that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			RectF img = imageBounds();
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			frame.offset(dx, dy);
			// keep the frame on the image
			if (img != null) {
				// Each edge that has crossed the image is pushed back, moving the whole frame
				// without resizing it.
				if (frame.left < img.left) frame.offset(img.left - frame.left, 0);
				if (frame.right > img.right) frame.offset(img.right - frame.right, 0);
				if (frame.top < img.top) frame.offset(0, img.top - frame.top);
				if (frame.bottom > img.bottom) frame.offset(0, img.bottom - frame.bottom);
			}
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
