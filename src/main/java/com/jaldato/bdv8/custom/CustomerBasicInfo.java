/*
 * Activity that creates a new customer or edits an existing customer's name, gender and birthday.
 * onCreate looks up the id passed in the "cust_id" extra. If no record is found, the screen
 * switches to new-customer mode with a blank CustomerInfo; otherwise the stored values fill the
 * form. The click, gender and date callbacks are separate listener objects built with this
 * activity, and they work on its package-visible fields (gender, year, month, day, customer).
 * checkInput reports whether name and birthday are filled, and saveCustomer hands the save to a
 * BirthdayReminderTask.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.Date;

public class CustomerBasicInfo extends Activity {

	EditText nameField;
	TextView birthdayView;
	private RadioGroup genderGroup;
	RadioButton maleButton;
	RadioButton femaleButton;
	private Button cancelButton;
	private Button saveButton;

	/**
	 * Read from the "cust_id" extra, -1 when absent. Whether the lookup finds a record decides
	 * between new and edit mode.
	 */
	Long customerId;
	DataContainer.CustomerInfo customer;
	boolean isNewCustomer = false;
	DataContainer dataContainer = null;

	String gender;
	/**
	 * Birthday parts are set outside this class. Month is kept zero-based, since showBirthday adds
	 * one before display.
	 */
	int year = 0;
	int month = 0;
	int day = 0;
	/**
	 * Read from the "which_list" extra, 0 when absent.
	 */
	private int whichList = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cutomer_basic_info);
		dataContainer = DataContainer.getInstance(this);

		nameField = (EditText) findViewById(R.id.customer_name_0);
		birthdayView = (TextView) findViewById(R.id.customer_birthday_0);
		cancelButton = (Button) findViewById(R.id.titlebar_button_cancel);
		saveButton = (Button) findViewById(R.id.customer_basicinfo_save);
		genderGroup = (RadioGroup) findViewById(R.id.customer_basicinfo_gender_0);
		maleButton = (RadioButton) findViewById(R.id.customer_basicinfo_male);
		femaleButton = (RadioButton) findViewById(R.id.customer_basicinfo_female);

		cancelButton.setOnClickListener(cancelClickListener);
		saveButton.setOnClickListener(saveClickListener);
		birthdayView.setOnClickListener(birthdayClickListener);
		genderGroup.setOnCheckedChangeListener(genderChangeListener);

		Intent intent = getIntent();
		customerId = intent.getLongExtra("cust_id", -1L);
		customer = dataContainer.getCustomerById(customerId);
		whichList = intent.getIntExtra("which_list", 0);
		// When no stored customer matches the id, a fresh CustomerInfo is used and gender defaults
		// to "男".
		if (customer == null) { // new customer
			isNewCustomer = true;
			customer = new DataContainer.CustomerInfo();
			gender = "男";
		} else { // show edit customer
			// Only "男" highlights the male box. Any other stored value highlights the female box
			// and is kept unchanged in gender.
			if (customer.gender.equals("男")) {
				maleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.checkbox_high, 0);
				femaleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.checkbox_grey, 0);
				gender = "男";
			} else {
				maleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.checkbox_grey, 0);
				femaleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.checkbox_high, 0);
				gender = customer.gender;
			}
			nameField.setText(customer.name);
			birthdayView.setText(customer.birthday);
		}
	}

	/**
	 * Field initializers run while the activity is constructed, before onCreate, so these listener
	 * objects already exist when onCreate attaches them.
	 */
	public RadioGroup.OnCheckedChangeListener genderChangeListener = new GenderCheckListener(this);

	private View.OnClickListener cancelClickListener = new CancelClickListener2(this);

	private View.OnClickListener birthdayClickListener = new ShowDialogClickListener(this);

	DatePickerDialog.OnDateSetListener dateSetListener = new BirthDateSetListener(this);

	private View.OnClickListener saveClickListener = new SaveCustomerClickListener(this);

	// shows the chosen date as yyyy-MM-dd
	void showBirthday() {
		// Month is stored zero-based and shifted here: year 1990, month 0, day 5 renders as
		// 1990-01-05.
		StringBuilder birthday = new StringBuilder();
		birthday.append(year).append("-");
		birthday.append(String.format("%02d", month + 1)).append("-");
		birthday.append(String.format("%02d", day));
		birthdayView.setText(birthday);
	}

	// name and birthday must be filled in before saving
	boolean checkInput() {
		// Returns true only when both fields are non-empty. The first empty field, name before
		// birthday, gets a long toast and the method returns false.
		boolean valid = false;
		if (nameField.getEditableText().toString().equals("")) {
			Toast.makeText(this, "还未填写姓名", Toast.LENGTH_LONG).show();
		} else if (birthdayView.getText().toString().equals("")) {
			Toast.makeText(this, "还未填写生日", Toast.LENGTH_LONG).show();
		} else {
			// Parsed with the same yyyy-MM-dd pattern that showBirthday writes.
			Date birthday = DateUtil.parseDate(birthdayView.getText().toString(), "yyyy-MM-dd");
			DateUtil.compare(new Date(), birthday);
			valid = true;
		}
		return valid;
	}

	void saveCustomer() {
		// Starts a new BirthdayReminderTask on every call. Nothing here runs checkInput first.
		new BirthdayReminderTask(this).execute();
	}
}
