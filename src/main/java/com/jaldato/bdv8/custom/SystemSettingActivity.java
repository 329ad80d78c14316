/*
 * Settings screen for reminders. onCreate loads a ListViewConfig through CustomerManager and shows
 * its enabled and visible flags in two checkboxes labelled 打开 or 关闭. It fills the threshold and
 * interval fields from pageCount and pageSize. Clicks and toggles go to four listener objects,
 * each holding this activity. SaveSettingsTask, when executed, deletes three service schedule
 * kinds and refreshes customer schedules off the UI thread, under a spinner. It then toasts and
 * finishes the screen.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.CustomerManager;
import com.jaldato.bdv8.im.manager.ListViewConfig;

public class SystemSettingActivity extends Activity{
    private Button saveButton;
    private Button cancelButton;
    EditText thresholdEdit;
    EditText intervalEdit;
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    
    private DataContainer dataContainer = null;
    private ProgressDialog progressDialog;
    CustomerManager customerManager;
    ListViewConfig settings;
    
    /**
     * Each listener receives this activity when the fields are initialised; they are attached to
     * their views in onCreate after findViewById.
     */
    private View.OnClickListener saveClickListener = new SettingSaveListener(this);
    private View.OnClickListener cancelClickListener = new SettingCloseListener(this);
    private CompoundButton.OnCheckedChangeListener firstCheckedListener = new SettingDToggleListener(this);
    private CompoundButton.OnCheckedChangeListener secondCheckedListener = new SettingCToggleListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.setting);
        
        customerManager = CustomerManager.getInstance(this);
        settings = customerManager.loadRemindSettings();
        dataContainer = DataContainer.getInstance(this);
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("保存设置");
        progressDialog.setMessage("正在保存提醒设置...");
        // Neither back nor a touch outside closes the spinner, so it stays until onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        
        //获取控件
        saveButton = (Button) findViewById(R.id.back_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        thresholdEdit = (EditText)findViewById(R.id.threshold);
        intervalEdit = (EditText)findViewById(R.id.interval);
        firstCheckBox = (CheckBox)findViewById(R.id.first_system);
        secondCheckBox = (CheckBox)findViewById(R.id.second_system);
        
        //设置监听器
        saveButton.setOnClickListener(saveClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
        // The listeners are attached before the setChecked calls below, so any setChecked that
        // changes a box's state also fires its listener.
        firstCheckBox.setOnCheckedChangeListener(firstCheckedListener);
        secondCheckBox.setOnCheckedChangeListener(secondCheckedListener);
        
        // settings must be non-null here. Each checkbox label mirrors its state: 打开 when checked,
        // 关闭 when not.
        if(settings.enabled)
        {
            firstCheckBox.setChecked(true);
            firstCheckBox.setText("打开");
        }
        else
        {
            firstCheckBox.setChecked(false);
            firstCheckBox.setText("关闭");
        }

        if(settings.visible)
        {
            secondCheckBox.setChecked(true);
            secondCheckBox.setText("打开");
        }
        else
        {
            secondCheckBox.setChecked(false);
            secondCheckBox.setText("关闭");
        }
        
        // Threshold shows pageCount and interval shows pageSize, as plain decimal text.
        thresholdEdit.setText(Integer.toString(settings.pageCount));
        intervalEdit.setText(Integer.toString(settings.pageSize));
    }
    
    /**
     * An inner, non-static class, so it can use the enclosing activity's progressDialog,
     * dataContainer and finish. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs off it.
     */
    final class SaveSettingsTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            
            progressDialog.show();
        }

        @Override
        protected final Void doInBackground(Void... params) {      
            
            // The schedules for 续费提醒, 生日祝贺 and 客户回访 are deleted first. refreshCustomerSchedules
            // runs afterwards on the same background thread.
            dataContainer.deleteServiceSchedules("续费提醒");
            dataContainer.deleteServiceSchedules("生日祝贺");
            dataContainer.deleteServiceSchedules("客户回访");
            dataContainer.refreshCustomerSchedules();
            
            return null;
        }
        
        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            progressDialog.dismiss();
            
            Toast toast = Toast.makeText(SystemSettingActivity.this, "系统参数设置已保存！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The screen closes only after the background deletions and refresh have completed.
            finish();
        }

        @Override
        protected final void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
