// Stand-in for PhotoView's PhotoViewAttacher: makes an ImageView show its picture fitted and centred, zoomable by pinch or double tap, movable by drag, and reports single taps.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final float MIN_SCALE = 1f;
	/**
	 * The middle zoom step is fixed at 2 in this stub, while PhotoView defaults to 1.75 and lets
	 * callers change all three zoom steps.
	 */
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	/** Told where in the view a single tap fell, in view pixels. */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private g photoTapListener;
	private OnViewTapListener viewTapListener;
	private Drawable fittedDrawable;
	private int fittedWidth;
	private int fittedHeight;

	public PhotoViewAttacher(ImageView view) {
		imageView = view;
		Context context = view.getContext();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		// No fling is handled, so a drag stops as soon as the finger lifts, whereas PhotoView
		// keeps the picture gliding.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap here only toggles between the middle and lowest zoom, whereas
				// PhotoView's default handler steps from lowest to middle to highest and back.
				float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
				float factor = target / getScale();
				zoomMatrix.postScale(factor, factor, e.getX(), e.getY());
				apply();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = displayRect();
				if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					photoTapListener.a((e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
					return true;
				}
				if (viewTapListener != null) {
					viewTapListener.onViewTap(imageView, e.getX(), e.getY());
				}
				return true;
			}
		});
		view.setOnTouchListener(this);
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
		f();
	}

	/** setOnPhotoTapListener */
	public final void a(g listener) {
		photoTapListener = listener;
	}

	/** setOnViewTapListener */
	public final void a(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	/** update: fits the view's current picture anew and drops the zoom. */
	public final void f() {
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		fittedDrawable = imageView.getDrawable();
		fittedWidth = imageView.getWidth();
		fittedHeight = imageView.getHeight();
		baseMatrix.reset();
		zoomMatrix.reset();
		if (fittedDrawable != null && fittedWidth > 0 && fittedHeight > 0
				&& fittedDrawable.getIntrinsicWidth() > 0 && fittedDrawable.getIntrinsicHeight() > 0) {
			// This stub always fits the picture centred, whereas PhotoView fits it according to
			// the view's own scale type, such as centre crop or fit start.
			baseMatrix.setRectToRect(
					new RectF(0, 0, fittedDrawable.getIntrinsicWidth(), fittedDrawable.getIntrinsicHeight()),
					new RectF(0, 0, fittedWidth, fittedHeight), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/** cleanup: lets go of the view. */
	public final void a() {
		imageView.setOnTouchListener(null);
		imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		photoTapListener = null;
		viewTapListener = null;
	}

	@Override
	public void onGlobalLayout() {
		if (imageView.getDrawable() != fittedDrawable || imageView.getWidth() != fittedWidth
				|| imageView.getHeight() != fittedHeight) {
			f();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF displayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the picture on screen (centred where it is smaller than the view) and shows it. */
	private void apply() {
		RectF rect = displayRect();
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		if (rect != null && width > 0 && height > 0) {
			float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
					: rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
			float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
					: rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
			zoomMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		imageView.setImageMatrix(drawMatrix);
	}
}
