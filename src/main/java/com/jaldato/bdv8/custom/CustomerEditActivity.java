/*
 * Activity that shows one customer's profile as a summary, with tappable sections that open
 * separate editors and a tappable avatar for choosing a new photo. The id arrives in the
 * "customer_id" extra. onResume re-reads the record on every resume so changes made in child
 * screens appear on return. In onActivityResult, a picked image (request 5) or a file in cropDir
 * (request 6) goes to CropImageActivity as request 7. The cropped bitmap then becomes the avatar
 * and is stored on the customer. onPause sets RESULT_OK with the current id.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.AgeUtils;

import java.io.File;
import java.util.Calendar;

public class CustomerEditActivity extends Activity {

	private TextView ageText;
	private TextView companyText;
	private TextView jobTitleText;
	private TextView telephoneText;
	private TextView mobileText;
	private TextView addressText;
	private TextView postcodeText;
	private TextView idCardText;
	private TextView marriageText;
	private TextView educationText;
	private TextView jobCategoryText;
	private TextView assetsText;
	private TextView yearIncomeText;
	private TextView emailText;
	private TextView qqText;
	private Button editButton;
	private ImageView avatarView;
	private RelativeLayout nameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout companyLayout;
	private RelativeLayout familyLayout;
	private RelativeLayout incomeLayout;

	/**
	 * Set from the launch extra and replaced by any id an editor returns. onResume looks it up
	 * again.
	 */
	private long customerId;
	DataContainer.CustomerInfo customer = null;

	/**
	 * Request codes for the section editors. Results carrying these codes only update customerId,
	 * while codes 5, 6 and 7 belong to the photo flow.
	 */
	private final int requestCodeEditName = 11;
	private final int requestCodeEditPhone = 1;
	private final int requestCodeEditAddress = 2;
	private final int requestCodeEditCompany = 3;
	private final int requestCodeEditFamily = 4;
	private final int requestCodeEditIncome = 10; 

	private String logTag = "CustomerEditActivity";

	/**
	 * Name of the picture file in cropDir that request 6 crops. Being static, it is shared by all
	 * instances and outlives any single instance of this activity within the process.
	 */
	static String photoFileName = "";
	/**
	 * Resolved once, when the class loads. appDir is the baodian folder under external storage.
	 */
	public static final File sdcardDir = Environment
			.getExternalStorageDirectory();
	public static final File appDir = new File(sdcardDir, "baodian");
	/**
	 * Set in onResume to baodian/img_cut and null until the first resume.
	 */
	public static File cropDir = null;
	
	private DataContainer dataContainer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_edit_onelist_activity);
		dataContainer = DataContainer.getInstance(this);
		
		editButton = (Button) findViewById(R.id.titlebar_button_edit);
		nameLayout = (RelativeLayout) findViewById(R.id.customer_baseinfo_rl);
		phoneLayout = (RelativeLayout) findViewById(R.id.customer_telephone_rl);
		addressLayout = (RelativeLayout) findViewById(R.id.customer_home_address_rl);
		companyLayout = (RelativeLayout) findViewById(R.id.customer_company_rl);
		familyLayout = (RelativeLayout) findViewById(R.id.customer_family_rl);
		incomeLayout = (RelativeLayout) findViewById(R.id.customer_income_rl);

		avatarView = (ImageView) findViewById(R.id.customer_edit_avatar);
		ageText = (TextView) findViewById(R.id.customer_age_0);
		companyText = (TextView) findViewById(R.id.customer_company_0);
		jobTitleText = (TextView) findViewById(R.id.customer_job_title_1);
		mobileText = (TextView) findViewById(R.id.customer_mobile_0);
		telephoneText = (TextView) findViewById(R.id.customer_telephone_1);
		addressText = (TextView) findViewById(R.id.customer_home_address_0);
		postcodeText = (TextView) findViewById(R.id.customer_postcode_1);
		idCardText = (TextView) findViewById(R.id.customer_id_card_0);
		marriageText = (TextView) findViewById(R.id.customer_marriage_1);
		educationText = (TextView) findViewById(R.id.customer_education_2);
		jobCategoryText = (TextView) findViewById(R.id.customer_job_category_3);
		assetsText = (TextView) findViewById(R.id.customer_assets_1);
		yearIncomeText = (TextView) findViewById(R.id.customer_year_income_0);
		emailText = (TextView) findViewById(R.id.customer_email_0);
		qqText = (TextView) findViewById(R.id.customer_qq_1);

		editButton.setOnClickListener(editClickListener);
		nameLayout.setOnClickListener(nameClickListener);
		phoneLayout.setOnClickListener(phoneClickListener);
		addressLayout.setOnClickListener(addressClickListener);
		companyLayout.setOnClickListener(companyClickListener);
		familyLayout.setOnClickListener(familyClickListener);
		incomeLayout.setOnClickListener(incomeClickListener);
		avatarView.setOnClickListener(avatarClickListener);

		Intent intent = this.getIntent();
		// -1 when the extra is missing. If no customer matches the id, onResume leaves every view
		// as the layout defines it.
		customerId = intent.getLongExtra("customer_id", -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt and created on each resume, so the folder that request 6 reads from exists
		// beforehand.
		cropDir = new File(sdcardDir + "/baodian/img_cut/");
		if (!cropDir.exists()) {
			cropDir.mkdirs();
		}
		// Fetched fresh on every resume rather than once in onCreate, so edits saved by child
		// editors show up on return.
		customer = dataContainer.getCustomerById(customerId);
		if (customer != null) {
			// The avatar is replaced only when a stored picture exists; otherwise the layout's
			// default image stays.
			if (customer.headPic != null) {
				avatarView.setImageBitmap(customer.headPic);
				avatarView.setBackgroundResource(R.drawable.bg_round);
			}
			// Today is formatted as yyyy-MM-dd, with the zero-based Calendar month shifted so that
			// index 2 becomes 03, to match the birthday format passed to AgeUtils.
			Calendar calendar = Calendar.getInstance();
			StringBuilder currentDay = new StringBuilder();
			currentDay.append(calendar.get(Calendar.YEAR)).append("-");
			currentDay.append(
					String.format("%02d", calendar.get(Calendar.MONTH) + 1))
					.append("-");
			currentDay.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
			int age = AgeUtils.yearsBetween(customer.birthday, currentDay.toString());
			// The header reads name/gender/age followed by 岁, using the year count AgeUtils
			// computes between the birthday and today.
			ageText.setText(new StringBuilder(String.valueOf(customer.name)).append("/")
					.append(customer.gender).append("/").append(age).append("岁")
					.toString());
			// Every field below follows one pattern. A non-null, non-empty value is shown in grey
			// #6E6E6E; otherwise a placeholder label is shown in red #B22222. Second items in a
			// row get a leading slash, so pairs read as value/value.
			if (customer.mobile != null && !customer.mobile.equals("")) {
				mobileText.setText(customer.mobile);
				mobileText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				mobileText.setText("手机");
				mobileText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.homePhone != null && !customer.homePhone.equals("")) {
				telephoneText.setText("/" + customer.homePhone);
				telephoneText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				telephoneText.setText("/电话");
				telephoneText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.company != null && !customer.company.equals("")) {
				companyText.setText(customer.company);
				companyText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				companyText.setText("单位");
				companyText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.position != null && !customer.position.equals("")) {
				jobTitleText.setText("/" + customer.position);
				jobTitleText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				jobTitleText.setText("/职务");
				jobTitleText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.address != null && !customer.address.equals("")) {
				addressText.setText(customer.address);
				addressText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				addressText.setText("地址");
				addressText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.postcode != null && !customer.postcode.equals("")) {
				postcodeText.setText("/" + customer.postcode);
				postcodeText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				postcodeText.setText("/邮编");
				postcodeText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.identNum != null && !customer.identNum.equals("")) {
				idCardText.setText(customer.identNum);
				idCardText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				idCardText.setText("身份证");
				idCardText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.marital != null && !customer.marital.equals("")) {
				marriageText.setText("/" + customer.marital);
				marriageText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				marriageText.setText("/婚嫁");
				marriageText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.education != null && !customer.education.equals("")) {
				educationText.setText("/" + customer.education);
				educationText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				educationText.setText("/学历");
				educationText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.job != null && !customer.job.equals("")) {
				jobCategoryText.setText("/" + customer.job);
				jobCategoryText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				jobCategoryText.setText("/职业类别");
				jobCategoryText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.property != null && !customer.property.equals("")) {
				assetsText.setText("/" + customer.property);
				assetsText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				assetsText.setText("/净资产");
				assetsText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.yearIncome != null && !customer.yearIncome.equals("")) {
				yearIncomeText.setText(customer.yearIncome);
				yearIncomeText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				yearIncomeText.setText("年收入");
				yearIncomeText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.email != null && !customer.email.equals("")) {
				emailText.setText(customer.email);
				emailText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				emailText.setText("邮箱");
				emailText.setTextColor(Color.parseColor("#B22222"));
			}
			if (customer.qq != null && !customer.qq.equals("")) {
				qqText.setText("/" + customer.qq);
				qqText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				qqText.setText("/QQ号");
				qqText.setTextColor(Color.parseColor("#B22222"));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs whenever the screen loses the foreground, not only on finish, so the result set
		// here carries whatever customerId holds at that moment, -1 included.
		Intent intent = new Intent();
		intent.putExtra("customer_id", customerId);
		setResult(RESULT_OK, intent);
	}

	/**
	 * These listeners are created during construction, before onCreate attaches them, and each one
	 * receives this activity.
	 */
	private View.OnClickListener editClickListener = new CustomerEditFinishListener(
			this);

	private View.OnClickListener nameClickListener = new OpenBasicInfoListener(this);
	private View.OnClickListener phoneClickListener = new OpenPartnerInfoListener(
			this);
	private View.OnClickListener addressClickListener = new OpenLinkInfoListener(
			this);
	private View.OnClickListener companyClickListener = new OpenPersonInfoListener(
			this);
	private View.OnClickListener familyClickListener = new OpenPropertyInfoListener(
			this);
	private View.OnClickListener incomeClickListener = new OpenSocialInfoListener(
			this);

	private View.OnClickListener avatarClickListener = new CustomerEditPhotoListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5 returns a Uri for an image. A Uri with an authority is resolved to a file path
		// through the MediaStore DATA column; one without an authority is used as a file path
		// directly.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
						return;
					}
					int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// An empty cursor and a missing DATA column end the flow with the same toast,
					// and the cursor is closed before returning.
					if (!cursor.moveToFirst() || dataIndex < 0) {
						cursor.close();
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
						return;
					}
					String pathImage = cursor.getString(dataIndex);
					cursor.close();
					Log.i(logTag, "path=" + pathImage);
					// The resolved path goes to CropImageActivity in the "path" extra, and its
					// answer comes back as request 7.
					Intent intent = new Intent(CustomerEditActivity.this,
							CropImageActivity.class);
					intent.putExtra("path", pathImage);
					// 截取
					startActivityForResult(intent, 7);
				} else {
					Log.i(logTag, "path=" + uri.getPath());
					Intent intent = new Intent(CustomerEditActivity.this,
							CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					// 截取
					startActivityForResult(intent, 7);
				}

			}
		} else if (requestCode == 6 && resultCode == RESULT_OK) {
			// Request 6 carries no data. The picture is looked up in cropDir under the static
			// photoFileName.
			File picture = new File(cropDir, photoFileName);
			Intent intent = new Intent(CustomerEditActivity.this,
					CropImageActivity.class);
			intent.putExtra("path", picture.getAbsolutePath());
			startActivityForResult(intent, 7);
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			if (data != null) {
				// The crop screen returns the cropped file's path in "path", and decodeFile reads
				// that file at full size.
				String path = data.getStringExtra("path");
				Log.i(logTag, "截取到的图片路径是 = " + path);
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				// 显示头像
				avatarView.setImageBitmap(bitmap);
				avatarView.setBackgroundResource(R.drawable.bg_round);
				// 将截取到的图片放在数据库
				if (customer != null) {
					customer.headPic = bitmap;
					dataContainer.updateCustomer(customer);
				}
			}
		} else if (requestCode == requestCodeEditPhone && data != null) {
			customerId = data.getLongExtra("customer_id", -1);
		} else if (requestCode == requestCodeEditName && data != null) {
			customerId = data.getLongExtra("customer_id", -1);
		} else if (requestCode == requestCodeEditAddress && data != null) {
			customerId = data.getLongExtra("customer_id", -1);
		} else if (requestCode == requestCodeEditCompany && data != null) {
			customerId = data.getLongExtra("customer_id", -1);
		} else if (requestCode == requestCodeEditFamily && data != null) {
			customerId = data.getLongExtra("customer_id", -1);
		} else if (requestCode == requestCodeEditIncome && data != null) {
			customerId = data.getLongExtra("customer_id", -1);
		}
	}
}
