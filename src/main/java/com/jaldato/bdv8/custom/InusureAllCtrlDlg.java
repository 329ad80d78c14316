/*
 * Records an action against one policy, passed in as the "current_policy" extra. It shows the
 * product name and a date field that starts at today. The yes/no radios and seven option buttons
 * share one click listener, while confirm and clear have their own. Dialog id 0 is a date picker
 * seeded from year, month and day; its listener and showSelectedDate keep those fields and the
 * text box in step.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.util.Calendar;

public class InusureAllCtrlDlg extends Activity {
	/**
	 * 标题文本控件。
	 */
	private TextView titleText;
	/**
	 * 是/否的单选按钮。
	 */
	RadioButton radioYes, radioNo;
	/**
	 * 操作选项按钮。
	 */
	Button optionButton1, optionButton2, optionButton3;
	Button optionButton4, optionButton5, optionButton6, optionButton7;
	private Button confirmButton, clearButton;
	
	EditText inputField;
	
	/**
	 * 日期编辑框。
	 */
	EditText dateField;
	
	/**
	 * 当前选择的年月日。
	 */
	int year, month, day;
	
	/**
	 * 日期选择对话框的ID。
	 */
	private final int defaultValue = 0;
	String label = null;
	/**
	 * 调入本对话框操作的保单实例。
	 */
	DataContainer.Policy policy = null;
	/**
	 * 底层数据接口。
	 */
	DataContainer dataContainer = null;
	DataContainer.ScheduleEvent insurantRecord = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da_insure_ctrl);
		dataContainer = DataContainer.getInstance(this);
		// The extra must be present, since policy.productName is read below without a null check.
		policy = (DataContainer.Policy) getIntent().getSerializableExtra("current_policy");
		
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// month keeps Calendar's zero-based value, which DatePickerDialog also expects; only the
		// displayed text adds 1.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		
		titleText = (TextView) findViewById(R.id.txt_prod_name);
		radioYes = (RadioButton) findViewById(R.id.record_confirm_btn);
		radioNo = (RadioButton) findViewById(R.id.record_decline_btn);
		optionButton1 = (Button) findViewById(R.id.record_option1_btn);
		optionButton2 = (Button) findViewById(R.id.record_option2_btn);
		optionButton3 = (Button) findViewById(R.id.record_option3_btn);
		optionButton4 = (Button) findViewById(R.id.record_option4_btn);
		optionButton5 = (Button) findViewById(R.id.record_option5_btn);
		optionButton6 = (Button) findViewById(R.id.record_option6_btn);
		optionButton7 = (Button) findViewById(R.id.record_option7_btn);
		confirmButton = (Button) findViewById(R.id.record_final_confirm_btn);
		clearButton = (Button) findViewById(R.id.clear_view_btn);
		inputField = (EditText) findViewById(R.id.modify_etv);
		dateField = (EditText) findViewById(R.id.input_date_etv);
		
		titleText.setText(policy.productName);
		StringBuilder sb = new StringBuilder();
		sb.append(year).append("-");
		sb.append(String.format("%02d", month + 1)).append("-");
		sb.append(String.format("%02d", day));
		// Writes today's date as yyyy-MM-dd, using the same format as showSelectedDate.
		dateField.setText(sb);
		
		radioYes.setOnClickListener(clickListener);
		radioNo.setOnClickListener(clickListener);
		optionButton1.setOnClickListener(clickListener);
		optionButton2.setOnClickListener(clickListener);
		optionButton3.setOnClickListener(clickListener);
		optionButton4.setOnClickListener(clickListener);
		optionButton5.setOnClickListener(clickListener);
		optionButton6.setOnClickListener(clickListener);
		optionButton7.setOnClickListener(clickListener);
		// 日期输入框的点击监听者。
		dateField.setOnClickListener(new ShowDatePickerListener(this));
		
		confirmButton.setOnClickListener(new SaveClickListener(this));
		
		clearButton.setOnClickListener(new CtrlClearClickListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case defaultValue:
			// The picker opens at the year, month and day stored at the moment it is created.
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
	
	/**
	 * 日期选择对话框的监听者。
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	
	private View.OnClickListener clickListener = new ServiceTypeClickListener(this);
	
	/**
	 * 将当前选择的年月日格式化后显示在日期输入框中。
	 */
	static void showSelectedDate(InusureAllCtrlDlg dlg) {
		// Formats the stored fields as yyyy-MM-dd with zero padding; month 0 and day 7 display as
		// -01-07 after the year.
		StringBuilder sb = new StringBuilder();
		sb.append(dlg.year).append("-");
		sb.append(String.format("%02d", dlg.month + 1)).append("-");
		sb.append(String.format("%02d", dlg.day));
		dlg.dateField.setText(sb);
	}
}
