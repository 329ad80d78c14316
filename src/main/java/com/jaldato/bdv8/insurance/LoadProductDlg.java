/*
 * Drives a form in which the user picks an insurance product's coverage period, payout and payment
 * mode, plus the insured's gender, age and unit count, and then shows the computed rate and
 * premium. It reads the product's ICC and IPC codes from the launching Intent, loads product and
 * company records from the shared DataContainer, and fills three choice lists in a fixed cascade:
 * periods, then payouts for the chosen period, then payment modes for both. Every change of age,
 * gender, list choice or quantity resets the later selections, reruns that cascade and recomputes
 * amounts through SQL built against per-product fee tables. Two on-screen keypads feed one text
 * buffer: a popup for age and an in-layout panel for quantity.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.jaldato.bdv8.activity.ImageDialog;
import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.im.manager.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LoadProductDlg extends Activity {
	DataContainer database = null;
	private UserManager imManager = null;
	/**
	 * Current choices and computed amounts; rebuilt from the Intent extras on every onResume, then
	 * changed by each handler.
	 */
	DataContainer.Policy selection=null;
	DataContainer.SafeKind product=null;
	private DataContainer.Company company=null;
	String [] periodNames;
	String [] payoutNames;
	String [] paymodeNames;
	/**
	 * Row lists returned by queryPaymodes; entry i matches periodNames[i], payoutNames[i] or
	 * paymodeNames[i], so a dialog's "which" indexes both.
	 */
	ArrayList<Object> periods;
	ArrayList<Object> payouts;
	ArrayList<Object> paymodes;
	Button genderButton = null;
	EditText premiumInput=null;
	EditText quantityInput=null;
	EditText totalInput=null;
	/**
	 * Digit buffer shared by the age popup and the quantity keypad; each opener clears it so one
	 * keypad's leftovers don't reach the other.
	 */
	String keypadInput="";
	/**
	 * Preselected row of the choice dialog currently being built.
	 */
	int dialogIndex=0;
	/**
	 * Positions chosen in the three lists; a change upstream resets all later ones to 0 before the
	 * lists reload.
	 */
	int periodIndex=0;
	int payoutIndex=0;
	int paymodeIndex=0;
	boolean isMale=true;
	/**
	 * Whether the up button has already jumped a below-range age to the minimum; switching gender
	 * clears it.
	 */
	boolean ageSet=false;
	/**
	 * Becomes true once a payment mode row has loaded; until then the quantity watcher computes
	 * nothing.
	 */
	boolean paymodeSelected=false;
	private TextWatcher inputWatcher=new InputTextWatcher(this);
	/**
	 * Age bounds for the current gender, copied from the product by showAgePopup and fitAgeToRange
	 * and read by the keypad and arrow buttons.
	 */
	private int minAge=0;
	private int maxAge=0;
	/**
	 * Static, so the value is shared by every instance of this activity in the process; onResume
	 * reloads it from the database each time.
	 */
	static int age=0;
	Button ageButton;
	PopupWindow agePopup;
	TextView titleText;
	RelativeLayout periodLayout;
	RelativeLayout payoutLayout;
	RelativeLayout paymodeLayout;
	RelativeLayout detailLayout;
	View keypadView;
	private EditText ageInput;
	private ImageButton ageDownButton;
	private ImageButton ageUpButton;
	private Button closeButton;
	private TextView rangeText;
	private TextView periodText;
	private TextView payoutText;
	private TextView paymodeText;
	private ImageView periodArrow;
	private ImageView payoutArrow;
	private ImageView paymodeArrow;
	private ImageDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		try
		{   
			// setFinishOnTouchOutside exists only from API 11, so older devices clear the
			// outside-touch flag instead; either way a tap outside the dialog-styled window does
			// not close it.
			if( Build.VERSION.SDK_INT >=11 ){   
				this.setFinishOnTouchOutside(false);   
			} else {   
				Window window = this.getWindow();   
				window.clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);   
			}   
		}
		catch(Exception e){   
			e.printStackTrace();   
		}
		setContentView(R.layout.insurance_update_form_dlg);
		
		database=DataContainer.getInstance(this);
		imManager = UserManager.getInstance(this);
		// Cancelable with back, but not by touching outside.
		waitDialog = new ImageDialog(this);
		waitDialog.setCancelable(true);
		waitDialog.setCanceledOnTouchOutside(false);

		ageDownButton=(ImageButton)findViewById(R.id.age_down_button);
		ageUpButton=(ImageButton)findViewById(R.id.age_up_button);
		genderButton=(Button)findViewById(R.id.gender_button);
		ageButton=(Button)findViewById(R.id.age_button);
		closeButton=(Button)findViewById(R.id.product_update_close_button);
		periodText=(TextView)findViewById(R.id.period_name);
		payoutText=(TextView)findViewById(R.id.payout_name);
		paymodeText=(TextView)findViewById(R.id.paymode_name);
		titleText=(TextView)findViewById(R.id.product_info);
		premiumInput=(EditText)findViewById(R.id.premium_input);
		quantityInput=(EditText)findViewById(R.id.number_input);
		totalInput=(EditText)findViewById(R.id.amount_input);
		periodArrow=(ImageView)findViewById(R.id.period_arrow);
		payoutArrow=(ImageView)findViewById(R.id.payout_arrow);
		paymodeArrow=(ImageView)findViewById(R.id.paymode_arrow);
		periodLayout=(RelativeLayout)findViewById(R.id.period_layout);
		payoutLayout=(RelativeLayout)findViewById(R.id.payout_layout);
		paymodeLayout=(RelativeLayout)findViewById(R.id.paymode_layout);
		detailLayout=(RelativeLayout)findViewById(R.id.update_detail_part);
		keypadView=(View)findViewById(R.id.keypad_view);
		ImageButton key_0=(ImageButton)findViewById(R.id.key_0);
		ImageButton key_1=(ImageButton)findViewById(R.id.key_1);
		ImageButton key_2=(ImageButton)findViewById(R.id.key_2);
		ImageButton key_3=(ImageButton)findViewById(R.id.key_3);
		ImageButton key_4=(ImageButton)findViewById(R.id.key_4);
		ImageButton key_5=(ImageButton)findViewById(R.id.key_5);
		ImageButton key_6=(ImageButton)findViewById(R.id.key_6);
		ImageButton key_7=(ImageButton)findViewById(R.id.key_7);
		ImageButton key_8=(ImageButton)findViewById(R.id.key_8);
		ImageButton key_9=(ImageButton)findViewById(R.id.key_9);
		ImageButton key_confirm=(ImageButton)findViewById(R.id.key_confirm);
		ImageButton key_back=(ImageButton)findViewById(R.id.key_back);
		ImageButton key_close=(ImageButton)findViewById(R.id.key_close);
		ImageButton key_dot=(ImageButton)findViewById(R.id.key_dot);
		// The in-form keypad writes through this listener into quantityInput; the age popup builds
		// its own listener anchored on ageButton.
		KeypadListener listener=new KeypadListener(quantityInput);
		if(key_dot!=null)key_dot.setOnClickListener(listener);
		if(key_dot!=null)key_dot.setOnClickListener(listener);
		if(key_0!=null)key_0.setOnClickListener(listener);
		if(key_1!=null)key_1.setOnClickListener(listener);
		if(key_2!=null)key_2.setOnClickListener(listener);
		if(key_3!=null)key_3.setOnClickListener(listener);
		if(key_4!=null)key_4.setOnClickListener(listener);
		if(key_5!=null)key_5.setOnClickListener(listener);
		if(key_6!=null)key_6.setOnClickListener(listener);
		if(key_7!=null)key_7.setOnClickListener(listener);
		if(key_8!=null)key_8.setOnClickListener(listener);
		if(key_9!=null)key_9.setOnClickListener(listener);
		if(key_confirm!=null)key_confirm.setOnClickListener(listener);
		if(key_back!=null)key_back.setOnClickListener(listener);
		if(key_close!=null)key_close.setOnClickListener(listener);
		if(periodLayout!=null)periodLayout.setOnClickListener(periodListener);
		if(payoutLayout!=null)payoutLayout.setOnClickListener(payoutListener);
		if(paymodeLayout!=null)paymodeLayout.setOnClickListener(paymodeListener);

		// Premium and total are outputs only, filled by updateAmounts.
		premiumInput.setEnabled(false);
		totalInput.setEnabled(false);
		// Not focusable and input type 0, so no soft keyboard appears; a tap goes to
		// premiumListener, which swaps the form for the in-layout keypad.
		quantityInput.setFocusable(false);
		quantityInput.setInputType(0);

		ageDownButton.setOnClickListener(leftListener);
		ageUpButton.setOnClickListener(rightListener);
		genderButton.setOnClickListener(genderListener);
		quantityInput.setOnClickListener(premiumListener);
		ageButton.setOnClickListener(ageListener);
		// Each text change triggers the watcher, which recomputes amounts once a payment mode is
		// known.
		quantityInput.addTextChangedListener(inputWatcher);
	}
	@Override
	protected void onResume(){
		super.onResume();		
		// ICC selects the company and IPC the product; both feed every later query and the fee
		// table names.
		selection=new DataContainer.Policy();
		Intent intent=getIntent();
		selection.icc=intent.getStringExtra("ICC");
		selection.ipc=intent.getStringExtra("IPC");
		product=database.getSafeKind(selection.ipc,false,false,false);
		String where="where ICC="+quoted(selection.icc);
		company=(DataContainer.Company)database.queryCompany(where);
		if(product!=null&&company!=null){
			selection.companyName=company.name;
			selection.productName=product.name;
			// Equal male bounds are taken to mean no male range, so the form starts as female;
			// isMale is never set back to true here.
			if(product.minAgeMale==product.maxAgeMale)isMale=false;
			if(!isMale){
				genderButton.setBackgroundResource(R.drawable.female_button_bg);
			}else{
				genderButton.setBackgroundResource(R.drawable.male_button_bg);
			}
			// Age is kept in DataContainer so it survives between screens; the keypad and arrow
			// handlers write it back.
			age=database.getAgeResult();
			ageButton.setText(Integer.toString(age));
			if(product!=null){
				quantityInput.setText(Integer.toString(product.defaultQuantity));
			}
			if(titleText!=null)
				titleText.setText(selection.companyName+" - "+product.name);
			// Order matters: payouts filter on the period that loadPeriods selects, and payment
			// modes filter on both, so the three loads must run in this sequence before labels and
			// amounts refresh.
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			updateLabels();
		}
		// Creates the popup on first resume, or just refreshes its range hint on later resumes; it
		// is shown in onWindowFocusChanged once the window can host it.
		showAgePopup(ageButton);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		if(isMale){
			if(age>product.maxAgeMale||age<product.minAgeMale){
				agePopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		}else{
			if(age>product.maxAgeFemale||age<product.minAgeFemale){
				agePopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
			}
		}
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	/**
	 * Shows the chosen name of each list; a list with one entry hides its arrow and disables its
	 * row so no dialog opens, and an empty list leaves the label as it was. Ends by recomputing
	 * amounts with the fee already held in selection.
	 */
	final void updateLabels(){
		if(periodNames.length>0){
			periodText.setText(periodNames[periodIndex]);
			if(periodNames.length==1){
				periodArrow.setVisibility(View.INVISIBLE);
				periodLayout.setEnabled(false);
			}else{
				periodArrow.setVisibility(View.VISIBLE);
				periodLayout.setEnabled(true);
			}
		}
		if(payoutNames.length>0){
			payoutText.setText(payoutNames[payoutIndex]);
			if(payoutNames.length==1){
				payoutArrow.setVisibility(View.INVISIBLE);
				payoutLayout.setEnabled(false);
			}else{
				payoutArrow.setVisibility(View.VISIBLE);
				payoutLayout.setEnabled(true);
			}
		}
		if(paymodeNames.length>0){
			paymodeText.setText(paymodeNames[paymodeIndex]);
			if(paymodeNames.length==1){
				paymodeArrow.setVisibility(View.INVISIBLE);
				paymodeLayout.setEnabled(false);
			}else{
				paymodeArrow.setVisibility(View.VISIBLE);
				paymodeLayout.setEnabled(true);
			}
		}
		updateAmounts(false);
	}
	/**
	 * Wraps a value in double quotes and doubles any quote inside, e.g. a"b becomes "a""b"; a null
	 * value becomes "null" through String.valueOf.
	 */
	private static String quoted(String value){
		return "\""+String.valueOf(value).replace("\"","\"\"")+"\"";
	}
	/**
	 * Fee tables are named from the lower-cased IPC, e.g. IPC AB12 gives ab12_fee; a missing table
	 * shows a toast and returns false.
	 */
	private boolean checkFeeTable(){
		boolean exists=false;
		String table=selection.ipc.toLowerCase()+"_fee";
		if(!database.tableExists(table)){
			Toast toast=Toast.makeText(this, "表"+table+"不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else{
			exists=true;
		}
		return exists;
	}
	// returns 0 when the count is acceptable, 1 otherwise
	private float validateCount(String numString){
		// Starts at 1.0 so a string that fails to parse also returns a non-zero value.
		float count=1.0f;
		try{			
			count=Float.parseFloat(numString);
		}catch(Exception e){
			e.printStackTrace();
			Toast toast=Toast.makeText(LoadProductDlg.this,"投保份数过大！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return count;
		}
		// Example: maxQuantity 10 and input "12" shows the limit toast and returns 1.0; input "5"
		// returns 0.0.
		if(product.maxQuantity<count){
			Toast toast=Toast.makeText(LoadProductDlg.this,"投保份数不能大于此产品的最大投保份数("+product.maxQuantity+"份)！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return 1.0f;
		}else{
			return 0.0f;
		}
	}
	private View.OnClickListener periodListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping a list row while the quantity keypad is open first restores the form, then
			// opens the choice dialog.
			if(keypadView.getVisibility()==View.VISIBLE){
				keypadView.setVisibility(View.GONE);
				periodLayout.setVisibility(View.VISIBLE);
				payoutLayout.setVisibility(View.VISIBLE);
				paymodeLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
			}
			showChoiceDialog(periodNames, 0);
		}
	};
	private View.OnClickListener payoutListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(keypadView.getVisibility()==View.VISIBLE){
				keypadView.setVisibility(View.GONE);
				periodLayout.setVisibility(View.VISIBLE);
				payoutLayout.setVisibility(View.VISIBLE);
				paymodeLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
			}
			showChoiceDialog(payoutNames, 1);
		}
	};
	private View.OnClickListener paymodeListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(keypadView.getVisibility()==View.VISIBLE){
				keypadView.setVisibility(View.GONE);
				periodLayout.setVisibility(View.VISIBLE);
				payoutLayout.setVisibility(View.VISIBLE);
				paymodeLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
			}
			showChoiceDialog(paymodeNames, -1);
		}
	};

	final void loadPeriods(){
		int age=this.age;
		String sexFilter;
		String paymodeFilter;
		if(isMale){
			// Example for a male aged 30: sexFilter is " AND FromAge <= 30 AND ToAge >= 30 AND Sex
			// > 0", which keeps rows whose Sex is above 0; the female branch keeps rows whose Sex
			// is not 1.
			paymodeFilter=" AND Mage1 <= "+age+" AND Mage2 >= "+age;
			sexFilter=" AND FromAge <= "+age+" AND ToAge >= "+age+" AND Sex > 0";
		}else{
			paymodeFilter=" AND Fage1 <= "+age+" AND Fage2 >= "+age;
			sexFilter=" AND FromAge <= "+age+" AND ToAge >= "+age+" AND Sex != 1";
		}
		paymodeFilter+=" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		// GROUP BY Period gives one row per distinct period for this company and product within
		// the age and sex limits.
		String where="where ICC="+quoted(selection.icc)+" AND IPC="+quoted(selection.ipc)+sexFilter+" GROUP BY Period";
		// The old list is cleared before the field points at the new result.
		if(periods!=null&&periods.size()!=0)periods.clear();
		periods=database.queryPaymodes(where);
		if(periods!=null&&periods.size()!=0){
			// Takes the row at periodIndex; callers set the index to 0 before a reload, which
			// keeps it inside a list that is not empty.
			DataContainer.PaymentMode mode=(DataContainer.PaymentMode)periods.get(periodIndex);
			selection.period=mode.period;
		}else{
			// With no periods, nothing later can match, so the downstream choices are cleared as
			// well.
			selection.period="";
			selection.payout="";
			selection.paymode="";
		}
		periodNames=new String[periods.size()];
		for(int i=0;i<periods.size();++i){
			DataContainer.PaymentMode mode=(DataContainer.PaymentMode)periods.get(i);
			periodNames[i]=mode.period;
			periodNames[i].equals(selection.period);
		}
	}
	final void loadPayouts(){
		int age=this.age;
		String sexFilter;
		String paymodeFilter;
		if(isMale){
			paymodeFilter=" AND Mage1 <= "+age+" AND Mage2 >= "+age;
			sexFilter=" AND FromAge <= "+age+" AND ToAge >= "+age+" AND Sex > 0";
		}else{
			paymodeFilter=" AND Fage1 <= "+age+" AND Fage2 >= "+age;
			sexFilter=" AND FromAge <= "+age+" AND ToAge >= "+age+" AND Sex != 1";
		}
		paymodeFilter+=" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		// Narrows to the chosen period and groups by Payout, so the list holds one row per payout
		// offered for that period.
		String where="where ICC="+quoted(selection.icc)+" AND IPC="+quoted(selection.ipc)+" AND Period="+quoted(selection.period)+sexFilter+" GROUP BY Payout";
		if(payouts!=null&&payouts.size()!=0)payouts.clear();
		payouts=database.queryPaymodes(where);
		if(payouts!=null&&payouts.size()!=0){
			DataContainer.PaymentMode mode=(DataContainer.PaymentMode)payouts.get(payoutIndex);
			selection.payout=mode.payout;
		}else{
			selection.payout="";
			selection.paymode="";
		}
		payoutNames=new String[payouts.size()];
		for(int i=0;i<payouts.size();++i){
			DataContainer.PaymentMode mode=(DataContainer.PaymentMode)payouts.get(i);
			payoutNames[i]=mode.payout;
			payoutNames[i].equals(selection.payout);
		}
	}
	final void loadPaymodes(){
		int age=this.age;
		String sexFilter;
		String paymodeFilter;
		if(isMale){
			paymodeFilter=" AND Mage1 <= "+age+" AND Mage2 >= "+age;
			sexFilter=" AND FromAge <= "+age+" AND ToAge >= "+age+" AND Sex > 0";
		}else{
			paymodeFilter=" AND Fage1 <= "+age+" AND Fage2 >= "+age;
			sexFilter=" AND FromAge <= "+age+" AND ToAge >= "+age+" AND Sex != 1";
		}
		paymodeFilter+=" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC";
		// Narrows to both the chosen period and payout and groups by Paymode; only here does a
		// complete selection exist, so the rate is queried once a row is found.
		String where="where ICC="+quoted(selection.icc)+" AND IPC="+quoted(selection.ipc)+" AND Period="+quoted(selection.period)+" AND Payout="+quoted(selection.payout)+sexFilter+" GROUP BY Paymode";
		if(paymodes!=null&&paymodes.size()!=0)paymodes.clear();
		paymodes=database.queryPaymodes(where);
		if(paymodes!=null&&paymodes.size()!=0){
			DataContainer.PaymentMode mode=(DataContainer.PaymentMode)paymodes.get(paymodeIndex);
			selection.paymode=mode.paymode;
			// Lets the quantity watcher start computing amounts.
			paymodeSelected=true;
			selection.fee=queryRate();
		}else{
			selection.paymode="";
		}
		paymodeNames=new String[paymodes.size()];
		for(int i=0;i<paymodes.size();++i){
			DataContainer.PaymentMode mode=(DataContainer.PaymentMode)paymodes.get(i);
			paymodeNames[i]=mode.paymode;
			paymodeNames[i].equals(selection.paymode);
		}
	}
	/**
	 * Computes total = quantity × fee from the rate table, and the premium either from the
	 * product's fixed fee or from the _bee table. Example with feeType 1, feeValue 100, quantity
	 * 3, fee 50: total 150, incremental premium 100 + 2×50 = 200, otherwise 100×3 = 300. Passing
	 * true re-queries the rate first, needed when quantity changed and the table has a Number
	 * column.
	 */
	private void updateAmounts(boolean resetPremium){
		if(resetPremium){
			selection.fee=queryRate();
		}
		selection.total=selection.quantity*selection.fee;
		if(product.feeType==1){
			selection.feePerUnit=product.feeValue;
			if(product.incremental==1){
				selection.premium=product.feeValue+(selection.quantity-1)*selection.fee;
			}else{
				selection.premium=product.feeValue*selection.quantity;
			}
		}else{
			// Other fee types read a per-unit value from the product's _bee table, using the same
			// column-driven filter as queryRate.
			String table=selection.ipc.toLowerCase()+"_bee";
			String declareFee="select "+quoted(selection.paymode)+" from "+quoted(table);
			if(!database.tableExists(table)){
				Toast toast=Toast.makeText(this, "表"+table+"不存在", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				selection.feePerUnit=0.0;			
			}else{
				int age=this.age;
				int sex=0;
				if(isMale)sex=1;
				int con=1;
				StringBuilder declareWhere=new StringBuilder();
				declareWhere.append(declareFee);
				if(database.checkColumnExists(table, "Age")){
					declareWhere.append("age="+age);
					con++;
				}else{
					con=0;
				}
				if(database.checkColumnExists(table, "Sex")){
					if(con>0)declareWhere.append(" and Sex="+sex);
					else declareWhere.append("Sex="+sex);
					con++;
				}
				if(database.checkColumnExists(table, "Period")){
					if(con>0)declareWhere.append(" and Period=\""+selection.period+"\"");
					else declareWhere.append("Period=\""+selection.period+"\"");
					con++;
				}
				if(database.checkColumnExists(table, "Payout")){
					if(con>0)declareWhere.append(" and Payout=\""+selection.payout+"\"");
					else declareWhere.append("Payout=\""+selection.payout+"\"");
					con++;
				}
				if(database.checkColumnExists(table, "Number")){
					if(con>0)declareWhere.append(" and Number="+selection.quantity);
					else declareWhere.append("Number="+selection.quantity);
					con++;
				}
				if(con>0){
					declareWhere.insert(declareFee.length(), " where ");
				}
				selection.feePerUnit=database.queryDouble(declareWhere.toString());
			}
			selection.premium=selection.feePerUnit*selection.quantity;
		}
		// "#.00" always shows two decimals, e.g. 12.5 gives "12.50"; "#" rounds the premium to a
		// whole number, e.g. 1234.6 gives "1235".
		DecimalFormat df=new DecimalFormat("#.00");
		String totalString=df.format(selection.total);
		df=new DecimalFormat("#");
		String premiumString=df.format(selection.premium);
		totalInput.setText(totalString);
		premiumInput.setText(premiumString);
	}
	/**
	 * Reads the rate from the product's _fee table; the selected column is the payment mode name
	 * quoted as an identifier. Returns 0.0 with a toast when the table is missing.
	 */
	private double queryRate(){
		String table=selection.ipc.toLowerCase()+"_fee";
		String selectFee="select "+quoted(selection.paymode)+" from "+quoted(table);
		if(!database.tableExists(table)){
			Toast toast=Toast.makeText(this, "表"+table+"不存在", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return 0.0;
		}
		int age=this.age;
		int sex=0;
		if(isMale)sex=1;
		StringBuilder selectWhere=new StringBuilder();
		selectWhere.append(selectFee);
		// Filters are appended straight after the FROM clause and " where " is inserted at that
		// boundary only if any filter was added. con stays positive after the first filter so
		// later ones get " and ". Example, Age and Sex columns only: select "X" from "t" where
		// Age=30 and Sex=1. If no listed column exists, no WHERE is added.
		int con=1;
		if(database.checkColumnExists(table, "Age")){
			selectWhere.append("Age="+age);
			con++;
		}else{
			// Without an Age column con drops to 0, so the next filter is written without a
			// leading " and ".
			con=0;
		}
		if(database.checkColumnExists(table, "Sex")){
			if(con>0)selectWhere.append(" and Sex="+sex);
			else selectWhere.append("Sex="+sex);
			con++;
		}
		if(database.checkColumnExists(table, "Period")){
			if(con>0)selectWhere.append(" and Period=\""+selection.period+"\"");
			else selectWhere.append("Period=\""+selection.period+"\"");
			con++;
		}
		if(database.checkColumnExists(table, "Payout")){
			if(con>0)selectWhere.append(" and Payout=\""+selection.payout+"\"");
			else selectWhere.append("Payout=\""+selection.payout+"\"");
			con++;
		}
		if(database.checkColumnExists(table, "Number")){
			// Filtering on Number makes the rate depend on the unit count, which is why quantity
			// changes call updateAmounts(true).
			if(con>0)selectWhere.append(" and Number="+selection.quantity);
			else selectWhere.append("Number="+selection.quantity);
			con++;
		}
		if(con>0){
			selectWhere.insert(selectFee.length(), " where ");
		}
		return database.queryDouble(selectWhere.toString());
	}
	// keeps the current age if it lies in the allowed range, otherwise falls back to the minimum
	private void fitAgeToRange(){
		int min;
		int max;
		if(isMale){
			min=product.minAgeMale;max=product.maxAgeMale;
		}else{
			min=product.minAgeFemale;max=product.maxAgeFemale;
		}
		// Example: female range 20–50 and current age 55 gives age 20 on both the button and the
		// field.
		minAge=min;maxAge=max;
		if(age>=min&&age<=max){
			ageButton.setText(Integer.toString(age));
		}else{
			ageButton.setText(Integer.toString(min));
			age=min;
		}
	}
	// type: 0 period, 1 payout, -1 paymode
	private void showChoiceDialog(String[] items, final int type){
		// Preselects the row already chosen for that list.
		switch(type){
		case -1:dialogIndex=paymodeIndex;break;
		case 0:dialogIndex=periodIndex;break;
		case 1:dialogIndex=payoutIndex;break;
		default:break;
		}
		new AlertDialog.Builder(this)
		.setSingleChoiceItems(items, dialogIndex,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
			int which) {
				DataContainer.PaymentMode mode;
				switch(type){
				// A new period makes the old payout and mode choices meaningless, so both reset to
				// 0 and reload in order; a new payout reloads only modes; a new mode only needs a
				// fresh rate.
				case 0:
					periodIndex=which;
					payoutIndex=0;
					paymodeIndex=0;
					mode=(DataContainer.PaymentMode)periods.get(which);
					selection.period=mode.period;
					loadPayouts();
					loadPaymodes();
					break;
				case 1:
					payoutIndex=which;
					paymodeIndex=0;
					mode=(DataContainer.PaymentMode)payouts.get(which);
					selection.payout=mode.payout;
					loadPaymodes();
					break;
				case -1:
					paymodeIndex=which;
					mode=(DataContainer.PaymentMode)paymodes.get(which);
					selection.paymode=mode.paymode;
					selection.fee=queryRate();
					break;
				default:break;
				}
				updateLabels();
				dialog.dismiss();
			}
		}).create().show();
	}
	/**
	 * Builds the age popup once and reuses it; later calls only refresh the range hint for the
	 * current gender. Its keypad listener is anchored on ageButton, so keystrokes echo into
	 * ageInput.
	 */
	private void showAgePopup(View anchor){
		if(isMale){
			minAge=product.minAgeMale;maxAge=product.maxAgeMale;
		}else{
			minAge=product.minAgeFemale;maxAge=product.maxAgeFemale;
		}
		if(agePopup!=null){
			if(rangeText!=null)rangeText.setText("投保年龄范围   " +minAge+"-"+maxAge);
		}else{
			// This local view hides the keypadView field; it is the popup's layout, separate from
			// the in-form keypad.
			ViewGroup keypadView=(ViewGroup)getLayoutInflater().inflate(R.layout.age_keypad,null);
			agePopup=new PopupWindow(keypadView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
			agePopup.setFocusable(true);
			agePopup.setBackgroundDrawable(new BitmapDrawable());
			rangeText=(TextView)keypadView.findViewById(R.id.range_hint);
			ageInput=(EditText)keypadView.findViewById(R.id.age_input);
			ImageButton key_0=(ImageButton)keypadView.findViewById(R.id.key_0);
			ImageButton key_1=(ImageButton)keypadView.findViewById(R.id.key_1);
			ImageButton key_2=(ImageButton)keypadView.findViewById(R.id.key_2);
			ImageButton key_3=(ImageButton)keypadView.findViewById(R.id.key_3);
			ImageButton key_4=(ImageButton)keypadView.findViewById(R.id.key_4);
			ImageButton key_5=(ImageButton)keypadView.findViewById(R.id.key_5);
			ImageButton key_6=(ImageButton)keypadView.findViewById(R.id.key_6);
			ImageButton key_7=(ImageButton)keypadView.findViewById(R.id.key_7);
			ImageButton key_8=(ImageButton)keypadView.findViewById(R.id.key_8);
			ImageButton key_9=(ImageButton)keypadView.findViewById(R.id.key_9);
			// The popup confirm key has its own id, so KeypadListener can tell an age confirm from
			// a quantity confirm.
			ImageButton key_confirm=(ImageButton)keypadView.findViewById(R.id.age_key_confirm);
			ImageButton key_back=(ImageButton)keypadView.findViewById(R.id.key_back);
			ImageButton key_close=(ImageButton)keypadView.findViewById(R.id.key_close);
			ImageButton key_dot=(ImageButton)keypadView.findViewById(R.id.key_dot);
			if(rangeText!=null)rangeText.setText("投保年龄范围   " +minAge+"-"+maxAge);
			ageInput.setText(age+"");
			KeypadListener listener=new KeypadListener(anchor);
			if(key_dot!=null)key_dot.setOnClickListener(listener);
			if(key_dot!=null)key_dot.setOnClickListener(listener);
			if(key_0!=null)key_0.setOnClickListener(listener);
			if(key_1!=null)key_1.setOnClickListener(listener);
			if(key_2!=null)key_2.setOnClickListener(listener);
			if(key_3!=null)key_3.setOnClickListener(listener);
			if(key_4!=null)key_4.setOnClickListener(listener);
			if(key_5!=null)key_5.setOnClickListener(listener);
			if(key_6!=null)key_6.setOnClickListener(listener);
			if(key_7!=null)key_7.setOnClickListener(listener);
			if(key_8!=null)key_8.setOnClickListener(listener);
			if(key_9!=null)key_9.setOnClickListener(listener);
			if(key_confirm!=null)key_confirm.setOnClickListener(listener);
			if(key_back!=null)key_back.setOnClickListener(listener);
			if(key_close!=null)key_close.setOnClickListener(listener);
		}
	}
	/**
	 * One listener type serves both keypads: digits, dot and back edit keypadInput, confirm keys
	 * apply it, and afterwards the buffer is echoed into whichever input the anchor view names.
	 */
	private final class KeypadListener implements View.OnClickListener{
		private View view;
		private KeypadListener(View anchor){
			view=anchor;
		}

		@Override
		public final void onClick(View v) {
			switch(v.getId()){
			case R.id.key_1:keypadInput+="1";break;
			case R.id.key_2:keypadInput+="2";break;
			case R.id.key_3:keypadInput+="3";break;
			case R.id.key_4:keypadInput+="4";break;
			case R.id.key_5:keypadInput+="5";break;
			case R.id.key_6:keypadInput+="6";break;
			case R.id.key_7:keypadInput+="7";break;
			case R.id.key_8:keypadInput+="8";break;
			case R.id.key_9:keypadInput+="9";break;
			case R.id.key_0:keypadInput+="0";break;
			// Back on an empty buffer does nothing.
			case R.id.key_back:{
				if(keypadInput.length()>0){
					keypadInput=keypadInput.substring(0, keypadInput.length()-1);
				}
				break;
			}
			case R.id.age_key_confirm:{
				// Example: "25" with range 18–60 sets age 25, stores it, resets the list indices
				// and reloads the cascade; "70" or unparsable input restores the stored age and
				// shows a range toast.
				if(keypadInput.equals("")){Toast.makeText(LoadProductDlg.this,"请输入数据",Toast.LENGTH_LONG).show();break;}
				try{
					age=Integer.parseInt(keypadInput);
				}catch(NumberFormatException e){
					e.printStackTrace();
					age=database.getAgeResult();
					// Reset to "1", so that text reaches ageInput through the echo after the
					// switch.
					keypadInput="1";
					Toast.makeText(LoadProductDlg.this,"您输入的年龄不在规定的范围内!",Toast.LENGTH_LONG).show();break;
				}
				if(age>maxAge||age<minAge){
					keypadInput="1";
					age=database.getAgeResult();
					Toast.makeText(LoadProductDlg.this,"您输入的年龄不在规定的范围内!",Toast.LENGTH_LONG).show();
				}else{
					ageButton.setText(keypadInput);
					agePopup.dismiss();
					database.setAgeResult(age);
					periodIndex=0;
					payoutIndex=0;
					paymodeIndex=0;
					loadPeriods();
					loadPayouts();
					loadPaymodes();
					updateLabels();
					keypadInput="1";
				}
				break;
			}
			case R.id.key_dot:{
				if(keypadInput.length()==0){
					// A leading dot becomes "0." so the quantity parses as a float.
					keypadInput+="0.";
				}else{
					keypadInput+=".";
				}break;
			}
			// setText fires the watcher, which validates the quantity and recomputes amounts; the
			// form then comes back in place of the keypad.
			case R.id.key_confirm:
			quantityInput.setText(keypadInput);
			keypadView.setVisibility(View.GONE);
			periodLayout.setVisibility(View.VISIBLE);
			payoutLayout.setVisibility(View.VISIBLE);
			paymodeLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
			break;
			case R.id.key_close:{
				if(agePopup!=null)agePopup.dismiss();
				keypadView.setVisibility(View.GONE);
				periodLayout.setVisibility(View.VISIBLE);
				payoutLayout.setVisibility(View.VISIBLE);
				paymodeLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
				break;
			}
			default:break;
			}
			// Mirrors the buffer into the target input and moves the cursor to its end; for
			// quantityInput each key therefore fires the watcher again.
			if(view==ageButton){
				if(ageInput!=null){
					ageInput.setText(keypadInput);
					ageInput.setSelection(keypadInput!=null?keypadInput.length():0);
				}
			}
			if(view==quantityInput){
				if(quantityInput!=null){
					quantityInput.setText(keypadInput);
					quantityInput.setSelection(keypadInput!=null?keypadInput.length():0);
				}
			}
		}
	}
	private View.OnClickListener leftListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int limit;
			int targetAge;
			if(!ageSet){limit=minAge;targetAge=age-1;}
			else {limit=minAge;targetAge=age-1;}

			// Example: minAge 18 and age 18 gives 17, below the minimum, so nothing changes; age
			// never drops to 0 or below.
			if(targetAge<limit||targetAge<minAge||targetAge<=0)return;
			age=targetAge;

			ageButton.setText(Integer.toString(age));
			// Every age change is stored and rebuilds all three lists from their first entries,
			// since offers depend on age.
			database.setAgeResult(age);
			periodIndex=0;
			payoutIndex=0;
			paymodeIndex=0;
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			updateLabels();

		}
		
	};
	private View.OnClickListener genderListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {

			// A range of 0–0 for one gender is read as "not offered", so switching to it is
			// refused with a toast.
			if(product.minAgeFemale==0&&product.maxAgeFemale==0&&product.minAgeMale!=0&&product.maxAgeMale!=0){
				Toast.makeText(LoadProductDlg.this, "该产品只能投保男性", Toast.LENGTH_SHORT).show();
				return;
			}
			else if(product.minAgeMale==0&&product.maxAgeMale==0&&product.minAgeFemale!=0&&product.maxAgeFemale!=0){
				Toast.makeText(LoadProductDlg.this, "该产品只能投保女性", Toast.LENGTH_SHORT).show();
				return;
			}

			if ( isMale ) {
				isMale=false;
				ageSet=false;
				genderButton.setBackgroundResource(R.drawable.female_button_bg);
			} else {
				isMale=true;
				ageSet=false;
				genderButton.setBackgroundResource(R.drawable.male_button_bg);
			}
			// Clamps the age into the new gender's range before the reload, because the queries
			// filter on both.
			fitAgeToRange();
			periodIndex=0;
			payoutIndex=0;
			paymodeIndex=0;
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			updateLabels();

		}
		
	};
	private View.OnClickListener rightListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int limit;
			int targetAge;

			if ( isMale ) {
				// At or above the maximum after a jump, nothing happens; an age below the minimum
				// on the first press jumps straight to the minimum. The female branch reads the
				// product's female bounds directly.
				if ( maxAge <= age&&ageSet) return;
				else if ( minAge - 1 >= age && !ageSet ) { 
					ageSet=true;
					age=minAge;
					ageButton.setText(age+"");
					database.setAgeResult(age);
					periodIndex=0;
					payoutIndex=0;
					paymodeIndex=0;
					loadPeriods();
					loadPayouts();
					loadPaymodes();
					updateLabels();
					return;
				}
			} else if ( product.maxAgeFemale <= age && ageSet ) return;
			else if ( product.minAgeFemale - 1 >= age && !ageSet ) { 
				ageSet=true;
				age=product.minAgeFemale;
				ageButton.setText(age+"");
				database.setAgeResult(age);
				periodIndex=0;
				payoutIndex=0;
				paymodeIndex=0;
				loadPeriods();
				loadPayouts();
				loadPaymodes();
				updateLabels();
				return;
			}

			if(!ageSet){limit=maxAge;targetAge=age+1;}

			else {limit=maxAge;targetAge=age+1;}

			// The step is refused once it would reach maxAge, e.g. maxAge 60 and age 59 gives 60 ≥
			// 60, so this button stops at 59.
			if(limit<targetAge||targetAge>=maxAge)return;

			age=targetAge;

			ageButton.setText(Integer.toString(age));
			database.setAgeResult(age);
			periodIndex=0;
			payoutIndex=0;
			paymodeIndex=0;
			loadPeriods();
			loadPayouts();
			loadPaymodes();
			updateLabels();

		}
	};
	private View.OnClickListener ageListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears the buffer so the popup starts empty, then refreshes the range hint before
			// showing it.
			keypadInput="";
			showAgePopup(ageButton);
			agePopup.showAtLocation(ageButton, Gravity.CENTER, 0, 0);
		}
	};
	private View.OnClickListener premiumListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles between the form and the quantity keypad; opening the keypad hides the form
			// rows and clears the buffer.
			if(keypadView.getVisibility()==View.VISIBLE){
				keypadView.setVisibility(View.GONE);
				periodLayout.setVisibility(View.VISIBLE);
				payoutLayout.setVisibility(View.VISIBLE);
				paymodeLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
			}else{
				detailLayout.setVisibility(View.INVISIBLE);
				periodLayout.setVisibility(View.INVISIBLE);
				payoutLayout.setVisibility(View.INVISIBLE);
				paymodeLayout.setVisibility(View.INVISIBLE);
				if(titleText.getVisibility()==View.VISIBLE){
					titleText.setVisibility(View.INVISIBLE);
				}
				keypadView.setVisibility(View.VISIBLE);
				if(keypadInput!=null&&keypadInput.length()>0){
					keypadInput="";
				}
			}
		}
	};
	/**
	 * Turns each new quantity into recomputed amounts, through the owning activity's fee checks.
	 */
	final class InputTextWatcher implements TextWatcher{
		LoadProductDlg owner;
		private InputTextWatcher(LoadProductDlg activity){
			owner=activity;
		}
		@Override
		public void afterTextChanged(android.text.Editable s) {
			// amounts can only be computed once a payment mode has been loaded
			if(!owner.paymodeSelected)return;
			String text=s.toString();
			if(text.length()==0)return;
			// Returns before parsing when the _fee table is missing; a toast is shown on each
			// change.
			if(!owner.checkFeeTable())return;
			// Only a count that parses and stays within maxQuantity is stored, e.g. "1.5" with a
			// limit of 10 sets quantity 1.5 and re-queries the rate.
			if(owner.validateCount(text)==0.0f){
				owner.selection.quantity=Float.parseFloat(text);
				owner.updateAmounts(true);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};	
}
