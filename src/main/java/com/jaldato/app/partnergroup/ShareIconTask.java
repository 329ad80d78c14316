/*
 * Prepares the video thumbnail, then opens the share flow. A blocking progress dialog is shown
 * first on the UI thread. The default image is downloaded and saved as share_icon.png in the
 * background, and the share starts with the saved path once that finishes.
 */
package com.jaldato.app.partnergroup;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.ShareHelper;

final class ShareIconTask extends AsyncTask<Void, Void, Void> {
	private String iconPath;
	private ProgressDialog progressDialog;
	final DownloadClickListener owner;
	
	ShareIconTask(DownloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(owner.activity);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在准备视频缩略图...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		String url = owner.activity.video.Video_DefaultImg;
		Bitmap img = ImageUtils.loadBitmap(url);
		iconPath = ImageUtils.saveToFile(img, "share_icon.png");
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The shared title is the video title prefixed with 示例视频_. The dialog closes only after
		// the share call returns.
		ShareHelper.share(owner.activity, "示例视频_" + owner.activity.video.Title, owner.activity.videoUrl, iconPath);
		progressDialog.dismiss();
	}
	
}
