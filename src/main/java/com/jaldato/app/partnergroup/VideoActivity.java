/*
 * Page that plays one video in a WebView. onCreate builds the page URL from the file_server
 * resource, the video id from the "video" extra and the stored user's UID. It then shows the title
 * and both descriptions and loads the URL with a forapk=1 parameter added. The WebView pauses and
 * resumes together with the activity, and the back key blanks the page before the activity closes.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.VideoInfo;

import java.util.ArrayList;

/**
 * 专门用于显示视频的页面
 */
public class VideoActivity extends Activity {

	private TextView titleText;
	private TextView descriptionText;
	private TextView description2Text;
	
	WebView webView;
	String videoUrl;
	VideoInfo video;
	UserInfoStore manager;
	
	private ArrayList<String> urlHistory = new ArrayList<String>();
	
	//关闭
	private Button closeButton;

	//分享
	private Button shareButton;
	
	ApprovedDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		manager = UserInfoStore.getInstance(this);
		
		video = (VideoInfo) getIntent().getSerializableExtra("video");
		String videoID = video.ID;
		String uid = UserInfoStore.loadUserInfo().UID;
		videoUrl = getString(R.string.file_server) + "/XingChenVideos.aspx?ID=" + videoID + "&UID=" + uid;
		
		setContentView(R.layout.video);
		
		loadingDialog = new ApprovedDialog(this);
		// The back key may cancel the dialog, but a touch outside it does not.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		closeButton = (Button) findViewById(R.id.back);
		shareButton = (Button) findViewById(R.id.share);
		titleText = (TextView) findViewById(R.id.video_title);
		descriptionText = (TextView) findViewById(R.id.description);
		description2Text = (TextView) findViewById(R.id.description2);
		webView = (WebView) findViewById(R.id.video_webview);

		WebSettings webSettings = webView.getSettings();
        // JavaScript, script-opened windows and plugins are all enabled for the video page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        
        webView.setWebChromeClient(new VideoChromeClient(VideoActivity.this));
        webView.setWebViewClient(new VideoWebViewClient2(VideoActivity.this));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        titleText.setText(video.Title);
        descriptionText.setText(video.Description);
        description2Text.setText(video.Description2);

        closeButton.setOnClickListener(closeClickListener);
        shareButton.setOnClickListener(shareClickListener);
        
        // getSdkVersion returns 0 when the SDK string does not parse, and in that case hardware
        // acceleration is not requested.
        if (getSdkVersion() >= 14) {// 4.0：API14
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
        
        // &forapk=1 is added only to the URL that is loaded, while the videoUrl field keeps the
        // plain form.
        webView.loadUrl(videoUrl + "&forapk=1");
	}
	
	private View.OnClickListener closeClickListener = new CloseWebViewClickListener(this);
    
    private View.OnClickListener shareClickListener = new DownloadClickListener(this);
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

    @Override
	public void onPause() {
        super.onPause();
        // Passing pause on to the WebView stops its page work while the activity is hidden, and
        // onResume reverses it.
        webView.onPause();
    }

    @Override
	public void onResume() {
        super.onResume();
        webView.onResume();
    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) { // 返回上一个页面
			// Loading empty HTML first replaces the video page, so playback stops before the
			// activity finishes.
			webView.loadData("", "text/html; charset=UTF-8", null);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Parses the string Build.VERSION.SDK, so "14" gives 14 and any non-numeric value gives 0.
	 */
	private static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return sdkVersion;
	}

}
