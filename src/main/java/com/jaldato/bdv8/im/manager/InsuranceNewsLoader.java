/*
 * Starts background news loads through NewsLoadTask and holds the listener and context that the
 * task reads back from this loader.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;

import com.jaldato.bdv8.util2.AsyncTaskRunner;

/**
 * 用来管理保险资讯的加载
 */
public final class InsuranceNewsLoader {
	
	InsuranceNewsCallback listener;
	
	Context context;
	
	private static InsuranceNewsLoader instance;
	
	private InsuranceNewsLoader(Context context) {
		this.context = context;
	}
	
	/**
	 * Builds a new loader on every call and replaces the stored instance, so a listener set on an
	 * earlier instance is not carried over.
	 */
	public static InsuranceNewsLoader getInstance(Context ctx) {
		instance = new InsuranceNewsLoader(ctx);
		return instance;
	}
	
	/** 加载文章，type为1时表示刷新 */
	public final void loadNews(int type, int pageIndex) {
		AsyncTaskRunner.executeTask(new NewsLoadTask(this), new Integer[]{type, pageIndex});
	}
	
	public final void setListener(InsuranceNewsCallback listener) {
		this.listener = listener;
	}
	
}
