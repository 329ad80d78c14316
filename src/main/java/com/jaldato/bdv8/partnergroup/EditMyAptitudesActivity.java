/*
 * Edits the user's credential numbers, company, market area and work number. onCreate prepares a
 * non-cancellable wait dialog, binds six input fields, and fills them from the UserSelfInfo passed
 * under the intent key "user". saveAptitudes copies the inputs into that object and starts
 * SaveAptitudesTask. SaveAptitudeTask sends a request with a new number to ServerClient and, on
 * reply "0", calls saveAptitudes; other replies show an error dialog.
 */
package com.jaldato.bdv8.partnergroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.ui.DialogUtil;
import com.jaldato.bdv8.im.manager.UserManager;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.net.ApiRequest;
import com.jaldato.bdv8.net.InputValidator;
import com.jaldato.bdv8.net.ServerClient;

/**
 * 个人中心：编辑资质
 */
public class EditMyAptitudesActivity extends Activity {
	
	
	/* [用户信息] */
	EditText identificationEdit;
	EditText qualificationEdit;
	EditText marketAreaEdit;
	EditText exhibitionEdit;
	EditText workNumberEdit;
	EditText companyEdit;
	/**
	 * The activity-level wait dialog; SaveAptitudeTask uses a separate dialog of its own.
	 */
	ProgressDialog progressDialog;
	
	/* [布局设置] */
	UserSelfInfo userInfo = null;
	
	/* [用户管理者] */
	private Button saveButton;
    private Button cancelButton;
    UserManager userManager = null;
		
	/* [对外操作] */
	private View.OnClickListener saveClickListener = new AptitudesFinishListener(this);
	
	/**
	 * Both listeners are field initializers, so they exist before onCreate attaches them.
	 */
	private View.OnClickListener cancelClickListener = new SaveAptitudesClickListener(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		this.setContentView(R.layout.activity_edit_my_aptitudes);
		userManager = UserManager.getInstance(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在保存请稍候...");
		progressDialog.setCancelable(false);  // 物理按钮不能取消
		progressDialog.setCanceledOnTouchOutside(false);
				
		identificationEdit = (EditText) findViewById(R.id.identification);
		qualificationEdit = (EditText) findViewById(R.id.qualification_number);
		exhibitionEdit = (EditText) findViewById(R.id.exhibition_number);
		companyEdit  = (EditText) findViewById(R.id.company);
		marketAreaEdit = (EditText) findViewById(R.id.market_area);
		workNumberEdit = (EditText) findViewById(R.id.bank_number);
		saveButton = (Button) findViewById(R.id.button_action);
		cancelButton = (Button) findViewById(R.id.cancal);
		
		// 设置监听
		saveButton.setOnClickListener(saveClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		
		// 显示用户信息
		userInfo = (UserSelfInfo) getIntent().getSerializableExtra("user");
		// Without a "user" extra the fields stay empty and userInfo stays null, and saveAptitudes
		// assigns into userInfo.
		if (userInfo != null) {
			identificationEdit.setText(userInfo.IdentificationCard);
			qualificationEdit.setText(userInfo.qualificationCard);
			exhibitionEdit.setText(userInfo.exhibitionCard);
			marketAreaEdit.setText(userInfo.marketArea);
			companyEdit.setText(userInfo.company);
			workNumberEdit.setText(userInfo.workNumber);
		}
	}

	/* 身份证号为空或校验通过时保存资质 */
	static void saveAptitudes(EditMyAptitudesActivity activity) {
		String identification = activity.identificationEdit.getEditableText().toString();
		String qualification = activity.qualificationEdit.getEditableText().toString();
		String exhibition = activity.exhibitionEdit.getEditableText().toString();
		String marketArea = activity.marketAreaEdit.getEditableText().toString();
		String company = activity.companyEdit.getEditableText().toString();
		String workNumber = activity.workNumberEdit.getEditableText().toString();
		// An empty ID number skips validation; a non-empty one must pass InputValidator.isValid,
		// or nothing is copied or sent.
		if (identification.equals("") || InputValidator.isValid(activity.identificationEdit)) {
			activity.userInfo.IdentificationCard = identification;
			activity.userInfo.qualificationCard = qualification;
			activity.userInfo.exhibitionCard = exhibition;
			activity.userInfo.marketArea = marketArea;
			activity.userInfo.company = company;
			activity.userInfo.workNumber = workNumber;
			// userInfo is updated before the task starts, so the task sees the new values.
			new SaveAptitudesTask(activity).execute(new Void[0]);
		}
	}

	/**
	 * 检查资格证
	 */
	final class SaveAptitudeTask extends AsyncTask {

		/**
		 * Shadows the activity's progressDialog; this one is built in the constructor and shown in
		 * onPreExecute.
		 */
		private ProgressDialog progressDialog;
		
		public SaveAptitudeTask() {
			progressDialog = new ProgressDialog(EditMyAptitudesActivity.this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("正在检查资格证...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected final Object doInBackground(Object... params) {
			String resString;
			int result = -1;
			// The first parameter must be a String, the new number to check.
			String newNo = (String) params[0];

			ServerClient client = new ServerClient(EditMyAptitudesActivity.this);
			resString = client.send(
					ApiRequest.create(17, userInfo.userAccount, newNo));

			// The reply maps "_TIMEOUT" to -2, "1" to 1 and "0" to 0; null or any other text
			// leaves -1.
			if (resString != null && resString.equals("_TIMEOUT")) {
				result = -2;
			}else if (resString != null && resString.equals("1")) {
				result = 1;
			} else if (resString != null && resString.equals("0")) {
				result = 0;
			} 
			return result;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected final void onPostExecute(Object result) {
			int status = (Integer) result;
			super.onPostExecute(result);
			progressDialog.dismiss();
			// 0 saves, 1 reports a duplicate number, -2 reports a timeout, and -1 falls to the
			// generic server-error dialog.
			switch (status) {
			case 0:
				EditMyAptitudesActivity.saveAptitudes(EditMyAptitudesActivity.this);
				break;
			case 1:
				// 资格证已经存在
				DialogUtil.showDialog(EditMyAptitudesActivity.this,
						"错误", "此资格证重复，请联系示例公司！", android.R.drawable.ic_dialog_alert);
				break;
			case -2:
				// 网络超时
				DialogUtil.showDialog(EditMyAptitudesActivity.this, "错误", "网络超时！",
						android.R.drawable.ic_dialog_alert);
				break;
			default:
				// 错误
				DialogUtil.showDialog(EditMyAptitudesActivity.this,
						"错误", "服务器出现错误！", android.R.drawable.ic_dialog_alert);
				break;
			}
		}
	}
}
