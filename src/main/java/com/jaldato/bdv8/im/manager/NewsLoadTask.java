/*
 * Runs one news request off the main thread. doInBackground sends a SOAP request built from the
 * page arguments and parses a usable reply into newsList. onPostExecute then passes newsList and
 * the refresh flag to the loader's listener on the main thread.
 */
package com.jaldato.bdv8.im.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldato.bdv8.im.model.InsuranceNews;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;

import java.util.List;

/**
 * 加载文章异步任务需要持有一个InsuranceNewsLoader句柄以取消息监听器等操作
 */
final class NewsLoadTask extends AsyncTask {
	
	final InsuranceNewsLoader owner;
	
	private List<InsuranceNews> newsList = null;
	
	private boolean refresh = false;
	
	NewsLoadTask(InsuranceNewsLoader loader) {
		owner = loader;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		Object result = null;
		
		// params must be the Integer array passed by loadNews, with type at index 0 and pageIndex
		// at index 1; a type of 1 sets refresh.
		Integer[] values = (Integer[]) params;
		int type = values[0];
		int pageIndex = values[1];
		if(type == 1) {
			refresh = true;
		} else {
			refresh = false;
		}
		
		ApiClient client = new ApiClient(owner.context);
		SoapRequest body = SoapRequest.build(20, type, pageIndex, 1);
		result = client.call(body);
		
		// An empty reply or the _TIMEOUT marker skips parsing, so the listener then receives a
		// null list.
		if(result != null && !result.equals("") && !result.equals("_TIMEOUT")) {
			XmlParser parser = new XmlParser();
			Context context = owner.context;
			newsList = parser.parseInsuranceNews((String) result);
		}
		
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		
		if(null != owner.listener) {
			owner.listener.onNewsLoaded(newsList, refresh);
		}
	}
	
}
