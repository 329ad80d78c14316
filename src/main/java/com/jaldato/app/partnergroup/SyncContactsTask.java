/*
 * Merges the phone's contacts into the app's store on a background thread behind a progress dialog
 * that cannot be cancelled. It then records that the sync happened and reloads the new-peer list.
 * The dialog is built in the constructor and shown in onPreExecute, so both must run on the UI
 * thread.
 */
package com.jaldato.app.partnergroup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaldato.bdv8.im.manager.ContactManager;
import com.jaldato.bdv8.im.manager.ContactManager2;
import com.jaldato.bdv8.im.manager.LoginPreferences;

/**
 * 同步手机联系人
 * @description
 * <p>同步完成后在<code>onPostExecute</code>中记录已同步状态，并刷新联系人列表</p>
 */
final class SyncContactsTask extends AsyncTask
{
	/** 外部类 */
	final NewPeersActivity activity;
	
	/** 同步联系人时显示的进度框 */
	ProgressDialog progressDialog;
	
	/**
	 * 描述：执行同步任务
	 */
	@Override
	protected final Object doInBackground(Object... params)
	{
		ContactManager2.getInstance(activity.context).mergeContacts();
		
		// The value has no meaning beyond satisfying the Integer cast in onPostExecute.
		return 0;
	}
	
	/**
	 * 描述：关闭progressDialog，保存同步状态并更新联系人列表
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((Integer) result);
		this.progressDialog.dismiss();
		
		// The synced flag is saved only after the merge returns, so if the merge throws, the flag
		// stays unset and a later run syncs again.
		LoginPreferences.getInstance(activity.context).getConfig().setHasSyncedSysContacter(true);
		LoginPreferences.getInstance(activity.context).saveConfig();
		
		activity.users = ContactManager.getInstance(activity.context).listContacts();
		activity.adapter.notifyDataSetChanged();
	}
	
	/**
	 * 创建progressDialog
	 */
	public SyncContactsTask(NewPeersActivity activity){
		this.activity = activity;
		
		this.progressDialog = new ProgressDialog(activity.context);
		this.progressDialog.setTitle("\u8bf7\u7a0d\u7b49");
		this.progressDialog.setMessage("\u9996\u6b21\u540c\u6b65\u624b\u673a\u8054\u7cfb\u4eba\uff0c\u8bf7\u7a0d\u5019...");
		this.progressDialog.setCancelable(false);
		this.progressDialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog.show();
	}
}
