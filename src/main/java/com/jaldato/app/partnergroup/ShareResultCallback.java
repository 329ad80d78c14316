/*
 * Handles the server's reply to uploading a share record: 1 does nothing, 0 shows a long toast,
 * and any other reply, null included, is ignored.
 */
package com.jaldato.app.partnergroup;

import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;

/**
 * ShareCustomerMultiSelActivity类内部的结果处理类
 * @description
 *
 */
final class ShareResultCallback implements ResultCallback
{
	/** 指明外部类匹配的类 */
	final ShareCustomerMultiSelActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	ShareResultCallback(ShareCustomerMultiSelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(String result) {
		if(result != null && result.equals("1")){
			
		}else{
			if(result != null && result.equals("0")){
				Toast.makeText(activity,
						"\u4e0a\u4f20\u5206\u4eab\u8bb0\u5f55\u5931\u8d25", Toast.LENGTH_LONG).show();
				
			}
		}
	}
}
