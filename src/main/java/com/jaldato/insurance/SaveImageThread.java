/*
 * Worker thread that inserts the given bitmap into the device image store under the title
 * "prod_img_cut", then asks the media scanner to scan the external storage root. Any exception is
 * printed and the thread ends without rethrowing.
 */
package com.jaldato.insurance;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

final class SaveImageThread extends Thread {
	final SelectedInsurProductAcitivity activity;
	private final Bitmap bitmap;

	SaveImageThread(SelectedInsurProductAcitivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	public final void run() {
		super.run();
		try {
			MediaStore.Images.Media.insertImage(activity.getContentResolver(),
					bitmap, "prod_img_cut", "dsfsf");
			MediaScannerConnection.scanFile(activity, new String[] { "file://"
					+ Environment.getExternalStorageDirectory() }, null, null);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
