/*
 * Ties a CropImageView to the bitmap being cropped. startCrop stores the bitmap and hands it to
 * the view; rotate replaces it with a turned copy and restarts the frame; cropImage cuts the
 * framed pixels out. rotate and cropImage do nothing until startCrop has run, with cropImage
 * returning null. Progress messages go to the supplied handler before and after the bitmap work.
 */
package com.jaldato.bdv8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Drives a CropImageView: rotates the source and cuts out the framed area. Around the slow steps
 * it sends message 2000 (show progress) and 2001 (hide progress) to the handler.
 */
public class CropImageController {

	private static final int MSG_SHOW_PROGRESS = 2000;
	private static final int MSG_HIDE_PROGRESS = 2001;

	private final Context context;
	private final CropImageView view;
	private final Handler handler;
	private Bitmap bitmap;

	public CropImageController(Context context, CropImageView view, Handler handler) {
		this.context = context;
		this.view = view;
		this.handler = handler;
	}

	public void startCrop(Bitmap bitmap) {
		this.bitmap = bitmap;
		view.setImageBitmap(bitmap);
		view.initCrop(bitmap);
	}

	/**
	 * Turns the image clockwise by degrees and starts a new frame.
	 */
	public void rotate(float degrees) {
		if (bitmap == null) {
			return;
		}
		handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		Matrix m = new Matrix();
		m.postRotate(degrees);
		// The matrix turns the whole bitmap into a new filtered one; a 90-degree turn swaps width
		// and height, which is why the frame is rebuilt through startCrop.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		startCrop(rotated);
		view.invalidate();
		handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
	}

	/**
	 * The framed part of the image.
	 */
	public Bitmap cropImage() {
		if (bitmap == null) {
			return null;
		}
		handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		Rect r = view.getCropRect();
		// The view's rect is already in the bitmap's own pixels and clipped to its bounds.
		Bitmap out = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
		return out;
	}

	/**
	 * Writes bitmap as a JPEG file and returns its path, or null when it can't be written.
	 */
	public static String saveImage(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/baodian/image/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond time in the name gives each save its own file.
		File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
