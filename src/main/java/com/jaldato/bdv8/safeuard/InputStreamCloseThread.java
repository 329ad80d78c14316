/*
 * Thread that closes a given input stream once. A null stream is skipped, and a failure to close
 * is only printed, so the code that started the thread never hears of it.
 */
package com.jaldato.bdv8.safeuard;

import java.io.IOException;
import java.io.InputStream;

/**
 * Closes the download's input stream off the download thread, since closing an unfinished HTTP
 * body can block.
 */
final class InputStreamCloseThread extends Thread {
	final AppUpdateActivity.ApkDownloadTask task;
	private final InputStream in;

	InputStreamCloseThread(AppUpdateActivity.ApkDownloadTask task, InputStream in) {
		this.task = task;
		this.in = in;
	}

	@Override
	public final void run() {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
