package com.jaldato.bdv8.custom;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseBooleanArray;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.AgeUtils;
import com.jaldato.bdv8.util2.JidUtils;

import java.util.ArrayList;
import java.util.Calendar;

// 客户导入异步任务
final class ImportTask extends AsyncTask<Void, Void, Void> {
	final CustomerImportPopWindow window;
	private ProgressDialog progressDialog;
	
	ImportTask(CustomerImportPopWindow customerImportPopWindow) {
		window = customerImportPopWindow;
	}
	               
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(window.context);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在导入请稍候...");
		progressDialog.show();
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		// Checked positions index window.contacts directly, so the contact order must match the
		// rows shown.
		SparseBooleanArray checked = window.listView.getCheckedItemPositions();
		ArrayList<DataContainer.CustomerInfo> customers = new ArrayList<DataContainer.CustomerInfo>();
		
		for (int i = 0; window.contacts != null && i < window.contacts.size(); i++) {
			if (checked.get(i)) 
			{
				DataContainer.CustomerInfo temp = (DataContainer.CustomerInfo) window.contacts.get(i);
				Calendar calendar = Calendar.getInstance();
				// Today as zero-padded yyyy-MM-dd, the form passed to yearsBetween together with
				// the birthday.
				String birthday = new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
			              .append(String.format("%02d",(calendar.get(Calendar.MONTH) + 1))).append("-")
			              .append(String.format("%02d",calendar.get(Calendar.DAY_OF_MONTH))).toString();
				temp.age = AgeUtils.yearsBetween(temp.birthday, birthday);
				// 成年且未设置时使用默认值
				if (temp.age >= 18 && temp.priority.equals("") && temp.custType.equals("")) {
					// Only adults whose category and categoryLevel are both empty get these
					// defaults. Both fields must be non-null here.
					temp.priority = "B2";
					temp.custType = "3";
				}
				// The contact is added before the duplicate check. So every checked contact leaves
				// window.contacts afterwards, whether or not it was inserted.
				customers.add(temp);
				temp.nameSpell = JidUtils.toPinyin(temp.name);
				// A contact whose mobile already belongs to a stored customer is not inserted
				// again.
				if (window.dataContainer.getCustomerByMobile(temp.mobile) == null) {
					window.dataContainer.insertCustomerAutoId(temp);
				}
			}
		}
		
		window.contacts.removeAll(customers);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog is dismissed before the window finishes.
		progressDialog.dismiss();
		window.finish();
	}
}
