/*
 * Shares a video together with its thumbnail. onPreExecute shows a progress dialog the user cannot
 * cancel. doInBackground loads the video's default image and saves it as share_icon.png.
 * onPostExecute hands the title with a fixed prefix, the activity URL and the saved path to
 * ShareHelper, then dismisses the dialog. imagePath is written in the background step and read in
 * the post step, and AsyncTask runs the two in that order.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.ShareHelper;

final class VideoThumbnailShareTask extends AsyncTask {
	
	final VideoDownloadClickListener listener;

	private String imagePath;

	private ProgressDialog progressDialog;

	VideoThumbnailShareTask(VideoDownloadClickListener listener) {
		this.listener = listener;
	}

	protected final Object doInBackground(Object... params) {
		imagePath = BitmapUtil.saveImage(BitmapUtil.loadImage(listener.activity.video.Video_DefaultImg), "share_icon.png");
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		ShareHelper.share(listener.activity, (new StringBuilder("保典视频_"))
				.append(listener.activity.video.Title).toString(), listener.activity.url,
				imagePath);
		progressDialog.dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(listener.activity);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在准备视频缩略图...");
		// Both cancel routes are off, so the dialog stays up until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

}
