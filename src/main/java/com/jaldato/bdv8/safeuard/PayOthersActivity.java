/*
 * Lets the user pay on behalf of another person, named by name and mobile number, and lists past
 * payment records. onCreate wires the views and listeners, then starts a LoadDataTask whose
 * results go to loadCallback and feed records, which RecordAdapter renders. A submission goes
 * through checkInput and submitPayment, which builds a UserPayParamInfo and posts it with
 * PaySubmitTask. A timeout is retried once by starting a fresh task with the retry flag set.
 * PayRecordTask posts the same data as request 5 and, on success, refreshes the stored user info,
 * reloads the list and starts NotifyTask, which messages the recipient over XMPP.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.im.model.SysMessageTemplate;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.im.model.UserPayRecord;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.CrashReporter;
import com.jaldato.bdv8.util2.DateUtil;
import com.jaldato.bdv8.util2.InputValidator;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

public class PayOthersActivity extends ActivitySupport {
	private Button confirmButton;
	private RadioGroup payTypeGroup;
	RadioButton scoreRadio;
	RadioButton cashRadio;
	EditText nameEdit;
	EditText mobileEdit;
	private Button submitButton;
	LinearLayout emptyLayout;
	ProgressDialog loadingDialog;
	private ListView recordList;
	TextView emptyText;
	/**
	 * Read by RecordAdapter; getCount treats null as an empty list, while getItem and getView
	 * index it directly.
	 */
	ArrayList<UserPayRecord> records;
	RecordAdapter recordAdapter;
	private UserSelfInfo selfInfo;
	private LoadDataTask loadTask;
	private ProgressDialog progressDialog = null;// 进度加载
	
	/**
	 * Default pay type, copied into every UserPayParamInfo by submitPayment.
	 */
	int payType = 1;
	/**
	 * Sent to the server truncated to an int, so 260.00 goes out as 260.
	 */
	double paymentAmount = 260.00;
	private int payChannel=1;
	
	private DataContainer dataContainer = null;
	UserInfoStore userManager = null;
	private final boolean loading = false;
	
	private final int timeoutMillis = 1800000;//超时时间半小时
	/*View.OnClickListener*/
	private View.OnClickListener confirmClickListener = new PayOthersCloseListener(this);// 返回事件监听
	/*View.OnClickListener*/
	private View.OnClickListener submitClickListener = new PayOthersSubmitListener(this);// 提交事件监听
	/*Handler*/
	final Handler mainHandler = new PayOthersResultHandler(this);
	
	/*RadioGroup.OnCheckedChangeListener*/
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new PayOthersChannelListener(this);
	
	/*ResultCallback*/
	private ResultCallback loadCallback = new PayOthersRecordListener(this);
	
	
	
	// onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.own_payothers);
		
		dataContainer = DataContainer.getInstance(this);
		userManager = UserInfoStore.getInstance(this);
		selfInfo = UserInfoStore.loadUserInfo();
		confirmButton = (Button) findViewById(R.id.btnConfirm);// 返回按钮
		payTypeGroup = (RadioGroup) findViewById(R.id.payTypeRadioGroup);
		scoreRadio = (RadioButton) findViewById(R.id.scoreRadio);
		cashRadio = (RadioButton) findViewById(R.id.cashRadio);
		nameEdit = (EditText) findViewById(R.id.nameEdit);// 获取元素
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);// 获取元素
		submitButton = (Button) findViewById(R.id.submitButton);// 提交按钮
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);// 空数据布局
		recordList = (ListView) findViewById(R.id.recordList);// 交易记录列表
		emptyText = (TextView) findViewById(R.id.emptyText);// 空数据文字提示

		confirmButton.setOnClickListener(confirmClickListener);// 返回事件监听
		submitButton.setOnClickListener(submitClickListener);
		payTypeGroup.setOnCheckedChangeListener(checkedChangeListener);

		recordAdapter = new RecordAdapter(context);
		recordList.setAdapter(recordAdapter);// 交易记录列表

		// 通过创建TouchDelegate，来手动控制被触摸的区域。 
		Rect r = new Rect();
		cashRadio.setEnabled(true);
		scoreRadio.setEnabled(true);
		scoreRadio.getHitRect(r);   //获取被触摸对象在其parent坐标空间中的hit rectangle。
		// getHitRect writes into the same r, so this call replaces the scoreRadio result and both
		// delegates below use the cash radio's hit rectangle.
		cashRadio.getHitRect(r);
		// Grows the rectangle by 100 px on every side: a 0..200 by 0..60 rectangle becomes
		// -100..300 by -100..160.
		int expandPixel = 100;
		r.right += expandPixel;
		r.bottom += expandPixel;
		r.left -= expandPixel;
		r.top -= expandPixel;
		TouchDelegate touchDelegate1 = new TouchDelegate(r, cashRadio);
		TouchDelegate touchDelegate2 = new TouchDelegate(r, scoreRadio);
		// The instance check guards the cast, since getParent returns a ViewParent. A View holds a
		// single TouchDelegate, so if both radios share a parent, the cash radio's delegate set
		// next is the one kept.
		if (View.class.isInstance(scoreRadio.getParent())) {
		((View)scoreRadio.getParent()).setTouchDelegate(touchDelegate2);//为这个"之后"的父控件设置其对应的触摸代理区域
		}
		if (View.class.isInstance(cashRadio.getParent())) {
		((View)cashRadio.getParent()).setTouchDelegate(touchDelegate1);
		}

		// 请稍候/正在获取付费记录
		loadingDialog = createProgressDialog();
		// The dialog can be cancelled with the back key but not by touching outside it.
		loadingDialog.setTitle("请稍候");
		loadingDialog.setMessage("正在获取付费记录...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		// Request code 7 with the user's UID and two zero arguments; loadCallback receives the
		// result.
		this.loadTask = new LoadDataTask(this, this.loadCallback);
		this.loadTask.execute(new Object[] {
				Integer.valueOf(7),
				UserInfoStore.loadUserInfo().UID, Integer.valueOf(0),Integer.valueOf(0) });
	}

	// 校验姓名和手机号输入
	static boolean checkInput(PayOthersActivity activity) {
		// The checks run left to right and stop at the first failure: empty name, then empty
		// mobile, then mobile format. The result is true only when all three pass.
		return !InputValidator.isEmpty(activity.nameEdit, "TA的姓名")
				&& !InputValidator.isEmpty(activity.mobileEdit, "手机")
				&& InputValidator.isMobileNumber(activity.mobileEdit);
	}

	// 组装代付信息并提交
	static void submitPayment(PayOthersActivity activity) {
		// The returned instance is not kept; the user info comes from the static loadUserInfo.
		UserInfoStore.getInstance(activity.context);
		UserSelfInfo info = UserInfoStore.loadUserInfo();
		// Two texts are stored with each payment. RecordAdapter shows comment when the current
		// user is the payer and comment1 otherwise.
		String comment = "为" + activity.nameEdit.getText().toString() + "代付失败";
		String comment1 = "由" + info.userAccount + "代付成功";
		// 给自己付款
		if (activity.mobileEdit.getText().toString().equals(info.mobile)) {
			comment = "付款失败";
			comment1 = "";
		}
		UserPayParamInfo payInfo = new UserPayParamInfo();
		payInfo.fromUID = UserInfoStore.loadUserInfo().UID;
		payInfo.toName = activity.nameEdit.getText().toString();
		payInfo.toMobile = activity.mobileEdit.getText().toString();
		// Fixed transaction code sent with every submission.
		payInfo.transactCode = "4865665546565669";
		// The cast drops any fraction, so 260.99 would be sent as 260.
		payInfo.payment = (int) activity.paymentAmount;
		payInfo.payByChannel = 0;
		payInfo.comment = comment;
		payInfo.comment1 = comment1;
		payInfo.payType = activity.payType;
		// Argument 0 marks the first attempt, so a timeout yields -2 and exactly one retry.
		AsyncTaskRunner.executeTask(activity.new PaySubmitTask(payInfo), new Integer[] { Integer.valueOf(0) });
	}

	// 关闭进度条
	public final void dismissProgress() {
		// Clears the field after dismissing, so repeated calls do nothing; an exception from
		// dismiss is printed rather than thrown.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 通过即时消息通知被代付的账号
	static void sendPayMessage(PayOthersActivity activity, String subject, String body, String account) {
		// Addresses the chat as account@serviceName and sends the subject and body with two
		// properties: the chat type and the send time, formatted down to milliseconds. Only
		// XMPPException is caught here; other exceptions reach the caller.
		try {
			XMPPConnection connection = XmppConnectionManager.getInstance(activity.context).getConnection();
			String toId = account + "@" + activity.getString(R.string.serviceName);
			Chat chat = connection.getChatManager().createChat(toId, null);
			String timeString = DateUtil.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
			Message message = new Message();
			message.setProperty("immessage.type", Message.Type.chat);
			message.setProperty("immessage.time", timeString);
			message.setSubject(subject);
			message.setBody(body);
			chat.sendMessage(message);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
	
	// 提交付费记录
	private final class PaySubmitTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Posts request 22 with the payment fields in a fixed order. Results: 0 success, -2
		 * timeout on a first try, -3 timeout on a retry, -1 any other answer.
		 */
		private UserPayParamInfo payInfo;

		public PaySubmitTask(UserPayParamInfo info) {
			this.payInfo = info;
		}

		@Override
		protected final Integer doInBackground(Integer... params) {
			Integer result = 0;
			int reTry = 0;
			// params[0] is the retry flag: 0 for the first attempt, 1 for the resubmission.
			reTry = params[0].intValue();
			ApiClient client = new ApiClient(PayOthersActivity.this, (byte) 0);
			String resultString = client.call(SoapRequest.build(Integer
					.valueOf(22),
					this.payInfo.fromUID, this.payInfo.toName,
					this.payInfo.toMobile, this.payInfo.transactCode,
					Integer.valueOf(this.payInfo.payment),
					Integer.valueOf(this.payInfo.payByChannel),
					this.payInfo.comment, this.payInfo.comment1,
					Integer.valueOf(this.payInfo.payType)));
			// 成功
			if ((resultString != null) && resultString.equals("1")) {
				result = Integer.valueOf(0);
				// 超时
			} else if (resultString.equals("_TIMEOUT")) {
				if (reTry == 0) {
					result = Integer.valueOf(-2);// 超时可重试
				} else {
					result = Integer.valueOf(-3);// 超时不可重试
				}
				// 错误
			} else {
				result = Integer.valueOf(-1);// 错误
			}
			return result;

		}

		@Override
		protected final void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only -2 is acted on, by starting a fresh task with flag 1, so a second timeout
			// returns -3 and the chain stops. Example: timeout, retry, timeout ends at -3 with
			// nothing shown; timeout, retry, "1" ends at 0.
			switch (result.intValue()) {
			case -2:
				AsyncTaskRunner.executeTask(new PaySubmitTask(this.payInfo),new Integer[] { Integer.valueOf(1) });
				break;

			}

		}
	}

	
	// 记录交易记录列表适配器
	final class RecordAdapter extends BaseAdapter {
		/**
		 * Holder pattern: each row view is inflated once, its TextViews are cached in a
		 * RecordViewHolder tag, and they are rebound when the row is reused.
		 */
		private LayoutInflater inflater;

		public RecordAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return (records == null ? 0 : records.size());
		}

		@Override
		public final Object getItem(int idx) {
			return records.get(idx);
		}

		@Override
		public final long getItemId(int idx) {
			return idx;
		}

		@Override
		public final View getView(int idx, View cv, ViewGroup parent) {
			UserPayRecord record = PayOthersActivity.this.records.get(idx);
			RecordViewHolder holder = null;
			if (cv == null) {
				cv = this.inflater.inflate(R.layout.other_record_item, null);
				holder = new RecordViewHolder();
				holder.transactCodeView = (TextView) cv
						.findViewById(R.id.transactCode);
				holder.paymentView = (TextView) cv.findViewById(R.id.payment);
				holder.timeView = (TextView) cv.findViewById(R.id.payTime);
				holder.commentView = (TextView) cv.findViewById(R.id.comment1);
				cv.setTag(holder);
			} else {
				holder = (RecordViewHolder) cv.getTag();
			}

			holder.transactCodeView.setText(record.transactCode);
			// The code is bound but the view is always hidden.
			holder.transactCodeView.setVisibility(View.GONE);
			holder.paymentView.setText(record.payment);
			holder.timeView.setText(record.payTime);
			// Shows comment when the current user made the payment, otherwise comment1, the
			// recipient-side text.
			if (record.fromUID.equals(selfInfo.UID)) {
				holder.commentView.setText(record.comment);
			} else {
				holder.commentView.setText(record.comment1);
			}

			return cv;
		}
		
		
		final class RecordViewHolder {
			TextView transactCodeView;
			TextView commentView;
			TextView paymentView;
			TextView timeView;

			RecordViewHolder() {
			}
		}

	}

	//提交交易
	final class PayRecordTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Same submission as PaySubmitTask but as request 5, behind a modal dialog, with every
		 * result reported in an alert; -2 resubmits once with flag 1.
		 */
		private ProgressDialog progressDialog;// 进度加载框
		private UserPayParamInfo payInfo;// 付款记录

		public PayRecordTask(UserPayParamInfo info) {
			this.payInfo = info;
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("正在提交付费记录到服务器...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();

		}

		@Override
		protected final Integer doInBackground(Integer... params) {
			return submitPayRecord(params);
		}

		@Override
		protected final void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// 0 success, -1 error, -2 retry, -3 timeout on the retry; the dialog is already
			// dismissed before any alert or retry.
			switch (result.intValue()) {
			case -1:
				AlertDialogs.showAlert(PayOthersActivity.this, "错误",
						"提交付费记录到服务器时出现错误，请联系示例公司！", R.drawable.icon_warning);
				break;
			case -2:
				AsyncTaskRunner.executeTask(new PayRecordTask(payInfo), new Integer[] { Integer.valueOf(1) });
				break;
			case -3:
				AlertDialogs.showAlert(PayOthersActivity.this, "错误",
						"提交付费记录到服务器时出现超时，请联系示例公司！", R.drawable.icon_warning);
				break;
			case 0:
				AlertDialogs.showAlert(PayOthersActivity.this, "成功",
						"成功提交付费记录到服务器！", R.drawable.icon_checked);
				break;
			}
		}

		/**
		 * 描述：提交付费记录
		 */
		private Integer submitPayRecord(Integer... params) {
			Integer result = 0;
			int reTry = params[0];
			ApiClient client = new ApiClient(PayOthersActivity.this, (byte) 0);
			// Starts empty, so when callOrThrow throws, the checks below see "" and return -1.
			String resultString = "";
			try {
				resultString = client.callOrThrow(SoapRequest.build(
						Integer.valueOf(5),
						this.payInfo.fromUID,
						this.payInfo.toName,
						this.payInfo.toMobile,
						this.payInfo.transactCode,
						Integer.valueOf(this.payInfo.payment),
						Integer.valueOf(this.payInfo.payByChannel),
						this.payInfo.comment,
						this.payInfo.comment1,
						Integer.valueOf(this.payInfo.payType)));
			} catch (Exception e) {
				// The failure is printed and sent to CrashReporter; the result is then decided
				// from the unchanged resultString.
				e.printStackTrace();
				CrashReporter.reportCrash(context, e);
			}
			// On success, three follow-ups run. The user's own info is fetched by account (request
			// 1), parsed and saved, so later loadUserInfo calls see it. The record list is
			// reloaded, and NotifyTask messages the recipient.
			if ((resultString != null)&& resultString.equals("1")) {
				String postResult = client.call(SoapRequest.build(new Object[] { Integer.valueOf(1),UserInfoStore.loadUserInfo().userAccount }));
				if ((postResult != null) && !postResult.equals("")) {
					XmlParser parser = new XmlParser();
					UserSelfInfo userInfo = parser.parseUserSelfInfo(postResult);
					if (userInfo != null) {
						UserInfoStore instance=UserInfoStore.getInstance(PayOthersActivity.this);
						instance.saveSelfInfo(userInfo);
					}
				}

				// Same request as in onCreate, delivered to the same callback.
				LoadDataTask task = new LoadDataTask(PayOthersActivity.this, PayOthersActivity.this.loadCallback);
				AsyncTaskRunner.executeTask(task, Integer.valueOf(7),
						UserInfoStore.loadUserInfo().UID,
						Integer.valueOf(0), Integer.valueOf(0));

				AsyncTaskRunner.executeTask(new NotifyTask(), new Integer[0]);

			} else if (resultString.equals("_TIMEOUT")) {
				if (reTry == 0) {
					result = Integer.valueOf(-2);// 超时可重试
				} else {
					result = Integer.valueOf(-3);// 超时不可重试
				}

			} else {
				result = Integer.valueOf(-1);// 错误
			}

			return result;
		}
	}

	//通知
	private final class NotifyTask extends AsyncTask<Object, Integer, Object> {
		/**
		 * Looks up the account behind the entered mobile (request 13), fetches a message template
		 * (request 12), fills it in and sends it to that account over XMPP. Returns the template
		 * response, or an empty string.
		 */
		public NotifyTask() {
		}

		@Override
		protected final Object doInBackground(Object... params) {
			String postResult = "";

			String retString = "";
			ApiClient client = new ApiClient(PayOthersActivity.this, (byte) 0);
			retString = client.call(SoapRequest.build(Integer
					.valueOf(13),
					mobileEdit.getText().toString()));
			// An empty answer or a timeout skips the notification.
			if ((retString != null) && !retString.equals("")
					&& !retString.equals("_TIMEOUT")) {
				// Template choice: 3 when the mobile belongs to the user and isAuthenticated is 1,
				// 1 when it is theirs but not authenticated, 2 when it belongs to someone else.
				int tplId = UserInfoStore.loadUserInfo().userAccount.equals(retString) ? UserInfoStore.loadUserInfo().isAuthenticated == 1 ? 3 : 1 : 2;
				client = new ApiClient(PayOthersActivity.this);
				postResult = client.call(SoapRequest.build(Integer.valueOf(12),
								Integer.valueOf(tplId)));
				if ((postResult != null) && !postResult.equals("")) {
					XmlParser parser = new XmlParser();
					SysMessageTemplate template = parser.parseSysMessageTemplate(postResult);
					if (template != null) {
						String payTime = DateUtil
								.format(Calendar.getInstance().getTime());
						String usrName = UserInfoStore.loadUserInfo().name;
						if ((usrName == null) || usrName.equals("")) {
							usrName = UserInfoStore.loadUserInfo().userAccount;
						}
						// #### becomes the current time and XX the user's name; when the name is
						// null or empty, XX becomes the account string instead.
						String msgBody = template.body.replace("####", payTime)
								.replace("XX", usrName);
						PayOthersActivity.sendPayMessage(PayOthersActivity.this, template.subject, msgBody, retString);
					}
				}
			}
			return postResult;
		}
	}		
}
