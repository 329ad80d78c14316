/*
 * Profile hub for the signed-in user. onCreate builds two avatar display options, makes sure the
 * baodian folder exists, reads LoginConfig, binds the views and attaches listeners for the avatar,
 * the rows and the buttons. onResume reloads UserSelfInfo every time the page is shown, so changes
 * made on the screens opened from here appear on return. A new avatar comes from a gallery or
 * camera result, goes through CropImageActivity with a "path" extra, and the cropped file is
 * Base64-encoded into croppedHeadImg before UploadAvatarTask starts. uploadHeadImg puts that image
 * into userInfo, sends the whole object as JSON through ApiClient and stores the reply in
 * headImgBase64.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.custom.CropImageActivity;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.BitmapUtils;
import com.jaldato.bdv8.util2.FadeInImageListener;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.SoapRequest;

import java.io.File;

/**
 * @类描述：编辑个人信息activity
 */
public class EditSelfActivity extends Activity {
	
    /**
     * Request codes that let onActivityResult tell gallery, camera and crop results apart; they
     * must stay distinct.
     */
    private static final int IMAGE_TAKE_PIC = 5;
	private static final int IMAGE_TAKE_CAMERA = 6;
	private static final int IMAGE_CUT_PIC = 7;
	
	/**
     * sd卡主目录
     */
    public static final File sdCardDir = Environment.getExternalStorageDirectory();
    /**
     * sd卡主目录下面的baodian文件夹
     */
    public static final File baodianDir = new File(sdCardDir, "baodian");
    /**
     * 拍照图片所在的目录
     */
    public static File photoDir = null;
    UserSelfInfo userInfo;
    DisplayImageOptions avatarOptions;
    DisplayImageOptions smallAvatarOptions;
    /**
     * Holds the value returned by BitmapUtils.saveBitmap for the last cropped image; it is set
     * only when userInfo is non-null.
     */
    String headImgBase64Cache;
    /**
     * Base64 of the last cropped bitmap, set in onActivityResult and read by uploadHeadImg.
     */
    String croppedHeadImg;
    
	private Button backButton;
    private Button editButton;
	ImageView headImageView;
	ImageView headImageViewSmall;
	private TextView avatarClickView;
	private TextView nameView;
	private TextView accountView;
	private TextView positionView;
	private TextView signDescView;
	private TextView mobileView;
	private TextView emailView;
	private TextView companyView;
	private TextView districtView;
	private TextView companyLineView;
	private RelativeLayout nameRow;
    private RelativeLayout positionRow;
    private RelativeLayout companyRow;
    private RelativeLayout signRow;
    private LinearLayout starLayout;
    private ImageView starIcon;
    private LoginConfig loginConfig;
    
    
	/**
	 * Receives the server reply from uploadHeadImg and starts empty.
	 */
	String headImgBase64 = "";
	/** 帐号信息管理 */
	private UserInfoStore accountManager = null;
	
	ImageLoadingListener bitmapDisplayer = new FadeInImageListener();
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	private View.OnClickListener backClickListener = new CloseEditSelfListener(this);
	
	private View.OnClickListener editClickListener = new OpenCompleteCardListener(this);
	
	private View.OnClickListener avatarClickListener = new AvatarPickClickListener(this);
	
	private View.OnClickListener nameClickListener = new OpenAccountEditListener(this);
	
	private View.OnClickListener positionClickListener = new OpenSelfInfoEditListener(this);
	
	private View.OnClickListener companyClickListener = new OpenAptitudesEditListener(this);
	
	private View.OnClickListener signClickListener = new QualificationRequiredListener(this);
	
