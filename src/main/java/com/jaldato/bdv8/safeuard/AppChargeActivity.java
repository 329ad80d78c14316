/*
 * Shows the user's subscription status and payment history, and submits payment records to the
 * server. Each onResume runs refresh, which rereads the stored user info, colors the status by
 * remaining days, widens the channel buttons' touch area and starts a LoadDataTask whose results
 * go to refreshCallback while a progress dialog shows. PayRecordSubmitTask posts a record and
 * retries once on timeout, then reloads and saves the user info and starts a follow-up load
 * through submitCallback. QuickPayRecordTask posts a failed-payment record the same way, without a
 * dialog. onPause or the key handled in onKeyDown cancels a running load.
 */
package com.jaldato.bdv8.safeuard;

import com.jaldato.bdv8.im.manager.UserInfoStore;
import com.jaldato.bdv8.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldato.bdv8.dialog.AlertDialogs;
import com.jaldato.chat.activity.ActivitySupport;
import com.jaldato.bdv8.im.manager.LoginPreferences;
import com.jaldato.bdv8.im.model.UserPayParamInfo;
import com.jaldato.bdv8.im.model.UserPayRecord;
import com.jaldato.bdv8.im.model.UserSelfInfo;
import com.jaldato.bdv8.util2.SoapRequest;
import com.jaldato.bdv8.util2.CrashReporter;
import com.jaldato.bdv8.util2.LoadDataTask;
import com.jaldato.bdv8.util2.ResultCallback;
import com.jaldato.bdv8.util2.XmlParser;
import com.jaldato.bdv8.util2.ApiClient;
import com.jaldato.bdv8.util2.AsyncTaskRunner;

import java.util.ArrayList;

/**
 * 应用充值
 * 
 */
public class AppChargeActivity extends ActivitySupport
{
	private TextView statusText;// 状态
	private TextView daysText;// 剩余天数
	private ImageView statusIcon;// 状态图标
	private TextView tipText;
	private RelativeLayout payLayout;
	private Button openPayOthersButton;
	private RelativeLayout channelLayout;
	private RadioGroup channelGroup;// 渠道组
	RadioButton channelRadio1;
	RadioButton channelRadio2;
	private LinearLayout headerLayout;
	private ListView recordList;// 付费记录
	private Button closeButton;
	LinearLayout bottomLayout;
	TextView emptyText;

	private UserSelfInfo selfInfo;// 用户信息
	ProgressDialog progressDialog;// 进度圈
	/**
	 * Holds only the latest load started by refresh. onPause and onKeyDown cancel it while it is
	 * running.
	 */
	private LoadDataTask requestTask;// 任务
	/**
	 * RecordAdapter reads this list directly on every draw and treats null as an empty list.
	 */
	ArrayList<UserPayRecord> records;// 付费记录列表
	RecordAdapter adapter;

	private String transactCode = "";
	private String comment = "";

	/**
	 * payType and payAmount go into every failed-payment record. The amount is truncated to an int
	 * there, so 260.0 is sent as 260.
	 */
	int payType = 1;
	double payAmount = 260D;// 金额

	com.jaldato.bdv8.im.manager.UserInfoStore userManager = null;// 用户管理
	/**
	 * PayRecordSubmitTask sets this from the user info held before the server reply is parsed. It
	 * chooses the second argument of the follow-up load.
	 */
	boolean notAuthenticated = false;// 没有认证

	private final int refreshInterval = 1800000;

	private View.OnClickListener payListener = new AppChargePayListener(this);
	private View.OnClickListener openPayOthersListener = new AppChargeOpenPayOthersListener(this);
	private View.OnClickListener closeListener = new AppChargeCloseListener(this);
	private RadioGroup.OnCheckedChangeListener channelListener = new AppChargeChannelListener(this);

	final Handler resultHandler = new AppChargeResultHandler(this);

