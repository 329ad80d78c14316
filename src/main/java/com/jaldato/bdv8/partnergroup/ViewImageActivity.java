/*
 * Shows one image file full screen, taken from the path passed in the "path" extra. The bitmap is
 * decoded at screen size, or at its own size when it is smaller than the screen in both width and
 * height, so it is not enlarged. The image view is wrapped in a b_2 instance that is given a
 * ViewTapListener, and onDestroy calls that instance's a(). showToolbar and hideToolbar slide the
 * toolbar group in and out. The listeners for image clicks and for the end of each animation are
 * separate classes holding this activity.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.BitmapUtil.ImageSize;

import uk.co.senab.photoview.b_2;

/**
 * 单张图片显示界面
 */

public class ViewImageActivity extends Activity {

	private ImageView imageView;
	RelativeLayout toolbar;
	private String path;
	private b_2 photoViewAttacher;

	private OnClickListener imageClickListener = new ViewImageToggleListener(ViewImageActivity.this);

	private Button backButton;

	private OnClickListener backClickListener = new ViewImageCloseListener(ViewImageActivity.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 请求不要标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature has to come before setContentView, because Android rejects the call
		// once content has been set.
		this.setContentView(R.layout.image_item);

		imageView = (ImageView) findViewById(R.id.imageView);

		backButton = (Button) findViewById(R.id.closeButton);
		toolbar = (RelativeLayout) findViewById(R.id.imageGroup);

		backButton.setOnClickListener(backClickListener);
		imageView.setOnClickListener(imageClickListener);

		// 得到图条路径
		path = getIntent().getStringExtra("path");

		// Without a path nothing is decoded, but the rest of the setup still runs.
		if (path != null) {
			// 分辨率
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int reqWidth = dm.widthPixels;
			int reqHeight = dm.heightPixels;

			// 图片的原始规格
			ImageSize size = BitmapUtil.getImageSize(path);
			// Both sides must be smaller. On a 1080x1920 screen, an 800x600 image is decoded at
			// 800x600, while a 2000x600 image keeps the 1080x1920 target.
			if (size.width < reqWidth && size.height < reqHeight) { // 如果都小的话，那还真不能放大……
				reqWidth = size.width;
				reqHeight = size.height;
			}

			Bitmap decodeScaled = BitmapUtil.decodeScaled(path, reqWidth, reqHeight);
			imageView.setImageBitmap(decodeScaled);
		}

		// Created even when no image was set, so onDestroy can always call a() on it.
		photoViewAttacher = new b_2(imageView);
		photoViewAttacher.a(new ViewTapListener());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		photoViewAttacher.a();
	}

	/** 给该页面设置一个退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示脚注
	 * 
	 */
	public final void showToolbar() {
		if (toolbar != null) {
			// Runs only from GONE; a toolbar that is INVISIBLE is left alone by both showToolbar
			// and hideToolbar.
			if (toolbar.getVisibility() == View.GONE) {
				// The y delta goes from 30 to 0 pixels over 300 ms, so the toolbar rises into
				// place with a slight overshoot; x is the same at both ends.
				Animation animation = new TranslateAnimation(toolbar.getLeft(), toolbar.getLeft(), 30, 0);
				animation.setDuration(300);
				animation.setInterpolator(new OvershootInterpolator(0.6f));
				toolbar.startAnimation(animation);

				animation.setAnimationListener(new ToolbarShowListener(ViewImageActivity.this));
			}
		}

	}

	/**
	 * 隐藏脚注
	 */
	void hideToolbar() {
		if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
			// The reverse of showToolbar: y moves from 0 to 30 pixels over 300 ms.
			Animation animation = new TranslateAnimation(toolbar.getLeft(), toolbar.getLeft(), 0, 30);
			animation.setDuration(300);
			animation.setInterpolator(new OvershootInterpolator(0.6f));
			toolbar.startAnimation(animation);

			animation.setAnimationListener(new ToolbarHideListener(ViewImageActivity.this));
		}
	}

	/**
	 * Implements b_2.d with an empty a(float, float), so calls to it have no effect.
	 */
	private final class ViewTapListener implements b_2.d {

		@Override
		public final void a(float x, float y) {
		}
	}

}
