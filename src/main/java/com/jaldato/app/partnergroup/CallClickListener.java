/*
 * Dials the mobile number shown on the peer info page, or shows a short centred toast when that
 * field is empty.
 */
package com.jaldato.app.partnergroup;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * PeerInfoActivity类内部的按钮事件监听类
 * @description
 *
 */
final class CallClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	CallClickListener(PeerInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口，调用手机拨打电话页面
	 */
	@Override
	public final void onClick(View v) {
		// Empty text goes to the toast branch instead of building a tel: URI with no number.
		if(!activity.mobileView.getText().toString().equals("")){
			// ACTION_CALL places the call directly rather than opening the dialer, so the app
			// needs the call-phone permission when it runs.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + activity.mobileView.getText().toString()));
			activity.startActivity(intent);
		}else{
			Toast toast = Toast.makeText(activity, "\u624b\u673a\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
		}
	}
}
