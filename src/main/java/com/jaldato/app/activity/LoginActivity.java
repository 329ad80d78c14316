/*
 * Shows the login screen and prepares app state before sign-in. onCreate clears the cache,
 * initialises the app helper and the shared ImageLoader, loads the stored LoginConfig and passes
 * it to XmppConnectionManager, restores the remember checkbox and text fields, shows the avatar,
 * checks the local IP database file, and opens ConflictLoginDlg when started after a forced
 * logout. Clicks are handled by separate listener classes built with this activity, which reach
 * its package-private fields such as usernameField and passwordField. A result for request 1 with
 * RESULT_OK moves on to MainTablesActivity.
 */
package com.jaldato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.chat.activity.ConflictLoginDlg;
import com.jaldato.bdv8.im.login.LoginCallback;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.util2.FadeInImageListener;
import com.jaldato.bdv8.util2.FileUtil;
import com.jaldato.bdv8.util2.InputValidator;
import com.jaldato.bdv8.util2.ResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;

public class LoginActivity extends ActivitySupport{
	
	final String tag = LoginActivity.class.getSimpleName();
	DataContainer dataContainer = null;
	
	private ImageView logoView;
	private final int optionOne = 1;
	private final int optionZero = 0;
	private final int optionTwo = 2;
	private final int optionThree = 3;
	
	private ImageLoadingListener imageLoadingListener;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	private ImageView headerView;
	EditText usernameField;
	EditText passwordField;
	CheckBox rememberCheckBox;
	private Button loginButton;
	private Button registerButton;
	private Button showPopupButton;
	
	/**
	 * 是否记住用户名与密码
	 * */
	boolean remembered = false;
	PopupWindow popupWindow;
	LoginConfig loginConfig;
	Handler handler;
	ResultCallback oldUserCallback;
	
