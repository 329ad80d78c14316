/*
 * Runs EditSelfActivity.uploadHeadImg in the background. Then, on the UI thread, it treats the
 * activity's headImgBase64 field equal to "1" as success. On success it shows the cached image
 * file in both the large and the small avatar views when that file exists, and it broadcasts
 * action_headimg_refresh. On failure it only shows a toast.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

final class UploadAvatarTask extends AsyncTask<Object, Object, Object>
{
	final EditSelfActivity activity;

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		EditSelfActivity.uploadHeadImg(this.activity);
		return null;
	}

	protected final void onPostExecute(Object paramObject)
	{
		super.onPostExecute((Void)paramObject);
		if ((this.activity.headImgBase64 == null) || (!this.activity.headImgBase64.equals("1")))
		{
			Toast.makeText(this.activity, "头像上传失败", 0).show();
			return;
		}

		// A null cache path gives no file, so the image views are skipped, but the broadcast is
		// still sent.
		File localFile = this.activity.headImgBase64Cache == null ? null : new File(this.activity.headImgBase64Cache);
		String str1 = "file://" + this.activity.headImgBase64Cache;
		String str2 = "====图片路径是 = " + str1;
		Log.i("111", str2);
		if (localFile != null && localFile.exists())
		{
			this.activity.imageLoader.displayImage(str1, this.activity.headImageView, this.activity.avatarOptions, this.activity.bitmapDisplayer);
			this.activity.imageLoader.displayImage(str1, this.activity.headImageViewSmall, this.activity.smallAvatarOptions, this.activity.bitmapDisplayer);
		}

		Intent localIntent = new Intent();
		localIntent.setAction("action_headimg_refresh");
		this.activity.sendBroadcast(localIntent);
	}

	UploadAvatarTask(EditSelfActivity paramEditSelfActivity)
	{
		this.activity = paramEditSelfActivity;
	}
}
