/*
 * Works like the page-two handler but for the pager's third page, appending an image span built
 * from pageThreeImages and pageThreeTexts to the editor.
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

final class PageTwoItemClickListener implements OnItemClickListener {

	PageTwoItemClickListener(NoticePageChangeListener listener) {
		this.listener = listener;
	}
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bitmap bitmap = BitmapFactory.decodeResource(listener.activity.getResources(),
				listener.activity.pageThreeImages[position % listener.activity.pageThreeImages.length]);
		ImageSpan imageSpan = new ImageSpan(listener.activity, bitmap);
		String str = listener.activity.pageThreeTexts[position].substring(1,
				(listener.activity.pageThreeTexts[position]).length() - 1);
		SpannableString spannableString = new SpannableString(str);
		// Ending at length minus 2 matches the trimmed string exactly. A text of six characters
		// becomes four, and the image spans indexes 0 to 4.
		spannableString.setSpan(imageSpan, 0,
				(listener.activity.pageThreeTexts[position]).length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		listener.activity.contentEdit.append(spannableString);
		System.out.println("edit的内容 = " + spannableString);
	}

	final NoticePageChangeListener listener;
}
