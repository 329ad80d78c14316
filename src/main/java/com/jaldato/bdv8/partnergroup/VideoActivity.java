/*
 * Shows a video by loading its web page in a WebView. The page address is built from the VideoInfo
 * in the intent and the current user's UID, with "&forapk=1" appended when it is loaded.
 * ViewClient keeps navigation inside the WebView and shows the inherited webView member while a
 * page loads, dismissing it when loading finishes. onPause and onResume are forwarded to the
 * WebView, and the back key blanks the page before finishing.
 */
package com.jaldato.bdv8.partnergroup;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.activity.BaseWebViewActivity;
import com.jaldato.bdv8.activity.ImageDialog;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.VideoInfo;

import java.util.ArrayList;

/**
 * 该类用于展示视频内容，参数是VideoInfo对象
 * 
 */
public class VideoActivity extends BaseWebViewActivity {

	private Button backButton, shareButton;
	private TextView titleText, descriptionText, description2Text;
	WebView webView6;
	private ArrayList<String> history = new ArrayList<String>();
	/**
	 * 当前传进来的视频对象
	 */
	VideoInfo video;
	UserManager videoManager;
	String url;
	ImageDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoManager = UserManager.getInstance(this);
		video = (VideoInfo) getIntent().getSerializableExtra("video");
		String videoId = video.ID;
		// The current user must be available here, since its UID and the video ID go into the
		// query string; url is kept without the "&forapk=1" suffix.
		url = "http://media.example/Videos.aspx?ID=" + videoId + "&UID="
				+ videoManager.getCurrentUser().UID;

		setContentView(R.layout.video);
		
		loadingDialog = new ImageDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		backButton = (Button) findViewById(R.id.backButton);
		shareButton = (Button) findViewById(R.id.confirmButton);
		titleText = (TextView) findViewById(R.id.videoTitleTextView);
		descriptionText = (TextView) findViewById(R.id.descriptionTextView);
		description2Text = (TextView) findViewById(R.id.description2TextView);

		webView6 = (WebView) findViewById(R.id.webView6);
		WebSettings settings = webView6.getSettings();
		// Script, script-opened windows and plugins are switched on before the first load so that
		// they apply to the video page.
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		webView6.setWebChromeClient(new ChromeClient());
		webView6.setWebViewClient(new ViewClient());
		webView6.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		titleText.setText(video.Title);
		descriptionText.setText(video.Description);
		description2Text.setText(video.Description2);

		backButton.setOnClickListener(backListener);
		shareButton.setOnClickListener(shareListener);

		// getSdkVersion returns 0 when the version string can't be parsed, and in that case
		// hardware acceleration is left off.
		if (getSdkVersion() >= 14) {
			// API 14及以上开启硬件加速
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		webView6.loadUrl(url + "&forapk=1");
	}

	private OnClickListener backListener = new ShareCloseListenerPlaceholder(VideoActivity.this);

	private OnClickListener shareListener = new ShareVideoDownloadPlaceholder(VideoActivity.this);

	/**
	 * Parses the string Build.VERSION.SDK, for example "14" to 14; a non-numeric value is logged
	 * and gives 0.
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

	/**
	 * Only the two-argument onShowCustomView reaches the default handling; the orientation variant
	 * and onHideCustomView do nothing, so requests arriving through them are ignored.
	 */
	final class ChromeClient extends WebChromeClient {
		@Override
		public final void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

		@Override
		public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		}

		@Override
		public final void onHideCustomView() {
		}

	}

	final class ViewClient extends WebViewClient {
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The isShowing checks stop repeated start or finish events, such as those from
			// redirects, from showing or dismissing twice.
			if (!webView.isShowing())
				webView.show();
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (webView.isShowing())
				webView.dismiss();
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the new address in this same WebView instead of handing it to another app,
			// then returns the default result.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Lets the WebView pause along with the activity; onResume below resumes it.
		webView6.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView6.onResume();
	}

	/**
	 * 如果按下了退回键，清除页面内容并退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled, and returning true stops the default Back handling
		// from also running. Other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			webView6.loadData("", "text/html; charset=UTF-8", null);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
