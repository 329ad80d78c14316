/*
 * Copies the app's database file into an export directory on a background task and reports the
 * outcome through handler message ids. onCreate shows the last backup time and attaches listeners
 * built around this activity to the three buttons. onCreateDialog builds the confirm and success
 * dialogs by id. BackupTask checks free space before copying and sends the no-space, error or
 * completed message to the handler.
 */
package com.jaldato.bdv8.safeuard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataBackupsActivity extends Activity {
	private Button backButton, backupButton, restoreButton;
	TextView lastBackupText;
	private TextView backupInfoText;
	private final String databaseName = "baodian_data.db";
	/**
	 * Dialog ids and message ids share the values 1 and 2 but are separate: the dialog ids go to
	 * onCreateDialog, the message ids to the handler.
	 */
	private final int successDialogId = 1;
	private final int confirmDialogId = 2;
	private final int noSpaceMessageId = 1;
	private final int errorMessageId = 2;
	private final int restoreMessageId = 3;
	private final int successMessageId = 4;
	DataContainer dataContainer = null;
	
	private View.OnClickListener backupListener = new BackupCloseListener(this);
	private View.OnClickListener restoreListener = new BackupShowDialogListener(this);
	private View.OnClickListener cancelListener = new BackupNoopClickListener(this);
	final Handler handler = new BackupHandler(this);
	
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.databackups);
        
        dataContainer = DataContainer.getInstance(getApplicationContext());
        lastBackupText = (TextView)findViewById(R.id.LastBackupTxt);
        backupInfoText = (TextView)findViewById(R.id.BackupInfoTxt);
        backButton = (Button)findViewById(R.id.Back_Btn);
        backupButton = (Button)findViewById(R.id.Backups_Btn);
        restoreButton = (Button)findViewById(R.id.Restore_Btn);

        lastBackupText.setText("最后一次备份的时间：" + DataContainer.getLastBackupsDate());
        backButton.setOnClickListener(backupListener);
        backupButton.setOnClickListener(restoreListener);
        restoreButton.setOnClickListener(cancelListener);
        
    }
    @Override
    protected Dialog onCreateDialog(int id) {
    	switch (id) {
		case successDialogId: //备份成功
			String msg3 = "数据已备份到\"" + DataContainer.getExportDirectory() + "\", 请妥善保管此数据以备恢复！";
			return new AlertDialog.Builder(this).setIcon(R.drawable.icon_dialog_info).setTitle("备份成功").
												setMessage(msg3).
												setPositiveButton("确定", new BackupDialogIgnoreListener(this)).create();
		case confirmDialogId: //确认备份
			String msg4 = "数据将备份到\""	+ DataContainer.getExportDirectory() + "\",确认需要备份吗？";
			return new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon_dialog_question).setTitle("提示")
					.setMessage(msg4)
					.setPositiveButton("确定", new BackupConfirmListener(this))
					.setNegativeButton("取消", new BackupDialogNeutralListener(this))
					.create();
		default:
			return null;
		}
    }

    /** 在屏幕中央显示一条长时提示 */
    void showToast(String text) {
    	Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
    }

    final class BackupTask extends AsyncTask<Void, Void, Void>{    	
    	@Override
    	protected Void doInBackground(Void... params){
    		String exportFilePath = DataContainer.getExportDirectory();//获取备份路径
    		// The parent folder plus "/" plus databaseName rebuilds the database's own path.
    		String originFilePath = getDatabasePath(databaseName).getParent() + "/";//原始数据数据库所在路径
    		FileInputStream fileInputStream = null;
			FileOutputStream fileOutputStream = null;
			boolean success = false;
			// Without an export directory nothing is opened, and only errorMessageId is sent.
			if (exportFilePath != null) {
				try {
					String dbFile = originFilePath + databaseName;
					fileInputStream = new FileInputStream(dbFile);
					// available() is taken as the file's size. The backup needs 1024 spare bytes
					// on top of it, so a 2,000,000-byte file needs at least 2,001,024 bytes free.
					long mediaSize = fileInputStream.available();
					if (DataContainer.getFreeStorageSize() < (mediaSize + 1024)) {
						// On this path success stays false, so the no-space message is the only
						// one sent.
						handler.sendEmptyMessage(noSpaceMessageId);//存储空间不足
					}else {
						fileOutputStream = new FileOutputStream(exportFilePath + databaseName);
						int readBytes = -1;
						byte[] buffer = new byte[512 * 1024];
						// read returns -1 at end of file, so the loop ends there. Each pass copies
						// up to 512 KiB.
						while ((readBytes = fileInputStream.read(buffer)) > 0) {
							fileOutputStream.write(buffer, 0, readBytes);
						}
						success = true;
						fileOutputStream.close();
						fileInputStream.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// A missing source file sends no message at all. A read or write failure
					// before success is set also sends nothing.
					success = false;
				} catch (IOException e) {
					// 复制完成后关闭流失败时仍视为备份成功
					e.printStackTrace();
				} finally {
					// The finally block closes whichever streams were opened, including on the
					// no-space and exception paths.
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						if (fileInputStream != null) {
							fileInputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (success) 
					handler.sendEmptyMessage(restoreMessageId);
				
			}else {
				handler.sendEmptyMessage(errorMessageId);
			}
    		
    		return null;
    	}
    }
}
