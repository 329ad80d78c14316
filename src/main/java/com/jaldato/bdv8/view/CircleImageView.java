/*
 * An image view that records its place on a CircleLayout wheel: the current angle in degrees and
 * its child index, both written by the layout. It also holds a label read from the first attribute
 * of its styleable.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaldato.bdv8.R;

public class CircleImageView extends ImageView {

	private float angle = 0;

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {

			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.CircleImageView);

			// Set only when attributes are supplied. Otherwise the label stays null.
			label = a.getString(0);
		}
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private int position = 0;
	private String label;

	public final float getAngle() {
		return angle;
	}

	public final void setAngle(final float newAngle) {
		angle = newAngle;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(final int newPosition) {
		position = newPosition;
	}

	public final String getLabel() {
		return label;
	}
}
