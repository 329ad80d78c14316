/*
 * A photo source dialog for the customer edit screen. Its first button opens a gallery picker and
 * its second opens the camera, each started for a result on the activity reached through the
 * owning listener; both close the dialog before launching.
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

final class PhotoPickDialog extends ThreeButtonDialog
{
	final CustomerEditPhotoListener owner;

	PhotoPickDialog(CustomerEditPhotoListener listener, Context context)
	{
		super(context);
		this.owner = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}


	@Override
	public final void onFirstButtonClick()
	{
		dismiss();
		Intent intent = new Intent();
		intent.setAction("android.intent.action.PICK");
		intent.setType("image/*");
		owner.activity.startActivityForResult(intent,5);
	}

	@Override
	public final void onSecondButtonClick()
	{
		dismiss();
		Intent intent = null;
		// The camera path runs only when external storage is mounted; otherwise no activity is
		// started.
		if (Environment.getExternalStorageState().equals("mounted"))
		{
			try
			{
				CustomerEditActivity.photoFileName = "";
				// The name is the current time in milliseconds plus .png. It is kept in a static
				// field of CustomerEditActivity, so it outlives this dialog.
				CustomerEditActivity.photoFileName = new StringBuilder(
						String.valueOf(String.valueOf(new Date().getTime())))
						.append(".png").toString();
				File dir = CustomerEditActivity.cropDir;
				if (!dir.exists())
				{
					dir.mkdirs();
				}
				intent = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri uri = Uri.fromFile(new File(dir,
						CustomerEditActivity.photoFileName));
				intent.putExtra("orientation", 0);
				// The output extra asks the camera app to save the full image to this file under
				// request code 6.
				intent.putExtra("output", uri);
				owner.activity.startActivityForResult(intent,6);
			}
			catch (ActivityNotFoundException ex)
			{
			}
		}
	}
}
