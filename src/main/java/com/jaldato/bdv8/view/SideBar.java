/*
 * Draws 27 index entries ('#' then A to Z) in equal vertical cells and maps touch heights back to
 * an entry. The chosen field links the two: touches set it and onDraw paints that entry blue,
 * while a release or cancel resets it to -1 and hides the hint view. The listener and hint view
 * are optional and are told only when the touched entry changes.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index of letters beside a contact list. Touching a letter tells the listener and shows
 * the letter in the hint text view while the finger is down.
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private LetterIndexListener listener;
	private TextView hintView;
	/**
	 * -1 means no entry is touched, and onDraw then paints every entry dark gray.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

	public void setOnLetterChangedListener(LetterIndexListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Example: a 540-pixel bar gives 20-pixel cells, text size 14 and baselines at 20, 40 and
		// so on up to 540.
		float cell = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(10f, cell * 0.7f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			float y = cell * i + cell;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example with height 540: y = 105 gives 105 / 540 * 27 = 5.25, so index 5, which is E. A
		// y slightly above the top truncates toward zero and gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			chosen = -1;
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			// Only a change of entry calls back, so dragging within one cell calls once; touches
			// beyond the bar's ends are ignored, but the event is still consumed.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterSelected(LETTERS[index]);
				}
				if (hintView != null) {
					hintView.setText(LETTERS[index]);
					hintView.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		// Every event is consumed here without calling super, so onTouchEvent never sees touches.
		return true;
	}
}
