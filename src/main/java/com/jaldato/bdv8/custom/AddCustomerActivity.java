/*
 * Shows the customer being added or edited and opens a separate child page for each group of
 * fields. Each child page returns a "customer_id" extra, which onActivityResult stores in
 * customerId. The Activity framework delivers that result before onResume, so onResume then
 * reloads the customer and redraws every row. A picked or captured picture is passed to
 * CropImageActivity, and the cropped file comes back to be shown and saved as the head picture. On
 * pause and on save, the current customerId is set as this page's result so the caller learns
 * which customer was created.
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

// 新增页面
public class AddCustomerActivity extends Activity {

	/**
	 * Request codes for child pages. onActivityResult compares the literal values 1, 2, 3, 4, 10
	 * and 11 rather than these names, so changing a value here also means changing the matching
	 * branch there.
	 */
	private final int requestAvatarPick=11, requestNameEdit=1, requestPhoneEdit=2, requestAddressEdit=3, requestIncomeEdit=4, requestCustomerEdit=10;

	private String logTag = "AddCustomerActivity";
	private Button saveButton;
	private RelativeLayout nameRow, phoneRow, mobileRow, addressRow, idCardRow, incomeRow;
	private ImageView avatarView;
	TextView nameText;
	private TextView unitText, jobTitleText, mobileText, telephoneText, addressText, postcodeText, idCardText, maritalStatusText,
			educationText, jobCategoryText, annualIncomeText, netAssetsText, emailText, qqText;

	/**
	 * Obtained once in onCreate and used for every lookup and update.
	 */
	private DataContainer dataContainer = null;
	/**
	 * Reloaded from dataContainer on every onResume, so it may be null when the customer does not
	 * exist yet.
	 */
	DataContainer.CustomerInfo customerInfo = null;
	/**
	 * Stays -1 until a child page reports an id. Until then, onResume passes -1 to
	 * getCustomerById.
	 */
	long customerId = -1;

	/**
	 * Static, so it outlives this instance. When request code 6 returns it names the file inside
	 * imageCropDir, so it must be set before that result arrives.
	 */
	static String cropFileName = "";

	public static final File externalStorageDir = Environment.getExternalStorageDirectory();
	
	public static final File baodianDir = new File(externalStorageDir, "baodian");

	/**
	 * Assigned in onResume rather than at class load, and shared through the static field.
	 */
	public static File imageCropDir;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_customer_layout);
	
		// Must come before any onResume, which dereferences dataContainer to look up the customer.
		dataContainer = DataContainer.getInstance(this);

		saveButton = (Button) findViewById(R.id.btn_save);
		nameRow = (RelativeLayout) findViewById(R.id.name_row);
		phoneRow = (RelativeLayout) findViewById(R.id.phone_row);
		mobileRow = (RelativeLayout) findViewById(R.id.mobile_row);
		addressRow = (RelativeLayout) findViewById(R.id.address_row);
		idCardRow = (RelativeLayout) findViewById(R.id.id_card_row);
		incomeRow = (RelativeLayout) findViewById(R.id.social_info_row);
		avatarView = (ImageView) findViewById(R.id.avatar_view);

		nameText = (TextView) findViewById(R.id.name_text);
		unitText = (TextView) findViewById(R.id.unit_text);
		jobTitleText = (TextView) findViewById(R.id.job_title_text);
		mobileText = (TextView) findViewById(R.id.mobile_text);
		telephoneText = (TextView) findViewById(R.id.telephone_text);
		addressText = (TextView) findViewById(R.id.address_text);
		postcodeText = (TextView) findViewById(R.id.postcode_text);
		idCardText = (TextView) findViewById(R.id.id_card_text);
		maritalStatusText = (TextView) findViewById(R.id.marital_status_text);
		educationText = (TextView) findViewById(R.id.education_text);
		jobCategoryText = (TextView) findViewById(R.id.job_category_text);
		annualIncomeText = (TextView) findViewById(R.id.annual_income_text);
		netAssetsText = (TextView) findViewById(R.id.net_assets_text);
		emailText = (TextView) findViewById(R.id.email_text);
		qqText = (TextView) findViewById(R.id.qq_text);

		// The listeners are field initializers, so they already exist here. The helper listener
		// classes receive this activity while it is still being constructed.
		saveButton.setOnClickListener(saveClickListener);
		nameRow.setOnClickListener(nameClickListener);
		phoneRow.setOnClickListener(phoneClickListener);
		mobileRow.setOnClickListener(mobileClickListener);
		addressRow.setOnClickListener(addressClickListener);
		idCardRow.setOnClickListener(idCardClickListener);
		incomeRow.setOnClickListener(incomeClickListener);
		avatarView.setOnClickListener(avatarClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//拼接头像地址（/sdcard/）
		imageCropDir = new File(externalStorageDir + "/baodian/img_cut/");
		//判断头像地址目录是否存在
		if (!imageCropDir.exists()) {
			//如果不存在就创建头像地址
			imageCropDir.mkdirs();
		}

		// 通过Id 查询顾客信息
		customerInfo = dataContainer.getCustomerById(customerId);
		//顾客信息为空
		if (customerInfo == null) {

			nameText.setText("姓名/性别/年龄");
			nameText.setTextColor(Color.parseColor("#B22222"));

			mobileText.setText("手机");
			mobileText.setTextColor(Color.parseColor("#B22222"));
			
			telephoneText.setText("/电话");
			telephoneText.setTextColor(Color.parseColor("#B22222"));

			unitText.setText("单位");
			unitText.setTextColor(Color.parseColor("#B22222"));

			jobTitleText.setText("/职务");
			addressText.setTextColor(Color.parseColor("#B22222"));
			
			addressText.setText("地址");
			jobTitleText.setTextColor(Color.parseColor("#B22222"));
			
			postcodeText.setText("/邮编");
			postcodeText.setTextColor(Color.parseColor("#B22222"));

			idCardText.setText("身份证");
			idCardText.setTextColor(Color.parseColor("#B22222"));

			maritalStatusText.setText("/婚嫁");
			maritalStatusText.setTextColor(Color.parseColor("#B22222"));

			educationText.setText("/学历");
			educationText.setTextColor(Color.parseColor("#B22222"));

			jobCategoryText.setText("/职业类别");
			jobCategoryText.setTextColor(Color.parseColor("#B22222"));

			qqText.setText("/QQ号");
			qqText.setTextColor(Color.parseColor("#B22222"));

			emailText.setText("邮箱");
			emailText.setTextColor(Color.parseColor("#B22222"));

			annualIncomeText.setText("年收入");
			annualIncomeText.setTextColor(Color.parseColor("#B22222"));

			netAssetsText.setText("/净资产");
			netAssetsText.setTextColor(Color.parseColor("#B22222"));

			
		//顾客信息不为空	
		} else {
			
			//设置头像
			if (customerInfo.headPic != null) {
				avatarView.setImageBitmap(customerInfo.headPic);
				avatarView.setBackgroundResource(R.drawable.wx_default);
			}

			//设置姓名/性别/年龄，文本改变颜色
			if (customerInfo.name.equals("")) {
				nameText.setTextColor(Color.parseColor("#B22222"));
			} else {
				
				// Builds today's date as a zero-padded "yyyy-MM-dd" string for AgeUtils.
				// Calendar.MONTH is zero-based, so month index 2 becomes "03" after adding 1 and
				// formatting with %02d.
				Calendar cal = Calendar.getInstance();
				StringBuilder sbuilder = new StringBuilder();
				sbuilder.append(cal.get(Calendar.YEAR) + "-");
				sbuilder.append(String.format("%02d", cal.get(Calendar.MONTH) + 1) + "-");
				sbuilder.append(String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));
				int age = AgeUtils.yearsBetween(customerInfo.birthday, sbuilder.toString());
				// Shown as name/gender/age followed by the age suffix, in the normal text color.
				nameText.setText(customerInfo.name + "/" + customerInfo.gender + "/" + age + "岁");
				nameText.setTextColor(Color.parseColor("#6E6E6E"));
			}

			//设置手机，文本改变颜色
			if (customerInfo.mobile != null && !customerInfo.mobile.equals("")) {
				mobileText.setText(customerInfo.mobile);
				mobileText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				mobileText.setText("手机");
				mobileText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置电话，文本改变颜色
			if (customerInfo.homePhone != null && !customerInfo.homePhone.equals("")) {
				telephoneText.setText("/" + customerInfo.homePhone);
				telephoneText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				telephoneText.setText("/电话");
				telephoneText.setTextColor(Color.parseColor("#B22222"));
			}

			 //设置单位，文本改变颜色
			if (customerInfo.company != null && !customerInfo.company.equals("")) {
				unitText.setText(customerInfo.company);
				unitText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				unitText.setText("单位");
				unitText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置职务，文本改变颜色
			if (customerInfo.position != null && !customerInfo.position.equals("")) {
				jobTitleText.setText("/" + customerInfo.position);
				jobTitleText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				jobTitleText.setText("/职务");
				jobTitleText.setTextColor(Color.parseColor("#B22222"));
			}

			// 设置地址，文本改变颜色
			if (customerInfo.address != null && !customerInfo.address.equals("")) {
				addressText.setText(customerInfo.address);
				addressText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				addressText.setText("地址");
				addressText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置邮编，文本改变颜色
			if (customerInfo.postcode != null && !customerInfo.postcode.equals("")) {
				postcodeText.setText("/" + customerInfo.postcode);
				postcodeText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				postcodeText.setText("/邮编");
				postcodeText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置身份证，文本改变颜色
			if (customerInfo.identNum != null && !customerInfo.identNum.equals("")) {
				idCardText.setText(customerInfo.identNum);
				idCardText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				idCardText.setText("身份证");
				idCardText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置婚嫁，文本改变颜色
			if (customerInfo.marital != null && !customerInfo.marital.equals("")) {
				maritalStatusText.setText("/" + customerInfo.marital);
				maritalStatusText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				maritalStatusText.setText("/婚嫁");
				maritalStatusText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置学历，文本改变颜色
			if (customerInfo.education != null && !customerInfo.education.equals("")) {
				educationText.setText("/" + customerInfo.education);
				educationText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				educationText.setText("/学历");
				educationText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置职业类别，文本改变颜色
			if (customerInfo.job != null && !customerInfo.job.equals("")) {
				jobCategoryText.setText("/" + customerInfo.job);
				jobCategoryText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				jobCategoryText.setText("/职业类别");
				jobCategoryText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置净资产，文本改变颜色
			if (customerInfo.property != null && !customerInfo.property.equals("")) {
				netAssetsText.setText("/" + customerInfo.property);
				netAssetsText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				netAssetsText.setText("/净资产");
				netAssetsText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置年收入，文本改变颜色
			if (customerInfo.yearIncome != null && !customerInfo.yearIncome.equals("")) {
				annualIncomeText.setText(customerInfo.yearIncome);
				annualIncomeText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				annualIncomeText.setText("年收入");
				annualIncomeText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置邮箱，文本改变颜色
			if (customerInfo.email != null && !customerInfo.email.equals("")) {
				emailText.setText(customerInfo.email);
				emailText.setTextColor(Color.parseColor("#6E6E6E"));
			} else {
				emailText.setText("邮箱");
				emailText.setTextColor(Color.parseColor("#B22222"));
			}

			//设置QQ号，文本改变颜色
			if (customerInfo.qq != null && !customerInfo.qq.equals("")) {
				qqText.setText("/" + customerInfo.qq);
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
		Intent pauseIntent = new Intent();
		// Runs on every pause, including when a child page is opened or the user presses back. The
		// caller therefore always receives the latest customerId, even -1 if no customer was
		// created.
		pauseIntent.putExtra("customer_id", customerId);
		setResult(RESULT_OK, pauseIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//通过相册选择图片
		if (requestCode == 5 && resultCode == RESULT_OK) {
			
			if (data != null) { // 得到相册返回的图片路径
				Uri uri = data.getData();
				// A Uri with an authority is resolved through the MediaStore DATA column to a file
				// path. One without an authority is used as a direct file path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						// A null cursor means the provider could not answer the query, so cropping
						// is skipped.
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
						return;
					}
					// 光标移动至开头 获取图片路径
					if (!cursor.moveToFirst()) {
						// The cursor is closed on this early return too, since it holds no row to
						// read.
						cursor.close();
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
						return;
					}
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					Log.i(logTag, "path=" + path);

					Intent cropImageIntent = new Intent(this, CropImageActivity.class);
					cropImageIntent.putExtra("path", path);
					// Request code 7 routes the crop result back to the branch below that shows
					// the picture.
					startActivityForResult(cropImageIntent, 7);
				} else {
					Log.i(logTag, "path=" + uri.getPath());
					// 跳转到图片截取Activity
					Intent cropImageIntent = new Intent(this, CropImageActivity.class);
					cropImageIntent.putExtra("path", uri.getPath());
					startActivityForResult(cropImageIntent, 7);
				}
			}
			
		//通过相机拍摄图片	
		} else if (requestCode == 6 && resultCode == RESULT_OK) {

			// Camera result: the captured file is expected at imageCropDir/cropFileName, because
			// this result carries no path of its own.
			File f = new File(imageCropDir, cropFileName);
			// 跳转到图片截取Activity
			Intent cropImageIntent = new Intent(this, CropImageActivity.class);
			cropImageIntent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(cropImageIntent, 7);

		//显示图片	
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			
			if (data != null) {
				String path = data.getStringExtra("path");
				Log.i(logTag, "截取到的图片路径是 = " + path);

				// decodeFile may return null, for example if the path cannot be decoded. The view
				// then shows no bitmap over the default background.
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				avatarView.setImageBitmap(bitmap);
				avatarView.setBackgroundResource(R.drawable.wx_default);

				// The picture is saved only for an existing customer. Before the first save it is
				// only displayed and is not kept.
				if (customerInfo != null) {
					customerInfo.headPic = bitmap;
					dataContainer.updateCustomer(customerInfo);
				}
			}

		//打开基本信息页面
		} else if (requestCode == 1 && data != null) {
			
			customerId = data.getLongExtra("customer_id",-1);

		//打开选择头像页面	
		} else if (requestCode == 11 && data != null) {
			customerId = data.getLongExtra("customer_id",-1);
		
		//联系人信息页面	
		} else if (requestCode == 2 && data != null) {
			customerId = data.getLongExtra("customer_id",-1);
		
		//地址信息页面	
		} else if (requestCode == 3 && data != null) {
			customerId = data.getLongExtra("customer_id",-1);
		
		//收入信息页面	
		} else if (requestCode == 4 && data != null) {
			customerId = data.getLongExtra("customer_id",-1);
		
		} else if (requestCode == 10 && data != null) {
			customerId = data.getLongExtra("customer_id",-1);
			
		}
	}

	// 保存
	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Save only leaves the page. The current id is set as the result before leaving.
			Intent saveIntent = new Intent();
			saveIntent.putExtra("customer_id", customerId);
			setResult(RESULT_OK, saveIntent);
			AddCustomerActivity.this.onBackPressed();
		}
	};

	//打开选择头像
	private View.OnClickListener avatarClickListener = new AddCustomerPhotoListener(this);

	//打开个人信息页面
	private View.OnClickListener nameClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent customerInfoIntent = new Intent(AddCustomerActivity.this, CustomerBasicInfo.class);
			// This page takes the id under the key "cust_id", unlike the "customer_id" key used by
			// the other pages. edit is passed as 0.
			customerInfoIntent.putExtra("cust_id", customerId);
			customerInfoIntent.putExtra("edit", 0);
			startActivityForResult(customerInfoIntent, requestNameEdit);
		}
	};

	//打开联系人信息页面
	private View.OnClickListener phoneClickListener = new CustomerLinkClickListener(this);
	
	//打开顾客信息页面
	private View.OnClickListener mobileClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent customerInfoIntent = new Intent(AddCustomerActivity.this, CustomerInfoActivity.class);
			customerInfoIntent.putExtra("customer_id", customerId);
			// The result comes back under requestPhoneEdit (2) and is handled by the matching
			// branch in onActivityResult.
			startActivityForResult(customerInfoIntent, requestPhoneEdit);
		}
	};

	//打开地址信息页面
	private View.OnClickListener addressClickListener = new CustomerInfoClickListener(this);

	//打开身份证页面
	private View.OnClickListener idCardClickListener = new IdCardRowClickListener(this);

	//打开年收入页面
	private View.OnClickListener incomeClickListener = new ShowSocialInfoClickListener(this);

}
