/*
 * Runs the login screen. onCreate clears the session, loads the stored LoginConfig and gives it to
 * ConnectionManager, fills the inputs and the remember checkbox from it, and wires the buttons to
 * listener objects that each receive this activity. It also checks the local ipdb.db file on
 * external storage and clears DataContainer's inserted flag when that file looks incomplete. When
 * started with force_logout and a body, it opens ConflictLoginDlg. A successful register result
 * opens MainTablesActivity, and the package-private fields and static helpers let the separate
 * listener classes read the inputs and build the popup.
 */
package com.jaldato.bdv8.activity;

import android.content.Intent;
import android.os.AsyncTask;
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

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.activity.ActivitySupport;
import com.jaldato.bdv8.im.activity.ConflictLoginDlg;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.task.TaskCallback;
import com.jaldato.bdv8.net.FileUtils;
import com.jaldato.bdv8.net.ImageLoaderImpl;
import com.jaldato.bdv8.net.InputValidator;
import com.jaldato.bdv8.net.RequestTask;

import java.io.File;

public class LoginActivity extends ActivitySupport {

	final String TAG = LoginActivity.class.getSimpleName();

	EditText usernameInput;
	EditText passwordInput;
	CheckBox rememberCheckBox;
	DataContainer dataContainer = null;

	private Button loginButton;
	private Button registerButton;
	private Button quickLoginButton;
	private ImageView headImage;

	/**
	 * Request code that onActivityResult matches against the registration result.
	 */
	private final int REQUEST_REGISTER = 1;

	private ImageView logoImage;
	PopupWindow popupWindow;
	LoginConfig loginConfig;

	/**
	 * Message codes for handler; onCreate sends STATE_IDLE.
	 */
	private final int STATE_IDLE = 0;
	private final int STATE_LOADING = 2;
	private final int STATE_DONE = 3;
	/**
	 * Mirrors the checkbox state that onCreate sets from the stored config.
	 */
	boolean rememberLogin = false;

	private c_2 imageOptions;
	private com.c.a.b.a.c imageCache = new ImageLoaderImpl();
	private d_2 imageLoader = d_2.a();

	/**
	 * Each listener and callback below is built with this activity, so it can reach the
	 * package-private fields and static helpers.
	 */
	Handler handler = new LoginHandler(this);

	RequestTask.ResultCallback loginCallback = new LoginResultCallback(this);

	private CompoundButton.OnCheckedChangeListener rememberCheckListener = new RememberCheckListener(this);

	private View.OnClickListener loginClickListener = new LoginClickListener(this);

	TaskCallback loginAction = new LoginConnectCallback(this);

	private View.OnClickListener registerClickListener = new RegisterClickListener(this);

	private View.OnClickListener forgetClickListener = new ShowPopupClickListener(this);

