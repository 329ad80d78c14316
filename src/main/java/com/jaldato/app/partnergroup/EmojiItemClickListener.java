/*
 * Inserts a tapped emoji from the first emoji grid into the chat input as an image. The click
 * position picks a drawable from the activity's faceCodes and a label from faceLabels. The label,
 * minus its first and last characters, becomes text covered by an ImageSpan and appended to
 * inputEdit.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiPageChangeListener pageListener;

	EmojiItemClickListener(EmojiPageChangeListener pagelistener) {
		this.pageListener = pagelistener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the drawable index is wrapped with modulo; faceLabels is read at the raw position,
		// so it must hold an entry of at least 2 characters for every grid position.
		Bitmap bmp = BitmapFactory.decodeResource(pageListener.activity.getResources(),
				pageListener.activity.faceCodes[position % pageListener.activity.faceCodes.length]);
		// The span end, label length minus 2, equals the stripped text's length: a 6-character
		// label gives 4 characters, spanned from 0 to 4, so the image covers all of it.
		ImageSpan imageSpan = new ImageSpan(pageListener.activity, bmp);
		// SpannableString是不可更改的字符，用来生成图片
		SpannableString spanStr = new SpannableString(
				pageListener.activity.faceLabels[position].substring(1,
						pageListener.activity.faceLabels[position].length() - 1));
		// 用ImageSpan取代对应的字符

		spanStr.setSpan(imageSpan, 0,
				pageListener.activity.faceLabels[position].length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// inputEdit是EditText，这里是直接append到EditText上了
		pageListener.activity.inputEdit.append(spanStr);
		System.out.println("edit的内容 = " + spanStr);

	}
}
