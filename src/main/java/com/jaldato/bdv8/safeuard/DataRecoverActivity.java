/*
 * Restores the app's data from a backup SQLite file in the export directory, replacing the current
 * database contents. onCreate shows the last restore time and attaches the three button listeners,
 * each of which receives this activity. Dialog id 0 builds a confirmation dialog whose buttons
 * also get this activity. restoreData opens the backup, checks that the five core tables can be
 * read, and only then clears the live tables. It then copies customers, policies, SMS samples, the
 * user profile, twelve optional extra tables and the company list through DataContainer, and
 * returns one of three result codes.
 */
package com.jaldato.bdv8.safeuard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.AppDatabase;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.data.DataContainer.CustomerInfo;
import com.jaldato.bdv8.util2.JidUtils;

import java.io.File;
import java.util.ArrayList;

public class DataRecoverActivity extends Activity {

	private Button backButton;
	private Button recoverButton;
	private Button backupButton;
	private TextView backupInfoText;
	TextView recoverDateText;
	DataContainer dataContainer = null;
	/**
	 * Result codes returned by restoreData: missingFileResult when the backup file is absent,
	 * errorResult when it cannot be opened or lacks a core table, successResult when the copy
	 * finished.
	 */
	int missingFileResult = -1;
	int errorResult = 0;
	int successResult = 1;
	private final String dbFileName = "baodian_data.db";
	private final int recoverDialogId = 0;
	private View.OnClickListener backClickListener = new CloseRecoverListener(this);
	private View.OnClickListener backupClickListener = new NoOpRecoverClickListener(this);
	private View.OnClickListener recoverClickListener = new ShowRecoverDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_recover);
		// The singleton is fetched with the application context, so it is not tied to this
		// activity's lifetime.
		dataContainer = DataContainer.getInstance(getApplicationContext());
		recoverDateText = (TextView) findViewById(R.id.dataRecoverDate);
		backupInfoText = (TextView) findViewById(R.id.backup_info);
		backButton = (Button) findViewById(R.id.leftBtn);
		recoverButton = (Button) findViewById(R.id.recover);
		backupButton = (Button) findViewById(R.id.backup);
		TextView v = recoverDateText;
		// The label reads as the last restore time, followed by the date that DataContainer keeps.
		StringBuilder builder = new StringBuilder("最后一次恢复的时间：");
		v.setText(builder.append(DataContainer.getLastRecoverDate()).toString());
		backButton.setOnClickListener(backClickListener);
		recoverButton.setOnClickListener(recoverClickListener);
		backupButton.setOnClickListener(backupClickListener);
	}

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int paramInt) {
		Dialog localDialog = null;
		AlertDialog.Builder localAlertDialog = null;
		switch (paramInt) {
		// Matches recoverDialogId. The confirmation warns that restoring overwrites the existing
		// user database. Any other id falls through and returns null.
		case 0:
			localAlertDialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher).setTitle("提示")
					.setMessage("恢复数据后会覆盖现有的用户数据库，确认需要恢复吗？")
					.setPositiveButton("确定", new StartRecoverDialogListener(this))
					.setNegativeButton("取消", new NoOpRecoverDialogListener(this));
			localDialog = localAlertDialog.create();
			return localDialog;
		default:
			break;
		}
		return localDialog;
	}

	final int restoreData() {
		String exportDir = DataContainer
				.getExportDirectory();
		int result = missingFileResult;
		// The path is a plain concatenation, so getExportDirectory must end with a separator, or
		// the file is never found and the method returns -1.
		if (!new File(exportDir + dbFileName).exists())
			return result;
		SQLiteDatabase db;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(exportDir
					+ dbFileName, null);
		} catch (Exception exc) {
			exc.printStackTrace();
			return errorResult;
		}
		try {
			// Each core table is probed with a one-row query before anything is cleared. A backup
			// missing any of them returns 0 and leaves the current data untouched.
			for (String table : new String[] { "customer", "policy",
					"cust_sms_sample", "user_info", "user_company" })
				db.rawQuery("SELECT * FROM " + table + " LIMIT 1", null).close();
		} catch (Exception exc) {
			exc.printStackTrace();
			db.close();
			return errorResult;
		}
		// From here on the live tables are empty, so a failure later in the copy leaves a partly
		// restored database.
		AppDatabase.clearAllTables();
		String sql = "SELECT * FROM customer";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			CustomerInfo ci = new CustomerInfo();
			ci.id = cursor.getInt(cursor.getColumnIndex("_id"));
			// cust_kind packs the kind in its low byte and the sub-kind in the next byte
			int kind = cursor.getInt(cursor.getColumnIndex("cust_kind"));
			// Example: cust_kind 515 (0x0203) gives kind 3 and source 2.
			ci.kind = (kind & 0xFF);
			ci.source = (kind & 0xFF00) >> 8;
			ci.name = cursor.getString(cursor.getColumnIndex("name"));
			ci.nameSpell = cursor.getString(cursor.getColumnIndex("name_spell"));
			// Backups without a spelling get one derived from the name through JidUtils.toPinyin.
			if (ci.nameSpell == null || ci.nameSpell.equals(""))
				ci.nameSpell = JidUtils.toPinyin(ci.name);
			ci.age = cursor.getInt(cursor.getColumnIndex("age"));
			ci.gender = cursor.getString(cursor.getColumnIndex("gender"));
			ci.homePhone = cursor.getString(cursor.getColumnIndex("hphone"));
			ci.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
			ci.custType = cursor.getString(cursor.getColumnIndex("cust_type"));
			ci.priority = cursor.getString(cursor.getColumnIndex("cust_pri"));
			ci.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
			ci.identType = cursor.getString(cursor.getColumnIndex("ident_type"));
			ci.identNum = cursor.getString(cursor.getColumnIndex("ident_num"));
			ci.education = cursor.getString(cursor.getColumnIndex("education"));
			ci.marital = cursor.getString(cursor.getColumnIndex("marital"));
			ci.job = cursor.getString(cursor.getColumnIndex("job"));
			ci.position = cursor.getString(cursor.getColumnIndex("position"));
			ci.company = cursor.getString(cursor.getColumnIndex("company"));
			ci.address = cursor.getString(cursor.getColumnIndex("addr"));
			// These columns are read only when present, so a backup made without them still
			// restores and leaves the fields at their defaults.
			if (cursor.getColumnIndex("year_income") != -1)
				ci.yearIncome = cursor.getString(cursor
						.getColumnIndex("year_income"));
			if (cursor.getColumnIndex("property") != -1)
				ci.property = cursor.getString(cursor.getColumnIndex("property"));
			if (cursor.getColumnIndex("email") != -1)
				ci.email = cursor.getString(cursor.getColumnIndex("email"));
			if (cursor.getColumnIndex("qq") != -1)
				ci.qq = cursor.getString(cursor.getColumnIndex("qq"));
			if (cursor.getColumnIndex("bank") != -1)
				ci.bank = cursor.getString(cursor.getColumnIndex("bank"));
			if (cursor.getColumnIndex("bank_nub") != -1)
				ci.bankNumber = cursor.getString(cursor.getColumnIndex("bank_nub"));
			ci.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
			byte[] pic = cursor.getBlob(cursor.getColumnIndex("head_pic"));
			if (pic != null) {
				ci.headPic = BitmapFactory.decodeByteArray(pic, 0,
						pic.length);
			}
			ci.createDate = cursor.getString(cursor.getColumnIndex("create_date"));
			ci.refInsurantId = cursor.getLong(cursor
					.getColumnIndex("ref_insurant_id"));
			dataContainer.insertCustomer(ci);
			// The decoded bitmap is recycled right after insertCustomer, so insertCustomer must
			// finish using headPic before it returns. This keeps only one customer picture in
			// memory at a time.
			if (ci.headPic != null && !ci.headPic.isRecycled()) {
				ci.headPic.recycle();
				ci.headPic = null;
			}
		}
		sql = "SELECT * FROM policy";
		cursor = db.rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			DataContainer.Policy pi = new DataContainer.Policy();
			// Policy columns are read by position 0 to 29, so the backup's policy table must use
			// exactly this column order.
			pi.id = cursor.getLong(0);
			pi.policyNo = cursor.getString(1);
			pi.date = cursor.getString(2);
			pi.companyCode = cursor.getString(3);
			pi.productName = cursor.getString(4);
			pi.period = cursor.getString(5);
			pi.payout = cursor.getString(6);
			pi.paymode = cursor.getString(7);
			pi.insuredAmount = cursor.getDouble(8);
			pi.number = cursor.getInt(9);
			pi.premium = cursor.getDouble(10);
			pi.lastPayDate = cursor.getString(11);
			pi.nextPayDate = cursor.getString(12);
			pi.payTimes = cursor.getInt(13);
			pi.allPayTimes = cursor.getInt(14);
			pi.status = cursor.getInt(15);
			pi.inb = cursor.getDouble(16);
			pi.dia = cursor.getDouble(17);
			pi.aia = cursor.getDouble(18);
			pi.dyia = cursor.getDouble(19);
			pi.ddia = cursor.getDouble(20);
			pi.inClass = cursor.getString(21);
			pi.operate = cursor.getString(22);
			pi.operateComments = cursor.getString(23);
			pi.insuredRelate = cursor.getLong(24);
			pi.refInsurantId = cursor.getLong(25);
			pi.refInsuredId = cursor.getLong(26);
			pi.baseCoverage = cursor.getDouble(27);
			pi.basePremium = cursor.getDouble(28);
			pi.lastInsureDate = cursor.getString(29);
			dataContainer.insertPolicy(pi);
		}
		sql = "SELECT * FROM cust_sms_sample";
		cursor = db.rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			DataContainer.SmsSample localSmsSampleInfo = new DataContainer.SmsSample();
			// SMS sample columns are read by position 0 to 4.
			localSmsSampleInfo.id = cursor
					.getLong(0);
			localSmsSampleInfo.smsType = cursor
					.getInt(1);
			localSmsSampleInfo.titleType = cursor
					.getInt(2);
			localSmsSampleInfo.signType = cursor
					.getInt(3);
			localSmsSampleInfo.content = cursor
					.getString(4);
			dataContainer.insertSmsSample(localSmsSampleInfo);
		}
		sql = "SELECT * FROM user_info";
		cursor = db.rawQuery(sql, null);
		// Only the first user_info row is used, since there is a single profile. Every column is
		// optional and is checked against -1 before reading.
		if (cursor != null && cursor.moveToNext()) {
			DataContainer.UserProfile consultantInfo = new DataContainer.UserProfile();
			int pos = cursor
					.getColumnIndex("_id");
			if (pos != -1)
				consultantInfo.id = cursor
						.getLong(pos);
			pos = cursor.getColumnIndex("name");
			if (pos != -1)
				consultantInfo.name = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("mobile");
			if (pos != -1)
				consultantInfo.mobile = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("work_date");
			if (pos != -1)
				consultantInfo.workDate = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("ident_card");
			if (pos != -1)
				consultantInfo.identCard = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("quali_card");
			if (pos != -1)
				consultantInfo.qualiCard = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("exhib_card");
			if (pos != -1)
				consultantInfo.exhibCard = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("company");
			if (pos != -1)
				consultantInfo.company = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("province");
			if (pos != -1)
				consultantInfo.province = cursor
						.getString(pos);
			pos = cursor.getColumnIndex("city");
			if (pos != -1)
				consultantInfo.city = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("introduce");
			if (pos != -1)
				consultantInfo.introduce = cursor
						.getString(pos);
			pos = cursor.getColumnIndex("pic");
			if (pos != -1) {
				byte[] picFile = cursor
						.getBlob(pos);
				if (picFile != null)
					consultantInfo.pic = BitmapFactory
							.decodeByteArray(
									picFile, 0,
									picFile.length);
			}
			pos = cursor
					.getColumnIndex("first_activecode");
			if (pos != -1)
				consultantInfo.firstActiveCode = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("cut_activecode");
			if (pos != -1)
				consultantInfo.cutActiveCode = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("reserve1");
			if (pos != -1)
				consultantInfo.reserve1 = cursor
						.getString(pos);
			pos = cursor
					.getColumnIndex("reserve2");
			if (pos != -1)
				consultantInfo.reserve2 = cursor
						.getString(pos);
			dataContainer.saveUserProfile(consultantInfo);
		}
		// Runs after customers, policies and the profile are in place, so the schedules are built
		// from the restored data.
		dataContainer.refreshCustomerSchedules();
		restoreExtraTables(db);
		sql = "SELECT * FROM user_company";
		cursor = db.rawQuery(sql, null);
		ArrayList<String> insurCodes = new ArrayList<String>();
		while (cursor != null && cursor.moveToNext()) {
			// Only column 1 of each user_company row is kept, and the collected list replaces the
			// saved region list as a whole.
			insurCodes.add(cursor.getString(1));
		}
		dataContainer.saveRegionList(insurCodes);
		if (db != null)
			db.close();
		if (cursor != null)
			cursor.close();
		result = successResult;
		return result;
	}

	/**
	 * Copies the optional tables at AppDatabase.tableNames indices 8 to 19 into DataContainer. It
	 * requires tableNames to hold at least 20 entries.
	 */
	private void restoreExtraTables(SQLiteDatabase db) {
		Cursor cursor;
		int nameIdx = 0;
		int i = 8; // the extra tables start at index 8 of the table names
		int count = 8 + 12; // twelve extra tables
		// nameIdx advances in step with i, so the slot passed to saveResultRow is i - 8: table 8
		// goes to slot 0 and table 19 to slot 11.
		while(i < count) {
			String query;
			int rowCount = 0;
			// sqlite_master is queried first so that a table absent from an older backup is
			// skipped instead of making the SELECT throw.
			query = "select count(*) from sqlite_master where tbl_name=\""
					+ AppDatabase.tableNames[i]
					+ "\" and type=\"table\"";
			cursor = db.rawQuery(query, null);
			if (cursor != null && cursor.moveToNext())
				rowCount = cursor.getInt(0);
			if (cursor != null)
				cursor.close();
			if (rowCount > 0) { // table exists
				query = "SELECT * FROM "
						+ AppDatabase.tableNames[i];
				cursor = db.rawQuery(query, null);
				while (cursor != null
						&& cursor.moveToNext()) {
					DataContainer.SuggestDefault item = new DataContainer.SuggestDefault();
					// Every extra table is read by position into the same eight-column
					// SuggestDefault layout.
					item.id = cursor.getLong(0);
					item.resultIndex = cursor.getInt(1);
					item.prop = cursor.getString(2);
					item.companyCode = cursor.getString(3);
					item.productCode = cursor.getString(4);
					item.period = cursor.getString(5);
					item.payout = cursor.getString(6);
					item.paymode = cursor.getString(7);
					dataContainer.saveResultRow(nameIdx, item);
				}
			}
			nameIdx++;
			i++;
		}
	}
}
