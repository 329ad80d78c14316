/*
 * Lets the user spend their score against a fixed charge of 260 and records the payment on the
 * server. onCreate reads the score from UserInfoStore, shows it, and fills a full-screen popup
 * with the score's cash value and the remaining amount to pay. The click listeners and handler are
 * all built around this activity instance. PayRecordTask submits the record in the background,
 * reloads and saves the user info on success, then reports the outcome on the UI thread, retrying
 * once after a first timeout. The back key closes the popup first; otherwise it returns the
 * consumed flag to the caller.
 */
package com.jaldato.bdv8.safeuard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;
import com.jaldato.bdv8.dialog.AlertDialogs;

import java.text.DecimalFormat;

public class CreditConsumedtActivity extends Activity {
	private Button payButton, confirmButton;
	private TextView scoreText, popupHeader, scoreValueText, payAmountText;
    private LinearLayout scoreLayout;
    private UserSelfInfo userInfo;
    PopupWindow popupWindow; 
    int score;
    double payAmount;
    UserInfoStore userManager = null;
    /**
     * Becomes true only through refreshScore; the back key hands it to the caller as the
     * "isConsumed" extra.
     */
    boolean consumed = false;
	//赋值给payButton的click
    private View.OnClickListener payClickListener = new ConsumeConfirmListener(this);
    private View.OnClickListener scoreLayoutClickListener = new ConsumeClickListener(this);
	//赋值给confirmButton的click
	private View.OnClickListener confirmClickListener = new CreditPayClickListener(this);
	Handler handler = new CreditPayHandler(this);
	//赋值给api请求response的观察者
	private ResultCallback paymentCallback = new CreditResultListener(this);
    /**
     * Called when the activity is first created.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits_pay);
		userManager = UserInfoStore.getInstance(this);
        userInfo = UserInfoStore.loadUserInfo();
		payButton = (Button)findViewById(R.id.Back_Btn);
		scoreText = (TextView)findViewById(R.id.ScoreTxt);
		scoreLayout = (LinearLayout)findViewById(R.id.ScoreLayout);	
		scoreLayout.setOnClickListener(scoreLayoutClickListener);
    	payButton.setOnClickListener(payClickListener);
    	score = UserInfoStore.loadUserInfo().score;
    	scoreText.setText("可用积分：" + score);
    	/*显示预缴金额详细信息*/
    	ViewGroup payView = (ViewGroup)getLayoutInflater().inflate(R.layout.credits_pay_note, null);
    	popupWindow = new PopupWindow(payView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
    	popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
        popupWindow.setOutsideTouchable(true);
        confirmButton = (Button)payView.findViewById(R.id.pay_summary_confirm_btn);
        popupHeader = (TextView)payView.findViewById(R.id.pay_summary_header);
        scoreValueText = (TextView)payView.findViewById(R.id.pay_value_txt);
        payAmountText = (TextView)payView.findViewById(R.id.pay_amount_txt);
        DecimalFormat dFormat = new DecimalFormat("#.00");
        // score / 100 is integer division, so the remainder is dropped: a score of 1234 gives 12,
        // shown as "12.00".
        String v1 = dFormat.format(score / 100);//积分折算的金额
        scoreValueText.setText("积分现值：" + v1 + "元");
        // Continuing the example, 260 - 12 = 248, shown as "248.00" unless the score's value
        // already covers the whole charge.
        v1 = dFormat.format(260 - score / 100);	            		
        if(score / 100 >= 260){	                	
        	payAmountText.setText("实交金额：0.00 元");
        }else 
        	payAmountText.setText("实交金额：" + v1 + "元");
        
        // Unlike the displayed text, this raw difference is not clamped at zero: a score of 30000
        // gives 260 - 300 = -40.
        payAmount = 260 - score / 100;
    	confirmButton.setOnClickListener(confirmClickListener);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
        
         // An open popup takes the first back press, so the screen does not finish while the
         // summary is showing.
         if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()) {  
                                             
        	 popupWindow.dismiss();  
              
             return true;                     
         }  
         // Every other back press finishes with RESULT_OK and reports whether a payment succeeded
         // during this visit.
         if(keyCode == KeyEvent.KEYCODE_BACK){
         	Intent intent = new Intent();
        	intent.putExtra("isConsumed", consumed);
        	this.setResult(Activity.RESULT_OK, intent);
        	this.finish();
        }        
         
