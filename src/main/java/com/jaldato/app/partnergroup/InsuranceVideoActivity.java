/*
 * Lists insurance topic videos. onCreate binds VideoAdapter to the list view, attaches the back,
 * item-click and scroll listeners, and starts LoadDataTask through AsyncTaskRunner. The task's
 * result is delivered to callback (VideoResultCallback), and the videos list, adapter and handler
 * are package-visible so the helper classes can fill and redraw the list.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.model.VideoInfo;

import java.util.ArrayList;

/**
 * 保险专题视频
 * 
 */
public class InsuranceVideoActivity extends Activity {

	private final int startIndex = 0;
	ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	ListView videoList;
	VideoAdapter adapter;
	private Button backButton;
	com.jaldato.bdv8.util2.VideoThumbLoader dataSource = null;
	/**
	 * Every listener here is built at field initialisation with this activity, so onCreate only
	 * has to attach them.
	 */
	private com.jaldato.bdv8.util2.ResultCallback callback = new VideoResultCallback(this);
	Handler handler;
	private AbsListView.OnScrollListener scrollListener = new VideoScrollListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);
	private View.OnClickListener clickListener = new VideoBackClickListener(this);

	public InsuranceVideoActivity() {
		// The handler is created in the constructor, so it is already set when onCreate starts the
		// load task.
		handler = new VideoHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_video);
		backButton = (Button) findViewById(R.id.back_btn);
		videoList = (ListView) findViewById(R.id.lw_video_contact);
		adapter = new VideoAdapter(this, InsuranceVideoActivity.this);
		videoList.setAdapter(adapter);
		backButton.setOnClickListener(clickListener);
		videoList.setOnItemClickListener(itemClickListener);
		videoList.setOnScrollListener(scrollListener);
		com.jaldato.bdv8.util2.AsyncTaskRunner.executeTask(
				new com.jaldato.bdv8.util2.LoadDataTask(
						InsuranceVideoActivity.this, callback),
				25, 1, 10000, 0);
	}
}
