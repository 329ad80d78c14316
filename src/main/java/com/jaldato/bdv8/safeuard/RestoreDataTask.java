/*
 * Runs the activity's restoreData on a background thread behind a non-cancellable progress dialog,
 * then turns its integer result into UI feedback. The result is compared with the activity's
 * missingFileResult, errorResult and successResult fields. A missing file shows an alert naming
 * the expected location, and an error shows a centred toast. Success shows a toast, then stores
 * and displays the last-recover time through DataContainer. A result matching none of them only
 * closes the progress dialog.
 */
package com.jaldato.bdv8.safeuard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RestoreDataTask extends AsyncTask<Void, Void, Void> {

	final StartRecoverDialogListener owner;
	private ProgressDialog progressDialog;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
	 * the UI thread sees the stored value.
	 */
	private int resultCode;

	RestoreDataTask(StartRecoverDialogListener owner) {
		this.owner = owner;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		resultCode = owner.activity.restoreData();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (resultCode == owner.activity.missingFileResult) {
			new AlertDialog.Builder(owner.activity)
					.setIcon(2130838054)
					.setTitle("恢复失败")
					.setMessage("请把要恢复的数据文件放在\"/sdcard/baodian/export/\"目录下并命名为\"baodian_data.db\"")
					.setPositiveButton("确定", new RestoreDialogOkListener(this))
					.create().show();

		} else if (resultCode == owner.activity.errorResult) {
			Toast errorNotice = Toast.makeText(owner.activity,
					"恢复数据格式错误，可能数据已被破坏，请检查SD卡完好后再试一次！",
					Toast.LENGTH_LONG);
			errorNotice.setGravity(Gravity.CENTER, 0, 0);
			errorNotice.show();
		} else if (resultCode == owner.activity.successResult) {
			Toast successNotice = Toast.makeText(owner.activity, "恢复成功！",
					Toast.LENGTH_LONG);
			successNotice.setGravity(Gravity.CENTER, 0, 0);
			successNotice.show();
			String lastRecoverDateStr = new SimpleDateFormat(
					"yyyy年MM月dd日   HH:mm:ss").format(new Date(System
					.currentTimeMillis()));
			owner.activity.dataContainer.setLastRecoverDate(lastRecoverDateStr);
			owner.activity.recoverDateText
					.setText("最后一次恢复的时间："
							+ owner.activity.dataContainer.getLastRecoverDate());
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(owner.activity);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在恢复请稍候...");
		progressDialog.show();

	}
}
