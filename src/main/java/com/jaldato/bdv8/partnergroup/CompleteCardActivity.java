/*
 * Shows the signed-in user's profile card. onCreate reads the self info from UserManager, fills
 * the text views from it and starts a remote load of the avatar into avatarView. The back and edit
 * buttons get listener objects built with this activity, and handler holds a ShareCardHandler
 * built the same way.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.ImageLoaderImpl;

import java.io.File;

/**
 * 个人中心：完美名片
 */
public class CompleteCardActivity extends Activity {
	
	/**
	 * Static, so it is resolved once per process and shared by every instance.
	 */
	public static final File externalStorageDir = Environment.getExternalStorageDirectory();

	/**
	 * A subdirectory named exampleapp under the external storage root.
	 */
	public static final File baodianDir = new File(externalStorageDir, "exampleapp");
	
	/**
	 * Static and mutable, so its value is shared across instances and outlives any single
	 * activity.
	 */
	public static File currentFile = null;
	
	/* [用户信息] */
	UserSelfInfo userInfo;
	/**
	 * Assigned in onCreate before any field that needs it is read.
	 */
	private UserManager userManager = null;
	
	/* [对外管理] */
	Handler handler = new ShareCardHandler(this);
	
	/* [界面控件] */
    private Button backButton;
    private Button editButton;
    private ImageView avatarView;
    private TextView positionText;
    private TextView signText;
    private TextView mobileText;
    private TextView nameText;
    private TextView emailText;
    private TextView companyText;
    private TextView districtText;
    private TextView idCardText;
    private TextView qualificationText;
    private TextView exhibitionText;
    private TextView introText;
    
    // 图片下载
    private c_2 displayOptions;
    private com.c.a.b.a.c imageDisplayer = new ImageLoaderImpl();	
	d_2 imageLoader = d_2.a();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_complete_card);
		userManager = UserManager.getInstance(this);
		
		imageLoader.a(e_2.a(this));
		displayOptions = new c_2.a()
														.a()
														.b()
														.c()
														.a(true)
														.d()
														.e();
				
		// 绑定组件
		backButton = (Button) findViewById(R.id.button_action);
		editButton = (Button) findViewById(R.id.edit_button);
		avatarView = (ImageView) findViewById(R.id.avater);
		positionText = (TextView) findViewById(R.id.job);
		signText = (TextView) findViewById(R.id.label);
		mobileText = (TextView) findViewById(R.id.phone_number);
		nameText = (TextView) findViewById(R.id.username);
		emailText = (TextView) findViewById(R.id.email);
		companyText = (TextView) findViewById(R.id.factory);
		districtText = (TextView) findViewById(R.id.area);
		idCardText = (TextView) findViewById(R.id.id_card);
		qualificationText = (TextView) findViewById(R.id.qualification);
		exhibitionText = (TextView) findViewById(R.id.exhibition);
		introText = (TextView) findViewById(R.id.career);
		
		// 设置点击事件
		backButton.setOnClickListener(new CardFinishListener(this));
		// editClickListener is declared below onCreate, but field initializers run when the object
		// is built, so it is already set here.
		editButton.setOnClickListener(editClickListener);
		
		// 设置数据显示
		userInfo = userManager.getSelfInfo();
		
        // 加载头像
        String path = "http://images.example:1999" + UserManager.getInstance(CompleteCardActivity.this).getSelfInfo().HeadImgURL;
		// The server prefix is joined directly to HeadImgURL, so that value must begin with the
		// path separator to form a valid address.
		imageLoader.a(path, avatarView, displayOptions, imageDisplayer);
        
		nameText.setText(userInfo.name);
		positionText.setText(userInfo.position);
		signText.setText("签名："+userInfo.signDesc);
		mobileText.setText("手机："+userInfo.mobile);
		emailText.setText("邮箱："+userInfo.email);
		districtText.setText(userInfo.district);
		companyText.setText(userInfo.company);
		// Each certificate line shows its value only when it is non-null and non-empty; otherwise
		// just the label is shown, so a null never prints as text.
		if ((userInfo.IdentificationCard != null) && (!userInfo.IdentificationCard.equals(""))) {
			idCardText.setText("身份证号：" + userInfo.IdentificationCard);
		} else {
			idCardText.setText("身份证号：");
		}
		if ((userInfo.qualificationCard != null) && (!userInfo.qualificationCard.equals(""))) {
			qualificationText.setText("资格证号：" + userInfo.qualificationCard);
		} else {
			qualificationText.setText("资格证号：");
		}
		if ((userInfo.exhibitionCard != null) && (!userInfo.exhibitionCard.equals(""))) {
			exhibitionText.setText("展业证号：" + userInfo.exhibitionCard);
		} else {
			exhibitionText.setText("展业证号：");
		}
		introText.setText(userInfo.intro);
	}
	
	/* [点击编辑] */
	private View.OnClickListener editClickListener = new ShareCardClickListener(this);
}
