/*
 * Runs on the activity's handler thread and turns the codes posted by BackupDatabaseTask into UI.
 * Codes 1 and 2 show toasts. Code 3 shows dialog 1, then stores a freshly formatted backup time in
 * DataContainer and displays it in lastBackupText.
 */
package com.jaldato.bdv8.safeuard;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BackupMessageHandler extends Handler {
	final DataBackupsActivity activity;

	BackupMessageHandler(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			activity.showToast("SD卡上没有足够的空间来保存要备份的数据！");
			break;

		case 2:
			activity.showToast("没有发现SD卡，请插入SD卡后再使用备份功能！");
			break;
		case 3:
			activity.showDialog(1);
			String lastBackupsDateStr = new SimpleDateFormat(
					"yyyy年MM月dd日   HH:mm:ss     ").format(new Date(System
					.currentTimeMillis()));
			activity.dataContainer.setLastBackupsDate(lastBackupsDateStr);
			activity.lastBackupText.setText("最后一次备份的时间："
					+ activity.dataContainer.getLastBackupsDate());
			break;
		}
	}

}
