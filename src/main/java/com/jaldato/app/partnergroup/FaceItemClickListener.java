/*
 * Inserts a tapped face from the second emoji page into the chat input. The grid position picks a
 * drawable from faceCodes and a tag from faceTags, and the tag is appended to inputEdit without
 * its first and last characters. An ImageSpan over that text shows the picture while the field's
 * text still carries the tag.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {

	final FacePageChangeListener pageListener;

	FaceItemClickListener(FacePageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// The modulo keeps the drawable index inside faceCodes, while faceTags is indexed directly
		// by position.
		Bitmap bp = BitmapFactory.decodeResource(pageListener.activity
				.getResources(),
				pageListener.activity.faceCodes[position
						% pageListener.activity.faceCodes.length]);
		ImageSpan span = new ImageSpan(pageListener.activity, bp);

		// the tag without its enclosing characters is replaced by the face image
		SpannableString spannableString = new SpannableString(
				pageListener.activity.faceTags[position].substring(1,
						pageListener.activity.faceTags[position].length() - 1));
		// The span ends at the tag length minus 2, which is the length of the trimmed text: a
		// 6-character tag gives 4 characters, all covered by the span.
		spannableString.setSpan(span, 0,
				pageListener.activity.faceTags[position].length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pageListener.activity.inputEdit.append(spannableString);
		System.out.println("edit的内容 = " + spannableString);
	}

}
