package com.jaldato.bdv8.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataManager;
import com.jaldato.bdv8.im.manager.AccountManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ConnectionManager;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.GroupManager;
import com.jaldato.bdv8.im.manager.LoginPrefs;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.service.AndroidContacterSyncService;
import com.jaldato.bdv8.im.service.IMChatService;
import com.jaldato.bdv8.im.service.IMContactService;
import com.jaldato.bdv8.im.service.IMSystemMsgService;
import com.jaldato.bdv8.im.service.ReConnectService;
import com.jaldato.bdv8.net.CrashReportSender;

import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.sender.HttpSender;

@org.acra.a.a(
	r = ReportingInteractionMode.TOAST,
	C = R.string.app_crash_text,
	e = {ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
			ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT},
	P = HttpSender.Type.JSON,
	O = HttpSender.Method.POST,
	k = "",
	j = "")

public class BDV8Application extends Application {
	@Override
	public void onCreate() {
		// ACRA must be initialised before getErrorReporter is used. Both happen before
		// super.onCreate so that startup crashes are reported.
		ACRA.init(this);

		CrashReportSender reporter = new CrashReportSender(getApplicationContext());
		// Crash reports are handed to CrashReportSender.
		ACRA.getErrorReporter().a(reporter);

		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	// Auto-login is switched off and saved before the warmup thread starts and DataManager is
	// cleared.
	public final void logout() {
		LoginConfig config = LoginPrefs.getInstance(this).getConfig();
		config.setAutoLogin(false);
		LoginPrefs.getInstance(this).saveConfig();

		new BDV8AppWarmupThread(this).start();
		DataManager.clear();

	}

	// Blocks the caller, polling every 100 ms until none of the five IM services is running. There
	// is no timeout, so it waits for as long as any of them stays up.
	public final void stopServices() {
		try {
			// Wait until none of the IM services is running any more
			while (true) {
				ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// Only the first 200 running services are inspected.
				List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(200);
				boolean serviceExist = false;
				for (ActivityManager.RunningServiceInfo info : serviceList) {
					if (IMContactService.class.getName().equals(info.service.getClassName())) {
						serviceExist = true;
						break;
					} else if (IMChatService.class.getName().equals(info.service.getClassName())) {
						serviceExist = true;
						break;
					} else if (ReConnectService.class.getName().equals(info.service.getClassName())) {
						serviceExist = true;
						break;
					} else if (IMSystemMsgService.class.getName().equals(info.service.getClassName())) {
						serviceExist = true;
						break;
					} else if (AndroidContacterSyncService.class.getName().equals(info.service.getClassName())) {
						serviceExist = true;
						break;
					}
				}
				if (!serviceExist) {
					break;
				}
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The connection is dropped and the managers are reset only after the polling loop has
		// ended.
		ConnectionManager con = ConnectionManager.getInstance(this);

		con.disconnect();

		ContactManager2.reset();
		ChatHistoryManager.reset();
		AccountManager.reset();
		UserManager.reset();
		GroupManager.reset();
	}
}
