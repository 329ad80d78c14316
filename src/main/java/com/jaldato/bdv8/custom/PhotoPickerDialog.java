/*
 * Offers two ways to get a customer photo: the first button picks a gallery image with request
 * code 5, the second captures one with the camera into AddCustomerActivity.imageCropDir with
 * request code 6. Both dismiss the dialog first and launch through host.activity, whose
 * onActivityResult must handle those codes.
 */
package com.jaldato.bdv8.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.Date;

final class PhotoPickerDialog extends ThreeButtonDialog {
	final AddCustomerPhotoListener host;
	PhotoPickerDialog(AddCustomerPhotoListener listener, Context context) {
		super(context);
		this.host = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 从相册里选择图片
	@Override
	public final void onFirstButtonClick() {
		dismiss();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		this.host.activity.startActivityForResult(intent, 5);
	}

	// 拍照，图片保存到 imageCropDir 下
	@Override
	public final void onSecondButtonClick() {
		dismiss();
		String externalStorageState = Environment.getExternalStorageState();
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			try {
				// The name is kept in a static field so the result handler can locate the captured
				// file; it is the current time in milliseconds plus ".png", e.g.
				// 1700000000000.png.
				AddCustomerActivity.cropFileName = "";
				AddCustomerActivity.cropFileName = String.valueOf(
                    new Date().getTime()) + ".png";
				File dir = AddCustomerActivity.imageCropDir;
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri uri = Uri.fromFile(new File(dir, AddCustomerActivity.cropFileName));
				intent.putExtra("orientation", 0);
				// The output extra tells the camera app where to write the full-size image.
				intent.putExtra("output", uri);
				this.host.activity.startActivityForResult(intent, 6);
			} catch (ActivityNotFoundException e) {
			}
		}
	}
}
