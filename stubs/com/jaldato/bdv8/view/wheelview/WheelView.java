// Stand-in for the wheel view: a vertical wheel that shows its adapter's values around the current one, scrolls item by item when dragged and tells its listeners when the current item changes.
package com.jaldato.bdv8.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	/** Text size of the items in pixels. */
	public int textSize;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private NumericWheelAdapter adapter;
	private String label;
	private boolean cyclic;
	private int currentItem;
	private float lastY;
	private float dragOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(NumericWheelAdapter wheelAdapter) {
		adapter = wheelAdapter;
		int count = itemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	/** Lets the wheel run on from its last item to its first and back. */
	public void enableCyclic() {
		cyclic = true;
		invalidate();
	}

	/** Text drawn after the current item, e.g. a unit. */
	public void setLabel(String text) {
		label = text;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			currentItem = index;
			invalidate();
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
				listener.onChanged(index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		return textSize * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize);
		float width = 0;
		for (int i = 0; i < itemsCount(); i++) {
			width = Math.max(width, paint.measureText(adapter.getItem(i)));
		}
		if (label != null) {
			width += paint.measureText(" " + label);
		}
		int wantedWidth = (int) width + getPaddingLeft() + getPaddingRight() + textSize;
		int wantedHeight = VISIBLE_ITEMS * itemHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		int itemHeight = itemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float baseline = (paint.descent() + paint.ascent()) / 2;
		for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1 && count > 0; k++) {
			int index = currentItem + k;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + k * itemHeight + dragOffset;
			paint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
			String text = adapter.getItem(index);
			if (k == 0 && label != null) {
				text = text + " " + label;
			}
			canvas.drawText(text, centerX, y - baseline, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				dragOffset += event.getY() - lastY;
				lastY = event.getY();
				int itemHeight = itemHeight();
				// dragging down by one item height brings the previous item to the middle
				while (dragOffset >= itemHeight / 2f && (cyclic || currentItem > 0)) {
					dragOffset -= itemHeight;
					setCurrentItem(currentItem - 1);
				}
				while (dragOffset <= -itemHeight / 2f && (cyclic || currentItem < itemsCount() - 1)) {
					dragOffset += itemHeight;
					setCurrentItem(currentItem + 1);
				}
				// at either end of a wheel that does not run on
				dragOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, dragOffset));
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragOffset = 0;
				invalidate();
				return true;
			default:
				return true;
		}
	}
}
