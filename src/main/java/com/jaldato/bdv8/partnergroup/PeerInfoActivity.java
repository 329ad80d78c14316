/*
 * Shows a peer's profile for the JID passed in the "to" extra, with back, call, SMS and an
 * optional send-or-add button. onCreate reads the extras that SearchPeerActivity sets, labels and
 * shows the action button only when need_sendoradd is true, and then starts PeerInfoLoader.
 * showUserInfo fills the avatar, stars and text fields from a UserSelfInfo. It and
 * showSendModeDialog are static and take the activity explicitly, reaching its package-private
 * views.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.User;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.BitmapUtil;
import com.jaldato.bdv8.net.FileUtil;
import com.jaldato.bdv8.net.RequestTask;

import java.io.File;

public class PeerInfoActivity extends ActivitySupport {
	
	protected String toJid;
	/**
	 * Set from the "is_friend" extra; here it only chooses the action button's label.
	 */
	boolean isFriend = false;
	private boolean needSendOrAdd = false;
	String loadedJid;
	ImageView avatarView;
	User user;
	UserSelfInfo selfInfo;
	
	private Button backButton;
	private Button actionButton;
	private ImageButton smsButton;
	private ImageButton callButton;
	TextView nickNameView;
	TextView mobileView;
	TextView emailView;
	TextView companyView;
	TextView districtView;
	TextView signDescView;
	TextView introView;
	LinearLayout starsLayout;
	ProgressBar progressBar;
	
	private View.OnClickListener backClickListener = new PeerInfoBackListener(this);
	private View.OnClickListener actionClickListener = new PeerInfoActionListener(this);
	private View.OnClickListener callClickListener = new PeerInfoCallListener(this);
	private View.OnClickListener smsClickListener = new PeerInfoSmsListener(this);
	
	RequestTask.ResultCallback loadCallback = new PeerInfoLoadCallback(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = this.getIntent();
        toJid = intent.getStringExtra("to");
        needSendOrAdd = intent.getBooleanExtra("need_sendoradd", false);
        isFriend = intent.getBooleanExtra("is_friend", false);
        
        this.setContentView(R.layout.chats_peer_info);
        
        this.avatarView = (ImageView)this.findViewById(R.id.chats_peer_info_avatar);
        this.backButton = (Button)this.findViewById(R.id.all_header_btn_back);
        this.callButton = (ImageButton)this.findViewById(R.id.chats_peer_info_call);
        this.smsButton = (ImageButton)this.findViewById(R.id.chats_peer_info_sms);
        this.nickNameView = (TextView)this.findViewById(R.id.chats_peer_info_nickname);
        this.mobileView = (TextView)this.findViewById(R.id.chats_peer_info_mobile);
        this.emailView = (TextView)this.findViewById(R.id.chats_peer_info_email);
        this.companyView = (TextView)this.findViewById(R.id.chats_peer_info_company);
        this.districtView = (TextView)this.findViewById(R.id.chats_peer_info_district);
        this.signDescView = (TextView)this.findViewById(R.id.chats_peer_info_player_signdesc);
        this.introView = (TextView)this.findViewById(R.id.chats_peer_info_player_intro);
        this.progressBar = (ProgressBar)this.findViewById(R.id.all_loading);
        this.starsLayout = (LinearLayout)this.findViewById(R.id.chats_peer_info_star_layout);
        this.actionButton = (Button)this.findViewById(R.id.chats_peer_info_action_btn);
        
        this.backButton.setOnClickListener(backClickListener);
        this.callButton.setOnClickListener(callClickListener);
        this.smsButton.setOnClickListener(smsClickListener);
        this.actionButton.setOnClickListener(actionClickListener);
        
        // Without need_sendoradd the button is not touched and keeps the layout's visibility. With
        // it, is_friend picks one of two labels and the button is made visible.
        if (this.needSendOrAdd) {
        	if (isFriend) {
        		this.actionButton.setText("发送消息");
        	}
        	else {
        		this.actionButton.setText("添加到通讯录");
        	}
        	this.actionButton.setVisibility(View.VISIBLE);
        }
        
        this.loadedJid = "";
        PeerInfoLoader loader = new PeerInfoLoader(this);
	    loader.start();
    }
	
	static void showUserInfo(PeerInfoActivity activity, UserSelfInfo info)
	{
		// Head images are looked up as <userAccount>.png under baodian/head_img on external
		// storage; createDir runs first so the directory exists.
		String headDir = Environment.getExternalStorageDirectory() + "/baodian/head_img/";
		FileUtil.createDir(headDir);
		String headPath = headDir + info.userAccount + ".png";
		
		// Use the cached head image when present, otherwise the default one
		Bitmap headBitmap;
		if (!new File(headPath).exists()) {
			headBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chats_peer_info_default_head);
		}
		else {
			headBitmap = BitmapFactory.decodeFile(headPath);
		}
		// decodeFile gives null for an undecodable file, and then the avatar view keeps its
		// current image. A decoded source is recycled after being rounded for display.
		if (headBitmap != null) {
			activity.avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(headBitmap, headBitmap.getWidth()));
			if (!headBitmap.isRecycled()) {
				headBitmap.recycle();
			}
		}
		
		// Stars are rebuilt from scratch: star = 3 clears the layout and adds three star images,
		// while star 0 or less leaves the layout untouched.
		if (info.star > 0) {
			activity.starsLayout.setVisibility(View.VISIBLE);
			activity.starsLayout.removeAllViews();
			for (int i = 0; i < info.star; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView starView = new ImageView(activity);
				starView.setImageResource(R.drawable.chats_peer_info_star);
				activity.starsLayout.addView(starView, params);
			}
		}
		
		// Text fields are set unconditionally, so a null field shows as empty.
		activity.mobileView.setText(info.mobile);
		activity.emailView.setText(info.email);
		activity.companyView.setText(info.company);
		activity.districtView.setText(info.district);
		activity.signDescView.setText(info.signDesc);
		activity.introView.setText(info.intro);
	}
	
	protected final void fetchPeerInfo(String peer, String password)
	{
		// PeerMessageSender runs on its own thread, so this returns before the work finishes.
		PeerMessageSender sender = new PeerMessageSender(this, peer, password);
		sender.start();
	}
	
	static void showSendModeDialog(PeerInfoActivity activity, String target)
	{
		// Two modes are offered with index 0 preselected; the pick goes to SendModeChoiceListener
		// along with the same target.
		String[] modes = {"系统短信发送", "短信文集发送"};
		new AlertDialog.Builder(activity).setTitle("选择发送方式")
				.setSingleChoiceItems(modes, 0, new SendModeChoiceListener(activity, target)).create().show();
	}
}
