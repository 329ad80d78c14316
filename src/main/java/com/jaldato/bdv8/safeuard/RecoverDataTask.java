/*
 * Runs a data restore off the main thread for DataRecoverActivity, which it reaches through the
 * confirming listener. onPreExecute shows a progress dialog, doInBackground stores the code
 * returned by restoreData, and onPostExecute dismisses the dialog and reacts to that code. Neither
 * the back key nor an outside tap can cancel the dialog, so it stays until the restore returns.
 */
package com.jaldato.bdv8.safeuard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据恢复
 */
final class RecoverDataTask extends AsyncTask<Void, Object, Object> {

	@Override
	protected final Object doInBackground(Void... params) {
		resultCode = parent.activity.restoreData();
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		progressDialog.dismiss();
		// The code is compared against the activity's three result values in order; a code
		// matching none of them only closes the progress dialog.
		if (resultCode == parent.activity.missingFileResult) {
			new AlertDialog.Builder(parent.activity)
					.setIcon(2130838056)
					.setTitle("恢复失败")
					.setMessage(
							"请把要恢复的数据文件放在\"/sdcard/baodian/export/\"目录下并命名为\"baodian_data.db\"")
					.setPositiveButton("确定",
							new RecoverErrorDialogListener(this)).create()
					.show();
		} else if (resultCode == parent.activity.errorResult) {
			Toast toast = Toast.makeText(parent.activity,
					"恢复数据格式错误，可能数据已被破坏，请检查SD卡完好后再试一次！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (resultCode == parent.activity.successResult) {
			Toast toast = Toast.makeText(parent.activity, "恢复成功！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Only a successful restore updates the stored date and the label, and the label is
			// read back from dataContainer.
			SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
			String dateString = f.format(new Date(System.currentTimeMillis()));

			// 最近恢复时间
			parent.activity.dataContainer.setLastRecoverDate(dateString);
			parent.activity.recoverDateText.setText("最后一次恢复的时间："
					+ parent.activity.dataContainer.getLastRecoverDate());
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(parent.activity);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在恢复请稍候...");
		progressDialog.show();
	}

	private ProgressDialog progressDialog;

	/**
	 * 恢复状态
	 */
	private int resultCode;

	RecoverDataTask(RecoverConfirmListener parent) {
		this.parent = parent;
	}

	private final RecoverConfirmListener parent;

}
