/*
 * Accepts the previewed image and hands its path back to the calling activity as an OK result.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 控制图片的点击事件
 * @description
 *
 */
final class ConfirmImageClickListener implements View.OnClickListener
{
	final SendImageActivity activity;
	
	/**
	 * 指定外部类引用
	 * @param activity 外部类
	 */
	ConfirmImageClickListener(SendImageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 返回图片路径并结束页面
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// The path travels under the photo_path key, so any receiver must read that same key.
		intent.putExtra("photo_path", activity.imagePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}
