/*
 * Shows one customer's profile, reminders and policy totals for the id passed in the launching
 * intent's "customer_id" extra. onCreate binds the views and attaches the click listeners once.
 * onResume reloads the customer from the DataContainer singleton every time the screen comes back,
 * so changes made on other screens appear here; if the lookup returns null, it shows a toast and
 * finishes. On each reload, onResume checks the customer's schedule events against today's date
 * string to decide which reminder rows to show, then fills in the totals, counts and profile text.
 * onActivityResult runs before that reload, so it can replace customerId first and hide the
 * renewal row.
 */
package com.jaldato.bdv8.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.util2.AgeUtils;
import com.jaldato.bdv8.util2.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomerInfoActivity extends Activity {
	
	private LinearLayout headerLayout;
	private TextView totalSummaryView;
	private Button firstButton;
	private Button secondButton;
	private LinearLayout editLayout;
	private LinearLayout detailLayout;
	private LinearLayout shortcutLayout;
	private LinearLayout reminderLayout;
	private LinearLayout callLayout;
	private LinearLayout renewLayout;
	private LinearLayout smsLayout;
	private ImageView avatarView;
	private TextView nameView = null;
	private TextView summaryView = null;
	private TextView typeView = null;
	private TextView financeView = null;
	private TextView idCardView = null;
	private TextView phoneView = null;
	private TextView contactView = null;
	private TextView addressView = null;
	private TextView remarkView = null;
	private TextView purchaseCountView;
	
	//提醒
	private TextView upcomingTitleView = null;//待跟进事件标题
	private TextView upcomingDateView = null;//待跟进事件日期
	private TextView renewalCountView = null;//待续费数量
	private TextView renewalDateView  = null;//续费日期
	private TextView birthdayDateView = null;//生日日期
	
	DataContainer.CustomerInfo customerInfo = null;
	DataContainer dataContainer = null;
	DataContainer.ScheduleEvent birthdayRecord = null;//生日数据
	DataContainer.ScheduleEvent renewalRecord  = null;//续费数据
	DataContainer.ScheduleEvent upcomingRecord = null;//待跟进事件数据
	private ArrayList<Object> contracts = null;
	private ArrayList<DataContainer.ScheduleEvent> historyRecords = null;
	
	private String roleLabel;
	private final int initialFlag = 0x00;
	/**
	 * Is -1 when the intent carries no extra, and onActivityResult can overwrite it before the
	 * next onResume reads it.
	 */
	private long customerId;//客户信息传递
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903065);
		
		dataContainer = DataContainer.getInstance(CustomerInfoActivity.this);
		Intent intent = getIntent();
		customerId = intent.getLongExtra("customer_id", -1);
		
		headerLayout = (LinearLayout) findViewById(2131099924);
		totalSummaryView = (TextView) findViewById(2131099925);
		purchaseCountView = (TextView) findViewById(2131099927);
		avatarView = (ImageView) findViewById(2131099910);
		nameView = (TextView) findViewById(2131099911);
		summaryView = (TextView) findViewById(2131099912);
		typeView = (TextView) findViewById(2131099913);
		financeView = (TextView) findViewById(2131099914);
		idCardView = (TextView) findViewById(2131099915);
		phoneView = (TextView) findViewById(2131099917);
		contactView = (TextView) findViewById(2131099918);
		addressView = (TextView) findViewById(2131099921);
		remarkView = (TextView) findViewById(2131099923);
		firstButton = (Button) findViewById(2131099679);
		secondButton = (Button) findViewById(2131099899);
		editLayout = (LinearLayout) findViewById(2131099920);
		detailLayout = (LinearLayout) findViewById(2131099922);
		shortcutLayout = (LinearLayout) findViewById(2131099926);
		reminderLayout = (LinearLayout) findViewById(2131099900);
		callLayout = (LinearLayout) findViewById(2131099901);
		renewLayout = (LinearLayout) findViewById(2131099904);
		smsLayout = (LinearLayout) findViewById(2131099907);
		upcomingTitleView = (TextView) findViewById(2131099903);
		renewalCountView = (TextView) findViewById(2131099906);
		birthdayDateView = (TextView) findViewById(2131099908);
		upcomingDateView = (TextView) findViewById(2131099902);
		renewalDateView = (TextView) findViewById(2131099905);
		
		
		// The listener fields are set by field initializers when the activity is constructed,
		// before onCreate runs, so none of them is null here.
		callLayout.setOnClickListener(callListener);
		renewLayout.setOnClickListener(renewListener);
		smsLayout.setOnClickListener(smsListener);
		headerLayout.setOnClickListener(headerListener);
		firstButton.setOnClickListener(firstButtonListener);
		secondButton.setOnClickListener(secondButtonListener);
		editLayout.setOnClickListener(editListener);
		detailLayout.setOnClickListener(detailListener);
		shortcutLayout.setOnClickListener(shortcutListener);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Looked up again on every resume rather than kept from onCreate, so a deleted or edited
		// customer is noticed when the user returns.
		customerInfo = dataContainer.getCustomerById(customerId);
		if(customerInfo != null){
			Calendar calendar = Calendar.getInstance();
			// Builds today's date as yyyy-MM-dd. Calendar.MONTH is zero-based, so index 2 becomes
			// "03". The zero padding keeps every date the same width, which lets the plain string
			// comparisons below order dates correctly.
			StringBuilder date = new StringBuilder();
	        date.append(calendar.get(Calendar.YEAR)).append("-");
	        date.append(String.format("%02d",(calendar.get(Calendar.MONTH) + 1))).append("-");
	        date.append(String.format("%02d",calendar.get(Calendar.DATE)));
	        ArrayList<DataContainer.ScheduleEvent> events = dataContainer.queryAllSchedulesByCustomer(customerInfo.id);
	        int renewalCount = 0;
	        // Bit 0x01 records a birthday event due today, and bit 0x02 records an overdue or due
	        // renewal. Together they decide which reminder rows are shown.
	        int reminderFlags = 0x00;//0x01: 生日, 0x02: 续费
	        for(int i = 0; i < events.size(); i++)
	        {
	        	DataContainer.ScheduleEvent event = events.get(i);
	        	//处理生日祝贺信息。
	        	if(event.subject.equals("生日祝贺"))
	        	{
		        	// A birthday reminder counts only when its date equals today exactly and it is
		        	// not marked complete.
		        	if(event.date.equals(date.toString()) && event.complete != 1)
		        	{
		        		Calendar c = DateUtil.parseCalendar(event.date,"yyyy-MM-dd");
		        		int m = c.get(Calendar.MONTH)+1;
				        int d = c.get(Calendar.DAY_OF_MONTH);
				        // Month and day are printed without padding, so day 5 of month 3 reads
				        // "3月5日".
				        this.birthdayDateView.setText(new StringBuilder(String.valueOf(m)).append("月").append(d).append("日").toString());

				        birthdayRecord = event;
				        reminderFlags |= 0x01;
		        	}
	        	}
	        	//处理续费提醒信息
	        	else if(event.subject.equals("续费提醒"))
	        	{
	        		// A renewal counts when it is due today or earlier and is not complete. Each
	        		// match increments the count and overwrites the date text and renewalRecord,
	        		// so the shown date and the stored record belong to the last matching event in
	        		// list order.
	        		if(event.date.compareTo(date.toString()) <= 0 && event.complete != 1) {
	                    renewalCount++;
	                    Calendar c = DateUtil.parseCalendar(event.date,"yyyy-MM-dd");
			        	int m = c.get(Calendar.MONTH)+1;
					    int d = c.get(Calendar.DAY_OF_MONTH);
					    this.renewalCountView.setText(new StringBuilder(String.valueOf(renewalCount)).append("件").toString());
					    this.renewalDateView.setText(new StringBuilder(String.valueOf(m)).append("月").append(d).append("日").toString());
					
		                renewalRecord = event;
		                reminderFlags |= 0x02;
			        }
	        	}
	        	//处理待跟进事件信息
	        	else
	        	{
	        		// Any other subject counts when it is dated today or later and is not
	        		// complete. Each match sets flagged and overwrites the title, date and
	        		// upcomingRecord, so the last match in list order is the one shown.
	        		if(event.date.compareTo(date.toString()) >= 0 && event.complete != 1){
	        		    customerInfo.flagged = true;
	        		    this.upcomingTitleView.setText(event.subject);
					            
		                upcomingRecord = event;
		                Calendar c = DateUtil.parseCalendar(event.date,"yyyy-MM-dd");
	        		    int m = c.get(Calendar.MONTH)+1;
		        		int d = c.get(Calendar.DAY_OF_MONTH);
		        		this.upcomingDateView.setText(new StringBuilder(String.valueOf(m)).append("月").append(d).append("日").toString());	
	        		}
	        	}
	        }
	        
	        // The whole reminder block is hidden only when neither flag bit is set and flagged is
	        // false. flagged may already be true on the record returned by getCustomerById.
	        if((reminderFlags & 0x03) == 0 && !customerInfo.flagged)
	        {
	        	reminderLayout.setVisibility(View.GONE);
	        }
	        else
	        {
	        	reminderLayout.setVisibility(View.VISIBLE);
	        	// In this class callLayout and smsLayout are only ever made visible, while
	        	// renewLayout is also hidden by onActivityResult. Otherwise, rows not switched on
	        	// here keep the visibility set by the layout.
	        	if(customerInfo.flagged)
	        		callLayout.setVisibility(View.VISIBLE);
	        	if((reminderFlags&0x02) != 0)
	        		renewLayout.setVisibility(View.VISIBLE);
	        	if((reminderFlags&0x01) != 0)
	        		smsLayout.setVisibility(View.VISIBLE);
	        }
			contracts = dataContainer.queryPoliciesByCustomer(customerInfo);
			historyRecords = dataContainer.querySchedulesByCustomer(customerInfo.id);
			StringBuilder totalSummaryStr = new StringBuilder();
			double total = 0;
			// queryPoliciesByCustomer returns ArrayList<Object>, so the list is cast through the raw type. Any
			// element that is not a Policy throws ClassCastException here.
			for (DataContainer.Policy contract : (ArrayList<DataContainer.Policy>) (ArrayList) contracts) {
				total += contract.premium;
			}
			// The text shows the policy count and the summed premium as a double. For example,
			// premiums of 1000 and 500.5 give "2件 1500.5元", and a whole-number sum prints with
			// ".0".
			totalSummaryStr.append(contracts.size()).append("件 ");
			totalSummaryStr.append(total).append("元");
			totalSummaryView.setText(totalSummaryStr.toString());
			//累计次数。
			String purchaseStr = "累计"+historyRecords.size()+"次";
			purchaseCountView.setText(purchaseStr);
			
			String[] typeList = getResources().getStringArray(2131361795);
			String[] customerTypeList = getResources().getStringArray(2131361794);
			for (int i=0; i < customerTypeList.length; i++) {
				if (customerTypeList[i].contains(customerInfo.custType)) {
					
				}
			}
			
			if(customerInfo.headPic != null)
			{
				avatarView.setImageBitmap(customerInfo.headPic);
				avatarView.setBackgroundResource(2130837544);
			}
			nameView.setText(customerInfo.name);
			// Age is recomputed on every resume from the stored birthday and today's string, then
			// written back onto customerInfo before the summary uses it.
			customerInfo.age = AgeUtils.yearsBetween(customerInfo.birthday, date.toString());
			// String concatenation turns a null field into the text "null", and the replace
			// removes it from the displayed line.
			summaryView.setText(("概况："+customerInfo.gender+" "+customerInfo.age+"岁 "+customerInfo.marital+" "+customerInfo.job).replace("null",""));
			// Kinds 0 to 3 each set a label. Any other value leaves roleLabel as it was on the
			// previous resume, which is null the first time, and the replace below removes that
			// null.
			if(customerInfo.kind == 0){
				//客户角色
				roleLabel = "准";
			}else if(customerInfo.kind == 2){
				roleLabel = "被";
			}else if(customerInfo.kind == 1){
				roleLabel = "投";
			}else if(customerInfo.kind == 3){
				roleLabel = "投被";
			}
			typeView.setText(("类型："+roleLabel+customerInfo.custType+"("+customerInfo.priority+")").replace("null", ""));
			
			financeView.setText(("财务："+customerInfo.yearIncome+"万/"+"净资产"+customerInfo.property+"万").replace("null", ""));
			idCardView.setText(("证件："+customerInfo.identNum).replace("null", ""));
			phoneView.setText((customerInfo.company+"("+customerInfo.position+")").replace("null", ""));
			// The home phone is appended in parentheses only when it is non-null and non-empty;
			// otherwise just the email is shown.
			if(customerInfo.homePhone != null && !customerInfo.homePhone.equals("")){
				contactView.setText((customerInfo.email+"("+customerInfo.homePhone+")"));
			}
			else{
				contactView.setText(customerInfo.email);
			}
			addressView.setText(customerInfo.mobile);
			remarkView.setText(customerInfo.address);
		}else{
			Toast.makeText(this, "此用户已被删除", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * Builds a WHERE clause with the pid inside double quotes, doubling any embedded double quote
	 * so the value cannot close the quoted text. It returns the first row cast to Policy, or null
	 * when the query returns nothing.
	 */
	static DataContainer.Policy findPolicyByPid(CustomerInfoActivity activity, String pid) {
		// 转义双引号
		String escapedPid = pid == null ? null : pid.replace("\"", "\"\"");
		String where = " WHERE pid=\"" + escapedPid + "\" ";
		ArrayList<Object> list = activity.dataContainer.queryPolicies(where);
		return list.size() > 0 ? (DataContainer.Policy) list.get(0) : null;
	}
	
	/**
	 * The first mode is preselected. The choice is handled by CustomerContactDialogListener.
	 */
	static void showSendModeDialog(CustomerInfoActivity activity) {
		String[] modes = {"系统短信发送", "短信文集发送"};
		new AlertDialog.Builder(activity).setTitle("选择发送方式")
				.setSingleChoiceItems(modes, 0, new CustomerContactDialogListener(activity)).create().show();
	}
	
    /**
     * These listeners receive this activity at construction time, before onCreate has bound any
     * view.
     */
    private View.OnClickListener shortcutListener = new OpenServiceListener(this);
    private View.OnClickListener callListener = new DisposeScheduleListener(this);
    /**
     * 续费提醒
     */
    private View.OnClickListener renewListener = new InsureRenewalListener(this);
    private View.OnClickListener smsListener = new OpenScheduleListener(this);
    private View.OnClickListener firstButtonListener = new CustomerInfoFinishListener(this);
    private View.OnClickListener secondButtonListener = new OpenCustomerEditListener(this);
    private View.OnClickListener detailListener = new CallButtonListener(this);
    private View.OnClickListener editListener =new PhoneCallListener(this);
    private View.OnClickListener headerListener=new InsuredRecordListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that carries data replaces customerId, and the value falls back to -1 if that
		// extra is missing.
		if((data) != null) {
			customerId = data
			    .getLongExtra("customer_id", -1);
		}
        // Hides the renewal row when request 0 returns RESULT_OK. The onResume that follows shows
        // the row again if an incomplete renewal is still due.
        if ((resultCode == RESULT_OK) 
        		&& (requestCode == 0)) {
        	this.renewLayout.setVisibility(View.GONE);
        }
	}
}
