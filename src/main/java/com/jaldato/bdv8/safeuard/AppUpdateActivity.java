/*
 * Shows the installed version, checks a server for a newer one, and downloads the new apk with a
 * progress bar. onCreate wires the views, may mark an update as available from cached version
 * info, then calls checkUpdate. checkUpdate starts VersionCheckTask, or ApkDownloadTask once
 * updateAvailable is set. The tasks and the UI share the checking, downloading, updateAvailable
 * and versionInfo fields, and download outcomes are posted to messageHandler as msg codes. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, sets forceLoggedOut,
 * which aborts a running download. installApk launches the installer only for a file at apkPath
 * whose package and signatures match this app.
 */
package com.jaldato.bdv8.safeuard;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.model.AppVersionInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AppUpdateActivity extends ActivitySupport 
{
	private Button stopButton;
	
	private ProgressBar checkProgress;
	private ProgressBar downloadProgress;
	
	private RelativeLayout checkLayout;
	private RelativeLayout downloadLayout;
	
	TextView statusText;
	
	/**
	 * Message codes the download task sends to messageHandler; the forced-logout abort sends none
	 * of them.
	 */
	private final int msgDone = 3;
	private final int msgNetworkError = 4;
	private final int msgNoSpace = 7;
	private final int msgNoUrl = 8;
	private final int msgUnknownLength = 9;
	/**
	 * Set by the download task just before it writes the file, and read by installApk; null until
	 * a download gets past the free-space check.
	 */
	String apkPath = null;
	
	private AppVersionInfo versionInfo = null;
	
	private DataContainer dataContainer = null;
	private ForceLogoutReceiver logoutReceiver = null;
	
	/**
	 * HttpConnectionParams takes milliseconds, so this allows 100 seconds to connect and 100
	 * seconds of read inactivity.
	 */
	private final int connectTimeout = 100000;
	private final int socketTimeout = 100000;
	
	/**
	 * checking and downloading are set in each task's onPreExecute and cleared in its
	 * onPostExecute, both on the UI thread, so checkUpdate can refuse to start a second task.
	 * updateAvailable switches checkUpdate from checking to downloading, and forceLoggedOut is set
	 * by the receiver and polled by the download loop.
	 */
	boolean checking = false;
	boolean updateAvailable = false;
	boolean forceLoggedOut = false;
	boolean downloading = false;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_update);	
		
		dataContainer = DataContainer.getInstance(AppUpdateActivity.this);
		
		checkLayout = (RelativeLayout)findViewById(R.id.appUpdateCheckLayoutId);
		downloadLayout = (RelativeLayout)findViewById(R.id.appUpdateDownloadLayoutId);
		
		statusText = (TextView)findViewById(R.id.appUpdateTextView);
		stopButton = (Button)findViewById(R.id.akSampleButtonId);
		
		checkProgress = (ProgressBar)findViewById(R.id.appUpdateCheckProgressId);
		downloadProgress = (ProgressBar)findViewById(R.id.appUpdateDownloadProgressId);
		
		downloadProgress.setMax(100);
		
		stopButton.setOnClickListener(stopClickListener);
		checkLayout.setOnClickListener(checkClickListener);
		downloadLayout.setOnClickListener(downloadClickListener);
		
		statusText.setTextColor(getResources().getColor(R.color.gray));
		statusText.setText(DataContainer.getVersionName(this));
		// Cached info can mark an update before any check runs; in that case the checkUpdate call
		// below goes straight to downloading.
		versionInfo = dataContainer.getAppVersionInfo();
		
		if (versionInfo != null)
		{
			if (versionInfo.isNeedUpgrade)
			{
				updateAvailable = true;
				
				statusText.setTextColor(getResources().getColor(R.color.green));
				statusText.setText("有新版本" + versionInfo.getVersion_name());
			}	
		}
		
		checkUpdate();
		
		// Registered here and unregistered in onDestroy; the two must stay paired, because
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		logoutReceiver = new ForceLogoutReceiver();
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ForceLogoutReceiver.ACTION_FORCE_USER_LOGOUT);
        
        registerReceiver(logoutReceiver, intentFilter);
		
	}

	@Override
	public void onDestroy() 
	{	
		super.onDestroy();
		 
		unregisterReceiver(logoutReceiver);
	}

	// Marks the pending update as no longer available
	static void resetUpdateAvailable(AppUpdateActivity activity)
	{
		activity.updateAvailable = false;
	}

	/**
	 * Field initializers run at construction, before onCreate, and pass this activity to each
	 * listener.
	 */
	private View.OnClickListener checkClickListener = new AppUpdateStartListener(this);
    
    private View.OnClickListener downloadClickListener = new AppUpdateWebListener(this);
    
    /**
     * Picks one action in priority order. With no network it shows a toast; with an update
     * available it starts a download unless one is running; otherwise it starts a check unless one
     * is running. The download URL is netpath and filename joined directly, so netpath must carry
     * its own trailing separator.
     */
    final void checkUpdate()
    {
    	if (isNetworkAvailable())
        {
    		if (updateAvailable)
    		{
    			if (!downloading)
    			{
    				String url = versionInfo.getApp_url_netpath() + versionInfo.getApp_url_filename();
        			
        			AsyncTaskRunner.executeTask(new ApkDownloadTask(url), new Void[0]);
    			}
    			else
    			{
    				Toast.makeText(this, "正在更新", Toast.LENGTH_LONG).show();
    			}
    		}
    		else if (checking)
    		{
        		Toast.makeText(this, "正在检测更新", Toast.LENGTH_LONG).show();
        	}	
    		else
    		{
    			AsyncTaskRunner.executeTask(new VersionCheckTask(), new Void[0]);
    		}
        }
        else
        {
        	Toast.makeText(this, "请检查您的网络!", Toast.LENGTH_LONG).show();
        }
    }
    
    private View.OnClickListener stopClickListener = new AppUpdateButtonListener(this);
    
    
    private Handler messageHandler = new AppUpdateHandler(this);
	
	/**
	 * Asks the user to confirm stopping a running download; the yes and no handlers are separate
	 * listener classes that receive this activity.
	 */
	final void showStopDialog()
	{
		new AlertDialog.Builder(this)
        .setIcon(R.drawable.icon_alert)
        .setTitle("提示")
        .setMessage("正在更新，确认要停止更新吗？")
        .setPositiveButton("是", new AppUpdateConfirmListener(this))
        .setNegativeButton("否", new AppUpdateCancelListener(this))
        .create()
        .show();
	}
	
	/**
	 * Back during a download is consumed and shows the stop dialog instead of leaving the screen;
	 * any other key, or back while idle, gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK && downloading)
		{
			showStopDialog();
			
			handled = true;
		}  
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	// Starts the package installer for the downloaded apk, if it exists and
	// is this app's package signed with the same certificates as the installed app
	static void installApk(AppUpdateActivity activity)
	{
		// apkPath must already hold the path set by a download that got past the space check.
		File file = new File(activity.apkPath);
		
		if (file.exists() && hasMatchingSignature(activity, file))
		{
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Returns true only when the archive parses, declares this app's package name, and has a
	 * signature array equal to the installed one element by element, in order. Any missing piece,
	 * or a NameNotFoundException for the installed package, yields false.
	 */
	private static boolean hasMatchingSignature(Context context, File apk)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null)
			{
				return false;
			}
			if (!context.getPackageName().equals(archive.packageName))
			{
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	
    /**
     * Queries the server in the background, then decides on the UI thread whether the installed
     * version code is older.
     */
    private final class VersionCheckTask extends AsyncTask<Void, Void, Void>
    {    	
    	@Override
    	protected final void onPreExecute() 
    	{	
    		super.onPreExecute();
    		
    		checkProgress.setVisibility(View.VISIBLE);
    		 
    		checking = true;
    	}  
    	
    	@Override
 		protected final Void doInBackground(Void... params)
 		{
			// The request id is passed as given; a null, empty or "_TIMEOUT" response is ignored.
			String response = new ApiClient(AppUpdateActivity.this)
					.call(SoapRequest.build(Integer.valueOf(23)));
			
			if (response != null && !response.equals("") && !response.equals("_TIMEOUT"))
			{
				new XmlParser();
				// Written on the background thread and read in onPostExecute. If the response was
				// unusable, versionInfo keeps its earlier value, so the failure toast appears only
				// when no info existed before.
				versionInfo = XmlParser.parseAppVersionInfo(response);
			}
 					
 			return null;
 		}
    	
    	@Override
    	protected final void onPostExecute(Void result)
    	{
    		super.onPostExecute(result);
    		
    		checkProgress.setVisibility(View.GONE);
    		
    		if (versionInfo == null)
			{
    			Toast.makeText(AppUpdateActivity.this, "检查更新失败，请重新检测", Toast.LENGTH_LONG).show();
			}
			else
			{
				// Only a strictly greater server version code counts; for example, installed 12
				// against server 12 shows the up-to-date text.
				if (DataContainer.getVersionCode(AppUpdateActivity.this) < versionInfo.getVersion_code())
				{
					statusText.setTextColor(getResources().getColor(R.color.green));
					statusText.setText("有新版本" + versionInfo.getVersion_name());
					
					updateAvailable = true;
					
					checkProgress.setVisibility(View.GONE);
				}
				else
				{
					statusText.setTextColor(getResources().getColor(R.color.gray));
					statusText.setText("已是最新版本");
				}
			}
    		
    		checking = false;
    	}   	
    }  
    
    

    /**
     * Streams the file at url into the backup directory and publishes percent progress. Outcomes
     * go to messageHandler rather than through the return value, which onPostExecute ignores.
     */
    final class ApkDownloadTask extends AsyncTask<Void, Integer, Integer> 
    {
    	String url = "";
    	
		/**
		 * Hands the stream to a newly started InputStreamCloseThread instead of closing it inline;
		 * in is still null when the download never opened the content.
		 */
		private void closeStream(final InputStream in)
		{	
			new InputStreamCloseThread(this, in).start();
		}
    	
    	public ApkDownloadTask(String httpUrl)
    	{
    		url = httpUrl;
    	}
    	
    	@Override
    	protected final void onPreExecute() 
    	{
    		downloading = true;
    		downloadProgress.setVisibility(View.VISIBLE);
    	}  
    	
    	@Override
 		protected final Integer doInBackground(final Void... params) 
 		{
    		return downloadApk();
 		}
    	
    	private Integer downloadApk()
    	{
    		InputStream in = null;
	   		FileOutputStream fos = null;  
	   		BufferedOutputStream bos = null; 	
	   		
	   		// result stays null on success and on caught exceptions, while 0 marks the early
	   		// exits. completed is set only after the whole body was read, and it alone triggers
	   		// msgDone.
	   		Integer result = null;
	   		boolean completed = false;
	   		
	   		Log.d("-----------", "doInBackground");
	   		
	   		BasicHttpParams herpParams = new BasicHttpParams();
    		
    		HttpConnectionParams.setConnectionTimeout(herpParams, connectTimeout);
    		HttpConnectionParams.setSoTimeout(herpParams, socketTimeout);
    		
    		HttpClient httpClient = new DefaultHttpClient(herpParams);  
        		
      		HttpGet request = new HttpGet();
      		
     	   try 
     	   {       		   
     		    String backupDirectory = DataContainer.getBackupDirectory();
     		    
     		    if (backupDirectory == null)
     		    {
     		    	messageHandler.sendEmptyMessage(msgNoUrl);
     		    	result = 0;
     		    }
     		    else
     		    {
     		    	ConnectivityManager connectivityManager = 
         		    	(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);  
         		    
         		    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  
         		    
         		    // Type 0 is ConnectivityManager.TYPE_MOBILE; only then is the system default
         		    // proxy applied, and only when both its host and port are set.
         		    if (networkInfo.getType() == 0)
         		    {	    	
         		    	String proxyHost = android.net.Proxy.getDefaultHost();
         		    
         		    	int proxyPort = android.net.Proxy.getDefaultPort();
         		    	
         		    	if (proxyHost != null &&  proxyPort != -1)
         		    	{
         		    		HttpHost proxy = new HttpHost(proxyHost, proxyPort);
         		    		
         		    		httpClient.getParams().setParameter("http.route.default-proxy", proxy);  
         		    	}	    		
         		    }
         		   
         		    request.setURI(new URI(url)); 
              		 
         		    HttpResponse httpResp = httpClient.execute(request);  
    					   
    					// Any non-200 status ends the download here; this return still runs the
    					// finally block below.
    					if (httpResp.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
    					{
    						messageHandler.sendEmptyMessage(msgNetworkError);
    						return 0;
    					}
    					
    					HttpEntity entity = httpResp.getEntity();
  					   
    					long total = 0;
  					   
    					long contentLength = entity.getContentLength();
  					   
    					// A negative length means the server sent none, and without it neither the
    					// space check nor the percentage can be computed.
    					if (contentLength < 0)
    					{
    						messageHandler.sendEmptyMessage(msgUnknownLength);
    						result = 0;
    					}
    					else
    					{
    						long space = DataContainer.getFreeStorageSize();
     					   
    						// Requires 1024 bytes of headroom; a 5,000,000-byte apk needs at least
    						// 5,001,024 bytes free.
    						if (space < (contentLength+ 1024))
    						{
    							messageHandler.sendEmptyMessage(msgNoSpace);
    							result = 0;
    						}
    						else
    						{		    						
    							// backupDirectory is joined directly, so it must end with a
    							// separator; every download overwrites the same file.
    							apkPath = backupDirectory + "baodianv8"+ ".apk";
                				 
    							if (entity != null) 
    							{	
    								in = entity.getContent();
    								byte[] buffer = new byte[512 * 1024];
                    
    								fos = new FileOutputStream(apkPath); 
                   		    
    								bos = new BufferedOutputStream(fos);
                   		    	  
    								int count = 0;  
                   		    	  
    								// read returns -1 at end of stream, which ends the loop. Each
    								// chunk is written before its progress is published.
    								do
    								{
    									count = in.read(buffer);
    									
    									if (count > 0)
    									{
    										bos.write(buffer, 0, count);  
                           
    										total += count;
    										
    										int ttl = ((int) contentLength);
    						                int curl = ((int) total);
    						                // Computed in long before the cast; 500,000 of
    						                // 2,000,000 bytes gives 500,000*100/2,000,000 = 25.
    						                int pct = (int) (total * 100 / contentLength);
                           
    										publishProgress(pct, curl, ttl);
    									}
    									
    									// abort the download once the user has been forced to log out
    									if (forceLoggedOut)
    						   			{
    										result = 0;
    						   				
    						   				return result;
    						   			}
    								}
    								while (count > 0);
    							}  
		                  
    							// Reached only when the loop ends at end of stream, never after an
    							// early return.
    							completed = true;
    						} 
    					}
    				}
    			}
    			catch (URISyntaxException e)
    			{  
    				e.printStackTrace();
    				messageHandler.sendEmptyMessage(msgNetworkError);
    			} 
    			catch (ClientProtocolException e) 
    			{   
    				e.printStackTrace();   
    				messageHandler.sendEmptyMessage(msgNetworkError);
    			} 
    			catch (IOException e)
    			{   
    				e.printStackTrace();    
    				messageHandler.sendEmptyMessage(msgNetworkError);
    			}   
    			catch (final Exception e)
    			{   
    				e.printStackTrace();   
    				messageHandler.sendEmptyMessage(msgNetworkError);
    			}
    			finally
    			{   
    				// Runs on every exit, including the early returns; bos is closed before fos so
    				// that buffered bytes reach the file first.
    				try
    				{   
    					if(null != bos)
    					{
    						bos.close();   
    					}
    					if(null != fos)
    					{
    						fos.close();   
    					}
    				}
    				catch (IOException e) 
    				{
    					e.printStackTrace();
    				}  
    				
    				closeStream(in);
    			}  
    			
    		// report completion only after the file has been closed
    		if (completed)
    		{
    			messageHandler.sendEmptyMessage(msgDone);
    		}
    		 
     	   return result;
    	}
    	
    	@Override
  		protected final void onProgressUpdate(final Integer... progress)
    	{
    		// progress[0] is the percentage; the byte counts in progress[1] and progress[2] are
    		// published but not used here.
    		downloadProgress.setProgress(progress[0]);
    		statusText.setText("正在下载   " + Integer.toString(progress[0]) + "%");
    		
    		super.onProgressUpdate(progress);
		}
    	
    	@Override
    	protected final void onPostExecute(final Integer result)
    	{
    		Log.d("", "BootProgress onPostExecute");   		
    		downloadProgress.setVisibility(View.GONE);
    		// Cleared on every finish, so that checkUpdate can start another download.
    		downloading = false;
    		
    		super.onPostExecute(result);
    	}
    	
    }
    
    private final class ForceLogoutReceiver extends BroadcastReceiver
    {	
        static final String ACTION_FORCE_USER_LOGOUT = "action_force_user_logout";

  
        public final void onReceive(Context paramContext, Intent paramIntent) 
        {
            // Only this action sets the flag and nothing here resets it, so any later download in
            // this activity instance also aborts after its first chunk.
            if (paramIntent.getAction().equals(ACTION_FORCE_USER_LOGOUT))
            {
                forceLoggedOut = true;
            }
        }
    }
}
