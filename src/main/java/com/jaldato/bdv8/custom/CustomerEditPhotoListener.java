/*
 * Opens the photo dialog on the customer edit screen, with no placeholder check. The dialog's
 * buttons then start the gallery or the camera for the edit activity.
 */
package com.jaldato.bdv8.custom;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.view.View.OnClickListener;

import com.jaldato.bdv8.R;

final class CustomerEditPhotoListener implements OnClickListener
{
	final CustomerEditActivity activity;

	CustomerEditPhotoListener(CustomerEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The listener is passed in so that PhotoPickDialog can reach the activity through this
		// listener's field.
		ThreeButtonDialog dialog = new PhotoPickDialog(this,activity);
		// The title is the app name, centred and set to 25 dip across its full length.
		AlignmentSpan.Standard Stand = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
		AbsoluteSizeSpan asp = new AbsoluteSizeSpan(25, true);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		String title = activity.getString(R.string.app_name);
		ssb.append(title);
		// 居中
		ssb.setSpan(Stand, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 字号大小
		ssb.setSpan(asp, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.setTitle(ssb);
		dialog.show();
	}
}
