/*
 * Downloads an APK on an AsyncTask worker thread and saves it to the activity's backup directory
 * while updating the activity's progress bar and version text. onPreExecute sets the activity's
 * downloading flag and shows the bar. doInBackground runs download(), whose publishProgress calls
 * feed percentages to onProgressUpdate on the UI thread. onPostExecute hides the bar and clears
 * the flag. Outcomes reach the activity as handler messages with distinct codes, not through the
 * return value. The worker polls the activity's downloadFinished flag after each read and stops
 * early when it is set.
 */
package com.jaldato.bdv8.safeuard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.jaldato.bdv8.data.DataContainer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

final class ApkDownloadTask extends AsyncTask<Object, Object, Object> {

	final AppUpdateActivity activity;

	@Override
	protected final void onPreExecute() {

		// Runs on the UI thread before download() starts. The flag stays true until onPostExecute,
		// which runs whether download() returns 0 or null.
		activity.downloading = true;
		activity.downloadProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(Object... params) {

		return download();

	}

	@Override
	protected final void onProgressUpdate(Object... progress) {

		// Only the first published value, the percentage, is used here. The byte count and total
		// length that download() also publishes are ignored.
		activity.downloadProgress
				.setProgress(((Integer[]) progress)[0].intValue());

		activity.versionText.setText("正在下载   "
				+ Integer.toString(((Integer[]) progress)[0].intValue()) + "%");
		super.onProgressUpdate(progress);
	}

	@Override
	protected final void onPostExecute(Object result) {

		Log.d("", "BootProgress onPostExecute");
		activity.downloadProgress.setVisibility(View.GONE);
		activity.downloading = false;
		super.onPostExecute((Integer) result);
	}

	public ApkDownloadTask(AppUpdateActivity activity1, String url) {
		super();
		activity = activity1;
		this.url = url;
	}

	String url = "";

	/**
	 * Called from the finally block on every path. It receives null when the failure happened
	 * before the response body was opened.
	 */
	private void releaseStream(final InputStream in) {

		new SecondTypeClickListener(this, in).start();
	}

	private Integer download() {

		Log.d("-----------", "doInBackground");
		InputStream inputStream = null;
		BasicHttpParams basicHttpParams = new BasicHttpParams();

		// The 100000 ms (100 s) limit applies both to opening the connection and to each wait for
		// data on the socket.
		final int timeoutMs = 100000;
		HttpConnectionParams
				.setConnectionTimeout(basicHttpParams, timeoutMs);

		HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutMs);
		HttpClient httpclient = new DefaultHttpClient(basicHttpParams);

		HttpGet httpGet = new HttpGet();
		HttpResponse response;
		HttpEntity entity;
		long contentLength;
		long readCount = 0;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			// Without a backup directory the method reports code 8 and returns before any network
			// work.
			String backupDirectory = activity.dataContainer.getBackupDirectory();
			if (backupDirectory == null) {
				activity.handler.sendEmptyMessage(8);
				return 0;
			}
			// 获取网络状态
			ConnectivityManager conn = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkType = conn.getActiveNetworkInfo();
			// Only mobile connections route through the system default proxy, and only when both a
			// host and a port are configured.
			if (netWorkType.getType() == ConnectivityManager.TYPE_MOBILE) { // 使用CMWAP或UNIWAP，即移动或联通wap代理
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				if (proxyHost != null && proxyPort != -1) {
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					httpclient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			} // TYPE_MOBILE

			httpGet.setURI(new URI(url));
			response = httpclient.execute(httpGet);
			// Any status other than 200 ends the download with code 4.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				activity.handler.sendEmptyMessage(4);
				return 0;
			}
			entity = response.getEntity();
			// A negative length means the server sent no usable Content-Length. The percentage
			// below divides by this value, so the method refuses to continue and reports code 9.
			contentLength = entity.getContentLength();
			if (contentLength < 0) {
				activity.handler.sendEmptyMessage(9);
				return 0;
			}
			long availableSpace = DataContainer.getExternalFreeSpace();
			// Requires 1 KiB of headroom. For example, a 5,000,000-byte APK needs at least
			// 5,001,024 free bytes.
			if (availableSpace < 1024 + contentLength) {
				activity.handler.sendEmptyMessage(7);
				return 0;
			}
			// The directory string is joined directly to the file name, so it must already end
			// with a separator. Each download overwrites the same file.
			activity.apkPath = backupDirectory + "baodianv8.apk";
			int readLength;
			if (entity != null) {
				int bufferSize = 512 * 1024;
				inputStream = entity.getContent();
				byte[] bufferByte = new byte[bufferSize];
				fileOutputStream = new FileOutputStream(activity.apkPath);
				bufferedOutputStream = new BufferedOutputStream(
						fileOutputStream);
				while (true) {

					readLength = inputStream.read(bufferByte);
					if (readLength > 0) {
						// 通知显示进度
						bufferedOutputStream.write(bufferByte, 0, readLength);
						readCount += readLength;
						// The percentage is computed in long arithmetic before the cast, so
						// readCount * 100 cannot overflow. For example, 262,144 of 1,048,576 bytes
						// gives 25. A zero-length body reaches end of stream on the first read and
						// never divides.
						this.publishProgress(new Integer[] {
								(int) (readCount * 100 / contentLength),
								(int) readCount, (int) contentLength });
					}

					// Checked after every read, including the final one. When the flag is set the
					// method returns 0, and the finally block still closes the streams.
					if (activity.downloadFinished) {
						return 0;
					}
					if (readLength <= 0) {
						break;
					}
				}
			}

		} catch (URISyntaxException e) {
			// Every failure path prints the trace, reports code 4 and returns null.
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
			return null;
		} finally {
			try {
				// Closing the buffered stream first flushes its pending bytes into the file
				// stream, so the file holds the full body before it is closed.
				if (bufferedOutputStream != null) {
					bufferedOutputStream.close();
				}

				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			releaseStream(inputStream);
		}
		// The file is complete and closed at this point
		activity.handler.sendEmptyMessage(3);
		return null;

	}
}
