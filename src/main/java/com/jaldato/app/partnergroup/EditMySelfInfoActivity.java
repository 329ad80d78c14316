/*
 * Edits the user's personal profile: name, phones, company, position, email, QQ, district,
 * signature and introduction, plus gender. onCreate prefills these from the "user" intent extra
 * and shows the current gender by swapping the radio buttons' left drawables. The button with id
 * back_btn gets FinishSelfInfoListener, the cancel button gets SaveSelfInfoListener, and the
 * gender group gets GenderCheckListener. saveSelfInfo runs SaveSelfInfoTask with this activity.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;

public class EditMySelfInfoActivity extends Activity {

	private Button saveButton;
	private Button cancelButton;
	EditText nameEdit;
	EditText mobileEdit;
	EditText telephoneEdit;
	EditText companyEdit;
	EditText positionEdit;
	EditText emailEdit;
	EditText qqEdit;
	EditText districtEdit;
	EditText signDescEdit;
	EditText introEdit;
	ProgressDialog progressDialog;
	private RadioGroup genderGroup;
	RadioButton maleButton;
	RadioButton femaleButton;
	UserSelfInfo userInfo = null;
	
	/** 帐号信息管理 */
	UserInfoStore accountManager = null;
	
	/** 初始化性别选择 */
	private RadioGroup.OnCheckedChangeListener genderCheckedListener = new GenderCheckListener(this);
	
	/**
	 * Each listener is built with this activity at field-initialisation time, before onCreate
	 * runs.
	 */
	private View.OnClickListener saveClickListener = new FinishSelfInfoListener(this);
	
	private View.OnClickListener cancelClickListener = new SaveSelfInfoListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_my_self_info);
		
		/** 帐号信息管理 */
		accountManager = UserInfoStore.getInstance(this);
        
		//页面显示等待消息
        progressDialog = new ProgressDialog(this);
	
		// The dialog cannot be cancelled by the back key or an outside touch.
		progressDialog.setMessage("正在保存请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		nameEdit = (EditText) 					this.findViewById(R.id.name_edit);
		mobileEdit = (EditText) 				this.findViewById(R.id.mobile_edit);
		telephoneEdit = (EditText) 				this.findViewById(R.id.telephone_edit);
		companyEdit = (EditText) 				this.findViewById(R.id.company_edit);
		positionEdit = (EditText) 				this.findViewById(R.id.position_edit);
		emailEdit = (EditText) 					this.findViewById(R.id.email_edit);
    	
		qqEdit = (EditText) 					this.findViewById(R.id.qq_edit);
		districtEdit = (EditText) 				this.findViewById(R.id.district_edit);
		signDescEdit= (EditText) 				this.findViewById(R.id.sign_desc_edit);
		introEdit = (EditText)					this.findViewById(R.id.intro_edit);
		genderGroup = (RadioGroup) 				this.findViewById(R.id.gender_group);
		maleButton = (RadioButton) 				this.findViewById(R.id.male_button);
		femaleButton = (RadioButton)			this.findViewById(R.id.female_button);
    	
		saveButton = (Button) 					this.findViewById(R.id.back_btn);
    	cancelButton = (Button) 			this.findViewById(R.id.cancel_btn);
    	
		saveButton.setOnClickListener(saveClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		
		// Gender changes go to GenderCheckListener. The initial drawables below are set directly
		// rather than through a checked-state change.
		genderGroup.setOnCheckedChangeListener(genderCheckedListener);
		
		userInfo = (UserSelfInfo)getIntent().getSerializableExtra("user");
		
		// Without the "user" extra the text fields stay empty.
		if (userInfo != null) {
			nameEdit.setText(userInfo.name);
			mobileEdit.setText(userInfo.mobile);
			telephoneEdit.setText(userInfo.telephone);
			companyEdit.setText(userInfo.company);
			positionEdit.setText(userInfo.position);
			emailEdit.setText(userInfo.email);
			qqEdit.setText(userInfo.qq);
			districtEdit.setText(userInfo.district);
			signDescEdit.setText(userInfo.signDesc);
			introEdit.setText(userInfo.intro);
		}
		
		//设置radiobutton的图片
		if ( userInfo.gender == 0 ) {
			
			maleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
			femaleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
		} else {
			maleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
			femaleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
		}
	}

	/** 后台保存个人信息 */
	static void saveSelfInfo(EditMySelfInfoActivity activity) {
		// A new task is built for each save, taking this activity as its input.
		new SaveSelfInfoTask(activity).execute();
	}
}
