/*
 * Releases the MediaPlayer of the screenshot shutter sound as soon as playback completes, freeing
 * its native resources.
 */
package com.jaldato.insurance;

import android.media.MediaPlayer;

final class ShutterSoundCompletionListener implements
		android.media.MediaPlayer.OnCompletionListener {

	final ScreenshotTask task;

	ShutterSoundCompletionListener(ScreenshotTask task) {
		this.task = task;
	}

	public final void onCompletion(MediaPlayer mediaplayer) {
		mediaplayer.release();
	}

}
