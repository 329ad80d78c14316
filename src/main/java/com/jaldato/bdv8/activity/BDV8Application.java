/*
 * Holds process-wide setup and teardown. onCreate starts crash reporting with a custom sender, and
 * init clears the IM managers' cached state. logout turns off auto-login and closes the product
 * database, while stopServices waits for the IM services to exit before disconnecting XMPP and
 * clearing state. init and stopServices reset the same notice, chat history, contact and object
 * list managers, but only stopServices also resets UserInfoStore and drops the connection.
 */
package com.jaldato.bdv8.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.im.manager.ChatHistoryManager;
import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.NoticeManager;
import com.jaldato.bdv8.im.manager.ObjectListHolder;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.util2.CrashReportSender;
import com.jaldato.im.service.AndroidContacterSyncService;
import com.jaldato.im.service.IMChatService;
import com.jaldato.im.service.IMContactService;
import com.jaldato.im.service.IMSystemMsgService;
import com.jaldato.im.service.ReConnectService;

import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Crashes are announced with a toast using app_crash_text, and each report carries only the listed
 * fields, encoded as JSON for an HTTP POST.
 */
@ReportsCrashes(
	mode = ReportingInteractionMode.TOAST,
	resToastText = R.string.app_crash_text,
	customReportContent = {ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL,
			ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT},
	reportType = HttpSender.Type.JSON,
	httpMethod = HttpSender.Method.POST,
	formUri = "",
	formKey = "")

public class BDV8Application extends Application {
	@Override
	public void onCreate() {
		// ACRA must be initialized before getErrorReporter is used, so the custom sender is
		// installed only after this call.
		ACRA.init(this);

		CrashReportSender reporter = new CrashReportSender(getApplicationContext());
		ACRA.getErrorReporter().setReportSender(reporter);

		super.onCreate();
	}

	// Called when the login screen opens: the managers of an earlier session are dropped, so the
	// next login reads its own user's data.
	public final void init() {
		NoticeManager.reload();
		ChatHistoryManager.reset();
		ContactManager.reset();
		ObjectListHolder.reset();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	// Auto-login is switched off and saved before the warmup thread starts and the product
	// database is closed.
	public final void logout() {
		LoginConfig config = LoginPreferences.getInstance(this).getConfig();
		config.setAutoLogin(false);
		LoginPreferences.getInstance(this).saveConfig();

		// start returns at once, so the thread runs on its own while the database is closed; this
		// method does not wait for it.
		new BDV8AppWarmupThread(this).start();
		ProdDatabaseManager.closeDatabase();

	}

	public final void stopServices() {
		try {
			// Wait until none of the IM services is running any more
			while (true) {
				ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// Only the first 200 running services are inspected on each pass.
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
				// Polling every 100 ms with no upper bound blocks the caller until all five
				// services have stopped; on the main thread that would freeze the UI.
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		XmppConnectionManager con = XmppConnectionManager.getInstance(this);

		con.disconnect();

		NoticeManager.reload();
		ChatHistoryManager.reset();
		ContactManager.reset();
		UserInfoStore.reset();
		ObjectListHolder.reset();
	}
}
