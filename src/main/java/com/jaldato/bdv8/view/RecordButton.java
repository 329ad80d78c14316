/*
 * Runs one MediaRecorder session per press: ACTION_DOWN starts it, ACTION_UP ends it and keeps the
 * file, and ACTION_CANCEL ends it and deletes the file. startTime doubles as the in-progress flag:
 * it is nonzero only between a successful start and the next finish, and both a finish and a
 * failed start reset it to 0. The recorder always goes through releaseRecorder, and startRecording
 * returns early while one exists, so a second press cannot open a second recorder.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * Hold-to-talk button: pressing starts a voice recording into the save path, releasing stops it
 * and hands the file and its length in seconds to the callback. Recordings under one second are
 * dropped.
 */
public class RecordButton extends Button {

	private static final int MIN_SECONDS = 1;

	private String savePath;
	private String filePath;
	private RecordCallback callback;
	private MediaRecorder recorder;
	private long startTime;

	public RecordButton(Context context) {
		super(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Folder the recordings are written to.
	 */
	public void setSavePath(String path) {
		this.savePath = path;
	}

	public void setOnRecordFinishListener(RecordCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			startRecording();
			return true;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			finishRecording(true);
			return true;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			finishRecording(false);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void startRecording() {
		if (recorder != null) {
			return;
		}
		// With no save path set, files go to the app's cache folder; a missing folder is created
		// first.
		File dir = new File(savePath == null ? getContext().getCacheDir().getAbsolutePath()
				: savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Named by the millisecond clock, so each press gets a new file.
		filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		startTime = System.currentTimeMillis();
		try {
			recorder = new MediaRecorder();
			// MediaRecorder needs this order: source, output format, encoder, output file, then
			// prepare and start. Any failure releases the recorder and clears startTime, so the
			// following finish does nothing.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			startTime = 0;
		}
	}

	private void finishRecording(boolean keep) {
		if (startTime == 0) {
			return;
		}
		// Whole seconds, truncated: 1999 ms gives 1 and is kept, while 999 ms gives 0 and is
		// deleted with a toast.
		int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		startTime = 0;
		releaseRecorder();
		// A cancelled gesture deletes the file without the too-short toast.
		if (!keep) {
			new File(filePath).delete();
			return;
		}
		if (seconds < MIN_SECONDS) {
			new File(filePath).delete();
			Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
			return;
		}
		if (callback != null) {
			callback.onRecordFinished(filePath, seconds);
		}
	}

	private void releaseRecorder() {
		if (recorder != null) {
			try {
				// stop throws when no audio has been captured yet, as after a very short press;
				// the exception is caught so release still runs and the field is cleared.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
}
