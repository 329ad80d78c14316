/*
 * Lets the user configure one insurance product, pick sex, age, period, payout and payment mode,
 * and see the premium and insured amount computed from database tables. onResume reads the company
 * and product codes from the launching intent, loads the product rule and company, then runs a
 * cascade of queries: periods for the age and sex, payouts for the chosen period, and payment
 * modes for the chosen period and payout. Loading payment modes also fetches the base premium from
 * the product's "_fee" table, and refreshOptionLabels then shows the choices and recomputes the
 * totals. The selection, rule, age, sex flag and option indices are shared by every step. The next
 * button returns the selection and rule to the caller, but only when the fee table exists.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.app.activity.ApprovedDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserInfoStore;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Each load method rebuilds the option arrays and lists below and writes the chosen values into
 * selection, so the load order matters.
 */
public class LoadProductDlg extends Activity {
	/**
	 * Labels for the single-choice dialogs, rebuilt by loadPeriods, loadPayouts and loadPaymodes
	 * in the same order as the matching lists.
	 */
	String[] paymodeOptions;	
	String[] periodOptions;
	String[] payoutOptions;
	
	/**
	 * Rows returned by queryPaymodes, read as DataContainer.PaymentMode; each list is replaced on
	 * every reload.
	 */
	ArrayList<Object> paymodeList;
	ArrayList<Object> periodList;
	ArrayList<Object> payoutList;
	
	private ApprovedDialog approvedDialog; 
	
	private ImageButton backButton;
	private ImageButton nextButton;
	
	private TextView periodText;
	private TextView paymodeText;
	private TextView payoutText;
	
	private ImageView payoutArrow;
	private ImageView periodArrow;
	private ImageView paymodeArrow;
	
	private Button okButton;
	/**
	 * Created by the first showAgePopup call and reused afterwards; onWindowFocusChanged and
	 * ageListener show it, so showAgePopup must have run first.
	 */
	PopupWindow infoPopup;
	
	TextView titleText;
	
	RelativeLayout paymodeLayout;
	RelativeLayout periodLayout;
	RelativeLayout payoutLayout;
	RelativeLayout ageLayout;
	View ageDivider;
	
	Button sexButton = null;
	Button ageButton;
	EditText ageEdit = null;
	EditText amountEdit = null;
	EditText totalEdit = null;
	
	private UserInfoStore imManager = null;
	DataContainer dataContainer = null;
	
	/**
	 * Rebuilt on every onResume from the intent codes and filled in by the load and calculate
	 * methods; it is what the next button returns.
	 */
	DataContainer.Policy selection = null;
	/**
	 * Product rule looked up by product code; it supplies the age bounds per sex, the share limit
	 * n2, and the coverage settings beeType, bee and ips.
	 */
	DataContainer.SafeKind rule = null;
	private DataContainer.Company coverage = null;
	
	/**
	 * Item preselected in the dialog that showChoiceDialog opens; it is copied from one of the
	 * three indices below.
	 */
	int choiceIndex = 0;
	/**
	 * Positions in the period, payout and payment mode lists; a load method resets one to 0 when
	 * it points past the end of a fresh list.
	 */
	int periodIndex = 0;
	int paymodeIndex = 0;
	int payoutIndex = 0;
	
	/**
	 * Text that the inner keypad's delete key writes when one character or less is left;
	 * ageListener changes it to the empty string.
	 */
	String defaultValue = "1";
	/**
	 * Chooses the age bounds, the SQL sex filter and the Sex value 1 or 0 used in the rate
	 * lookups.
	 */
	boolean isMale = true;
	boolean ageEdited = false;
	boolean hasPaymode = false;
	/**
	 * Static, so the value is shared by every instance of this activity; onResume reloads it from
	 * DataContainer.getAgeResult().
	 */
	static int currentAge = 0;
	
	private TextWatcher ageWatcher = new ProductAmountTextWatcher(LoadProductDlg.this);
	
	/**
	 * Bounds shown in the popup's range text, picked by sex in showAgePopup.
	 */
	int popupMinAge = 0;
	int popupMaxAge = 0;
		
