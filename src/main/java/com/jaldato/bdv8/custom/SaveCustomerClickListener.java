package com.jaldato.bdv8.custom;

import android.content.Intent;
import android.view.View;

import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.JidUtils;

import java.util.Date;

final class SaveCustomerClickListener implements View.OnClickListener {
	final CustomerBasicInfo info;

	SaveCustomerClickListener(CustomerBasicInfo info) {
		this.info = info;
	}

	/**
	 * Nothing is stored unless validation passes. The age is recomputed from the birthday text on
	 * every save.
	 */
	public final void onClick(View v) {
		if (!info.vallidate())
			return;
		info.customerInfo.name = info.nameEditText.getEditableText().toString();
		info.customerInfo.nameKey = JidUtils.toNameKey(info.customerInfo.name);
		info.customerInfo.birthday = info.birthdayText.getText().toString();
		Date birthDate = DateUtil.parse(info.customerInfo.birthday, "yyyy-MM-dd");
		info.customerInfo.age = DateUtil.yearsBetween(new Date(), birthDate);
		info.customerInfo.gender = info.gender;
		// adults without category and level get the default ones
		if (info.customerInfo.age >= 18 && info.customerInfo.category.equals("")
				&& info.customerInfo.level.equals("")) {
			info.customerInfo.category = "B2";
			info.customerInfo.level = "3";
		}
		// Only new customers get an add date and a freshly assigned customerId. Updates keep the
		// existing id.
		if (info.isNewCustomer) {
			info.customerInfo.addDate = DateUtil.format(new Date());
			info.customerId = info.dataContainer.insertNewCustomer(info.customerInfo);
		} else {
			info.dataContainer.updateCustomer(info.customerInfo);
		}
		// Called only after the customer is stored.
		info.generateBirthdayReminder();
		Intent data = new Intent();
		data.putExtra("customer_id", info.customerId);
		// -1 is Activity.RESULT_OK.
		info.setResult(-1, data);
		info.finish();
	}
}
