/*
 * Takes a screenshot of the activity's root view and shares it. onPreExecute captures the drawing
 * cache on the main thread. doInBackground may play a shutter sound, then crops off the status
 * bar, saves the image and passes it to the bitmap worker. onPostExecute frees the cache and
 * either shows the approval dialog or shares the saved file.
 */
package com.jaldato.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.jaldato.bdv8.im.model.UserHabitStatistic;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.ShareHelper;

/**
 * 截屏操作
 * 
 */
final class ScreenshotTask extends AsyncTask {

	final SelectedInsurProductAcitivity activity;

	public ScreenshotTask(SelectedInsurProductAcitivity activity) {
		this.activity = activity;
	}

	private Bitmap screenBitmap = null;
	private Bitmap croppedBitmap = null;

	protected final Object doInBackground(Object params[]) {
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		// The shutter sound plays only when notification volume is non-zero.
		// ShutterSoundCompletionListener releases the player when playback ends.
		if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
			MediaPlayer shootMP = MediaPlayer.create(activity,
					Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));

			if (shootMP != null) {
				shootMP
						.setOnCompletionListener(new ShutterSoundCompletionListener(this));
				shootMP.start();
			}
		}
		Rect rectangle = new Rect();
		Window window = activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// The top of the visible display frame is used as the status bar height. With top 50 and a
		// 1920-pixel-tall capture, the crop starts at row 50 and is 1870 pixels tall.
		int statusBarHeight = rectangle.top;		
		Log.i(activity.tag, "statusBarHeight:" + statusBarHeight);
		if (statusBarHeight < 0)
		{
			statusBarHeight = 0;
		}
		// With no captured bitmap, nothing is saved and screenshotPath keeps whatever value it had
		// before.
		if (screenBitmap != null) {
			// 去掉状态栏部分
			croppedBitmap = Bitmap.createBitmap(screenBitmap, 0, statusBarHeight, screenBitmap
					.getWidth(), screenBitmap.getHeight() - statusBarHeight);
			activity.screenshotPath = ImageUtils.saveToFile(croppedBitmap, "screenshot");
			SelectedInsurProductAcitivity.startBitmapWorker(activity, croppedBitmap);
		}
		return null;
	}

	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		activity.rootView.destroyDrawingCache();
		// Users with zero or fewer remaining days get the approval dialog instead of the share
		// sheet and the usage record.
		if (activity.userInfo.remainDays <= 0)
			activity.approvedDialog.show();
		else {
			SelectedInsurProductAcitivity.clearImageLoadTask(activity);
			ShareHelper.share(activity, "截屏", "", activity.screenshotPath);
			UserHabitStatistic.getInstance(activity).uploadUserHabit(2, 3, 1);
		}


	}

	protected final void onPreExecute() {
		super.onPreExecute();

		activity.rootView.buildDrawingCache();
		screenBitmap = activity.rootView.getDrawingCache();

		Toast.makeText(activity, "截屏成功！", Toast.LENGTH_LONG).show();
	}

	protected final void onProgressUpdate(Object params[]) {
		super.onProgressUpdate((Void[]) params);
	}

}