	private TextView rangeText;
	EditText popupAgeInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Keeps a touch outside the window from finishing the activity; the call exists from
		// Honeycomb on, and older versions clear the outside-touch flag instead; a failure is only
		// logged.
		try
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				setFinishOnTouchOutside(false);
			else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
			}

		}catch(Exception e){
			e.printStackTrace();
		}		
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_product_load);
		
		dataContainer = DataContainer.getInstance(this);
		imManager = UserInfoStore.getInstance(LoadProductDlg.this);
				
		approvedDialog = new ApprovedDialog(LoadProductDlg.this);
		approvedDialog.setCancelable(true);
		approvedDialog.setCanceledOnTouchOutside(false);
		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		nextButton = (ImageButton) findViewById(R.id.btn_next);
				
		sexButton = (Button) findViewById(R.id.sex_radio);
		ageButton = (Button) findViewById(R.id.age_radio);		
		
		okButton = (Button)findViewById(R.id.btn_ok);		
		
		periodText = (TextView)findViewById(R.id.period_text);
		payoutText = (TextView)findViewById(R.id.payout_text);
		paymodeText = (TextView)findViewById(R.id.paymode_text);		
		titleText = (TextView)findViewById(R.id.title_text);		
		
		amountEdit = (EditText)findViewById(R.id.caculate_num_edit);
		ageEdit = (EditText)findViewById(R.id.age_edit);
		totalEdit = (EditText)findViewById(R.id.caculate_total_edit);
		
		periodArrow = (ImageView)findViewById(R.id.period_img);		
		payoutArrow = (ImageView)findViewById(R.id.payout_img);
		paymodeArrow = (ImageView)findViewById(R.id.paymode_img);
		
		periodLayout= (RelativeLayout)findViewById(R.id.period_row);
		payoutLayout = (RelativeLayout)findViewById(R.id.payout_row);
		paymodeLayout = (RelativeLayout)findViewById(R.id.paymode_row);
		ageLayout = (RelativeLayout) findViewById(R.id.age_row);
		ageDivider = (View) findViewById(R.id.age_divider); 
		
		ImageButton btn_confirm = (ImageButton) findViewById(R.id.btn_confirm);
		ImageButton btn_num_1 = (ImageButton) findViewById(R.id.btn_num_1);
		ImageButton btn_num_2 = (ImageButton) findViewById(R.id.btn_num_2);
		ImageButton btn_num_3 = (ImageButton) findViewById(R.id.btn_num_3);
		ImageButton btn_num_4 = (ImageButton) findViewById(R.id.btn_num_4);
		ImageButton btn_num_5 = (ImageButton) findViewById(R.id.btn_num_5);
		ImageButton btn_num_6 = (ImageButton) findViewById(R.id.btn_num_6);
		ImageButton btn_num_7 = (ImageButton) findViewById(R.id.btn_num_7);
		ImageButton btn_num_8 = (ImageButton) findViewById(R.id.btn_num_8);
		ImageButton btn_num_9 = (ImageButton) findViewById(R.id.btn_num_9);
		ImageButton btn_num_0 = (ImageButton) findViewById(R.id.btn_num_0);
		ImageButton btn_del = (ImageButton) findViewById(R.id.btn_del);
		ImageButton btn_empty = (ImageButton) findViewById(R.id.btn_empty);
		ImageButton btn_extra = (ImageButton) findViewById(R.id.btn_extra);
		
		// One keypad listener serves every on-screen key, and all keys write into ageEdit; null
		// checks allow layouts that lack some keys.
		KeypadClickListener2 keyPadListener = new KeypadClickListener2(ageEdit);
		if(btn_extra != null)
		{
			btn_extra.setOnClickListener(keyPadListener);
		}
		if(btn_extra != null)
		{
			btn_extra.setOnClickListener(keyPadListener);
		}
		if(btn_confirm != null)
		{
			btn_confirm.setOnClickListener(keyPadListener);
		}
		if(btn_empty != null)
		{
			btn_empty.setOnClickListener(keyPadListener);
		}
		
		if(btn_del != null)
		{
			btn_del.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_0 != null)
		{
			btn_num_0.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_1 != null)
		{
			btn_num_1.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_2 != null)
		{
			btn_num_2.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_3 != null)
		{
			btn_num_3.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_4 != null)
		{
			btn_num_4.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_5 != null)
		{
			btn_num_5.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_6 != null)
		{
			btn_num_6.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_7 != null)
		{
			btn_num_7.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_8 != null)
		{
			btn_num_8.setOnClickListener(keyPadListener);
		}
		
		if(btn_num_9 != null)
		{
			btn_num_9.setOnClickListener(keyPadListener);
		}
	
		// The option rows are optional in the layout; refreshOptionLabels enables or disables them
		// by how many options exist.
		if(periodLayout != null) {
			periodLayout.setOnClickListener(periodListener);
		}
		
		if(payoutLayout != null) {
			payoutLayout.setOnClickListener(payoutListener);
		}
		
		if(paymodeLayout != null) {
			paymodeLayout.setOnClickListener(paymodeListener);
		}
		
		// Amount and total are output only; ageEdit takes no soft keyboard input and changes only
		// through the keypad keys.
		amountEdit.setEnabled(false);		
		totalEdit.setEnabled(false);
		ageEdit.setFocusable(false);
		ageEdit.setInputType(InputType.TYPE_NULL);
		
		backButton.setOnClickListener(backListener);
		nextButton.setOnClickListener(nextListener);
		sexButton.setOnClickListener(sexListener);
		ageEdit.setOnClickListener(ageEditListener);
		ageButton.setOnClickListener(ageListener);
		okButton.setOnClickListener(new ConfirmProductClickListener(this));
		
		// The watcher is attached after the initial setup, so it reacts only to later age text
		// changes.
		ageEdit.addTextChangedListener(ageWatcher);
				
	}
	
	@Override
	protected void onResume()
	{
		// Everything below is redone on each resume, including a fresh Policy, so choices made
		// before the activity paused are rebuilt from the intent.
		super.onResume();

		selection = new DataContainer.Policy();
		Intent intent = getIntent();
		// The caller passes the company and product codes under "ICC" and "IPC"; a new
		// DataContainer.Policy is built on every resume.
		selection.companyCode = intent.getStringExtra("ICC");
		selection.productCode = intent.getStringExtra("IPC");
		
		rule = dataContainer.getSafeKind(selection.productCode, false, false, false);
				
		// The company code is wrapped by quoted so an embedded double quote cannot end the literal
		// early.
		coverage = (DataContainer.Company)dataContainer.queryCompany("where ICC=" + quoted(selection.companyCode));
		
		// With no rule or company, the labels and premium are left as they are and only the age
		// popup is shown.
		if(rule != null && coverage != null)
		{
			selection.companyName = coverage.name;
			selection.productName = rule.shortName;
			
			// A male age range that is a single age switches the form to female; isMale is not
			// reset here, so a false value from before stays.
			if(rule.maleAgeFrom == rule.maleAgeTo)
				isMale = false;

			if(!isMale)
				sexButton.setBackgroundResource(R.drawable.female_btn_bg);
			else
				sexButton.setBackgroundResource(R.drawable.male_btn_bg);
			
			currentAge = DataContainer.getAgeResult();
			ageButton.setText(Integer.toString(currentAge));

			// ageEdit starts from rule.n1, which calculatePremium does not read; the totals use
			// selection.number.
			if(rule != null)
				ageEdit.setText(Integer.toString(rule.n1));

			
			if(titleText != null)
			{
				titleText.setText(selection.companyName + " - " + rule.shortName);
			}
			
			// Order matters: payouts filter on selection.period and payment modes filter on both
			// period and payout, so each load needs the previous one done.
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			refreshOptionLabels();
			
			
		}
					
		// Runs even without a rule or company so the popup exists before onWindowFocusChanged uses
		// it.
		showAgePopup(ageButton);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(isMale){
			if(currentAge > rule.maleAgeTo || currentAge < rule.maleAgeFrom)
			{
				infoPopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		}
		else{
			if(currentAge > rule.femaleAgeTo || currentAge < rule.femaleAgeFrom)
			{
				infoPopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();
		}
	};
	
	/**
	 * Flips the sex and then clamps the age to the new bounds before reloading, because every
	 * query filters on currentAge.
	 */
	private View.OnClickListener sexListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			isMale = !isMale;
			
			clampAge();
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			refreshOptionLabels();
			
			if(!isMale)
				sexButton.setBackgroundResource(R.drawable.female_btn_bg);
			else
				sexButton.setBackgroundResource(R.drawable.male_btn_bg);
		}
	};
	
	/**
	 * Returns nothing unless "<product>_fee" exists; otherwise it sends back the selection under
	 * "PolicyRecord" and the rule under "PolicyDetail" with RESULT_OK.
	 */
	private View.OnClickListener nextListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {			    
			if(!feeTableExists())
				return;
			
			Intent listIntent = new Intent();
			listIntent.putExtra("PolicyRecord", selection);
			listIntent.putExtra("PolicyDetail", rule);
			LoadProductDlg.this.setResult(RESULT_OK, listIntent);		
			
			finish();
		}
	};
	
	
	/**
	 * The type codes 0, -1 and 1 tell showChoiceDialog which index to preselect and which lists to
	 * reload.
	 */
	private View.OnClickListener periodListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showChoiceDialog(periodOptions, 0);
		}
	};
	
	private View.OnClickListener paymodeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showChoiceDialog(paymodeOptions, -1);
		}
	};
	
	private View.OnClickListener payoutListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showChoiceDialog(payoutOptions, 1);
		}
	};
	
	/**
	 * Clearing defaultValue makes the inner keypad's delete key empty the age field instead of
	 * writing "1" once the last digit is removed.
	 */
	private View.OnClickListener ageListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			defaultValue = "";
			showAgePopup(ageButton);
			infoPopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
		}
	};
	
	/**
	 * Selecting all the text lets the next keypad action work on the whole age.
	 */
	private View.OnClickListener ageEditListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ageEdit.selectAll();
		}
	};

	/**
	 * For each of period, payout and payment mode, it shows the selected label and hides the arrow
	 * and disables the row when only one option exists; an empty list leaves that row unchanged.
	 * It then recomputes the totals with the base premium already stored in selection.
	 */
	final void refreshOptionLabels() {
		int optionCount = periodOptions.length;
		if(optionCount > 0)
		{
			periodText.setText(periodOptions[periodIndex]);

			if(optionCount == 1)		
			{
				periodArrow.setVisibility(View.INVISIBLE);
				periodLayout.setEnabled(false);
			}else{
				periodArrow.setVisibility(View.VISIBLE);
				periodLayout.setEnabled(true);
			}
		}
		
		optionCount = payoutOptions.length;
		if(optionCount > 0)
		{
			payoutText.setText(payoutOptions[payoutIndex]);
			
			if(optionCount == 1)
			{
				payoutArrow.setVisibility(View.INVISIBLE);
				payoutLayout.setEnabled(false);
				
			}else{	
				payoutArrow.setVisibility(View.VISIBLE);
				payoutLayout.setEnabled(true);
			}
		}
		
		optionCount = paymodeOptions.length;
		if(optionCount > 0) {
			
			paymodeText.setText(paymodeOptions[paymodeIndex]);
			if(optionCount == 1)
			{
				
				paymodeArrow.setVisibility(View.INVISIBLE);
				paymodeLayout.setEnabled(false);							
			}else{
				paymodeArrow.setVisibility(View.VISIBLE);	
				paymodeLayout.setEnabled(true);
			}
		}
		
		calculatePremium(false);
	}
	
	/**
	 * Checks for the fee table, e.g. product code "ABC" gives "abc_fee", and shows a centered
	 * toast naming the table when it is absent.
	 */
	private boolean feeTableExists() {
		boolean exists = false;
		String tableName = selection.productCode.toLowerCase() + "_fee";
		if(!dataContainer.tableExists(tableName))
		{
			Toast tempToast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
			tempToast.setGravity(Gravity.CENTER, 0, 0);
			tempToast.show();
		} else {
			exists = true;
		}
		return exists;
	}
		
	/**
	 * Returns 0 when the number of copies is valid, 1 otherwise.
	 */
	float checkInsuredCount(String s)
	{
		float result = 1;
		
		float amount;		
		try {
			amount = Float.parseFloat(s);
		} catch (Exception e) {
			e.printStackTrace();
			
			Toast tempToast = Toast.makeText(this, "投保份数过大！", Toast.LENGTH_LONG); 			
			tempToast.setGravity(Gravity.CENTER, 0, 0);
	        tempToast.show();
			
			return result;
		}
		
		if(rule.n2 < amount)
		{
			Toast tempToast = Toast.makeText(this, "投保份数不能大于此产品的最大投保份数(" + rule.n2 + "份)！", Toast.LENGTH_LONG); 			
			tempToast.setGravity(Gravity.CENTER, 0, 0);
	        tempToast.show(); 
			
		} else {
			
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * Lists distinct periods for the product, age and sex. For a male aged 30 the filter is: where
	 * ICC="X" AND IPC="Y" AND FromAge <= 30 AND ToAge >= 30 AND Sex > 0 GROUP BY Period, while
	 * females match rows with Sex != 1.
	 */
	final void loadPeriods() {
		StringBuffer zhBuffer = new StringBuffer();
		StringBuffer jsBuffer = new StringBuffer();
		StringBuffer bdBuffer = new StringBuffer();
		
		int age = currentAge;
		
		if(isMale)
		{
			zhBuffer.append(" AND Mage1 <= " + age + " AND Mage2 >= " + age);
			bdBuffer.append(" AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0");
		}
		else{
			zhBuffer.append(" AND Fage1 <= " + age + " AND Fage2 >= " + age);
			bdBuffer.append(" AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1");
		}
		
		zhBuffer.append(" AND IsSelling=1 AND IsShow=1");
		zhBuffer.append(" ORDER BY SaleStartDate DESC");
		
		bdBuffer.append(" GROUP BY Period");
		
		jsBuffer.append("where ICC=" + quoted(selection.companyCode) + " AND IPC=" + quoted(selection.productCode));

		String periodBuffer = jsBuffer.toString() + bdBuffer.toString();
		if(periodList != null && periodList.size() != 0)
			periodList.clear();	
			
		// The old list was cleared above, and the new result replaces it.
		periodList = dataContainer.queryPaymodes(periodBuffer);
	 	if(periodList != null && periodList.size() != 0)
		{
		 	// A periodIndex past the end of the freshly loaded list falls back to the first entry.
		 	if(periodIndex >= periodList.size())
		 		periodIndex = 0;
		 	DataContainer.PaymentMode item = (DataContainer.PaymentMode) periodList.get(periodIndex);
		 	selection.period = item.period;				
		}else {
			selection.period = "";
			selection.payout = "";
			selection.paymode = "";
		}
		
		// Options keep the query's row order, so periodIndex addresses both the list and the
		// labels.
		periodOptions = new String[periodList.size()];
		for (int iTag = 0; iTag < periodList.size(); ++iTag) {
			DataContainer.PaymentMode item = (DataContainer.PaymentMode) periodList
					.get(iTag);
			periodOptions[iTag] = item.period;
			if (periodOptions[iTag].equals(selection.period))
					continue;
		}
		
	}
	
	/**
	 * Like loadPeriods but grouped by Payout and limited to the selected period; an empty result
	 * blanks payout and payment mode.
	 */
	final void loadPayouts() {
		StringBuffer zhBuffer = new StringBuffer();
		StringBuffer jsBuffer = new StringBuffer();
		StringBuffer bdBuffer = new StringBuffer();

		int age = currentAge;			
		if(isMale)
		{
			zhBuffer.append(" AND Mage1 <= " + age + " AND Mage2 >= " + age);
			bdBuffer.append(" AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0");
		}
		else{
			zhBuffer.append(" AND Fage1 <= " + age + " AND Fage2 >= " + age);
			bdBuffer.append(" AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1");
		}
		
		zhBuffer.append(" AND IsSelling=1 AND IsShow=1");
		zhBuffer.append(" ORDER BY SaleStartDate DESC");
		
		bdBuffer.append(" GROUP BY Payout");
		
		jsBuffer.append("where ICC=" + quoted(selection.companyCode) + " AND IPC=" + quoted(selection.productCode));
		
		jsBuffer.append(" AND Period=" + quoted(selection.period));

		String payoutBuffer = jsBuffer.toString() + bdBuffer.toString();
		if(payoutList != null && payoutList.size() != 0)
			payoutList.clear();	
			
		payoutList = dataContainer.queryPaymodes(payoutBuffer);
	 	if(payoutList != null && payoutList.size() != 0)
		{
		 	if(payoutIndex >= payoutList.size())
		 		payoutIndex = 0;
		 	DataContainer.PaymentMode item = (DataContainer.PaymentMode) payoutList.get(payoutIndex);
		 	selection.payout = item.payout;				
		}else {
			selection.payout = "";
			selection.paymode = "";
		}
		
		payoutOptions = new String[payoutList.size()];
		for (int iTag = 0; iTag < payoutList.size(); ++iTag) {
			DataContainer.PaymentMode item = (DataContainer.PaymentMode) payoutList
					.get(iTag);
			payoutOptions[iTag] = item.payout;
			if (payoutOptions[iTag].equals(selection.payout))
					continue;
		}
		
	}
	
	/**
	 * Like loadPayouts but grouped by Paymode and limited to the selected period and payout; when
	 * a mode is found it also sets hasPaymode and fetches the base premium for the new
	 * combination.
	 */
	final void loadPaymodes() {
		StringBuffer zhBuffer = new StringBuffer();
		StringBuffer jsBuffer = new StringBuffer();
		StringBuffer bdBuffer = new StringBuffer();
		
		int age = currentAge;
		if(isMale)
		{
			zhBuffer.append(" AND Mage1 <= " + age + " AND Mage2 >= " + age);
			bdBuffer.append(" AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0");
		}
		else{
			zhBuffer.append(" AND Fage1 <= " + age + " AND Fage2 >= " + age);
			bdBuffer.append(" AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1");
		}
		
		zhBuffer.append(" AND IsSelling=1 AND IsShow=1");
		zhBuffer.append(" ORDER BY SaleStartDate DESC");
		
		bdBuffer.append(" GROUP BY Paymode");
		
		jsBuffer.append("where ICC=" + quoted(selection.companyCode) + " AND IPC=" + quoted(selection.productCode));
		
		jsBuffer.append(" AND Period=" + quoted(selection.period));
		
		jsBuffer.append(" AND Payout=" + quoted(selection.payout));
		String paymodeBuffer = jsBuffer.toString() + bdBuffer.toString();
		if(paymodeList != null && paymodeList.size() != 0)
			paymodeList.clear();
		
		paymodeList = dataContainer.queryPaymodes(paymodeBuffer);
	 	if(paymodeList != null && paymodeList.size() != 0)
		{
		 	if(paymodeIndex >= paymodeList.size())
		 		paymodeIndex = 0;
		 	DataContainer.PaymentMode item = (DataContainer.PaymentMode) paymodeList.get(paymodeIndex);
		 	selection.paymode = item.paymode;
		 	hasPaymode = true;
		 	selection.basePremium = queryBaseRate();
		}else {
			selection.paymode = "";
		}
		
		paymodeOptions = new String[paymodeList.size()];
		for (int iTag = 0; iTag < paymodeList.size(); ++iTag) {
			DataContainer.PaymentMode item = (DataContainer.PaymentMode) paymodeList
					.get(iTag);
			paymodeOptions[iTag] = item.paymode;
			if (paymodeOptions[iTag].equals(selection.paymode))
					continue;
		}
		
	}
	
	/**
	 * Premium is number times base premium. With beeType 1 the coverage is the fixed rule.bee:
	 * with bee 10000, number 3 and base premium 200, ips 1 gives 10000 + 2 * 200 = 10400 and any
	 * other ips gives 30000. Otherwise the coverage per share comes from "<product>_bee" and is
	 * multiplied by number.
	 */
	void calculatePremium(boolean bRequery) {
		if(bRequery) {
			selection.basePremium = queryBaseRate();			
		}
		
		selection.premium = selection.number * selection.basePremium;		
		if(rule.beeType == 1) {
			selection.baseCoverage = rule.bee;
			if(rule.ips == 1)
				selection.insuredAmount = rule.bee + (selection.number - 1) * selection.basePremium;
			else
				selection.insuredAmount = rule.bee * selection.number;

		} else {
			// The selected payment mode names the column to read, so the rate table holds one
			// column per payment mode.
			StringBuffer where;
			
			where = new StringBuffer();
			where.append("select ");
			where.append(quoted(selection.paymode));
			where.append(" from ");
			
			String tableName = selection.productCode.toLowerCase() + "_bee";
			
			where.append(quoted(tableName));
			// A missing coverage table shows a toast and sets the coverage to 0, which makes the
			// insured amount 0.
			if(!dataContainer.tableExists(tableName))
			{
				Toast tempToast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
				tempToast.setGravity(Gravity.CENTER, 0, 0);
				tempToast.show();
				
				selection.baseCoverage = 0;
				
			} else {
				
				int age = currentAge;
				
				double i = 0;			
				int sex = isMale ? 1 : 0;
				
				// position after "select ... from table" where the where-keyword goes
				int selectLength = where.length();
				// The count starts at 1 to stand for the Age clause and drops to 0 without it;
				// later clauses add " and " only once something precedes them.
				int conditions = 1;
				
				if(dataContainer.checkColumnExists(tableName, "Age"))
				{
					where.append("age=" + age);				
				} else {
					conditions = 0;
				}
				
				if(dataContainer.checkColumnExists(tableName, "Sex"))
				{
					if(conditions > 0)
						where.append(" and Sex=" + sex);
					else
						where.append("Sex=" + sex);
					conditions++;
				}
				
				if(dataContainer.checkColumnExists(tableName, "Period"))
				{
					if(conditions > 0)
						where.append(" and Period=" + quoted(selection.period));
					else
						where.append("Period=" + quoted(selection.period));
					conditions++;
				}
				
				if(dataContainer.checkColumnExists(tableName, "Payout"))
				{
					if(conditions > 0)
						where.append(" and Payout=" + quoted(selection.payout));
					else
						where.append("Payout=" + quoted(selection.payout));
					conditions++;
				}
				
				if(dataContainer.checkColumnExists(tableName, "Number"))
				{
					if(conditions > 0)
						where.append(" and Number=" + selection.number);
					else
						where.append("Number=" + selection.number);
					conditions++;
				}
				
				if(conditions > 0) {
					where.insert(selectLength, " where ");
				}
				i = dataContainer.queryDouble(where.toString());			
					
				selection.baseCoverage = i;	
			}
			selection.insuredAmount = selection.baseCoverage * selection.number;
		}
		
		// The premium gets exactly two decimals, e.g. 1234.5 becomes "1234.50", and the insured
		// amount is rounded to a whole number.
		String s1 = new DecimalFormat("#.00").format(selection.premium);
		
		String s2 = new DecimalFormat("#").format(selection.insuredAmount);
			
		totalEdit.setText(s1);
		amountEdit.setText(s2);
	}
	
	/**
	 * Looks up the base premium in "<product>_fee" from the payment mode column, filtered by
	 * whichever of Age, Sex, Period, Payout and Number the table has; a missing table shows a
	 * toast and returns 0.
	 */
	private double queryBaseRate() {
		double i = 0;
		
		StringBuffer where;
			
		where = new StringBuffer();
		where.append("select ");
		where.append(quoted(selection.paymode));
		where.append(" from ");
			
		String tableName = selection.productCode.toLowerCase() + "_fee";
		
		where.append(quoted(tableName));
		if(!dataContainer.tableExists(tableName))
		{
			Toast tempToast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
			tempToast.setGravity(Gravity.CENTER, 0, 0);
			tempToast.show();
			
			return i;
			
		} else {
			
		int age = currentAge;
		
		int sex = isMale ? 1 : 0;
		
		// position after "select ... from table" where the where-keyword goes
		int selectLength = where.length();
		// The same clause-building scheme as in calculatePremium: 1 counts the Age clause, and "
		// where " goes in at selectLength only when at least one clause was added.
		int row = 1;
			
		if(dataContainer.checkColumnExists(tableName, "Age"))
		{
			where.append("Age=" + age);				
		} else {
			row = 0;
		}
			
		if(dataContainer.checkColumnExists(tableName, "Sex"))
		{
			if(row > 0)
				where.append(" and Sex=" + sex);
			else
				where.append("Sex=" + sex);
			row++;
		}
			
		if(dataContainer.checkColumnExists(tableName, "Period"))
		{
			if(row > 0)
				where.append(" and Period=" + quoted(selection.period));
			else
				where.append("Period=" + quoted(selection.period));
			row++;
		}
			
		if(dataContainer.checkColumnExists(tableName, "Payout"))
		{
			if(row > 0)
				where.append(" and Payout=" + quoted(selection.payout));
			else
				where.append("Payout=" + quoted(selection.payout));
			row++;
		}
			
		if(dataContainer.checkColumnExists(tableName, "Number"))
		{
			if(row > 0)
				where.append(" and Number=" + selection.number);
			else
				where.append("Number=" + selection.number);
			row++;
		}
			
		if(row > 0) {
			where.insert(selectLength, " where ");
		}
		i = dataContainer.queryDouble(where.toString());			
					
		}		
		
		return i;
	}
	
	/**
	 * Wraps a value in double quotes and doubles any inner quote, e.g. a"b becomes "a""b"; null
	 * becomes the quoted text null through String.valueOf.
	 */
	private static String quoted(String value) {
		return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * Picks the inclusive age bounds for the current sex and rewrites the age button; it changes
	 * currentAge only when the age is out of range.
	 */
	void clampAge() {
		int minAge;
		int maxAge;
		if(isMale) {
			minAge = rule.maleAgeFrom;
			maxAge = rule.maleAgeTo;
		} else {
			minAge = rule.femaleAgeFrom;
			maxAge = rule.femaleAgeTo;
		}
		
		// An age within the bounds, both inclusive, is kept; an age outside them becomes the
		// minimum. With bounds 18 and 60, 30 and 60 stay while 65 becomes 18.
		if(currentAge >= minAge && currentAge <= maxAge) {
			ageButton.setText(Integer.toString(currentAge));
		} else {
			ageButton.setText(Integer.toString(minAge));
			currentAge = minAge;
		}
	}
	
	/**
	 * type: 0 = period, 1 = payout, -1 = paymode
	 */
	void showChoiceDialog(String[] items, final int type) {
		switch (type) {
		case -1:
			choiceIndex = paymodeIndex;
			break;
		case 0:
			choiceIndex = periodIndex;
			break;
		case 1:
			choiceIndex = payoutIndex;
			break;
		default:
			break;
		}
		
		new AlertDialog.Builder(LoadProductDlg.this).setSingleChoiceItems(items, choiceIndex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				switch (type) {
				case -1:
					paymodeIndex = which;
					loadPaymodes();
					break;
				case 0:
					periodIndex = which;
					payoutIndex = 0;
					paymodeIndex = 0;
					loadPeriods();
					loadPayouts();
					loadPaymodes();
					break;
				case 1:
					payoutIndex = which;
					paymodeIndex = 0;
					loadPayouts();
					loadPaymodes();
					break;
				default:
					break;
				}
				// Runs after every choice so the labels and totals match the reloaded lists before
				// the dialog closes.
				refreshOptionLabels();
				dialogInterface.dismiss();
			}
			
		}).create().show();
	}
	
	/**
	 * The keypad for the on-screen keys; it reads and writes the text of the EditText or Button it
	 * was given. Inside this class the simple name means this member class, so showAgePopup uses
	 * the full name to reach the top-level listener.
	 */
	private class KeypadClickListener2 implements View.OnClickListener {

		View view;
		
		public KeypadClickListener2(View source) {
			
			this.view = source;
		}
		
		@Override
		public void onClick(View v) {
			
			// A digit key appends only while the text has fewer than 3 characters, then reparses
			// it so leading zeros drop: "12" plus 3 gives 123, "0" plus 5 gives 5, and "123"
			// ignores further digits.
			if(view != null) {
			
				switch (v.getId()) {
				case R.id.btn_num_1: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {
						;
					} else {
						s += "1";
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}					
					}
					break;
				}
				
				case R.id.btn_num_2: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					
					if(s.length() >= 3) {					
					} else {
						s += "2";
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}
						
					}
					break;
				}							
				
				case R.id.btn_num_3: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "3";	
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}
					}
					break;
				}				
				
				case R.id.btn_num_4: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "4";	
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {								
							e.printStackTrace();
						}
					}
					break;
				}
				
				case R.id.btn_num_5: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "5";	
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {								
							e.printStackTrace();
						}
					}
					break;
				}	
				
				case R.id.btn_num_6: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "6";
						
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}
					}
					break;
				}	
				
				case R.id.btn_num_7: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "7";	
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}
					}
					break;
				}	
				
				case R.id.btn_num_8: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "8";	
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}
					}
					break;
				}	
				
				case R.id.btn_num_9: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "9";	
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}
					}
					break;
				}	
				
				case R.id.btn_num_0: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() >= 3) {					
					} else {
						s += "0";	
						try {
							int value = Integer.parseInt(s);
							if (view instanceof EditText) {
								((EditText) view).setText(Integer.toString(value));
							} else if (view instanceof Button) {
								((Button) view).setText(Integer.toString(value));
							}
						} catch (Exception e) {							
							e.printStackTrace();
						}
					}
					break;
				}		
				
				// Delete drops the last character when more than one is left; otherwise it writes
				// defaultValue, e.g. "7" becomes "1", or stays empty after ageListener cleared the
				// default, because the parse failure writes the raw text.
				case R.id.btn_del: {
					String s = "";
					if(view instanceof EditText){
						s = ((EditText) view).getText().toString();						
					} else if(view instanceof Button){
						s = ((Button) view).getText().toString();
					}
					if(s.length() > 1)
						s = s.substring(0, s.length() - 1);
					else
						s = defaultValue;
					
					try {
						int value = Integer.parseInt(s);
						if (view instanceof EditText) {
							((EditText) view).setText(Integer.toString(value));
						} else if (view instanceof Button) {
							((Button) view).setText(Integer.toString(value));
						}
					} catch (Exception e) {
						
						if (view instanceof EditText) {
							((EditText) view).setText(s);
						} else if (view instanceof Button) {
							((Button) view).setText(s);
						}						
					}				
					break;
				}
				// The empty key selects all text in an EditText, so the next action replaces it;
				// the confirm and extra keys reach the default case and do nothing here.
				case R.id.btn_empty: {
					if(view instanceof EditText){
						((EditText) view).selectAll();						
					} else if(view instanceof Button){
						((Button) view).refreshDrawableState();
					}
					
					break;
				}
				
				
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Sets the popup bounds for the current sex. The first call inflates the popup and wires its
	 * keys; later calls only refresh the range text, so popupAgeInput is filled from currentAge
	 * just once. The annotation covers the no-argument BitmapDrawable constructor.
	 */
	@SuppressWarnings("deprecation")
	void showAgePopup(View source) {
		
		
		if(isMale) {
			popupMinAge = rule.maleAgeFrom;
			popupMaxAge = rule.maleAgeTo;
		} else {
			popupMinAge = rule.femaleAgeFrom;
			popupMaxAge = rule.femaleAgeTo;
		}
		
		if(infoPopup != null) {	
			if (rangeText != null)
				rangeText.setText("投保年龄范围   " + popupMinAge + "-" + popupMaxAge);
		} else 
		{
			ViewGroup popupOpt = (ViewGroup) getLayoutInflater().inflate(
					R.layout.popup_panel, null);
							
			// The last argument makes the window focusable so the age field in the popup can take
			// input.
			infoPopup = new PopupWindow(popupOpt,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
	
			infoPopup.setFocusable(true);
			
			// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
			infoPopup.setBackgroundDrawable(new BitmapDrawable());
			
			// The range text is kept in a field so later calls can update it without inflating the
			// popup again.
			rangeText = (TextView) popupOpt.findViewById(R.id.text_range);
			
			popupAgeInput = (EditText) popupOpt.findViewById(R.id.input_age);
			
			ImageButton pop_btn_num_1 = (ImageButton) popupOpt.findViewById(R.id.btn_num_1);
			ImageButton pop_btn_num_2 = (ImageButton) popupOpt.findViewById(R.id.btn_num_2);
			ImageButton pop_btn_num_3 = (ImageButton) popupOpt.findViewById(R.id.btn_num_3);
			ImageButton pop_btn_num_4 = (ImageButton) popupOpt.findViewById(R.id.btn_num_4);
			ImageButton pop_btn_num_5 = (ImageButton) popupOpt.findViewById(R.id.btn_num_5);
			ImageButton pop_btn_num_6 = (ImageButton) popupOpt.findViewById(R.id.btn_num_6);
			ImageButton pop_btn_num_7 = (ImageButton) popupOpt.findViewById(R.id.btn_num_7);
			ImageButton pop_btn_num_8 = (ImageButton) popupOpt.findViewById(R.id.btn_num_8);
			ImageButton pop_btn_num_9 = (ImageButton) popupOpt.findViewById(R.id.btn_num_9);
			// The popup has its own key that the main keypad lacks, and all keys share one
			// listener created with the popup's source view.
			ImageButton pop_btn_key = (ImageButton) popupOpt.findViewById(R.id.btn_popup_key);	
			ImageButton pop_btn_num_del = (ImageButton) popupOpt.findViewById(R.id.btn_del);
			ImageButton pop_btn_num_confirm = (ImageButton) popupOpt.findViewById(R.id.btn_confirm);
			ImageButton pop_btn_empty = (ImageButton) popupOpt.findViewById(R.id.btn_empty);
			ImageButton pop_btn_extra = (ImageButton) popupOpt.findViewById(R.id.btn_extra);
			

			if(rangeText != null)
				rangeText.setText("投保年龄范围   " + popupMinAge + "-" + popupMaxAge);
			
			popupAgeInput.setText(new StringBuilder(Integer.toString(currentAge)));
			
			// Keys in the popup fill popupAgeInput; the popup's own key confirms the age into the source view.
			View.OnClickListener keypadListener = new com.jaldato.insurance.KeypadClickListener2(this, source, (byte) 0);
			
			if(pop_btn_extra != null)
			{
				pop_btn_extra.setOnClickListener(keypadListener);
			}
			if(pop_btn_extra != null)
			{
				pop_btn_extra.setOnClickListener(keypadListener);
			}
			if(pop_btn_num_confirm != null)
			{
				pop_btn_num_confirm.setOnClickListener(keypadListener);
			}
			if(pop_btn_empty != null)
			{
				pop_btn_empty.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_del != null)
			{
				pop_btn_num_del.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_key != null)
			{
				pop_btn_key.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_1 != null)
			{
				pop_btn_num_1.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_2 != null)
			{
				pop_btn_num_2.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_3 != null)
			{
				pop_btn_num_3.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_4 != null)
			{
				pop_btn_num_4.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_5 != null)
			{
				pop_btn_num_5.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_6 != null)
			{
				pop_btn_num_6.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_7 != null)
			{
				pop_btn_num_7.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_8 != null)
			{
				pop_btn_num_8.setOnClickListener(keypadListener);
			}
			
			if(pop_btn_num_9 != null)
			{
				pop_btn_num_9.setOnClickListener(keypadListener);
			}
			
		}
	}
	
	
}
