/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. The icon is the right
 * drawable given in XML or, failing that, a default resource. Focus and text callbacks show or
 * hide it by swapping it in and out of that slot while keeping the other three. onTouchEvent acts
 * only while the icon is installed.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jaldato.bdv8.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {

	/**
	 * Delete icon
	 */
	private Drawable clearIcon;

	public ClearEditText(final Context context) {
		this(context, null);
	}

	public ClearEditText(final Context context, final AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right slot. It is read before setClearIconVisible(false) empties it.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.delete_icon);
		}
		// setCompoundDrawables draws a drawable with its own bounds, so the bounds must be set
		// once here.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		// 默认隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标,竖直方向没有考虑
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Only a horizontal band counts. For example, a width of 500, right padding of 20
				// and a 40-px icon accept x strictly between 440 and 480.
				boolean touchable = event.getX() > getWidth()
						- getPaddingRight() - clearIcon.getIntrinsicWidth()
						&& (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable) {
					// Clearing the text fires onTextChanged with empty text, which hides the icon.
					this.setText("");
				}
			}
		}

		// The event still reaches EditText, so cursor and focus handling are unchanged.
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	public void onFocusChange(final View view, final boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用
	 * @param visible true 显示
	 */
	private void setClearIconVisible(final boolean visible) {
		Drawable right = visible ? clearIcon : null;
		// Re-reads the other three slots so that only the right drawable changes.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	public void onTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		// Runs regardless of focus, so text set while the field is unfocused also shows the icon.
		setClearIconVisible(s.length() > 0);
	}

	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	public void afterTextChanged(final Editable arg0) {
	}
}