         return super.onKeyDown(keyCode, event);  
    } 

	/**
	 * 刷新积分显示，并标记积分已被使用
	 */
	void refreshScore() {
		// Re-reads the score from UserInfoStore, because the pay task stores the refreshed user info
		// there after a successful submit.
		score = UserInfoStore.loadUserInfo().score;
		// The back key reads this flag, so the caller learns that score was spent.
		consumed = true;
		scoreText.setText("可用积分：" + score);
	}

	void startRequestThread(String text1, String text2) {
		// Both texts go to a new thread that starts right away; this method does not wait for it.
		new SendAdminMessageThread(this, text1, text2).start();
	}

	final class PayRecordTask extends AsyncTask<Integer, Integer, Integer>{
    	private UserPayParamInfo	payParam;
    	private ProgressDialog progressDialog;
    	
    	public PayRecordTask(UserPayParamInfo payParam) {
			super();
			this.payParam = payParam;
			// The dialog is created here but shown only in onPreExecute. It cannot be cancelled,
			// so the user waits for the submit to finish.
			progressDialog = new ProgressDialog(CreditConsumedtActivity.this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("正在提交付费记录到服务器...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		/**
		 * 返回值：-3--提交超时，重新提交的超时 -2--提交超时，第一次提交的超时-1--提交出错 0--提交成功
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			Integer retInteger = Integer.valueOf(0);
			// params[0] is the attempt counter. 0 means the first submit and any other value means
			// a retry, which decides between -2 and -3 on timeout.
			int times = params[0].intValue();
			ApiClient client = new ApiClient(CreditConsumedtActivity.this);
        	String response = client.call(SoapRequest.build(Integer.valueOf(5), payParam.fromUID, 
    				payParam.toName, payParam.toMobile, payParam.transactCode, Integer.valueOf(payParam.payment), 
    				Integer.valueOf(payParam.payByChannel),payParam.comment, payParam.comment1, 
    				Integer.valueOf(payParam.payType)));
    		// Only the exact reply "1" counts as accepted; null or any other text falls into the
    		// failure branch.
    		if(response == null || !response.equals("1")){
    			if ("_TIMEOUT".equals(response)) {
    				if (times == 0)
    					retInteger = Integer.valueOf(-2);//提交超时--首次
    				else
    					retInteger = Integer.valueOf(-3);//提交超时--再次提交
				}else {
					retInteger = Integer.valueOf(-1);//提交出错
				}
    			
    		}else {
    			// After an accepted submit, a request with code 1 and the user's account fetches
    			// fresh user info. The result stays 0 even if this fetch returns nothing.
    			response = client.call(SoapRequest.build(1, UserInfoStore.loadUserInfo().userAccount));
    			if(response != null && !response.equals("")){
    				XmlParser parser = new XmlParser();
    				// This writes the activity's userInfo field from the background thread.
    				userInfo = XmlParser.parseUserSelfInfo(response);
    				if (userInfo != null) {
    					// The UID is stored in the login config before the user info is saved, so
    					// both hold the same user.
    					LoginPreferences.getInstance(CreditConsumedtActivity.this).getConfig().setUID(userInfo.UID);
        				UserInfoStore.saveUserInfo(userInfo);
        				AsyncTaskRunner.executeTask(new LoadDataTask(CreditConsumedtActivity.this, paymentCallback), 12, 3, 0);
					}
    			}
    		}
			return retInteger;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// The popup is closed before any outcome is shown, so later alerts and toasts are not
			// hidden behind it.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			switch (result.intValue()) {
			case 0: //write success
				refreshScore();
				Toast.makeText(CreditConsumedtActivity.this, "成功提交付费记录到服务器！", Toast.LENGTH_LONG).show();
				break;
			case -1: //error
				AlertDialogs.showAlert(CreditConsumedtActivity.this, "错误", "提交付费记录到服务器时出现错误，请联系示例公司！", R.drawable.icon_dialog_alert);
				break;
			case -2: //timeout -- first time
				Toast.makeText(CreditConsumedtActivity.this, "提交付费记录超时，重新提交！", Toast.LENGTH_LONG).show();
				// The retry passes 1 as the counter, so a second timeout returns -3 and shows an
				// alert. Retries therefore stop after one.
				AsyncTaskRunner.executeTask(new PayRecordTask(payParam), 1);
				break;
			case -3: //timeout -- second time
				AlertDialogs.showAlert(CreditConsumedtActivity.this, "错误", "提交付费记录到服务器时出现超时，请联系示例公司！", R.drawable.icon_dialog_alert);
				break;
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
    }
}
