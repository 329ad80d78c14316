/*
 * Handles taps on the second expression page. It decodes the tapped image and wraps it in an
 * ImageSpan. The span is laid over the expression's name with its first and last characters
 * removed, and the result is appended to the notice screen's input box.
 */
package com.jaldato.bdv8.im.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

/**
 * 第二页表情的点击事件
 */
final class FirstExpressionItemClickListener implements
		AdapterView.OnItemClickListener {
	final MyNoticeActivity.NoticePageChangeListener listener;

	FirstExpressionItemClickListener(
			MyNoticeActivity.NoticePageChangeListener noticePageChangeListener) {
		listener = noticePageChangeListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Bitmap bitmap = null;
		bitmap = BitmapFactory.decodeResource(listener.outer.getResources(),
				listener.outer.secondPageImages[arg2
						% listener.outer.secondPageImages.length]);

		ImageSpan imageSpan = new ImageSpan(listener.outer, bitmap);
		// For a name such as "[ab]" (length 4) the text is "ab", and the span runs from 0 to 4 - 2
		// = 2. It covers the whole text, so the image shows in its place.
		String str = listener.outer.secondPageNames[arg2].substring(1,
				listener.outer.secondPageNames[arg2].length() - 1);
		SpannableString spannableString = new SpannableString(str);
		spannableString.setSpan(imageSpan, 0,
				listener.outer.secondPageNames[arg2].length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		listener.outer.inputEdit.append(spannableString);

		System.out.println("edit的内容 = " + spannableString);
	}
}
