/*
 * Registers a new account through two ApiClient requests on a background thread, then logs in with
 * it. register first checks the account name and returns -1 if the server answers "1", otherwise
 * submits account and password as JSON and returns 1 on a "1" reply, 0 otherwise and 100 on any
 * exception. onPostExecute dismisses the dialog, shows a toast for -1, 0 or 100, and for 1 copies
 * the credentials into LoginConfig and starts a LoginTask whose completion reaches this task's
 * callback through RegisterLoginForwarder.
 */
package com.jaldato.bdv8.im.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldato.chat.activity.LoadingView;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.LoginConfig;
import com.jaldato.bdv8.im.model.UserForRegist;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.SoapRequest;

import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTask extends AsyncTask<String, Object, Integer> {
	/**
	 * onPostExecute compares against the literals 0, -1 and 100, so changing a constant here needs
	 * the same change there.
	 */
	private final int RESULT_FAILED = 0;
	private final int RESULT_SUCCESS = 1;
	private final int RESULT_USER_EXISTS = -1;
	private final int RESULT_NO_RESPONSE = 100;

	private ResultCallback submitCallback = new RegisterSubmitListener(this);

	/**
	 * activity, context and callback are package-private so RegisterSubmitListener and
	 * RegisterLoginForwarder can read them.
	 */
	LoadingView activity;
	Context context;
	private UserForRegist registerInfo;
	private ProgressDialog progressDialog;
	private XMPPConnection connection;
	LoginCallback callback;

	public RegisterTask(LoadingView activity, UserForRegist info) {
		this.activity = activity;
		progressDialog = activity.getProgressDialog();
		context = activity.getContext();
		registerInfo = info;

		connection = XmppConnectionManager.getInstance(context).getConnection();
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在注册...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... arg0) {
		return register();
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		
	}

	@Override
	protected void onPostExecute(Integer result) {
		progressDialog.dismiss();
		// Any value other than 100, 0 or -1 counts as success; register produces only 1 for that.
		if (result == 100) {
			Toast.makeText(context, "服务器没有返回结果", Toast.LENGTH_SHORT).show();
		}else if(result == 0){
			Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
		}else if(result == -1){
			Toast.makeText(context, "用户已经存在！", Toast.LENGTH_SHORT).show();
		}else{
			// The credentials are set before the LoginTask is built because its constructor reads
			// LoginPreferences' config; LoginTask calls saveConfig after a successful login.
			LoginConfig loginConfig = LoginPreferences.getInstance(context)
			.getConfig();
			loginConfig.setPassword(registerInfo.getPassword());
			loginConfig.setUsername(registerInfo.getUserAccount());
			loginConfig.setMobile(registerInfo.getMobile());
			loginConfig.setAutoLogin(true);
			LoginTask starter = new LoginTask(activity);
			starter.cancel();
			starter.setCallback(new RegisterLoginForwarder(this));
			starter.execute();
		}

		super.onPostExecute(result);

	}

	public void setCallback(LoginCallback back) {
		callback = back;
	}

	/**
	 * Any exception, including one from a null reply reaching equals, returns RESULT_NO_RESPONSE
	 * (100).
	 */
	private Integer register() {

		try {
			ApiClient client = new ApiClient(context);
			String result = client.call(SoapRequest.build(
					Integer.valueOf(4), registerInfo
							.getUserAccount()));

			// A "1" answer to the first request means the account name is taken, so nothing is
			// submitted.
			if (result.equals("1")) {
				return RESULT_USER_EXISTS;
			}
			UserSelfInfo userInfo = new UserSelfInfo();
			userInfo.userAccount = registerInfo.getUserAccount();
			userInfo.plainPassword = registerInfo.getPassword();
			// The submitted record carries an empty mobile; the entered mobile only goes into
			// LoginConfig after success.
			userInfo.mobile = "";
			String param = toJson(userInfo);

			// The second request sends the JSON built by toJson; only a reply of exactly "1" is
			// success.
			result = client.call(SoapRequest.build(
					Integer.valueOf(0), param));
			if (result.equals("1")) {
				return RESULT_SUCCESS;
			}
			return RESULT_FAILED;

		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_NO_RESPONSE;
		}

	}

	/**
	 * Serializes each listed UserSelfInfo field under its own name; on JSONException the error is
	 * printed and an empty string is returned, which register then sends as the parameter.
	 */
	private static String toJson(UserSelfInfo userInfo) {

		String str = "";
		JSONObject json = new JSONObject();
		try {
			json.put("UID", userInfo.UID);
			json.put("userAccount", userInfo.userAccount);
			json.put("plainPassword", userInfo.plainPassword);
			json.put("encryptedPassword", userInfo.encryptedPassword);
			json.put("createDate", userInfo.createDate);
			json.put("name", userInfo.name);
			json.put("headImg", userInfo.headImg);
			json.put("birthday", userInfo.birthday);
			json.put("age", userInfo.age);
			json.put("gender", userInfo.gender);
			json.put("mobile", userInfo.mobile);
			json.put("telephone", userInfo.telephone);
			json.put("gender", userInfo.gender);
			json.put("email", userInfo.email);
			json.put("qq", userInfo.qq);
			json.put("position", userInfo.position);
			json.put("province", userInfo.province);
			json.put("city", userInfo.city);
			json.put("district", userInfo.district);
			json.put("signDesc", userInfo.signDesc);
			json.put("intro", userInfo.intro);
			json.put("IdentificationCard", userInfo.IdentificationCard);
			json.put("qualificationCard", userInfo.qualificationCard);
			json.put("exhibitionCard", userInfo.exhibitionCard);
			json.put("company", userInfo.company);
			json.put("marketArea", userInfo.marketArea);
			json.put("workNumber", userInfo.workNumber);
			json.put("star", userInfo.star);
			json.put("score", userInfo.score);
			json.put("isAuthenticated", userInfo.isAuthenticated);
			json.put("UTID", userInfo.UTID);
			json.put("PID", userInfo.PID);
			str = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return str;

	}

}
