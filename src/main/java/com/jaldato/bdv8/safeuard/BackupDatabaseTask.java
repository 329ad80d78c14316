/*
 * Copies the app's database file baodian_data.db into the export directory reported by the
 * activity's DataContainer on a background thread. It reports the outcome by posting empty
 * messages to the activity's handler: 1 when free storage is too small, 2 when there is no export
 * directory, and 3 after a completed copy.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.data.DataContainer;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class BackupDatabaseTask extends AsyncTask<Void, Void, Void> {
	final DataBackupsActivity activity;

	public BackupDatabaseTask(DataBackupsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		copyDatabase();
		return null;
	}

	/**
	 * <p>
	 * 功能：数据库的备份
	 * <p>
	 */
	private void copyDatabase() {
		String exportFilePath = activity.dataContainer.getExportDirectory();
		String inputFilePath = activity.getDatabasePath("baodian_data.db").getParent() + "/";
		FileInputStream inputStream = null;
		FileOutputStream fos = null;
		boolean isCopySuccess = false;
		if (exportFilePath != null) {
			try {
				inputStream = new FileInputStream(inputFilePath
						+ "baodian_data.db");
				long sizeFile = inputStream.available();
				// The copy needs the file size plus a 1024-byte margin free. For example, a
				// 2,000,000-byte file needs more than 2,001,024 bytes free, or else message 1 is
				// posted and no output file is opened.
				if (DataContainer.getFreeStorageSize() < (sizeFile + 1024)) {
					activity.handler.sendEmptyMessage(1);
					// Returning here still runs the finally block, which closes the already opened
					// input stream.
					return;
				}
				fos = new FileOutputStream(exportFilePath
						+ "baodian_data.db");
				byte[] bt = new byte[512 * 1024];
				int i;
				// Reads in 512 KB chunks until read returns 0 or -1, writing only the i bytes
				// actually read into the buffer.
				while ((i = inputStream.read(bt)) > 0) {
					fos.write(bt, 0, i);
				}
				isCopySuccess = true;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (inputStream != null)
						inputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		} else {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		// If an exception was caught, isCopySuccess stays false and no message is posted.
		if (isCopySuccess) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
	}

}
