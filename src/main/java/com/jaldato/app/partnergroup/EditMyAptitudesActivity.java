/*
 * Edits the user's qualification details: ID number, qualification and exhibition card numbers,
 * market area, company and work number. onCreate prefills these from the "user" intent extra and
 * sets up a progress dialog. Controls are wired to AptitudesCloseListener and
 * SaveAptitudesClickListener. saveAptitudes gathers the six fields, checks the ID number, copies
 * the values into userInfo and only then starts EditAptitudesTask.
 */
package com.jaldato.app.partnergroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.IdCardValidator;

public class EditMyAptitudesActivity extends Activity {

	private Button saveButton;
	private Button cancelButton;
	EditText identificationCardEdit;
	EditText qualificationCardEdit;
	EditText  marketAreaEdit;
	EditText exhibitionCardEdit;
	EditText  workNumberEdit;
	EditText companyEdit;
	ProgressDialog progressDialog;
	UserSelfInfo userInfo = null;
	
	/** 帐号信息管理 */
	UserInfoStore accountManager = null;
	
	private View.OnClickListener saveClickListener = new AptitudesCloseListener(this);
	
	private View.OnClickListener cancelClickListener = new SaveAptitudesClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_my_aptitudes);
		
		/** 帐号信息管理 */
        accountManager = UserInfoStore.getInstance(this);
        
        progressDialog = new ProgressDialog(this);
	
		// The dialog cannot be cancelled by the user, so it stays visible until code dismisses it.
		progressDialog.setMessage("正在保存请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		identificationCardEdit = (EditText) 	this.findViewById(R.id.identification_card_edit);
		qualificationCardEdit = (EditText) 				this.findViewById(R.id.qualification_card_edit);
		exhibitionCardEdit= (EditText) 			this.findViewById(R.id.exhibition_card_edit);
		companyEdit = (EditText) 				this.findViewById(R.id.company_edit);
		marketAreaEdit = (EditText)this.findViewById(R.id.market_area_edit);
		workNumberEdit = (EditText)		 	this.findViewById(R.id.work_number_edit);
    	
    	saveButton = (Button) 				this.findViewById(R.id.back_btn);
    	cancelButton = (Button) 			this.findViewById(R.id.cancel_btn);
    	
		saveButton.setOnClickListener(saveClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		
		userInfo = (UserSelfInfo)getIntent().getSerializableExtra("user");
		
		// Without the "user" extra the form starts empty.
		if (userInfo != null) {
			identificationCardEdit.setText(userInfo.IdentificationCard);
			qualificationCardEdit.setText(userInfo.qualificationCard);
			exhibitionCardEdit.setText(userInfo.exhibitionCard);
			marketAreaEdit.setText(userInfo.marketArea);
			companyEdit.setText(userInfo.company);
			workNumberEdit.setText(userInfo.workNumber);
		}
	}

	/** 身份证号为空或校验通过时，保存资质信息 */
	static void saveAptitudes(EditMyAptitudesActivity activity) {
		// All six values are read before validation, so what is saved is exactly what the fields
		// held at the moment of the call.
		String identificationCard = activity.identificationCardEdit.getEditableText().toString();
		String qualificationCard = activity.qualificationCardEdit.getEditableText().toString();
		String exhibitionCard = activity.exhibitionCardEdit.getEditableText().toString();
		String marketArea = activity.marketAreaEdit.getEditableText().toString();
		String company = activity.companyEdit.getEditableText().toString();
		String workNumber = activity.workNumberEdit.getEditableText().toString();
		// An empty ID number skips validation; otherwise the validator receives the EditText
		// itself. If it returns false, nothing is copied and no task starts, so userInfo keeps its
		// old values. For example, "" always saves, while any other text saves only when validate
		// returns true.
		if (identificationCard.equals("") || IdCardValidator.validate(activity.identificationCardEdit)) {
			// Requires the "user" extra; without it userInfo is null and this assignment throws
			// NullPointerException.
			activity.userInfo.IdentificationCard = identificationCard;
			activity.userInfo.qualificationCard = qualificationCard;
			activity.userInfo.exhibitionCard = exhibitionCard;
			activity.userInfo.marketArea = marketArea;
			activity.userInfo.company = company;
			activity.userInfo.workNumber = workNumber;
			// The task is started only after every field is copied, so it sees the new values in
			// userInfo.
			new EditAptitudesTask(activity).execute();
		}
	}
}
