/*
 * Previews an image before sending. onCreate loads the file named by the "path" extra, decoded no
 * larger than the screen, into a zoomable photo view, and wires the left and right buttons. The
 * back key finishes with RESULT_CANCELED, and showToast replaces any toast this activity is still
 * showing.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldato.bdv8.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 发送图片
 * 
 */
public class SendImageActivity extends Activity {

	String imagePath;
	private Button sendButton;
	private Button cancelButton;
	private PhotoViewAttacher photoViewAttacher;
	Toast toast;
	private View.OnClickListener cancelListener = new ConfirmImageClickListener(
			this);
	private View.OnClickListener sendListener = new CancelImageClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_image);
		ImageView imageView = (ImageView) findViewById(R.id.pv_image);
		sendButton = (Button) findViewById(R.id.btn_right);
		cancelButton = (Button) findViewById(R.id.btn_left);
		cancelButton.setOnClickListener(cancelListener);
		sendButton.setOnClickListener(sendListener);
		imagePath = getIntent().getStringExtra("path");
		// Without a path, no bitmap is set, but the photo view is still attached below.
		if (imagePath != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// 获取图片尺寸
			com.jaldato.bdv8.util2.IntPair size = com.jaldato.bdv8.util2.ImageUtils
					.getImageSize(imagePath);
			int width, height;
			// The image keeps its own size only when both sides are smaller than the screen;
			// otherwise the screen size is the target. For example, 800×600 on a 1080×1920 screen
			// stays 800×600, while 4000×3000 targets 1080×1920.
			if (size.first < screenWidth && size.second < screenHeight) {
				width = size.first;
				height = size.second;
			} else {
				width = screenWidth;
				height = screenHeight;
			}
			Bitmap b = com.jaldato.bdv8.util2.ImageUtils.decodeSampled(
					imagePath, width, height);
			imageView.setImageBitmap(b);
		}
		photoViewAttacher = new PhotoViewAttacher(
				imageView);
		photoViewAttacher.a(new PhotoTapListener(this, (byte) 0));
		photoViewAttacher.f();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		photoViewAttacher.a();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key ends with RESULT_CANCELED and returns true so the default handling does
			// not also run.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	static void showToast(SendImageActivity activity, CharSequence text) {
		// 取消上一条提示，避免排队显示
		if (activity.toast != null) {
			activity.toast.cancel();
		}
		// The new toast is kept in the field so the next call can cancel it.
		activity.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		activity.toast.show();
	}
}
