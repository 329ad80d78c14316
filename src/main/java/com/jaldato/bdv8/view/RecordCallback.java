/*
 * RecordButton calls this with the kept file's path and its whole-second length, always at least
 * 1.
 */
package com.jaldato.bdv8.view;

/**
 * Told by RecordButton when a voice recording ends: the file path and its length in seconds.
 */
public interface RecordCallback {
	void onRecordFinished(String filePath, int seconds);
}
