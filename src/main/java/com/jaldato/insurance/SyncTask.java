/*
 * Applies the activity's pending product database versions on a background thread and reports
 * progress and failures back to the screen. onPreExecute shows a zeroed bar; doInBackground
 * handles each version in turn and publishes a percentage after each; any failure posts a toast
 * through the activity's syncHandler and ends the whole run. onPostExecute and onCancelled hide
 * the bar and clear activity.syncTask, and only a successful run reloads the local version, drops
 * dbVersions and clears the need-sync state.
 */
package com.jaldato.insurance;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.jaldato.bdv8.data.ProdDatabaseManager;
import com.jaldato.bdv8.im.model.DatabaseVersion;
import com.jaldato.bdv8.util2.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Applies the product database versions found by SyncCheckTask, oldest first: downloads each
 * version's package (data_url_netpath + data_url_filename) into the product database folder and
 * unpacks it when it is a zip, runs its data_sql statements, and records the version. The progress
 * bar shows how many versions are done.
 */
final class SyncTask extends AsyncTask<Object, Integer, Boolean>
{

	/**
	 * Used as both the connect and the read timeout, in milliseconds: 30 seconds.
	 */
	private static final int TIMEOUT = 30 * 1000;

	final ProductSettingAcitvity activity;

	SyncTask(ProductSettingAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(0);
	}

	@Override
	protected Boolean doInBackground(Object... params)
	{
		// Nothing to apply counts as a failure, so onPostExecute leaves the sync state as it was.
		if (activity.dbVersions == null || activity.dbVersions.size() == 0) {
			return Boolean.FALSE;
		}
		// Null when storage is unavailable; it is checked only once a version needs a download, so
		// versions with only SQL still apply.
		String dir = ProductSettingAcitvity.getDbDirectory(false);
		int done = 0;
		for (DatabaseVersion version : activity.dbVersions) {
			// Cancellation is checked only between versions, so a version already started is
			// always finished.
			if (isCancelled()) {
				return Boolean.FALSE;
			}
			try {
				if (version.data_url_filename != null && !version.data_url_filename.equals("")) {
					if (dir == null) {
						report("存储卡不可用，无法同步品库");
						return Boolean.FALSE;
					}
					File file = new File(dir, version.data_url_filename);
					download(version.data_url_netpath + version.data_url_filename, file);
					if (file.getName().toLowerCase().endsWith(".zip")) {
						// The package holds the new ipdb.db: once it is in place the open database is
						// closed and, marked inserted, the next getDatabase opens the new file.
						boolean unpacked = FileUtil.unzipFile(file.getAbsolutePath(), dir + "ipdb.db");
						// The archive is deleted whether or not unpacking worked.
						file.delete();
						if (!unpacked) {
							throw new java.io.IOException("not unpacked: " + file);
						}
						ProdDatabaseManager.closeDatabase();
						activity.dataContainer.setDbInserted(true);
					}
				}
				if (version.data_sql != null && !version.data_sql.trim().equals("")) {
					SQLiteDatabase database = ProdDatabaseManager.getInstance(activity).getDatabase();
					for (String sql : version.data_sql.split(";")) {
						// Blank pieces, such as the one after a trailing semicolon, are skipped.
						if (!sql.trim().equals("")) {
							database.execSQL(sql);
						}
					}
				}
				// A version is recorded only after its download and SQL succeed; an exception
				// before this leaves it unrecorded and ends the run, while earlier versions stay
				// applied and recorded.
				activity.dataContainer.insertDataVersion(version);
			} catch (Exception e) {
				e.printStackTrace();
				report("同步品库失败，请检查网络！");
				return Boolean.FALSE;
			}
			done++;
			// Percentage of versions done, by integer division: with 3 versions the bar moves to
			// 33, 66, then 100.
			publishProgress(Integer.valueOf(done * 100 / activity.dbVersions.size()));
		}
		return Boolean.TRUE;
	}

	/**
	 * Streams the URL's body into the target in 8 KB chunks, replacing any existing file;
	 * getInputStream throws on a timeout or an HTTP error status, and the finally block closes
	 * both streams and the connection.
	 */
	private void download(String url, File target) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		InputStream in = connection.getInputStream();
		FileOutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
			connection.disconnect();
		}
	}

	/**
	 * Posts the text to the activity's handler, so the toast is shown on that handler's thread and
	 * not on this background thread.
	 */
	private void report(String text)
	{
		activity.syncHandler.obtainMessage(SyncMessageHandler.MSG_TOAST, text).sendToTarget();
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
		activity.progressBar.setProgress(values[0].intValue());
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		activity.progressBar.setVisibility(View.GONE);
		if (result.booleanValue()) {
			// Reached only on success; the local version is read again from the data container.
			activity.localVersion = activity.dataContainer.getLocalDataVersion();
			activity.dbVersions = null;
			ProductSettingAcitvity.clearNeedSync(activity);
			ProductSettingAcitvity.applySyncState(activity, "0");
			activity.refreshCounts();
		}
		// Cleared in every outcome, so a new sync can be started.
		activity.syncTask = null;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		activity.progressBar.setVisibility(View.GONE);
		activity.syncTask = null;
	}
}
