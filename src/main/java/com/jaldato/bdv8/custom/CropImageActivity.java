/*
 * Loads the image at the path passed in the launching intent, decodes a downsampled copy sized to
 * the screen, and hands it to the crop view and controller. The screen is measured first because
 * the decode uses those sizes. Button clicks then save, cancel or rotate through the controller.
 * Saving returns the saved file's path as the "path" extra with RESULT_OK. A centered progress bar
 * is laid over the layout and starts hidden.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.view.CropImageController;
import com.jaldato.bdv8.view.CropImageView;

public class CropImageActivity extends Activity implements OnClickListener {
	private CropImageView cropView;
	private CropImageController cropController;
	private Button cancelButton;// 取消
	private Button saveButton;// 保存
	private Button rotateLeftButton;// 左旋转	
	private Button rotateRightButton;// 右旋转
	private String imagePath = "CropImageActivity";
	private String logTag = "";
	private Bitmap sourceBitmap;
	public int screenWidth = 0;//分辨宽
	public int screenHeight = 0;//分辨高
	Handler handler = new CropImageHandler(this);
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_crop_view); 
		
		// Creates the output directory under external storage before any crop is saved.
		FileUtil.createDirectory(Environment.getExternalStorageDirectory()
				+ "/baodian/img_cut/");// 如果文件目录不存在,则创建文件目录
		
		//获得分辨宽高
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;

		Intent intent = getIntent();
		// The intent extra replaces the field's initial value.
		imagePath = intent.getStringExtra("path");
		Log.i(logTag, "得到的图片的路径??= " + imagePath);
		
		cropView = (CropImageView) findViewById(R.id.view_crop_image);
		saveButton = (Button) findViewById(R.id.im_btn_crop_save);
		cancelButton = (Button) findViewById(R.id.im_btn_crop_cancel);
		rotateLeftButton = (Button) findViewById(R.id.im_btn_crop_left);		
		rotateRightButton = (Button) findViewById(R.id.im_btn_crop_right);

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		
		try {			
			sourceBitmap = decodeSampledBitmap(imagePath, screenWidth, screenHeight);			
			// A null decode result means the file could not be read, so the activity shows a toast
			// and closes.
			if (sourceBitmap == null) {
				Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Bitmap bitmap = sourceBitmap;
				cropView.resetCrop();
				cropView.setImageBitmap(bitmap);

				// 启用剪切功能 和赋值到剪切视图
				cropView.initCrop(bitmap);
				cropController = new CropImageController(this, cropView, handler);
				cropController.startCrop(bitmap);
				cropView.invalidate();
			}
		} catch (Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(progressBar,params);
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 释放bitmap引用
		if (sourceBitmap != null) {
			sourceBitmap = null;
		}
	}

	@Override
	public void onClick(View which) {

		switch (which.getId()) {
			case R.id.im_btn_crop_save:				
				// cropController is only created when the bitmap loaded, and the cropped bitmap's
				// saved path is passed back to the caller.
				String path = CropImageController.saveImage(cropController.cropImage());
				Log.i(logTag, "截取后图片的路径??= "+path);
				Intent intentRes = new Intent();
				intentRes.putExtra("path", path);				
				setResult(RESULT_OK, intentRes);				
				finish();

				break;
		
			case R.id.im_btn_crop_cancel:
				finish();
				break;
		
			// 左旋转
			case R.id.im_btn_crop_left:
				// A left turn is done as a 270-degree rotation.
				cropController.rotate(270f);
				break;
		
			// 右旋转
			case R.id.im_btn_crop_right:
				cropController.rotate(90f);				
				break;
			}
		
	}
		
	/**
	 * Reads only the image bounds first, then decodes with an inSampleSize derived from them. If
	 * both sides are smaller than the target, scale stays 0 and the sample size is 1. Otherwise
	 * the sides are compared by cross-multiplication, and scale is found by integer division. For
	 * example, a 4000x3000 image on a 1080x1920 screen gives 7,680,000 >= 3,240,000, so scale =
	 * 3000/1920 = 1 and inSampleSize = 2. Any exception is printed and null is returned.
	 */
	private static Bitmap decodeSampledBitmap(String path, int subX, int subY){
		Bitmap bitmap = null;
		try {
			double scale = 0;
		    BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int width = opts.outWidth;
			int height = opts.outHeight;
			if(width< subX && height<subY){
				subX = width;
				subY = height;
			}else if(width*subY>=height*subX){
				subX = subY*subX/subY;
				scale = height/subY;
			}else if(width*subY<height*subX){
				subY = subX*subY/subX;
				scale = width/subX;
			}				
			opts = new BitmapFactory.Options(); 
	        opts.inSampleSize = (int) scale + 1; 
	        opts.inJustDecodeBounds = false;
			opts.outHeight = subY;
			opts.outWidth = subX;
			bitmap = BitmapFactory.decodeFile(path,opts);
			
		}catch (Exception e) {
			e.printStackTrace();
        }
		return bitmap;
	}
	

}
