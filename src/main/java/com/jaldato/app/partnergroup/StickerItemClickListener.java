/*
 * Inserts a tapped sticker from the third emoji page into the chat input. The drawable comes from
 * faceIndexes and the tag from faceKeys. The tag without its first and last characters is appended
 * to inputEdit, with an ImageSpan over the whole trimmed text so the picture shows while the text
 * keeps the tag.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class StickerItemClickListener implements AdapterView.OnItemClickListener {

	final FacePageChangeListener pageListener;

	StickerItemClickListener(FacePageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// The modulo keeps the drawable index inside faceIndexes, while faceKeys is indexed
		// directly by position.
		Bitmap bp = BitmapFactory.decodeResource(pageListener.activity
				.getResources(),
				pageListener.activity.faceIndexes[position
						% pageListener.activity.faceIndexes.length]);
		ImageSpan span = new ImageSpan(pageListener.activity, bp);

		SpannableString spannableString = new SpannableString(
				pageListener.activity.faceKeys[position].substring(1,
						pageListener.activity.faceKeys[position].length() - 1));
		// The span ends at the key length minus 2, which equals the trimmed length: a 6-character
		// key gives 4 characters, all covered.
		spannableString.setSpan(span, 0,
				pageListener.activity.faceKeys[position].length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pageListener.activity.inputEdit.append(spannableString);
		System.out.println("edit的内容 = " + spannableString);
	}

}
