/*
 * Full-screen viewer for one image file whose path comes in the "path" extra. The bitmap is
 * decoded no larger than the screen, set on an ImageView, and wrapped in a PhotoViewAttacher from
 * the PhotoView library. The toolbar slides in through showToolbar and out through hideToolbar.
 * ImageViewTapListener either shows the hidden toolbar or closes the screen.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.ImageUtils;
import com.jaldato.bdv8.util2.IntPair;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class ViewImageActivity extends Activity  {
	RelativeLayout toolbar;
	//关闭按钮
	private Button closeButton;
	//图片
	private ImageView imageView;
	//图片路径
	private String imagePath;

	private PhotoViewAttacher attacher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because the platform rejects window feature
		// requests once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.chat_filetransport_viewbigimage);
		imageView = (ImageView)findViewById(R.id.bigImageView);
		closeButton = (Button) findViewById(R.id.bigImagecolse);
		toolbar = (RelativeLayout)findViewById(R.id.chat_bigImage_select);
		
		closeButton.setOnClickListener(closeClickListener);
		imageView.setOnClickListener(imageClickListener);
		
		imagePath = getIntent().getStringExtra("path");
		// Without a path no bitmap is set, but the attacher is still created below.
		if (imagePath != null) {
			DisplayMetrics dm = new DisplayMetrics();
			ViewImageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
			int bmpMaxWidth = dm.widthPixels; 
			int bmpMaxHeight = dm.heightPixels;
			
			IntPair bounds = ImageUtils.getImageSize(imagePath);
			//原图尺寸小于最大尺寸
			if(bounds.first < bmpMaxWidth && bounds.second < bmpMaxHeight) {
				bmpMaxWidth = bounds.first;
				bmpMaxHeight = bounds.second;
			}
			
			Bitmap bitmap = ImageUtils.decodeSampled(imagePath, bmpMaxWidth, bmpMaxHeight);
			imageView.setImageBitmap(bitmap);
		}
			
		attacher = new PhotoViewAttacher(imageView);
		attacher.a(new ImageViewTapListener());
	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		attacher.a();
	}

	
	private View.OnClickListener imageClickListener = new ImageClickListener4(this);
	
	private View.OnClickListener closeClickListener = new CloseImageClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private class ImageViewTapListener implements OnViewTapListener {

		@SuppressWarnings("static-access")
		@Override
		public void onViewTap(View v, float x, float y) {
			// INVISIBLE matches neither branch, so a tap in that state does nothing.
			if (toolbar.getVisibility() == v.GONE) {
				showToolbar();
			}else if (toolbar.getVisibility() == v.VISIBLE) {
				finish();
			}
		}
		
	}
	
	/**
	 * 显示工具栏
	 */
	public final void showToolbar() {
		// The guard makes the call a no-op while the toolbar is already visible or was not found
		// in the layout.
		if(toolbar != null && toolbar.getVisibility() == View.GONE) {
	   		// Slides up from 30 pixels below its place to its place over 300 ms, overshooting a
	   		// little with tension 0.6.
	   		Animation animation = new TranslateAnimation(toolbar.getLeft(), toolbar.getLeft(), 30f, 0f);
	   		animation.setDuration(300);
	   		animation.setInterpolator(new OvershootInterpolator(0.6f));
	   		toolbar.startAnimation(animation);
	   		animation.setAnimationListener(new ViewImageShowAnimationListener(this));
		}
	}

	/**
	 * 隐藏工具栏
	 */
	final void hideToolbar() {
		// The reverse of showToolbar: it slides from its place down 30 pixels and runs only while
		// the toolbar is visible.
		if(toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
	   		Animation animation = new TranslateAnimation(toolbar.getLeft(), toolbar.getLeft(), 0f, 30f);
	   		animation.setDuration(300);
	   		animation.setInterpolator(new OvershootInterpolator(0.6f));
	   		toolbar.startAnimation(animation);
	   		animation.setAnimationListener(new ViewImageHideAnimationListener(this));
		}
	}
}
