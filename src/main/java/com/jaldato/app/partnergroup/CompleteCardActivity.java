/*
 * Shows the signed-in user's card as a read-only page. onCreate inflates complete_card, loads the
 * stored UserSelfInfo once from UserInfoStore and fills every text view from it. It also asks the
 * shared ImageLoader to fetch the avatar from the file server. The back and edit buttons are
 * handed to CardCloseListener and CardShareClickListener, each built with this activity. There is
 * no onResume, so the data is read only when the activity is created and edits made elsewhere
 * appear only after it is recreated.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.FadeInImageListener;

import java.io.File;

public class CompleteCardActivity extends Activity {
	/**
	 * ImageLoader.getInstance returns the library's shared singleton, the same object
	 * EditSelfActivity uses, so both activities share one memory and disc cache.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	UserSelfInfo userInfo;
	/**
     * sd卡主目录
     */
    public static final File sdCardDir = Environment.getExternalStorageDirectory();
    /**
     * sd卡主目录下面的baodian文件夹
     */
    public static final File baodianDir = new File(sdCardDir, "baodian");
    
    public static File photoDir = null;
    
	private ImageView headImageView;
	private TextView positionView;
	private TextView signDescView;
	private TextView mobileView;
	private TextView emailView;
	private TextView companyView;
	private TextView districtView;
	private TextView nameView;
	private TextView identificationCardView;
	private TextView qualificationCardView;
	private TextView exhibitionCardView;
	private TextView introView;
	
	private Button backButton;
    private Button editButton;
    
	/** 帐号信息管理 */
	private UserInfoStore accountManager = null;
	/**
	 * Receives the loading callbacks for the avatar request made in onCreate.
	 */
	private ImageLoadingListener bitmapDisplayer = new FadeInImageListener();
	Handler handler = new CardShareHandler(this);
	private View.OnClickListener editClickListener = new CardShareClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_card);
		 	
        /** 帐号信息管理 */
        accountManager = UserInfoStore.getInstance(this);
    
        // The loader must be initialised before displayImage is called, which is why this runs
        // ahead of the avatar request; it runs again on every onCreate.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        
        // The default avatar is used as the placeholder, for an empty URI and on failure, so
        // headImageView always shows an image; caching in memory and on disc lets reopening the
        // card skip the network.
        displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_avatar)
		.showImageForEmptyUri(R.drawable.default_avatar)
		.showImageOnFail(R.drawable.default_avatar)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
        
        backButton 							= (Button) 	findViewById(R.id.back_btn);
        editButton 							= (Button) 	findViewById(R.id.edit_btn);
        headImageView 						= (ImageView)findViewById(R.id.head_img);
        positionView 						= (TextView)findViewById(R.id.position_view);
        signDescView 						= (TextView)findViewById(R.id.sign_desc_view);
        mobileView 							= (TextView)findViewById(R.id.mobile_view);
        nameView 							= (TextView)findViewById(R.id.name_view);
        emailView 							= (TextView)findViewById(R.id.email_view);
        companyView 						= (TextView)findViewById(R.id.company_view);
        districtView 						= (TextView)findViewById(R.id.district_view);
        identificationCardView 				= (TextView)findViewById(R.id.identification_card_view);
        qualificationCardView 				= (TextView)findViewById(R.id.qualification_card_view);
        exhibitionCardView 					= (TextView)findViewById(R.id.exhibition_card_view);
        introView 							= (TextView)findViewById(R.id.intro_view);
        
        
        backButton.setOnClickListener(new CardCloseListener(this));
        editButton.setOnClickListener(editClickListener);
	
		// 获取当前登录用户的信息
	  	userInfo = accountManager.loadUserInfo();
	    
		// The avatar URL is plain concatenation of the file_server string and HeadImgURL, so
		// HeadImgURL must be a path relative to that server; the user info is loaded a second time
		// here instead of reusing userInfo.
		String url = getString(R.string.file_server)+accountManager
				.getInstance(this).loadUserInfo().HeadImgURL;    
		
		imageLoader.displayImage(url,headImageView,displayOptions,bitmapDisplayer);
				
        nameView.setText(userInfo.name);
        positionView.setText(userInfo.position);
        // String concatenation turns a null field into the text "null" after the label, so
        // signDesc, mobile and email are expected to be non-null.
        signDescView.setText("签名："+userInfo.signDesc);
        mobileView.setText("手机："+userInfo.mobile);
        emailView.setText("邮箱："+userInfo.email);
        districtView.setText(userInfo.district);
        companyView.setText(userInfo.company);
        
        // Null and empty both fall to the else branch, which shows the label with nothing after
        // it, so a missing ID number never renders as "null".
        if(userInfo.IdentificationCard != null && !userInfo.IdentificationCard.equals("")){
        	identificationCardView.setText("身份证号："+userInfo.IdentificationCard);
        }else{
        	identificationCardView.setText("身份证号："+"");	
        }
        
        // Same rule as the ID number: null or empty shows only the label.
        if(userInfo.qualificationCard != null && !userInfo.qualificationCard.equals("")){
        	qualificationCardView.setText("资格证号："+userInfo.qualificationCard);
        }else{
        	qualificationCardView.setText("资格证号："+"");	
        }
        
        // Same rule again for the exhibition card number.
        if(userInfo.exhibitionCard != null && !userInfo.exhibitionCard.equals("")){
        	exhibitionCardView.setText("展业证号："+userInfo.exhibitionCard);
        }else{
        	exhibitionCardView.setText("展业证号："+"");	
        }
        
        introView.setText(userInfo.intro);

}}
