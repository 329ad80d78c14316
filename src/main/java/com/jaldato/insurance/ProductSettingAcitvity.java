/*
 * Runs the product-library settings screen: it shows company and product counts, the local library
 * version, a sync status and two on/off switches read from the system parameters, and opens
 * related screens through listener objects. On creation it either uses a check result passed in
 * the intent under check_result, or starts a SyncCheckTask to obtain one; the value "1" means a
 * sync is needed. updateSyncState turns that result into the upToDate and needSync flags and the
 * status texts, and the static helpers let listener, task and handler classes change this state
 * from outside. While a SyncTask is running, the back key asks before leaving.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.DatabaseVersion;
import com.jaldato.bdv8.im.model.LocalDatabaseVersion;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.util2.FileUtil;

import java.util.ArrayList;

public class ProductSettingAcitvity extends Activity{
	
	/**
	 * 公司设置
	 */
	private RelativeLayout  companySettingLayout;
	/**
	 * 品库维护
	 */
	private RelativeLayout  productStockLayout;
	/**
	 * 同步品库
	 */
	private RelativeLayout  syncLayout;
	/**
	 * 同步品库
	 */
	private LinearLayout  syncContentLayout;	
	TextView syncStatusView;	// 同步状态
	/**
	 * 公司数
	 */
	private TextView        companyCountView;
	/**
	 * 产品数
	 */
	private TextView        productCountView;
	/**
	 * 品库版本
	 */
	private TextView        versionView;
	/**
	 * 启用按钮
	 */
	Button                   enabledButton;
	/**
	 * 显示按钮
	 */
	Button                   visibleButton;
	
	/**
	 * 系统参数设置
	 */
	private RelativeLayout  openSysParamLayout;
	/**
	 * 当前用户信息
	 */
	UserSelfInfo              userInfo;
	// 品库相关
	DataContainer.SysParams              rateSettings;	// 费率设置
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private LogoutReceiver  logoutReceiver=null;
	private String dbUrl;
	/**
	 * 本地版本
	 */
	LocalDatabaseVersion    localVersion;
	  // 返回
	private Button 			 backButton;
	ProgressBar             progressBar;			// 进度条

	/**
	 * Both timeouts are in milliseconds: 30 * 1000 gives 30 seconds.
	 */
	private final int connectTimeout=30*1000;		// 连接超时 
	private final int readTimeout=30*1000;			// 读数据超时 

	// 公司相关
	private ArrayList<Object>  companies = new ArrayList<Object>();
	private ArrayList<Object>  openedCompanies = new ArrayList<Object>();
	DataContainer       dataContainer;
	ArrayList<DatabaseVersion> dbVersions;	
	
	/**
	 * Final, so it is assigned in the constructor, which runs before onCreate.
	 */
	final Handler syncHandler;
	private final int code3 = 3;
	private final int code4 = 4;
	private final int code5 = 5;
	private final int code6 = 6;
	private final int code7 = 7;
	private final int code8 = 8;
	private final int code9 = 9;
	private final int code10= 10;
	private final int code11= 11;
	private final int code12= 12;
	private final int code13= 13;
	
	SyncTask syncTask;
	SyncCheckTask checkTask;				// 检查是否最版任务
	ProgressBar dbProgressBar;
	ApprovedDialog approvedDialog;
	final String tag=ProductSettingAcitvity.class.getSimpleName();
	
	/**
	 * Static flag, true from onCreate until onDestroy, readable without a reference to the
	 * activity.
	 */
	public static boolean  isActive=false;	
	
