/*
 * Lets a caller receive parsed news after a load; refresh tells whether it was a refresh.
 */
package com.jaldato.bdv8.im.manager;

import com.jaldato.bdv8.im.model.InsuranceNews;

import java.util.List;

/**
 * 文章加载回调监听器
 */
public interface InsuranceNewsCallback {
	
	public void onNewsLoaded(List<InsuranceNews> insuranceNews, boolean refresh);
	
}
