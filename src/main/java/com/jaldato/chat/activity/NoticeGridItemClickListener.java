/*
 * Appends the tapped page-one emoji to the notice editor as its text, with the image drawn over
 * it.
 */
package com.jaldato.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class NoticeGridItemClickListener implements OnItemClickListener {

	NoticeGridItemClickListener(MyNoticeActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				activity.pageOneImages[position % activity.pageOneImages.length]);
		ImageSpan imageSpan = new ImageSpan(activity, bitmap);
		String str = activity.pageOneTexts[position].substring(1,
				(activity.pageOneTexts[position]).length() - 1);
		SpannableString spannableString = new SpannableString(str);
		// length() - 2 equals the length of the trimmed string. A seven-character text loses its
		// first and last characters to leave five, and the span covers 0 to 5, the whole string.
		spannableString.setSpan(imageSpan, 0,
				(activity.pageOneTexts[position]).length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.contentEdit.append(spannableString);
		System.out.println("edit的内容 = " + spannableString);
	}

	final MyNoticeActivity activity;
}