//========================================
// 事件处理
//========================================
	public ProductSettingAcitvity(){
		syncHandler = new SyncMessageHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baodianguanli);
		// The download address is the file_server string resource followed by a fixed path to the
		// zipped library.
		dbUrl = getString(R.string.file_server) + "/up/updown/BDV8/IPDB.zip";
		isActive=true;
		dataContainer=DataContainer.getInstance(ProductSettingAcitvity.this);
		rateSettings=dataContainer.getSysParams();

		// Called for its effect only, before loadUserInfo reads the stored user.
		UserInfoStore.getInstance(this);
		userInfo=UserInfoStore.loadUserInfo();
		
		companySettingLayout  =(RelativeLayout)findViewById(R.id.rl_openorclose);
		productStockLayout    =(RelativeLayout)findViewById(R.id.rl_guanli);
		productCountView      = (TextView)findViewById(R.id.product_version);
		syncLayout            =(RelativeLayout)findViewById(R.id.rl_beifen);
		syncStatusView		  = (TextView)findViewById(R.id.sync_status);	// 同步状态
		syncContentLayout     =(LinearLayout)findViewById(R.id.rl_beifen_content);
		versionView           = (TextView)findViewById(R.id.text_beifen);
		backButton     = (Button)findViewById(R.id.btn_back);
		companyCountView    =(TextView)findViewById(R.id.text_openorclose);
		progressBar         = (ProgressBar)findViewById(R.id.pb_loading);
		dbProgressBar       = (ProgressBar)findViewById(R.id.pb_loading2);
		enabledButton       = (Button)findViewById(R.id.ib_lvjing);
		visibleButton       = (Button)findViewById(R.id.ib_xianshi);
		openSysParamLayout  =(RelativeLayout)findViewById(R.id.rl_zhinengdingzhi);

		companySettingLayout.setOnClickListener(openCompanySettingListener);
		productStockLayout.setOnClickListener(openProductStockListener);
		syncLayout.setOnClickListener(syncClickListener);
		syncContentLayout.setOnClickListener(syncContentListener);
		backButton.setOnClickListener(backClickListener);
		enabledButton.setOnClickListener(toggleFlagListener);
		visibleButton.setOnClickListener(toggleOptionListener);
		openSysParamLayout.setOnClickListener(openSysParamListener);
		
		// localVersion is kept because updateSyncState shows its title again when the library is
		// in step.
		localVersion = dataContainer.getLocalDataVersion();
		versionView.setText(localVersion.title);
		approvedDialog = new ApprovedDialog(ProductSettingAcitvity.this);
		approvedDialog.setCancelable(true);					// 可取消对话框
		approvedDialog.setCanceledOnTouchOutside(false);		// 触摸对话框外区域不取消
		
		// 费率设置
		if (rateSettings.insertProtectDiagram) {
			enabledButton.setBackgroundResource(R.drawable.switch_on);
			enabledButton.setText(R.string.product_flag_on);
		} else {
			enabledButton.setBackgroundResource(R.drawable.switch_off);
			enabledButton.setText(R.string.product_flag_off);
		}
		if (rateSettings.insertDigitalCard) {
			visibleButton.setBackgroundResource(R.drawable.switch_on);
			visibleButton.setText(R.string.product_flag_on);
		} else {
			visibleButton.setBackgroundResource(R.drawable.switch_off);
			visibleButton.setText(R.string.product_flag_off);
		}
		
		logoutReceiver = new LogoutReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("roster.subscribe");
		filter.addAction("action_sys_msg");
		filter.addAction("action_force_user_logout");
		this.registerReceiver(logoutReceiver, filter);
		
		// 启动参数中带有同步检查结果时直接使用
		String result =  getIntent().getStringExtra("check_result");
		if(result !=null && result.equals("1")){
			// An account with zero or fewer days left gets the approval dialog and no sync.
			if(userInfo.remainDays <= 0){	// 帐号超期
				approvedDialog.show();
			}else{								// 需要同步
				// dbVersions must be set before updateSyncState, which shows the title of its last
				// entry.
				dbVersions = (ArrayList<DatabaseVersion>)getIntent().getSerializableExtra("sync_dblist");
				// With result "1" this sets needSync to true, so the block below starts the sync
				// at once.
				updateSyncState(result);
				
				if (needSync) {
					if (syncTask == null) {
						syncTask = new SyncTask(ProductSettingAcitvity.this);
						AsyncTaskRunner.executeTask(syncTask);	// 开始同步
						needSync = false;	// 一次同步之后下次再同步需要点同步按钮才可以
					}
				}
			}
		}else{
			// 1. 检查是否需要更新
			if (checkTask == null) {
				// The guard keeps a second check from starting; updateSyncState sets checkTask
				// back to null when a result arrives.
				checkTask = new SyncCheckTask(ProductSettingAcitvity.this);
				checkTask.execute();	// 开始检查
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Counts are reloaded on every resume, so returning from the company or product screens
		// shows current numbers.
		refreshCounts();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(logoutReceiver);
		isActive=false;
	}

	//===============================================
	// 页面监听器
	//===============================================
	private View.OnClickListener toggleFlagListener = new ProductFlagToggleListener(this);
	private View.OnClickListener toggleOptionListener = new ProductOptionToggleListener(this);
	private View.OnClickListener openSysParamListener    = new OpenSysParamListener(this);
	private View.OnClickListener openCompanySettingListener   = new OpenCompanySettingListener(this);
	private View.OnClickListener openProductStockListener = new OpenProductStockListener(this);
    private View.OnClickListener  syncClickListener    =new SyncClickListener(this);
	private View.OnClickListener  syncContentListener    =new SyncContentClickListener(this);
    /*
     * 返回
     */
    private View.OnClickListener  backClickListener    =new BackClickListener2(this);
//========================================
// 显示数据
//========================================      
	final void refreshCounts() {
		// 1. 刷新已打开公司数

	     companies = dataContainer.queryCompanies(1);		
	     openedCompanies = dataContainer.queryCompanies(0);		
		// 2. 刷新品库数量
		int all = dataContainer.countSafeKinds();
		// With 300 products of which 20 are not selling, the product label reads 共300个    停售20个.
		int stopSelling = dataContainer.countNotSelling();
		
		companyCountView.setText("共"+companies.size()+"家    开放"+openedCompanies.size()+"家");
		productCountView.setText("共" + all + "个    停售"+stopSelling+"个");

	}
	
//========================================
// 同步检查调用
//========================================	
	
	boolean upToDate = true;	// 品库是否最新
	boolean needSync = false;	// 是否需要同步: 点击同步按钮时会用到

	/**
	 * These static helpers let classes outside the activity change its sync flags and status
	 * through package access.
	 */
	static void markUpToDate(ProductSettingAcitvity activity) {
		activity.upToDate = true;
	}

	static void clearNeedSync(ProductSettingAcitvity activity) {
		activity.needSync = false;
	}

	static void applySyncState(ProductSettingAcitvity activity, String cp) {
		activity.updateSyncState(cp);
	}
	
	/*
	 * 根据比较结果cp, 更新UI
	 */
	private void updateSyncState(String cp) {
		// The progress bar is hidden for every result, including null.
		dbProgressBar.setVisibility(View.GONE);
		// A null result leaves the status texts unchanged and only marks the library as up to
		// date.
		if (cp != null) {
			if (cp.equals("1")) {
				upToDate = false;
				needSync = true;
				syncStatusView.setText("需要同步");
				syncStatusView.setTextColor(getResources().getColor(R.color.sync_status_need));
				
				if (dbVersions != null && dbVersions.size() > 0) {
					// The last entry of dbVersions is taken as the newest, so its title replaces
					// the local version text.
					DatabaseVersion latestVersion = dbVersions.get(dbVersions.size()-1);
					versionView.setText(latestVersion.title);
				}
			} else {
				// Any non-null value other than "1" counts as in step.
				upToDate = true;
				syncStatusView.setTextColor(getResources().getColor(R.color.sync_status_ok));
				syncStatusView.setText("已同步");
				if (localVersion != null) {
					versionView.setText(localVersion.title);
				}
			}
		} else {
			// 如果发生了问题, 则使品库是最新的
			upToDate = true;
		}
		// Cleared for every outcome so a later check can be started.
		checkTask = null;
	}
	
	
//========================================
// 同步品库
//========================================	

	// 提示停止同步
	final void showStopSyncDialog() {
		// The positive button goes to ExitDialogListener and the negative one to
		// NoopDialogListener.
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic_launcher)
		.setTitle("提示")
		.setMessage("正在同步，确认要停止同步吗？")
		.setPositiveButton("是", new ExitDialogListener(this))
		.setNegativeButton("否",new NoopDialogListener(this))
		.create()
		.show();		
	}
		
	// 点击返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is swallowed only while a sync task exists and is not cancelled; returning true
			// stops the default handling that would close the screen.
			if (syncTask != null && !syncTask.isCancelled()) {
				showStopSyncDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 居中显示长提示
	static void showCenteredToast(ProductSettingAcitvity activity, String message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 获得 /baodian/prod_db/sql/ 或 /baodian/prod_db/ ，未挂载存储卡时返回 null
	public static String getDbDirectory(boolean sql) {
		String dir = null;
		// Returns null when external storage is not mounted, so callers must check before building
		// paths.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			// Both paths end in a slash, so a file name can be appended directly.
			if (sql) dir = path + "/baodian/prod_db/sql/";
			else dir = path+"/baodian/prod_db/";
			// 确保目录存在
			FileUtil.createDirectory(dir);
		}
		return dir;
	}
	
}