	/**
	 * called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initWindow();
		// Clears the session before anything on this screen can start a new login.
		getSession().clear();

		dataContainer = DataContainer.getInstance(this);
		imageLoader.a(e_2.a(this));
		imageOptions = new c_2.a().a().b().c().a(false).d().a(new com.c.a.b.c.d()).e();
		handler.sendEmptyMessage(STATE_IDLE);

		// The config is loaded before the views are looked up, because the checkbox and both
		// inputs are filled from it; ConnectionManager is given the same object.
		loginConfig = LoginPrefs.getInstance(context).getConfig();
		ConnectionManager.getInstance(context).setLoginConfig(loginConfig);

		logoImage = (ImageView) findViewById(R.id.logo_image);
		headImage = (ImageView) findViewById(R.id.head_image);
		usernameInput = (EditText) findViewById(R.id.username_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		loginButton = (Button) findViewById(R.id.login_button);
		registerButton = (Button) findViewById(R.id.register_button);
		quickLoginButton = (Button) findViewById(R.id.quick_login);
		rememberCheckBox = (CheckBox) findViewById(R.id.remember_check);

		rememberCheckBox.setOnCheckedChangeListener(rememberCheckListener);

		// The drawable, the checked state and rememberLogin are set together, so all three agree
		// when the screen opens.
		if (loginConfig.isRemember()) {
			rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remember_selected, 0, 0, 0);
			rememberCheckBox.setChecked(true);
			rememberLogin = true;
		} else {
			rememberCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remember_normal, 0, 0, 0);
			rememberCheckBox.setChecked(false);
			rememberLogin = false;
		}
		// The username is always filled from the stored config; the password only when remembering is on.
		usernameInput.setText(loginConfig.getUsername());
		passwordInput.setText(loginConfig.isRemember() ? loginConfig.getPassword() : "");

		// Each button is wired only if the layout contains it.
		if (null != loginButton) {
			loginButton.setOnClickListener(loginClickListener);
		}

		if (null != registerButton) {
			registerButton.setOnClickListener(registerClickListener);
		}

		if (null != quickLoginButton) {
			quickLoginButton.setOnClickListener(forgetClickListener);
		}
		// The instance is obtained with this context before the static getUserSelfInfo read; its
		// return value is not kept.
		UserManager.getInstance(this);
		// HeadImgURL is treated as a path and appended to a fixed server prefix.
		String url = "http://img.example:1999" + UserManager.getUserSelfInfo().HeadImgURL;
		imageLoader.a(url, headImage, imageOptions, imageCache);
		headImage.setBackgroundResource(R.drawable.photo_border);

		// rootDir stays null unless external storage reports MEDIA_MOUNTED.
		String rootDir = null;

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			rootDir = sdDir + "/baodian/prod_db/";

			if (!FileUtils.ensureDir(rootDir)) {
			}
		}

		////////////////////////////////////////////////////////////////////////////// 解决数据库残缺问题
		boolean hasInsedDb = dataContainer.getBrokerageModes();
		String dbFileName = "ipdb.db";
		String fullDbPath = rootDir + dbFileName;
		// The file is checked only while the flag is set. For example, a missing file or a 500 KB
		// file (below 1024 * 1024 = 1,048,576 bytes) clears the inserted flag, while a 2 MB file
		// leaves it set.
		if (hasInsedDb) {
			File dbFile = new File(fullDbPath);

			if (!dbFile.exists()) {
				dataContainer.setDbInserted(false);
			} else if (dbFile.length() < 1024 * 1024) {
				dataContainer.setDbInserted(false);
			}
		}

		// A forced logout opens the conflict dialog only when the body extra is non-null and
		// non-empty. It passes exit_login=true and which=2 on to ConflictLoginDlg.
		boolean isForceLogout = getIntent().getBooleanExtra("force_logout", false);
		if (isForceLogout) {
			String content = getIntent().getStringExtra("body");
			if (null != content && !content.equals("")) {
				Intent conflictIntent = new Intent();
				conflictIntent.putExtra("title", "登录冲突");
				conflictIntent.putExtra("body", content);
				conflictIntent.putExtra("exit_login", true);
				conflictIntent.putExtra("which", 2);
				conflictIntent.setClass(LoginActivity.this, ConflictLoginDlg.class);
				startActivity(conflictIntent);
			}
		}

	}

	/**
	 * Runs dataContainer.initApp on a background thread and returns null.
	 */
	final class DataCleanTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected final Object doInBackground(Object... arg0) {
			dataContainer.initApp();
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Storage and connectivity are rechecked on every return to this screen, not only at
		// creation.
		checkStorage();
		validateInternet();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_REGISTER:
			// Only RESULT_OK from registration moves on. The just_register extra makes
			// MainTablesActivity send its startup request, and finish takes the login screen off
			// the back stack.
			if (resultCode == RESULT_OK) {
				Intent i = new Intent();
				i.putExtra("just_register", true);
				boolean isFirst = loginConfig.isFirstStart();
				if (isFirst) {
					i.setClass(context, MainTablesActivity.class);
					// Clears the first-start flag, so later registrations take the else branch.
					loginConfig.setFirstStart(false);
				} else {
					i.setClass(context, MainTablesActivity.class);
				}
				startActivity(i);
				finish();
			}
			break;

		default:
			break;
		}
	}

	// true when both the account and the password have been entered
	static boolean validateInput(LoginActivity activity) {
		// Because && stops at the first empty field, the password is not checked when the account
		// field is empty.
		return !InputValidator.isEmpty(activity.usernameInput, "用户帐号")
				&& !InputValidator.isEmpty(activity.passwordInput, "密码");
	}

	/**
	 * Inflates a new popup view on each call, with no parent. Each of the three buttons is wired
	 * only if it is found, and the view is returned to the caller.
	 */
	static ViewGroup createPopupView(LoginActivity activity) {
		ViewGroup popupView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.login_popup_menu, null);
		Button topButton = (Button) popupView.findViewById(R.id.popup_top_button);
		Button middleButton = (Button) popupView.findViewById(R.id.popup_middle_button);
		Button cancelButton = (Button) popupView.findViewById(R.id.popup_cancel_button);
		if (null != topButton) {
			topButton.setOnClickListener(new PopupTopButtonListener(activity));
		}
		if (null != middleButton) {
			middleButton.setOnClickListener(new PopupMiddleButtonListener(activity));
		}
		if (null != cancelButton) {
			cancelButton.setOnClickListener(new PopupCancelButtonListener(activity));
		}
		return popupView;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}
}
