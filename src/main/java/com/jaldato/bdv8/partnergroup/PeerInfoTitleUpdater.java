/*
 * Runs on the UI thread after PeerInfoLoader has finished. It shows the loaded name in the
 * nickname view, then starts a RequestTask with arguments 1, that name and 0, and the result goes
 * to the activity's loadCallback.
 */
package com.jaldato.bdv8.partnergroup;

import com.jaldato.bdv8.net.RequestTask;

final class PeerInfoTitleUpdater implements Runnable {
	
	final PeerInfoLoader loader;

	PeerInfoTitleUpdater(PeerInfoLoader loader) {
		this.loader = loader;
	}

	public final void run() {
		loader.activity.nickNameView.setText(loader.activity.loadedJid);
		new RequestTask(loader.activity, loader.activity.loadCallback).execute(
				new Object[] { Integer.valueOf(1), loader.activity.loadedJid, Integer.valueOf(0) });
	}

}
