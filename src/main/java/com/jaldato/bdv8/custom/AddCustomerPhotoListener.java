/*
 * Handles the photo button on the add-customer screen: while the name field still shows the
 * name/gender/age placeholder, it shows a long toast. Otherwise it opens a three-button photo
 * picker dialog titled with the app name.
 */
package com.jaldato.bdv8.custom;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jaldato.bdv8.R;

final class AddCustomerPhotoListener implements OnClickListener
{
	final AddCustomerActivity activity;

	AddCustomerPhotoListener(AddCustomerActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// Basic info must be entered before a photo is added, and this check is an exact match
		// against the placeholder string.
		if (activity.nameText.getText().equals("姓名/性别/年龄"))
		{
			Toast.makeText(activity,"请先编辑基本信息",Toast.LENGTH_LONG).show();
		}
		else
		{
			ThreeButtonDialog dialog = new PhotoPickerDialog(this,activity);
			// Both spans cover the whole title, centring it and sizing it to 25
			// density-independent pixels.
			AlignmentSpan.Standard Stand = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
			AbsoluteSizeSpan asp = new AbsoluteSizeSpan(25, true);
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			String title = activity.getString(R.string.app_name);
			ssb.append(title);
			// 居中
			ssb.setSpan(Stand, 0, title.length(),	Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 字号大小
			ssb.setSpan(asp, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setTitle(ssb);
			dialog.show();
		}
	}
}