	/**
	 * The listener and callback fields declared further down are set by their initialisers as part
	 * of construction, just like the handler and callback here, so all of them exist before
	 * onCreate attaches them.
	 */
	public LoginActivity(){
		super();
		imageLoadingListener = new FadeInImageListener();
		imageLoader = ImageLoader.getInstance();
		handler = new LoginHandler(this);
		
		oldUserCallback = new OldUserResultCallback(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		
		clearCache();
		
		getAppHelper().init();
		
		dataContainer = DataContainer.getInstance(this);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.userpic)
				.showImageForEmptyUri(R.drawable.userpic)
				.showImageOnFail(R.drawable.userpic)
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		
		// Queues an empty message with what 0; what it triggers is up to LoginHandler, and it is
		// handled later from the message queue, not inside this call.
		handler.sendEmptyMessage(0);
		
		// The config read here drives the checkbox and field values below and is also handed to
		// the connection manager, so both start from the same stored values.
		loginConfig = LoginPreferences.getInstance(context).getConfig();
		XmppConnectionManager.getInstance(context).setLoginConfig(loginConfig);
		
		logoView = (ImageView) findViewById(R.id.imageView_palundao);
		headerView = (ImageView)findViewById(R.id.headerview);
		usernameField = (EditText)findViewById(R.id.editText_username);
		passwordField = (EditText)findViewById(R.id.editText_password);
		loginButton = (Button)findViewById(R.id.loginbutton);
		registerButton = (Button)findViewById(R.id.register_btn);
		showPopupButton = (Button)findViewById(R.id.sec_btn);
		rememberCheckBox = (CheckBox)findViewById(R.id.remember_checkbox);
		// The listener is attached before setChecked is called below, so setting a state different
		// from the current one also notifies RememberCheckListener.
		rememberCheckBox.setOnCheckedChangeListener(rememberListener);
		
		// Icon, checked state and the remembered flag are set together so they agree; for example,
		// isRemember() false gives the disabled check icon, an unchecked box and remembered false.
		if(!loginConfig.isRemember()){
			rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_blue_check_disable, 0, 0, 0);
			rememberCheckBox.setChecked(false);
			remembered = false;
		}else{
			rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_blue_check, 0, 0, 0);
			rememberCheckBox.setChecked(true);
			remembered = true;
		}
		
		// The username is always filled from the stored config; the password only when remembering is on.
		usernameField.setText(loginConfig.getUsername());
		passwordField.setText(loginConfig.isRemember() ? loginConfig.getPassword() : "");
		
        if (loginButton != null) {
        	loginButton.setOnClickListener(loginListener);
        }
		
        if (registerButton != null) {
        	registerButton.setOnClickListener(registerListener);
        }
        
        if(showPopupButton != null){
        	showPopupButton.setOnClickListener(showPopupListener);
        }
        
        //获取UserInfoStore单例对象;
        UserInfoStore.getInstance(this);
        
        //显示头像图片
        String headerImagePath = getString(R.string.file_server) + UserInfoStore.loadUserInfo().HeadImgURL;
        // HeadImgURL is appended to the file server's address; a null value becomes the text
        // "null" in the path.
        imageLoader.displayImage(headerImagePath, headerView, displayOptions, imageLoadingListener);
        // The userpic drawable is also set as the background, so it sits behind whatever the image
        // loader displays.
        headerView.setBackgroundResource(R.drawable.userpic);
        
        //判断SDCard是否存在
		String dirPath = null;
		// The directory is created only when external storage is mounted; otherwise dirPath stays
		// null.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			dirPath = rootPath + "/baodian/prod_db/";
			boolean exist = FileUtil.createDirectory(dirPath);
			if(exist){}
        }
		boolean shouldload = dataContainer.isDbInserted();
		//本地ipdb.db文件不存在或不完整时不加载IP地址库
		String ipdbFilePath = dirPath + "ipdb.db";
		if(shouldload){
			File file = new File(ipdbFilePath);
			// The stored "inserted" flag is cleared when the file is absent or under 1048576 bytes
			// (1 MiB); for example, a 600000-byte file sets it to false, while a 2 MiB file leaves
			// it unchanged.
			if(!file.exists() || file.length() < 1048576){
				dataContainer.setDbInserted(false);
			}
		}
		
		//判断是否是由其他地方强制退出的,是则弹出提示对话框
		if(getIntent().getBooleanExtra("force_logout", false)){
			String message = getIntent().getStringExtra("body");
			if(message != null && !message.equals("")){
				Intent intent = new Intent();
				intent.putExtra("title", "登录冲突");
				intent.putExtra("body", message);
				intent.putExtra("exit_login", true);
				intent.putExtra("which", 2);
				intent.setClass(this, ConflictLoginDlg.class);
				startActivity(intent);
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only after creation, so state is refreshed and
		// connectivity rechecked each time.
		refreshState();
		checkNetwork();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Both branches open MainTablesActivity with just_register set, which makes it start a
			// LoadDataTask; the only difference is that a first start is marked done on
			// loginConfig. finish() then removes the login screen from the back stack.
			if(resultCode == RESULT_OK){
				Intent intent = new Intent();
				intent.putExtra("just_register", true);
				//是否首次启动
				if(loginConfig.isFirstStart()){
					intent.setClass(context, MainTablesActivity.class);
					//改变为非首次启动状态
					loginConfig.setFirstStart(false);
				}else{
					intent.setClass(context, MainTablesActivity.class);
				}
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 校验用户帐号与密码是否已填写
	 * */
	static boolean validateInput(LoginActivity activity){
		return !InputValidator.isEmpty(activity.usernameField, "用户帐号")
				&& !InputValidator.isEmpty(activity.passwordField, "密码");
	}
	
	/**
	 * 创建弹出窗口的视图并绑定其按钮
	 * */
	static ViewGroup createPopupView(LoginActivity activity){
		ViewGroup popupView = (ViewGroup) activity.getLayoutInflater().inflate(2130903208, null);
		Button primaryButton = (Button) popupView.findViewById(2131297401);
		Button secondaryButton = (Button) popupView.findViewById(2131297402);
		Button cancelButton = (Button) popupView.findViewById(2131297048);
		if(primaryButton != null){
			primaryButton.setOnClickListener(new ForgotPasswordClickListener(activity));
		}
		if(secondaryButton != null){
			secondaryButton.setOnClickListener(new LoginPopupDismissListener(activity));
		}
		if(cancelButton != null){
			cancelButton.setOnClickListener(new PopupCancelClickListener(activity));
		}
		return popupView;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		// Returning true makes the inflated menu show.
		return true;
	}
	
	LoginCallback loginCallback = new LoginConnectCallback(this);
	
	private CompoundButton.OnCheckedChangeListener rememberListener = new RememberCheckListener(this);
	
	private View.OnClickListener loginListener = new LoginClickListener(this);
	//注册按钮监听
	private View.OnClickListener registerListener = new RegisterClickListener(this);
	
	private View.OnClickListener showPopupListener = new ShowPopupClickListener(this);
	
}