	/**
	 * submitCallback receives the follow-up load started after a successful submission.
	 * refreshCallback receives the records load started by refresh.
	 */
	private ResultCallback submitCallback = new AppChargeTemplateCallback(
			this);
	private ResultCallback refreshCallback = new AppChargeRecordCallback(
			this);

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appcharge_layout);

		this.userManager = com.jaldato.bdv8.im.manager.UserInfoStore.getInstance(this);
		this.selfInfo = UserInfoStore.loadUserInfo();
		this.progressDialog = getProgressDialog();

		this.statusIcon = (ImageView) findViewById(R.id.statusIcon);
		this.statusText = (TextView) findViewById(R.id.statusText);
		this.daysText = (TextView) findViewById(R.id.daysText);
		this.tipText = (TextView) findViewById(R.id.tipText);
		this.openPayOthersButton = (Button) findViewById(R.id.openPayOthersButton);
		this.closeButton = (Button) findViewById(R.id.closeButton);
		this.payLayout = (RelativeLayout) findViewById(R.id.payLayout);
		this.channelGroup = (RadioGroup) findViewById(R.id.channelGroup);
		this.channelRadio1 = (RadioButton) findViewById(R.id.channelRadio1);
		this.channelRadio2 = (RadioButton) findViewById(R.id.channelRadio2);
		this.recordList = (ListView) findViewById(R.id.recordList);
		this.bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		this.headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
		this.channelLayout = (RelativeLayout) findViewById(R.id.channelLayout);
		this.emptyText = (TextView) findViewById(R.id.emptyText);

		this.adapter = new RecordAdapter(this.context);
		this.recordList.setAdapter(this.adapter);

		this.payLayout.setOnClickListener(this.payListener);
		this.openPayOthersButton.setOnClickListener(this.openPayOthersListener);
		this.closeButton.setOnClickListener(this.closeListener);
		this.channelGroup.setOnCheckedChangeListener(this.channelListener);

		this.progressDialog.setTitle("请稍候");
		this.progressDialog.setMessage("正在获取付费记录...");
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(true);
	}

	protected void onResume()
	{
		super.onResume();

		// Refreshing on every resume brings the status and records up to date whenever the screen
		// comes back to the front.
		refresh();
	}

	protected void onPause()
	{
		super.onPause();
		// Cancelling on pause keeps a load from running on for a screen that is no longer in
		// front. cancel(true) may also interrupt the worker thread.
		if ((this.requestTask != null) &&
				(this.requestTask.getStatus() == AsyncTask.Status.RUNNING))
		{
			this.requestTask.cancel(true);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the progress dialog is up, this key closes the dialog and stops the load instead
		// of leaving the screen, and the event is consumed.
		if ((keyCode == 4) && (this.progressDialog.isShowing()))
		{
			this.progressDialog.dismiss();
			if ((this.requestTask != null) &&
					(this.requestTask.getStatus() == AsyncTask.Status.RUNNING))
			{
				this.requestTask.cancel(true);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void refresh()
	{
		// The user info is reloaded from the store each time, so changes saved by
		// PayRecordSubmitTask appear on the next refresh.
		this.selfInfo = UserInfoStore.loadUserInfo();
		int days = this.selfInfo.remainDays;
		String status = "";
		String tmpDays = "";

		// Remaining days from 1 to 15 show as expiring with the count, so 10 gives "(10)". Exactly
		// 0 shows as paused with the count left empty. Any other value, above 15 or below zero,
		// shows as valid with the count.
		if ((days <= 15) && (days != 0))
		{
			status = "即将失效";
			tmpDays = new StringBuilder("(").append(days).append(")").toString();

			this.statusText.setTextColor(Color.parseColor("#B22222"));
			this.daysText.setTextColor(Color.parseColor("#B22222"));

			this.statusIcon.setBackgroundResource(R.drawable.icon_charge_notice);
		}
		else if (days == 0)
		{
			status = "暂停使用";

			this.statusText.setTextColor(Color.parseColor("#B22222"));
			this.daysText.setTextColor(Color.parseColor("#B22222"));
			this.daysText.setVisibility(8);

			this.statusIcon.setBackgroundResource(R.drawable.icon_charge_warning);
		}
		else
		{
			this.daysText.setTextColor(Color.parseColor("#6E6E6E"));
			this.statusText.setTextColor(Color.parseColor("#6E6E6E"));

			status = "有效";
			tmpDays = new StringBuilder("(").append(days).append(")").toString();

			this.statusIcon.setBackgroundResource(R.drawable.icon_charge_normal);
		}
		this.statusText.setText(status);
		this.daysText.setText(tmpDays);

		Rect rect = new Rect();

		// Both channels are re-enabled on every refresh.
		this.channelRadio2.setEnabled(true);
		this.channelRadio1.setEnabled(true);
		// The second getHitRect overwrites the first, so the rect ends as channelRadio2's bounds
		// grown by 100 pixels on each side. A hit rect of 0,0 to 60,40 becomes -100,-100 to
		// 160,140. Both delegates use this same rect.
		this.channelRadio1.getHitRect(rect);
		this.channelRadio2.getHitRect(rect);
		rect.right += 100;
		rect.bottom += 100;
		rect.left -= 100;
		rect.top -= 100;

		TouchDelegate delegate2 = new TouchDelegate(rect, this.channelRadio2);
		TouchDelegate delegate1 = new TouchDelegate(rect, this.channelRadio1);

		if (View.class.isInstance(this.channelRadio1.getParent()))
		{
			((View) this.channelRadio1.getParent()).setTouchDelegate(delegate1);
		}
		// A View holds one TouchDelegate. When both buttons share a parent, delegate2, set here,
		// is the one kept.
		if (View.class.isInstance(this.channelRadio2.getParent()))
		{
			((View) this.channelRadio2.getParent()).setTouchDelegate(delegate2);
		}

		// This is applied only when isAuthenticated is 0.
		if (this.selfInfo.isAuthenticated == 0) {
			this.channelRadio1.setVisibility(8);
			this.tipText.setGravity(1);
		}

		// The dialog is shown before the task starts. Nothing in refresh dismisses it; onKeyDown
		// can.
		this.progressDialog.show();

		this.requestTask = new LoadDataTask(this, this.refreshCallback);
		// The arguments pass to LoadDataTask as given: a request code, the current UID and two
		// zeros.
		this.requestTask.execute(new Object[] {
				Integer.valueOf(7), UserInfoStore.loadUserInfo().UID,
				Integer.valueOf(0), Integer.valueOf(0) });
	}

	// 提交一条付款失败的付费记录
	static void submitFailedPayRecord(AppChargeActivity activity, String transactCode)
	{
		// The recipient fields are blank and the channel is 0. The comment marks the record as
		// failed, and the amount and pay type come from the activity's current values.
		UserPayParamInfo info = new UserPayParamInfo();
		info.fromUID = UserInfoStore.loadUserInfo().UID;
		info.toName = "";
		info.toMobile = "";
		info.transactCode = transactCode;
		info.payment = (int) activity.payAmount;
		info.payByChannel = 0;
		info.comment = "付款失败";
		info.comment1 = "";
		info.payType = activity.payType;
		// The task starts with retry argument 0, so a timeout on this first send leads to exactly
		// one resend.
		AsyncTaskRunner.executeTask(activity.new QuickPayRecordTask(info), new Integer[] { 0 });
	}

	static void startPayThread(AppChargeActivity activity, String firstValue, String secondValue)
	{
		// Each call starts a new thread and returns without waiting for it.
		new SendImMessageThread(activity, firstValue, secondValue).start();
	}

	/**
	 * Submits one pay record and maps the reply to a code that onPostExecute handles: 0 for
	 * success, -1 for error, -2 for a first timeout and -3 for a second timeout.
	 */
	final class PayRecordSubmitTask extends AsyncTask
	{
		private UserPayParamInfo payInfo;
		private ProgressDialog progressDialog;

		public PayRecordSubmitTask(UserPayParamInfo info)
		{
			this.payInfo = info;
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			this.progressDialog = new ProgressDialog(AppChargeActivity.this.context);
			this.progressDialog.setTitle("请稍等");
			this.progressDialog.setMessage("正在提交付费记录到服务器...");
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			this.progressDialog.show();
		}

		private Integer submitRecord(Integer... args)
		{
			Integer localObject = Integer.valueOf(0);

			// args[0] is 0 on the first attempt and 1 on the retry started from onPostExecute.
			Integer retry = args[0];
			ApiClient localServerClient = new ApiClient(AppChargeActivity.this.context, (byte) 0);
			String result = "";
			try
			{
				// A failure in callOrThrow is logged and reported and leaves result empty, which
				// maps to -1 below.
				result = localServerClient.callOrThrow(
						SoapRequest.build(Integer.valueOf(5), this.payInfo.fromUID,
						this.payInfo.toName, this.payInfo.toMobile, this.payInfo.transactCode,
						Integer.valueOf(this.payInfo.payment),
						Integer.valueOf(this.payInfo.payByChannel),
						this.payInfo.comment, this.payInfo.comment1,
						Integer.valueOf(this.payInfo.payType)));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				CrashReporter.reportCrash(AppChargeActivity.this.context, e);
			}

			if ((result == null) || (!result.equals("1"))) {
				// Only the exact reply 1 counts as success. _TIMEOUT gives -2 when retry is 0 and
				// -3 when it is 1. Anything else, null included, gives -1.
				return "_TIMEOUT".equals(result) ? ((retry.intValue() == 0) ? Integer.valueOf(-2) : Integer.valueOf(-3)) : Integer.valueOf(-1);
			}

			// After a successful submission, the profile is fetched again by account. The return
			// value stays 0 even if this fetch yields nothing.
			result = localServerClient.call(SoapRequest.build(new Object[] { Integer.valueOf(1), UserInfoStore.loadUserInfo().userAccount }));

			// This reads the user info held before the reply below replaces it.
			if (AppChargeActivity.this.selfInfo.isAuthenticated == 1)
			{
				AppChargeActivity.this.notAuthenticated = false;
			}
			else
			{
				AppChargeActivity.this.notAuthenticated = true;
			}

			if ((result != null) && (!result.equals("")))
			{

				XmlParser parser = new XmlParser();

				AppChargeActivity.this.selfInfo = XmlParser.parseUserSelfInfo(result);

				// Only a parsed profile is stored: its UID goes into the login config and the
				// whole record is saved, so the next refresh reads it.
				if (AppChargeActivity.this.selfInfo != null)
				{
					LoginPreferences.getInstance(context).getConfig()
					.setUID(AppChargeActivity.this.selfInfo.UID);

					UserInfoStore.saveUserInfo(AppChargeActivity.this.selfInfo);

					LoadDataTask requestTask = new LoadDataTask(
							AppChargeActivity.this, AppChargeActivity.this.submitCallback);
					// The follow-up load gets 3 as its second argument for an authenticated user
					// and 1 otherwise.
					if (AppChargeActivity.this.notAuthenticated == false)
					{
						AsyncTaskRunner.executeTask(requestTask, Integer.valueOf(12), Integer.valueOf(3), Integer.valueOf(0));
					}
					else
					{
						AsyncTaskRunner.executeTask(requestTask, Integer.valueOf(12), Integer.valueOf(1), Integer.valueOf(0));
					}
				}
			}


			return localObject;
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// The cast needs the execute arguments to arrive as an Integer array; any other array
			// type throws ClassCastException.
			return submitRecord((Integer[]) arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer returnCode = (Integer)result;
			super.onPostExecute(returnCode);
			this.progressDialog.dismiss();
			// returnCode is unboxed for the switch, so a null result would throw; submitRecord
			// never returns null.
			switch (returnCode){
			case -3:
				AlertDialogs.showAlert(AppChargeActivity.this.context, "错误",
						"提交付费记录到服务器时出现超时，请联系星河软件！",
						R.drawable.icon_confirm);
				break;
			case -2:
				// A first timeout starts a fresh task with retry 1, so a record is sent at most
				// twice. A second timeout returns -3 and shows the error.
				AsyncTaskRunner.executeTask(new PayRecordSubmitTask(this.payInfo), new Integer[] { 1 });
				break;
			case -1:
				AlertDialogs.showAlert(AppChargeActivity.this.context, "错误",
						"提交付费记录到服务器时出现错误，请联系星河软件！",
						R.drawable.icon_confirm);
				break;
			case 0:
				// On success the screen refreshes, which rereads the user info that submitRecord
				// saved, and then the confirmation is shown.
				AppChargeActivity.this.refresh();

				AlertDialogs.showAlert(AppChargeActivity.this.context, "成功",
						"成功提交付费记录到服务器！",
						R.drawable.icon_tip);
				break;
			}
		}
	}

	final class RecordAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;

		public RecordAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * A null records list counts as empty, so the list can be drawn before any data arrives.
		 */
		public final int getCount()
		{
			return AppChargeActivity.this.records == null ? 0 : AppChargeActivity.this.records.size();
		}

		public final Object getItem(int position)
		{
			return AppChargeActivity.this.records.get(position);
		}

		public final long getItemId(int position)
		{
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are reused through the ViewHolder stored as the row's tag, so findViewById runs
			// only when a new row is inflated.
			AppChargeActivity.RecordAdapter.ViewHolder holder = null;

			UserPayRecord record = AppChargeActivity.this.records.get(position);
			if (convertView == null)
			{
				convertView = this.inflater.inflate(R.layout.appcharge_record_listitem, null);

				holder = new AppChargeActivity.RecordAdapter.ViewHolder();
				holder.codeText = (TextView) convertView.findViewById(R.id.codeText);
				holder.amountText = (TextView) convertView.findViewById(R.id.amountText);
				holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
				holder.commentText = (TextView) convertView.findViewById(R.id.commentText);

				convertView.setTag(holder);
			} else {
				holder = (AppChargeActivity.RecordAdapter.ViewHolder) convertView.getTag();
			}

			holder.codeText.setVisibility(8);
			holder.codeText.setText(record.transactCode);
			holder.amountText.setText(record.payment);
			holder.timeText.setText(record.payTime);
			// Which comment shows depends on who paid: comment when the record's fromUID matches
			// the current user's UID, comment1 otherwise. fromUID must be non-null here.
			if (record.fromUID.equals(AppChargeActivity.this.selfInfo.UID))
				holder.commentText.setText(record.comment);
			else {
				holder.commentText.setText(record.comment1);
			}

			return convertView;
		}

		final class ViewHolder
		{
			TextView codeText;
			TextView amountText;
			TextView timeText;
			TextView commentText;

			ViewHolder()
			{
			}
		}
	}

	/**
	 * Posts a record under a different request code from PayRecordSubmitTask and shows no dialog
	 * or result. Only a first timeout leads to any further action.
	 */
	private final class QuickPayRecordTask extends AsyncTask {
		private UserPayParamInfo payInfo;

		@Override
		protected final Object doInBackground(Object... params)
		{
			Integer[] args = (Integer[]) params;
			Integer result = Integer.valueOf(0);

			Integer retry = args[0];
			ApiClient localServerClient = new ApiClient(AppChargeActivity.this.context, (byte) 0);
			String resultStr = localServerClient.call(
					SoapRequest.build(
					Integer.valueOf(22), this.payInfo.fromUID,
					this.payInfo.toName, this.payInfo.toMobile, this.payInfo.transactCode,
					Integer.valueOf(this.payInfo.payment),
					Integer.valueOf(this.payInfo.payByChannel),
					this.payInfo.comment, this.payInfo.comment1,
					Integer.valueOf(this.payInfo.payType)));

			// The reply mapping is the same as in submitRecord: 1 gives 0, _TIMEOUT gives -2 or -3
			// by attempt, and any other reply gives -1.
			if ((resultStr == null) || (!resultStr.equals("1"))) {
				return "_TIMEOUT".equals(resultStr) ? ((retry.intValue() == 0) ? Integer.valueOf(-2) : Integer.valueOf(-3)) : Integer.valueOf(-1);
			}


			return result;
		}

		@Override
		protected final void onPostExecute(Object result) {
			Integer returnCode = (Integer)result;
			super.onPostExecute(returnCode);
			switch (returnCode){
			case -2:
				// This retries once with retry 1. Success, -1 and -3 all end without any message.
				AsyncTaskRunner.executeTask(new QuickPayRecordTask(this.payInfo), new Integer[] { 1 });
				break;
			default:
				break;
			}
		}

		public QuickPayRecordTask(UserPayParamInfo info){
			this.payInfo = info;
		}
	}
}
