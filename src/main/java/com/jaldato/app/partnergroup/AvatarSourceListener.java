/*
 * Acts on the avatar source chosen in the dialog. Index 0 launches the camera and tells it to
 * write a timestamp-named PNG into EditSelfActivity.photoDir. Index 1 launches the system image
 * picker. Both are started for a result on EditSelfActivity, with request code 6 for the camera
 * and 5 for the picker, so the outcome comes back through that activity's onActivityResult.
 */
package com.jaldato.app.partnergroup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Date;

import com.jaldato.bdv8.view.ChoiceListener;

final class AvatarSourceListener
implements ChoiceListener
{
final AvatarPickClickListener parent;

AvatarSourceListener(AvatarPickClickListener paramAvatarPickClickListener)
{
	this.parent = paramAvatarPickClickListener;
}

public final void onChoice(int index)
{
	switch (index)
	{
	case 0:
		String stateString = Environment.getExternalStorageState();
		// Without mounted external storage, the camera option does nothing.
		if (!stateString.equals("mounted"))
			break;
		try
		{
			EditSelfActivity.photoFileName = "";
			// The name is the current time in milliseconds, so a clock of 1700000000000 ms gives
			// 1700000000000.png.
			EditSelfActivity.photoFileName = new StringBuilder().append(String.valueOf(new Date().getTime())).append(".png").toString();
			File dirFile = EditSelfActivity.photoDir;
			if (!dirFile.exists())
				dirFile.mkdirs();
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File f1 = new File(dirFile, EditSelfActivity.photoFileName);
			Uri localUri = Uri.fromFile(f1);
			intent.putExtra("orientation", 0);
			intent.putExtra("output", localUri);
			this.parent.activity.startActivityForResult(intent, 6);
		}
		catch (ActivityNotFoundException e)
		{
		}
		break;
	case 1:
		Intent getImageByalbum = new Intent();
		getImageByalbum.setAction("android.intent.action.PICK");
		getImageByalbum.setType("image/*");
		this.parent.activity.startActivityForResult(getImageByalbum, 5);
		break;
	}
}
}
