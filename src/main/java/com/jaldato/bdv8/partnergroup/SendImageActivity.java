/*
 * Previews an image from the "path" extra before sending it, decoded no larger than the screen
 * needs. The image view is attached to photoAttacher, whose tap callback shows the tap position as
 * a toast. The confirm and cancel listeners receive this activity, and the back key finishes with
 * result 0.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.net.BitmapUtil;

import uk.co.senab.photoview.b_2;

public class SendImageActivity extends Activity {
	private Button cancelButton;
	private Button sendButton;
	private b_2 photoAttacher;
	
	private View.OnClickListener confirmClickListener = new SendImageConfirmListener(this);
	private View.OnClickListener cancelClickListener = new SendImageCancelListener(this);
	
	private Toast toast;
	
	String imagePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imgroups_send_image);
		
		ImageView imageView = (ImageView)findViewById(R.id.imgroups_send_image);
		cancelButton = (Button)findViewById(R.id.chat_sendimg_cancel);
		sendButton = (Button)findViewById(R.id.chat_sendimg_confirm);
		
		sendButton.setOnClickListener(confirmClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("path");
		if (imagePath != null) {
		    DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    int deviceWidth = metrics.widthPixels;
		    int deviceHeight = metrics.heightPixels;
		    
		    // Images smaller than the screen are shown at their own size
		    BitmapUtil.ImageSize size = BitmapUtil.getImageSize(imagePath);
		    int reqWidth = deviceWidth;
		    int reqHeight = deviceHeight;
		    // Both dimensions must be smaller to keep the image's own size. On a 1080x1920 screen,
		    // a 400x300 image requests 400x300, while a 2000x300 image requests 1080x1920.
		    if (size.width < deviceWidth && size.height < deviceHeight) {
		    	reqWidth = size.width;
		    	reqHeight = size.height;
		    }
		    
			Bitmap originBitmap = BitmapUtil.decodeBitmap(imagePath, reqWidth, reqHeight);
			imageView.setImageBitmap(originBitmap);
		}
		
		// Created even when imagePath is null, so onDestroy can always call photoAttacher.a().
		this.photoAttacher = new b_2(imageView);
		this.photoAttacher.a(new PhotoTapListener());
		this.photoAttacher.f();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		this.photoAttacher.a();
	}
	
	private final class PhotoTapListener implements b_2.d{

		@Override
		public final void a(float x, float y) {		
			// Cancelling the previous toast keeps rapid taps from queuing messages. x and y are
			// multiplied by 100 and shown with two decimals, so 0.5 displays as 50.00.
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(SendImageActivity.this,
							String.format("Photo Tap! X: %.2f %% Y:%.2f %%",
							x * 100f, 
							y * 100f), Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sets result code 0 and returns true, so the default back handling does not also run.
			setResult(0);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