	/**
     * 拍照图片的文件名
     */
    static String photoFileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_self);
		// 初始化imageloader
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The large avatar uses SimpleBitmapDisplayer; the small one sets no displayer and keeps
		// the library default. Both fall back to default_avatar.
		avatarOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		smallAvatarOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		
		 	
        /** 帐号信息管理 */
        accountManager = UserInfoStore.getInstance(this);
        
        // Assigns the static photoDir, the same path as baodianDir, and creates it if absent; the
        // result of mkdirs is not checked.
        if(!(photoDir = new File(sdCardDir+"/baodian/") ).exists()){
			photoDir.mkdirs();
		}
        
        // Read once here; onResume later uses it for the UID.
        loginConfig = LoginPreferences.getInstance(this).getConfig();		
		backButton 							= (Button) 	findViewById(R.id.back_btn);
        editButton 							= (Button) 	findViewById(R.id.complete_card_btn);
        headImageView 						= (ImageView)findViewById(R.id.avatar_img);
        headImageViewSmall 					= (ImageView)findViewById(R.id.head_img);
        nameView 							= (TextView)findViewById(R.id.name_view);
        accountView 						= (TextView)findViewById(R.id.account_view);
        positionView 						= (TextView)findViewById(R.id.position_view);
        signDescView 						= (TextView)findViewById(R.id.sign_desc_view);
        mobileView 							= (TextView)findViewById(R.id.mobile_view);
        emailView 							= (TextView)findViewById(R.id.email_view);
        companyView 						= (TextView)findViewById(R.id.company_view);
        districtView 						= (TextView)findViewById(R.id.district_view);
        companyLineView = 				 (TextView)findViewById(R.id.company_line_view);
        starLayout 						= (LinearLayout) findViewById(R.id.star_layout);
        starIcon 						= (ImageView) findViewById(R.id.star_icon);
        avatarClickView 					= (TextView) findViewById(R.id.touch_avatar_view);
        nameRow 							= (RelativeLayout) findViewById(R.id.name_row);
        positionRow 						= (RelativeLayout) findViewById(R.id.position_row);
        companyRow 							= (RelativeLayout) findViewById(R.id.company_row);
        // The row with id sex_row is bound to signClickListener.
        signRow 							= (RelativeLayout) findViewById(R.id.sex_row);
        
        headImageView.setOnClickListener(avatarClickListener);
        backButton.setOnClickListener(backClickListener);
        editButton.setOnClickListener(editClickListener);
        avatarClickView.setOnClickListener(avatarClickListener);
        nameRow.setOnClickListener(nameClickListener);
        positionRow.setOnClickListener(positionClickListener);
        companyRow.setOnClickListener(companyClickListener);
        signRow.setOnClickListener(signClickListener);
}
	//从其他页面返回时要刷新
	@Override
	protected void onResume() {
		super.onResume();
		// 获取当前登录用户的信息
	  	userInfo = accountManager.loadUserInfo();
	    
		// Same URL rule as the card page: the file_server string followed by the relative
		// HeadImgURL.
		String url = getString(R.string.file_server)+accountManager
				.getInstance(this).loadUserInfo().HeadImgURL;
		
		imageLoader.displayImage(url, headImageView, avatarOptions, bitmapDisplayer);
		// Both avatar views request the same URL with different options, and the shared cache
		// keeps this to one fetch.
		imageLoader.displayImage(url,headImageViewSmall,smallAvatarOptions,bitmapDisplayer);
		FileUtil.createDirectory(Environment.getExternalStorageDirectory()
				+ "/baodian/head_img/");
		
		String fileName = loginConfig.getUID();
		
		File file = new File(url+fileName+".png");
	    
		accountView.setText(userInfo.userAccount);
        nameView.setText(userInfo.name);
        positionView.setText(userInfo.position);
        signDescView.setText("签名："+userInfo.signDesc);
        mobileView.setText("手机："+userInfo.mobile);
        emailView.setText("邮箱："+userInfo.email);
        districtView.setText(userInfo.district);
        companyView.setText(userInfo.company);
        // Builds a name/position/company line. For "A","B","C" it gives "A/B/C"; with an empty
        // name it gives "B/C"; with only a name it gives "A/". It calls equals directly, so these
        // three fields must be non-null.
        String lineInfo = "";
        if(!userInfo.name.equals("")){
        	lineInfo += userInfo.name+"/";
        }
        if(!userInfo.position.equals("")){
        	lineInfo +=userInfo.position;
        }
        if(!userInfo.company.equals("")){
        	lineInfo +="/"+userInfo.company;
        }
        companyLineView.setText(lineInfo);
        // Stars are redrawn from scratch: removeAllViews prevents duplicates on repeated resumes,
        // then one icon is added per star, so 3 gives three icons. When star is 0 or less,
        // visibility is left as it was.
        if(userInfo.star>0){
        	starIcon.setVisibility(View.VISIBLE);
        	starLayout.setVisibility(View.VISIBLE);
        	starLayout.removeAllViews();
        	for(int i=0;i<userInfo.star;i++){
        		LinearLayout.LayoutParams params = null ;
        		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        		ImageView star = new ImageView(this);
        		star.setImageResource(R.drawable.pic);
        		starLayout.addView(star, params);
        	}
        	
        }
        
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A URI with no authority is treated as a direct file path; any other URI is queried for
		// its DATA column to find the file path.
		if (requestCode == IMAGE_TAKE_PIC && resultCode == RESULT_OK) {
			if (data != null) {
				Uri selectedImage = data.getData();
				if (TextUtils.isEmpty(selectedImage.getAuthority())) {
					Log.i("", "path=" + selectedImage.getPath());
					Intent intent2 = new Intent(this, CropImageActivity.class);
					intent2.putExtra("path", selectedImage.getPath());
					startActivityForResult(intent2, IMAGE_CUT_PIC);
				} else {
					String[] filePathColumns = { MediaStore.MediaColumns.DATA};
					
					Cursor c = getContentResolver().query(selectedImage,
							filePathColumns, null, null, null);
					// A null cursor or an empty result shows a "picture not found" toast. The
					// cursor is closed before the early return.
					if (c == null) {
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
					} else {
						if (!c.moveToFirst()) {
							c.close();
							Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
							return;
						}
						int columnIndex = c.getColumnIndex(filePathColumns[0]);
						String imagePath = c.getString(columnIndex);
						c.close();
						Log.i("", "path=" + imagePath);
						Intent intent2 = new Intent(this, CropImageActivity.class);
						intent2.putExtra("path", imagePath);
						startActivityForResult(intent2, IMAGE_CUT_PIC);
					}
				}
			}
		} else if (requestCode == IMAGE_TAKE_CAMERA && resultCode == RESULT_OK) {
			// The camera is expected to have written to photoDir/photoFileName; that path is
			// passed on to cropping.
			File file = new File(photoDir , photoFileName);
			Intent intent2 = new Intent(this, CropImageActivity.class);
			intent2.putExtra("path", file.getAbsolutePath());
			startActivityForResult(intent2, IMAGE_CUT_PIC);
		} else if (requestCode == IMAGE_CUT_PIC && resultCode == RESULT_OK) {
			if (data != null) {
				String fileName = data.getStringExtra("path");
				Log.i("111", "截取到的图片路径是 = " + fileName);
				// decodeFile returns null if the cropped file is missing or unreadable, and then
				// nothing is cached or uploaded.
				Bitmap bimap = BitmapFactory.decodeFile(fileName);
				if(userInfo != null&&bimap != null){
					String uid = userInfo.UID;
					headImgBase64Cache = BitmapUtils.saveBitmap(bimap);
				}
				
				if(bimap!=null){
					// The bitmap is recycled only after it has been encoded, since the Base64
					// string is all the upload needs.
					croppedHeadImg = BitmapUtils.toBase64(bimap);
					if(!bimap.isRecycled())bimap.recycle();
					new UploadAvatarTask(this).execute();
				}
		}
	}
}

	/** 把裁剪后的头像写入用户信息并提交到服务器 */
	static void uploadHeadImg(EditSelfActivity activity) {
		// Runs ApiClient.call on whatever thread calls this method. Its reply is stored in
		// headImgBase64.
		ApiClient sender = new ApiClient(activity);
		// Changes the shared userInfo in place, so the JSON below includes the new image together
		// with every other profile field.
		activity.userInfo.headImg = activity.croppedHeadImg;
		String userData = BitmapUtils.toJson(activity.userInfo);
		activity.headImgBase64 = sender.call(SoapRequest.build(Integer.valueOf(2), userData));
	}
}
