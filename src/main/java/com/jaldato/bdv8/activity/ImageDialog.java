/*
 * Shows a title-less dialog built from the image_dialog layout and hands clicks on its approved
 * image to an ApprovedClickListener that holds this dialog.
 */
package com.jaldato.bdv8.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.jaldato.bdv8.R;

public final class ImageDialog extends Dialog {

	Context context;

	public ImageDialog(Context context) {
		super(context, R.style.NoTitleDialog);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_dialog);

		ImageView approved = (ImageView) findViewById(R.id.approved_img);

		approved.setOnClickListener(new ApprovedClickListener(this));

	}
}
