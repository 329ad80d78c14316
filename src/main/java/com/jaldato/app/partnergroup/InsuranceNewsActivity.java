/*
 * Shows a paged list of insurance news in a pull-to-refresh list. onCreate builds the list and its
 * adapter, attaches item-click, refresh and load-more listeners that all hold this activity, then
 * asks the shared InsuranceNewsLoader singleton for the first page. Results come back through
 * newsListener, the InsuranceNewsLoadCallback bound to this activity. pageIndex and newsList are
 * package-visible so those helper classes can read and update them.
 */
package com.jaldato.app.partnergroup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.InsuranceNews;

import java.util.List;

/**
 * 保险快讯
 * 
 */
public class InsuranceNewsActivity extends ActivitySupport {

	private Button backButton;
	PullToRefreshListView pullToRefreshList = null;
	ListView listView = null;
	InsuranceNewsAdapter adapter;
	com.jaldato.bdv8.im.manager.InsuranceNewsLoader newsManager;
	/**
	 * Built as a field initializer, so the callback already exists when onCreate registers it on
	 * the loader.
	 */
	private com.jaldato.bdv8.im.manager.InsuranceNewsCallback newsListener = new InsuranceNewsLoadCallback(
			this);
	int pageIndex;
	List<InsuranceNews> newsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuranc_section);
		backButton = (Button) findViewById(R.id.back_btn);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lw_events_list);
		listView = (ListView) pullToRefreshList.j();
		adapter = new InsuranceNewsAdapter(InsuranceNewsActivity.this, context);
		listView.setAdapter(adapter);
		pullToRefreshList
				.a(new InsuranceNewsItemClickListener(this));
		pullToRefreshList
				.a(new InsuranceNewsRefreshListener(this));
		pullToRefreshList
				.a(new InsuranceNewsLoadMoreListener(this));
		backButton.setOnClickListener(new CloseInsuranceNewsListener(this));
		// Pages are counted from 1, and the first request asks for page 1 with 10 items.
		pageIndex = 1;
		newsManager = com.jaldato.bdv8.im.manager.InsuranceNewsLoader
				.getInstance(context);
		// The listener is set before loadNews so the reply to this first request has a receiver.
		newsManager.setListener(newsListener);
		newsManager.loadNews(pageIndex, 10);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
