/*
 * Parses the server's reply to the self-info query into the page's selfInfo and displays it; a
 * timeout marker gives a long toast instead.
 */
package com.jaldato.app.partnergroup;

import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;

/**
 * PeerInfoActivity类内部的结果处理类
 * @description
 *
 */
final class QueryResultCallback implements ResultCallback
{
	/** 指明外部类匹配的类 */
	final PeerInfoActivity activity;
	
	/**
	 * 只是指定外部类引用
	 * @param activity 外部类
	 */
	QueryResultCallback(PeerInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 描述：实现ResultCallback接口<code>onResult</code>方法
	 * <p>解析服务器返回的字符串，从而获取出该用户的个人信息</p>
	 * @param result 服务器返回的个人信息字符串
	 */
	@Override
	public final void onResult(String result) {
		// A null or empty reply is ignored outright and leaves the progress bar showing.
		if(result != null && !result.equals("")){
			if(result.equals("_TIMEOUT")){
				Toast.makeText(activity,
						"\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6", Toast.LENGTH_LONG).show();
			}else{
				XmlParser parser = new XmlParser();
				activity.selfInfo =
						parser.parseUserSelfInfo(result);
				// The bar hides once a non-timeout reply has been parsed, even if parsing gives
				// null, in which case nothing is shown.
				activity.progressBar.setVisibility(View.GONE);
				if(activity.selfInfo != null){
					PeerInfoActivity.showSelfInfo(activity, activity.selfInfo);
				}
			}
		}
	}
}
