/*
 * Shows one peer's profile. onCreate reads the target account and the need_sendoradd and is_friend
 * flags from the intent, wires the buttons and starts LoadPeerThread. Loaded data reaches the
 * screen through showSelfInfo, which fills the avatar, the star row and the text fields. The
 * static helpers take the activity as a parameter so the thread and listener classes can drive its
 * views, and sendRequest and showSendChoiceDialog start a send thread or offer a choice of SMS
 * methods for a target.
 */
package com.jaldato.app.partnergroup;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.UserSelfInfo;

import java.io.File;

/**
 * 同行信息
 * 
 */
public class PeerInfoActivity extends ActivitySupport {

	User peer;
	protected String peerAccount;
	String displayName;
	private Button backButton;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private Button actionButton;
	ImageView avatarView;
	TextView nameView;
	TextView mobileView;
	TextView emailView;
	TextView companyView;
	TextView districtView;
	TextView signView;
	TextView introView;
	ProgressBar progressBar;
	LinearLayout starLayout;
	private boolean needSendOrAdd = false;
	boolean isFriend = false;
	UserSelfInfo selfInfo;
	private View.OnClickListener backListener = new FinishClickListener(
			this);
	private View.OnClickListener actionListener = new ChatOrAddClickListener(
			this);
	private View.OnClickListener avatarListener = new CallClickListener(
			this);
	private View.OnClickListener moreListener = new PhoneSendClickListener(
			this);
	com.jaldato.bdv8.util2.ResultCallback peerListener = new QueryResultCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "to" extra holds the peer account; both flags default to false when their extras are
		// missing, which keeps the action button hidden.
		peerAccount = getIntent().getStringExtra("to");
		needSendOrAdd = getIntent().getBooleanExtra("need_sendoradd", false);
		isFriend = getIntent().getBooleanExtra("is_friend", false);
		setContentView(R.layout.activity_peer_info);
		avatarView = (ImageView) findViewById(R.id.routealarm_detail_task_publisherface);
		backButton = (Button) findViewById(R.id.back_btn);
		leftButton = (ImageButton) findViewById(R.id.peer_info_btn_left);
		rightButton = (ImageButton) findViewById(R.id.peer_info_btn_right);
		nameView = (TextView) findViewById(R.id.peer_info_tv_name);
		mobileView = (TextView) findViewById(R.id.peer_info_tv_mobile);
		emailView = (TextView) findViewById(R.id.peer_info_tv_email);
		companyView = (TextView) findViewById(R.id.peer_info_tv_company);
		districtView = (TextView) findViewById(R.id.peer_info_tv_district);
		signView = (TextView) findViewById(R.id.peer_info_tv_signature);
		introView = (TextView) findViewById(R.id.peer_info_tv_content);
		progressBar = (ProgressBar) findViewById(R.id.waitingbar);
		starLayout = (LinearLayout) findViewById(R.id.routealarm_detail_star_layout);
		actionButton = (Button) findViewById(R.id.peer_info_btn_add);
		backButton.setOnClickListener(backListener);
		leftButton.setOnClickListener(avatarListener);
		rightButton.setOnClickListener(moreListener);
		actionButton.setOnClickListener(actionListener);
		// The action button is shown only when need_sendoradd is set; its label is send message
		// for friends and add to address book otherwise, and 0 is View.VISIBLE.
		if (needSendOrAdd) {
			if (isFriend)
				actionButton.setText("发送消息");
			else
				actionButton.setText("添加到通讯录");
			actionButton.setVisibility(0);
		}
		// displayName starts empty before the load thread runs.
		displayName = "";
		new LoadPeerThread(this).start();
	}

	static void showSelfInfo(PeerInfoActivity activity, UserSelfInfo info) {
		// Avatars are read from <external storage>/appcache/head_img/<userAccount>.png, and the
		// directory is created first.
		String dir = Environment.getExternalStorageDirectory() + "/appcache/head_img/";
		com.jaldato.bdv8.util2.FileUtil.createDirectory(dir);
		String userAccount = info.userAccount;
		String path = new StringBuilder(String.valueOf(dir)).append(userAccount)
				.append(".png").toString();
		Bitmap bitmap;
		// 本地没有头像时使用默认头像
		if (!new File(path).exists()) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), 2130838207);
		} else {
			bitmap = BitmapFactory.decodeFile(path);
		}
		// If decoding fails, the avatar view keeps whatever it showed. The decoded bitmap is
		// recycled right after the rounded result, sized by the bitmap's width, is set, so the
		// view must only ever receive toRoundBitmap's result and never bitmap itself.
		if (bitmap != null) {
			activity.avatarView.setImageBitmap(com.jaldato.bdv8.util2.ImageUtils
					.toRoundBitmap(bitmap, bitmap.getWidth()));
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		// One star icon is added per point of info.star, so star=3 adds three wrap-content (-2)
		// ImageViews; clearing old views first keeps repeated calls from stacking extra stars.
		// With star 0 or less the row is left as it was.
		if (info.star > 0) {
			activity.starLayout.setVisibility(0);
			activity.starLayout.removeAllViews();
			for (int i = 0; i < info.star; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
				ImageView starView = new ImageView(activity);
				starView.setImageResource(2130838256);
				activity.starLayout.addView(starView, params);
			}
		}
		// Text fields take the values from info as they are; a null value shows as empty text.
		activity.mobileView.setText(info.mobile);
		activity.emailView.setText(info.email);
		activity.companyView.setText(info.company);
		activity.districtView.setText(info.district);
		activity.signView.setText(info.signDesc);
		activity.introView.setText(info.intro);
	}

	/**
	 * Passes the sender and text to SendRequestThread so the send runs off the calling thread.
	 */
	protected final void sendRequest(final String fromWho, final String text) {
		new SendRequestThread(this, fromWho, text).start();
	}

	static void showSendChoiceDialog(PeerInfoActivity activity, String target) {
		// Two SMS options, sending through the system SMS app or from saved message texts; the
		// first is preselected, and the choice and the target go to ContactOptionsDialogListener.
		String[] items = { "系统短信发送", "短信文集发送" };
		new AlertDialog.Builder(activity).setTitle("选择发送方式")
				.setSingleChoiceItems(items, 0, new ContactOptionsDialogListener(activity, target))
				.create().show();
	}
}
