/*
 * Handles status messages from the backup work: what 1 and 2 show toasts about missing space and a
 * missing SD card, 3 marks completion, and any other code is ignored.
 */
package com.jaldato.bdv8.safeuard;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息处理器
 */
final class BackupHandler extends Handler {
	private final DataBackupsActivity activity;

	BackupHandler(DataBackupsActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 没有足够的空间备份
			activity.showToast("SD卡上没有足够的空间来保存要备份的数据！");
			break;
		case 2: // 没有SD卡提示
			activity.showToast(
					"没有发现SD卡，请插入SD卡后再使用备份功能！");
			break;
		case 3: // 备份完成
			activity.showDialog(1);

			SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
			String dateString = f.format(new Date(System.currentTimeMillis()));
			activity.dataContainer.setLastBackupsDate(dateString);
			// The label text is read back from dataContainer, so it shows whatever
			// setLastBackupsDate stored rather than the local string.
			activity.lastBackupText.setText("最后一次备份的时间："
					+ activity.dataContainer.getLastBackupsDate());
			break;
		}
	}
}
