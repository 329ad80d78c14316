/*
 * Opens the choice of how to text the peer's mobile number, or shows a short centred toast when
 * the number field is empty.
 */
package com.jaldato.app.partnergroup;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * PeerInfoActivity类内部的按钮事件监听类
 * @description
 *
 */
final class PhoneSendClickListener implements View.OnClickListener
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	/**
	 * 指定外部类引用
	 * @param activity 外部类
	 */
	PhoneSendClickListener(PeerInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现onClick接口，选择发送短信的方式
	 */
	@Override
	public final void onClick(View v){
		// An empty field takes the toast branch, so the choice dialog is opened only with a
		// number.
		if(!activity.mobileView.getText().toString().equals("")){
			PeerInfoActivity.showSendChoiceDialog(activity, activity.mobileView.getText().toString());
		}else{
			Toast toast = Toast.makeText(activity, "\u624b\u673a\u53f7\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
		}
	}
}
