/*
 * Edits five numeric system parameters and one text value, all held in the DataContainer's
 * SysParams object. onCreate copies the current values into the fields. saveSettings, called by
 * the back key, checks each number field in order. If all pass, it writes the six values back onto
 * the settings object, hands that object to saveSysParams and closes the screen. A failed check
 * leaves the screen open and assigns nothing.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldato.bdv8.data.DataContainer;
import com.jaldato.bdv8.R;

/** 系统参数 */
public class SysParamActivity extends Activity {

	/**
	 * Each field shows one SysParams value: this one illCoverage, then payRate, saveRate,
	 * priceRate and pension in order.
	 */
	private EditText illnessPremiumField = null;//大病建议静态保额
	private EditText premiumBaseField = null;//缴费基数平均上涨率
	private EditText depositRateField = null;//长期平均存储利率
	private EditText priceRiseField = null;//长期平均物价上涨率
	private EditText pensionBaseField = null;//农保基础养老金标准
	/**
	 * Package-private and never range-checked; its text is saved as settings.region, even when
	 * empty.
	 */
	EditText remarkField = null;//备注
	
	private Button saveButton;
	private View.OnClickListener saveClickListener = new SysParamClickListener(this);
	/**
	 * Shared container, taken in onCreate; the same settings object it returns is edited and then
	 * passed back to saveSysParams.
	 */
	private DataContainer dataContainer;
	private DataContainer.SysParams settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903125);
		dataContainer = DataContainer.getInstance(this);
		settings = dataContainer.getSysParams();
		
		// The button with id closeButton is the one that gets the save listener.
		saveButton = (Button)findViewById(R.id.closeButton);
		illnessPremiumField = (EditText)findViewById(R.id.illnessPremiumField);
		premiumBaseField = (EditText)findViewById(R.id.premiumBaseField);
		depositRateField = (EditText)findViewById(R.id.depositRateField);
		priceRiseField = (EditText)findViewById(R.id.priceRiseField);
		pensionBaseField = (EditText)findViewById(R.id.pensionBaseField);
		remarkField = (EditText)findViewById(R.id.remarkField);
		
		saveButton.setOnClickListener(saveClickListener);
		// Float.toString prints whole numbers with a trailing .0, so a value of 20 shows as 20.0.
		illnessPremiumField.setText(Float.toString(settings.illCoverage));
		premiumBaseField.setText(Float.toString(settings.payRate));
		depositRateField.setText(Float.toString(settings.saveRate));
		priceRiseField.setText(Float.toString(settings.priceRate));
		pensionBaseField.setText(Float.toString(settings.pension));
		remarkField.setText(settings.region);
		remarkField.setOnClickListener(new RegionPickerClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is always consumed. The activity closes only when saveSettings finishes, so an
		// invalid value keeps the user on this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			saveSettings();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	/** 保存设置 */
	final void saveSettings() {
		try{
			// && stops at the first failing field, so each attempt shows at most one toast,
			// following field order.
			if(validateInput(illnessPremiumField)
				&& validateInput(premiumBaseField)
				&& validateInput(depositRateField)
				&& validateInput(priceRiseField)
				&&validateInput(pensionBaseField)){
				
				// Reached only when all five fields parsed and passed their range checks, so these
				// parses cannot fail.
				settings.illCoverage = Float.parseFloat(illnessPremiumField.getText().toString());
				settings.payRate = Float.parseFloat(premiumBaseField.getText().toString());
				settings.saveRate = Float.parseFloat(depositRateField.getText().toString());
				settings.priceRate = Float.parseFloat(priceRiseField.getText().toString());
				settings.pension = Float.parseFloat(pensionBaseField.getText().toString());
				settings.region = remarkField.getText().toString();
				dataContainer.saveSysParams(settings);
				finish();
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks one field against an inclusive range and shows a centred toast on failure. The
	 * default range is 0 to 10, which premiumBaseField keeps. priceRiseField raises the minimum to
	 * 1. A field not listed gets 0 to 0 and an empty name.
	 */
	private boolean validateInput(EditText ele){
		float min = 0,max = 10;
		StringBuilder sb = new StringBuilder();
		EditText whichOne = ele;
		if(ele.equals(illnessPremiumField)){
			min = 5;
			max = 30;
			whichOne = illnessPremiumField;
			sb.append("大病建议静态保额");
		}else if(ele.equals(premiumBaseField)){
			whichOne = premiumBaseField;
			sb.append("缴费基数平均上涨率");
		}else if(ele.equals(depositRateField)){
			max = 7;
			min = 1;
			whichOne = depositRateField;
			sb.append("长期平均存储利率");
		}else if(ele.equals(priceRiseField)){
			whichOne = priceRiseField;
			min = 1;
			sb.append("长期平均物价上涨率");
		}else if(ele.equals(pensionBaseField)){
			min = 55;
			max = 3000;
			whichOne = pensionBaseField;
			sb.append("农保基础养老金标准");
		}else{
			max = 0;
		}
		
		boolean flag = true;
		// Only an exactly empty string counts as empty here; any other non-numeric text reaches
		// parseFloat below.
		if(whichOne.getText().toString().equals("")){
			Toast toast = Toast.makeText(this, sb.toString()+"不能为空！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}else{
			// Example: depositRateField holding 8 gives 8 > 7, so the toast reads
			// 长期平均存储利率参数取值范围为1.0~7.0！ and false is returned. A value equal to min or max passes.
			sb.append("参数取值范围为").append(Float.toString(min)).
				append("~").append(Float.toString(max)).append("！");
			
			float currentValue = Float.parseFloat(whichOne.getText().toString());
			if(currentValue > max){
				Toast toast = Toast.makeText(this,sb.toString(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return false;
			}else if(currentValue < min){
				Toast toast = Toast.makeText(this,sb.toString(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return false;
			}
		}
		// Every failing path has already returned, so this is always true.
		return flag;
	}
	
	
}
