/*
 * Appends the tapped emoji to the chat input as an image span laid over its text label. The
 * picture comes from faceNames and the text from faceLabels, both at the grid position.
 */
package com.jaldato.app.partnergroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final ChatActivity activity ;
	EmojiItemClickListener2 (final ChatActivity listener){
		activity = listener ;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  // faceNames is indexed modulo its length, so positions wrap around; faceLabels is
		  // indexed directly and must have an entry at position.
		  Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                                                         activity.faceNames[position
                                                                              % activity.faceNames.length]);
          ImageSpan imageSpan = new ImageSpan(activity, bitmap);
          // The label loses its first and last characters, and the span covers all length - 2
          // remaining ones: a 6-character label gives 4 characters spanned from 0 to 4.
          final SpannableString spannableString = new SpannableString(
        		  activity.faceLabels[position].substring(1, activity.faceLabels[position].length() - 1));

          spannableString.setSpan(imageSpan, 0,
        		  activity.faceLabels[position].length() - 2,
                                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          activity.inputEdit.append(spannableString);
          System.out.println("edit的内容 = " + spannableString);
	}
}
