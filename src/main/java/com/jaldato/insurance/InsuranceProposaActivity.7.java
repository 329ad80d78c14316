package com.jaldato.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.jaldato.bdv8.R;
import com.tencent.mm.sdk.platformtools.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Proposal screen that steps through several insurance needs analyses; whichSuggest selects which
 * input/result pair of views is active.
 */
public class InsuranceProposaActivity extends Activity {
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        // Dialog ids 1 to 3 pick the main, health and duty product lists; any other id returns
        // null. Each listener gets the same array that fills the dialog, so the clicked position
        // indexes that array.
        switch(id) {
        case 1:
		  	AlertDialog.Builder firstProductDialog = new AlertDialog.Builder(this);
			final String[] firstProductTypes  =  new String []{ "终身寿险", "定期寿险",   "终身两全", "定期两全", "少儿两全", "教育保险", "终身年金", "定期年金", "终身大病", "定期大病", "大病两全", "意外伤害", "综合意外", "综合医疗", "住院医疗"};
			firstProductDialog.setTitle("选择主险属性");
			firstProductDialog.setItems(firstProductTypes, new FirstAttributeDialogListener(this, firstProductTypes));
			dialog = firstProductDialog.create();
			break;	
		case 2:
			final String[] healthProductTypes = new String [] { "终身大病", "定期大病", "大病两全"};
			AlertDialog.Builder healthProductDialog = new AlertDialog.Builder(this);
		  	healthProductDialog.setTitle("选择健康保险属性");
			healthProductDialog.setItems(healthProductTypes, new ThirdAttributeDialogListener(this, healthProductTypes));
			dialog = healthProductDialog.create();
			break;
		case 3:
			AlertDialog.Builder duetyDialog = new AlertDialog.Builder(this);
        	// Starts with "保费豁免", the default value of planTypeMedicalKey.
        	final String[] dutyItems  =  new String []{ "保费豁免", "终身寿险", "定期寿险", "终身两全", "定期两全", "少儿两全", "教育保险", "终身年金", "定期年金", "终身大病", "定期大病", "大病两全", "意外伤害", "综合意外", "综合医疗", "住院医疗"};
		  	duetyDialog.setTitle("选择责任保额属性");
		  	duetyDialog.setItems(dutyItems, new SecondAttributeDialogListener(this, dutyItems));
		  	dialog = duetyDialog.create();
			break;
		}
		return dialog;
	}
	
	private View placeholderView;
	private View resultPanel;
    View illnessStepA;
    View illnessStepB;
    View emptyResultView;
    View resultView;
    
    View loanStepA;
    View loanStepB;
    
    View incomeStepA;
    View incomeStepB;
    
    View outpatientStepA;
    View outpatientStepB;
    
    
    // 资产保全与资产转移的输入和结果
    EditText assetTotalInput;
    EditText assetDisplayDecimal;
    EditText assetDisplayInteger;
    EditText transferAssetInput;
    EditText transferAssetInput2;
    EditText transferAssetSecondInput;
    
    // 少儿保障中的输入参数
    EditText tuitionInput; // 当前高校每年学杂费
    EditText livingCostInput; // 就读期间每年生活费
    EditText priceRiseInput; // 物价上涨率
    
    private View stepNineMain;
    private View stepNineAlt;
    
    View stepSevenAlt;
    View stepSevenMain;
    
    View stepEightMain;
    View stepEightAlt;
    
    View inputPanel;
    View resultPanel2;
    
    
    private View childOptionPanel1;
    private View childOptionPanel2;
    private View adultOptionPanel;
    
    private EditText lifeInsuranceInput;
    private EditText medicalInsuranceInput;
    private EditText accidentInsuranceInput;
    private EditText illnessInsuranceInput;
    
    private CheckBox checkboxOption1;
    private CheckBox checkboxOption2;
    private CheckBox checkboxOption3;
    private CheckBox checkboxOption4;
    RadioGroup suggestRadioGroup;
    
    private View optionPanel1;
    private View optionPanel2;
    private View contentView;
    private View optionPanel4;
    
    private View stepElevenMain; // 需求定制的输入页面
    
    private View customPlanPanel; // 需求定制的结果页面
    
    private View planItemPanel1;
    private View planItemPanel2;
    private View planItemPanel3;
    private View planItemPanel4;
    private View planItemPanel5;
    private View planItemPanel6;
    private View planItemPanel7;
    
    private EditText mainBaseInput; // 主险基本保额
    private EditText supplementInput1;
    private EditText supplementInput2;
    private EditText supplementInput3;
    private EditText supplementInput4;
    private EditText supplementInput5;
    private EditText supplementInput6;
    
    EditText displayBasic;
    EditText displaySupplement1;
    EditText displaySupplement2;
    EditText displaySupplement3;
    EditText displaySupplement4;
    EditText displaySupplement5;
    EditText displaySupplement6;
    
    EditText displayLifeInsurance;
    EditText displayLifeTotal;
    EditText displayMedicalTotal;
    EditText displayMedicalInput;
    EditText displayAccidentInput;
    EditText displayIllnessInput;
    EditText displayExtraInput;
    
    Button nextButton; // 底栏操作按钮
    Button prevButton;
    TextView stepTitleText; // 当前步骤标题
    View bottomBarMain;
    View bottomBarAlt;
    Button confirmButton;
    View bottomBarShown;
    
    double assetValueOne;
    int age;
    String ageText;  //用户的具体年龄
    double paramRateA;
    double paramRateB;
    boolean isMale; // 是否男性
    float baseRate = 0.0F; 
    ArrayList<Integer> suggestResults = new ArrayList<Integer>();  // 决定输入和计算结构之间的页面跳转
    PopupWindow agePopup;
    double firstResultAmount;
    String mainProductLabel = "定期两全";
    String planTypeMedicalKey = "保费豁免";
    String criticalProductLabel = "定期大病";
    final String[] stepTitles;
    private HashMap<String, Integer> planIconMap = new HashMap<String, Integer>();
    private HashMap<String, String> planLabelMap = new HashMap<String, String>();
    
    StringBuilder summaryBuilder; // 客户概况文字
    ArrayList<Double> assetValues;
    ArrayList<Integer> suggestValues;
    /**
     * Indexes stepTitles, so it must stay within 0 to 11.
     */
    int whichSuggest; // 当前步骤
	
    /**
     *  校验保全资产总量并显示计算结果
     */
    static boolean checkAssetPreservation(InsuranceProposaActivity activity) {
        boolean result = false;
        if (activity.ageText.equals("")) {
            Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
        } else {
            int ageValue = Integer.valueOf(activity.ageText);
            if (ageValue >= 18 && ageValue <= 60) {
                if (activity.assetTotalInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "保全资产总量不为空", Toast.LENGTH_SHORT).show();
                } else if (!(Double.valueOf(activity.assetTotalInput.getText().toString()) < 5.0)
                        && !(Double.valueOf(activity.assetTotalInput.getText().toString()) > 99999.0)) {
                    // assetValues is cleared only once the input passes validation, so a rejected
                    // input leaves the previous values in place.
                    activity.assetValues.clear();
                    activity.age = Integer.parseInt(activity.ageText);
                    // "###" drops the fraction and "0.00" keeps two places. For an input of 12.3
                    // the fields show "12.30万" and "12万".
                    DecimalFormat integerFormat = new DecimalFormat("###");
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    double amount = Double.parseDouble(activity.assetTotalInput.getText().toString());
                    Double displayAmount = Double.valueOf(0.0);
                    Double totalAmount = Double.valueOf(0.0);
                    displayAmount = amount;
                    totalAmount = Double.valueOf(activity.assetTotalInput.getText().toString());
                    activity.assetDisplayDecimal.setText(decimalFormat.format(displayAmount) + "万");
                    activity.assetDisplayInteger.setText(integerFormat.format(totalAmount) + "万");
                    activity.stepSevenAlt.setVisibility(View.VISIBLE);
                    activity.stepSevenMain.setVisibility(View.GONE);
                    // Both entries hold the same amount converted to yuan. For example, 12.3 is
                    // stored as 123000.0 twice.
                    activity.assetValues.add(displayAmount.doubleValue() * 10000.0);
                    activity.assetValues.add(totalAmount.doubleValue() * 10000.0);
                    result = true;
                } else {
                    Toast.makeText(activity, "保全资产总量在5-99999万", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "年龄必须在18-60岁之间", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }
    
    /**
     *  校验转移资产总量并显示计算结果
     */
    static boolean checkAssetTransfer(InsuranceProposaActivity activity) {
        boolean result = false;
        if (activity.ageText.equals("")) {
            Toast.makeText(activity, "数据不能为空", Toast.LENGTH_SHORT).show();
        } else {
            int ageValue = Integer.valueOf(activity.ageText);
            if (ageValue >= 18 && ageValue <= 60) {
                if (activity.transferAssetInput.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "转移资产总量不为空", Toast.LENGTH_SHORT).show();
                } else if (!(Double.valueOf(activity.transferAssetInput.getText().toString()) < 50.0)
                        && !(Double.valueOf(activity.transferAssetInput.getText().toString()) > 99999.0)) {
                    activity.assetValues.clear();
                    DecimalFormat integerFormat = new DecimalFormat("###");
                    double amount = Double.parseDouble(activity.transferAssetInput.getText().toString());
                    activity.transferAssetInput2.setText(integerFormat.format(amount / 2.0) + "万");
                    activity.transferAssetSecondInput.setText(integerFormat.format(amount) + "万");
                    activity.stepEightMain.setVisibility(View.GONE);
                    activity.stepEightAlt.setVisibility(View.VISIBLE);
                    // For an input of 100 the fields show "50万" and "100万", and assetValues
                    // becomes [500000.0, 1000000.0].
                    activity.assetValues.add(amount / 2.0 * 10000.0);
                    activity.assetValues.add(amount * 10000.0);
                    result = true;
                } else {
                    Toast.makeText(activity, "转移资产总量在50-99999万", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "年龄必须在18-60岁之间", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }
	
	/**
	 *  根据当前步骤显示对应的输入页面
	 */
    final void updateStepVisibility() {
    	
    	hideKeyboard();
        switch(whichSuggest) {
	        case 0:
	            // 0 is View.VISIBLE.
	            placeholderView.setVisibility(0);
	            resultPanel.setVisibility(View.GONE);
	          break;
	        case 1:
	        	emptyResultView.setVisibility(View.VISIBLE);
	            resultView.setVisibility(View.GONE);
			break;
	       case 2:
	           loanStepA.setVisibility(0);
	           loanStepB.setVisibility(View.GONE);
	          break;
	       case 3:
	           incomeStepA.setVisibility(0);
	           incomeStepB.setVisibility(View.GONE);
	           break;
	       case 4:
	           illnessStepA.setVisibility(0);
	           illnessStepB.setVisibility(View.GONE);
	           break;
	       case 5:
	       	   outpatientStepA.setVisibility(0);
	       	   outpatientStepB.setVisibility(View.GONE);
	           break;
	       case 6:
	    	   inputPanel.setVisibility(0);
	    	   resultPanel2.setVisibility(View.GONE);
	           break;
	       case 7:
	    	   stepSevenMain.setVisibility(0);
	    	   stepSevenAlt.setVisibility(View.GONE);
	           break;
	       case 8:
	    	   stepEightMain.setVisibility(0);
	    	   stepEightAlt.setVisibility(View.GONE);
	    	   break;
	       case 9:
	       case 10:
	    	   stepNineMain.setVisibility(0);
	    	   stepNineAlt.setVisibility(View.GONE);
	    	   break;
	       case 11:
	    	   stepElevenMain.setVisibility(0);
	    	   customPlanPanel.setVisibility(View.GONE);
	    	   
	        default:
	      break;
        }
        // stepTitles must have an entry for every step from 0 to 11.
        stepTitleText.setText(stepTitles[whichSuggest]);
        bottomBarShown.setVisibility(0);
        bottomBarMain.setVisibility(0);
        bottomBarAlt.setVisibility(View.GONE);
        nextButton.setVisibility(0);
        prevButton.setVisibility(0);
    }
    
    /**
     * Shows a long toast centered on the screen.
     */
    static void showLongToast(InsuranceProposaActivity activity, String content) {
        activity.showToast(content, true);
    }
    
    final void showToast(String content, boolean length) {
		int toast =  length ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast message = Toast.makeText(this, content, toast);
		message.setGravity(Gravity.CENTER, 0, 0);
		message.show();
	}

    /**
	 *  计算保额推荐的少儿专用保险项目
	 */
    final boolean calculateChildPlan() {
		
	    try {	
			int c = Integer.parseInt(ageText);
			if (c < 0 || c > 17) {
			   showToast("少儿保障建议的年龄范围是0-17岁！", true);
			   return false;
			}
	    
			if(Double.valueOf(priceRiseInput.getText().toString()) < 0 || Double.valueOf(priceRiseInput.getText().toString()) > 10){
				Toast.makeText(InsuranceProposaActivity.this, "物价上涨率在0-10之间", Toast.LENGTH_SHORT).show();
				return false;
			}
			// These parses exist only to validate the fields inside the try. The values are read
			// again below.
			float tuition = Float.parseFloat(tuitionInput.getText().toString());
			float liveCost = Float.parseFloat(livingCostInput.getText().toString());
			float price = Float.parseFloat(priceRiseInput.getText().toString()) / 100;
			
			int lifeInsurance = Integer.parseInt(lifeInsuranceInput.getText().toString());
			int medicalInsurance = Integer.parseInt(medicalInsuranceInput.getText().toString());
			int accidentInsurance = Integer.parseInt(accidentInsuranceInput.getText().toString());
			int illness = Integer.parseInt(illnessInsuranceInput.getText().toString());			
		} catch (NumberFormatException ee) {
			showToast("数据不能为空！", false);
		    ee.printStackTrace();
		    return false;
	    }
	    
	    // The first child item is always shown as a fixed 5万.
	    displayLifeInsurance.setText("5万");
		
	    // 按物价上涨率折算到18岁时的学杂费与生活费
	    double factor =  Math.pow(1 + (Float.parseFloat(priceRiseInput.getText().toString())/100),  18 - (Integer.parseInt(ageText)));
	    // The yearly cost grows by (1 + rate/100)^(18 - age). For rate 3, age 8, tuition 2 and
	    // living cost 1: 3 × 1.03^10 ≈ 4.03, shown as "4.03万".
	    double val = (Float.parseFloat(tuitionInput.getText().toString()) + Float.parseFloat(livingCostInput.getText().toString())) * factor;
	    DecimalFormat format = new DecimalFormat("#.00");
	    String tempString = format.format(val) + "万";
	    displayLifeTotal.setText(tempString);
		
	    displayMedicalTotal.setText(tempString);
		
	    // These four display fields copy the life, medical, accident and illness inputs, in that
	    // order.
	    displayMedicalInput.setText(lifeInsuranceInput.getText().toString() + "万");
		
	    displayAccidentInput.setText(medicalInsuranceInput.getText().toString() + "万");
		
		displayIllnessInput.setText(accidentInsuranceInput.getText().toString() + "万");
		
		displayExtraInput.setText(illnessInsuranceInput.getText().toString() + "万"); 
	
	
		// suggestResults holds positions in the text array that openSuggestScheme reads. The child
		// period uses positions 0 and 1 for its base items, with options from 2 to 5. The adult
		// case uses position 0, with options from 1 to 4.
		suggestResults.clear();
		int j =1;
		if( suggestRadioGroup.getCheckedRadioButtonId() == R.id.childperiod) {
			this.childOptionPanel1.setVisibility(View.VISIBLE);
			this.childOptionPanel2.setVisibility(View.VISIBLE);
			adultOptionPanel.setVisibility(View.GONE);
			suggestResults.add(0);
			suggestResults.add(1);
			j = 2;
		} else {
			childOptionPanel1.setVisibility(View.GONE);
			childOptionPanel2.setVisibility(View.GONE);
			adultOptionPanel.setVisibility(View.VISIBLE);
			suggestResults.add(0);
		}
		
		if (checkboxOption1.isChecked() == true) {
			optionPanel1.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		}
		else {
			optionPanel1.setVisibility(View.GONE);
		}
		// j advances whether or not the box is checked, so each option keeps a fixed position. For
		// example, an adult with options 2 and 4 checked gets [0, 2, 4].
		j= j+1;
		if(checkboxOption2.isChecked() == true) {
			optionPanel2.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		} else 
			optionPanel2.setVisibility(View.GONE);
		
		j= j+1;
		if(checkboxOption3.isChecked() == true) {
			contentView.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		} else 
		  contentView.setVisibility(View.GONE);
		
		j = j+1;
		if(checkboxOption4.isChecked() == true) {
			optionPanel4.setVisibility(View.VISIBLE);
			suggestResults.add(j);
		} else 
			optionPanel4.setVisibility(View.GONE);
	
	   this.stepNineAlt.setVisibility(View.VISIBLE);
	   this.stepNineMain.setVisibility(View.GONE);
	   return true;
	}
    
    /**
     *  读取少儿保障的结果并打开推荐方案页面
     */
    static boolean openSuggestScheme(InsuranceProposaActivity activity) {
        boolean result = false;
        activity.suggestValues.clear();
        EditText[] adultTexts = {activity.displayMedicalTotal, activity.displayMedicalInput,
                activity.displayAccidentInput, activity.displayIllnessInput, activity.displayExtraInput};
        EditText[] childTexts = {activity.displayLifeInsurance, activity.displayLifeTotal,
                activity.displayMedicalInput, activity.displayAccidentInput, activity.displayIllnessInput,
                activity.displayExtraInput};
        int suggestType;
        if (activity.suggestRadioGroup.getCheckedRadioButtonId() == R.id.childperiod) {
            // 10 marks the child period and 9 the adult case, matching the steps that share views
            // in updateStepVisibility.
            suggestType = 10;
            adultTexts = childTexts;
        } else {
            suggestType = 9;
        }
        for (int index = 0; index < activity.suggestResults.size(); index++) {
            Integer value = activity.parseAmount(adultTexts[activity.suggestResults.get(index).intValue()]);
            // If any amount cannot be read, the method returns false and no activity is started.
            // suggestValues is then left partly filled.
            if (value == null) {
                return result;
            }
            activity.suggestValues.add(value);
        }
        activity.summaryBuilder = new StringBuilder();
        activity.summaryBuilder.append("客户概况：");
        if (activity.isMale) {
            activity.summaryBuilder.append("男性");
        } else {
            activity.summaryBuilder.append("女性");
        }
        activity.summaryBuilder.append(activity.ageText);
        activity.summaryBuilder.append("岁\n");
        activity.summaryBuilder.append("当前高校每年学杂费：")
                .append(activity.tuitionInput.getText().toString()).append("万\n");
        activity.summaryBuilder.append("就读期间每年生活费：")
                .append(activity.livingCostInput.getText().toString()).append("万\n");
        activity.summaryBuilder.append("设定物价上涨率：").append(activity.priceRiseInput.getText().toString())
                .append("%");
        Intent intent = new Intent();
        intent.putExtra("is_male", activity.isMale);
        intent.putExtra("age", Integer.valueOf(activity.ageText));
        intent.putExtra("which_suggest", suggestType);
        intent.putExtra("param_str", activity.summaryBuilder.toString());
        // suggest_result and suggest_value are parallel lists: entry i of the values belongs to
        // position i of the results.
        intent.putIntegerArrayListExtra("suggest_result", activity.suggestResults);
        intent.putIntegerArrayListExtra("suggest_value", activity.suggestValues);
        intent.setClass(activity, SuggestSchemeActivity.class);
        activity.startActivity(intent);
        result = true;
        return result;
    }
    
    /**
     *  计算需求定制的保险项目
     */
    final boolean calculateCustomPlan() { 
  	  
	  ImageButton firstCustomImage = (ImageButton) customPlanPanel.findViewById(R.id.icon1);
	  ImageButton secondCustomImage = (ImageButton) customPlanPanel.findViewById(R.id.icon2);
	  ImageButton thirdCustomImage = (ImageButton) customPlanPanel.findViewById(R.id.icon3);
	  
	  TextView firstLabelTextView = (TextView) customPlanPanel.findViewById(R.id.labeltext1);
	  TextView firstMessageTextView = (TextView) customPlanPanel.findViewById(R.id.messagetext1);
	  
	  TextView secondLabelTextView = (TextView) customPlanPanel.findViewById(R.id.labeltext2);
	  TextView secondMessageTextView = (TextView) customPlanPanel.findViewById(R.id.messagetext2);

	  // Unboxing to int throws NullPointerException if the label is not a key of planIconMap. The
	  // three labels must always be present there.
	  int iconResource1 =  planIconMap.get(mainProductLabel);
	  firstCustomImage.setBackgroundResource(iconResource1);
	  
	  int iconResource2 =  planIconMap.get(planTypeMedicalKey);
	  secondCustomImage.setBackgroundResource(iconResource2);
	  
	  int iconResource3 = planIconMap.get(criticalProductLabel);
	  thirdCustomImage.setBackgroundResource(iconResource3);

	  
	  // Each planLabelMap value must have the form "label|message". Without a '|', parts[1] throws
	  // ArrayIndexOutOfBoundsException.
	  String[] parts = ((String) planLabelMap.get(mainProductLabel)).split("\\|"); 
	  firstLabelTextView.setText(parts[0]);
	  firstMessageTextView.setText(parts[1]);
	  
	  String[] parts2 = ((String) planLabelMap.get(planTypeMedicalKey)).split("\\|");
	  secondLabelTextView.setText(parts2[0]);
	  secondMessageTextView.setText(parts2[1]); 
	
	  // Icons and labels above are updated before this validation, so they change even when the
	  // input is rejected.
	  try {
	    int ageIntegerValue = Integer.parseInt(ageText);
	    if (ageIntegerValue < 0 || ageIntegerValue > 60) {
		  showToast("需求定制建议的年龄范围是0-60岁！", true);
		  return false;
	    }
	  
	    int aValue = 0, bValue = 0, cValue = 0, dValue = 0, fValue = 0;
	    double eValue = 0.0;
	    double gValue = 0.0;
	    // The main amount is required. Blank supplements keep their zero default and hide their
	    // panel.
	    if(Util.isNullOrNil(this.mainBaseInput.getText().toString())){
	    	 showToast("主险基本保额不能为空！", true);
	    	 return false;
	    }
	    // The integer fields reject decimal input. Only supplements 4 and 6 accept fractions.
	    aValue = Integer.parseInt(this.mainBaseInput.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput1.getText().toString()))
	       bValue = Integer.parseInt(this.supplementInput1.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput2.getText().toString()))
	       cValue = Integer.parseInt(this.supplementInput2.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput3.getText().toString()))
	       dValue = Integer.parseInt(this.supplementInput3.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput4.getText().toString()))
            eValue = Double.parseDouble(this.supplementInput4.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput5.getText().toString()))
	       fValue = Integer.parseInt(this.supplementInput5.getText().toString());
	    if(!Util.isNullOrNil(this.supplementInput6.getText().toString()))
	       gValue = Double.parseDouble(this.supplementInput6.getText().toString());
	
        displayBasic.setText(this.mainBaseInput.getText().toString() + "万");
        displaySupplement1.setText(this.supplementInput1.getText().toString() + "万");
        displaySupplement2.setText(this.supplementInput2.getText().toString() + "万");
        displaySupplement3.setText(this.supplementInput3.getText().toString() + "万");
        displaySupplement4.setText(this.supplementInput4.getText().toString() + "万");
        // Supplement 5 is shown in 元, while every other amount is shown in 万.
        displaySupplement5.setText(this.supplementInput5.getText().toString() + "元");
        displaySupplement6.setText(this.supplementInput6.getText().toString() + "万");
        
	
	    // Positions 0 to 6 follow plan item panels 1 to 7 in order.
	    suggestResults.clear();
        if(aValue != 0){
		   suggestResults.add(0);
		   planItemPanel1.setVisibility(View.VISIBLE);
	    }
        if(bValue == 0) {
		    planItemPanel2.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(1);
		   planItemPanel2.setVisibility(View.VISIBLE);
	    }
	    if(cValue == 0) {
		   planItemPanel3.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(2);
		   planItemPanel3.setVisibility(View.VISIBLE);
	    }
	    if(dValue == 0) {
	      planItemPanel4.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(3);
		   planItemPanel4.setVisibility(View.VISIBLE);
	    }
	    // The double-valued items hide on any value not above zero. The int items hide only on
	    // exactly zero.
	    if(eValue <= 0) {
		   planItemPanel5.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(4);
		   planItemPanel5.setVisibility(View.VISIBLE);
	    } 
	    if(fValue == 0) {
		   planItemPanel6.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(5);
		   planItemPanel6.setVisibility(View.VISIBLE);
	    }
	    if(gValue <= 0) {
		   planItemPanel7.setVisibility(View.GONE);
	    } else {
		   suggestResults.add(6);
		   planItemPanel7.setVisibility(View.VISIBLE);
	    }
	} catch(NumberFormatException s) {
	   showToast("数据错误！", false);
	   s.printStackTrace();
	   return false;
	}
	  
	// The input page is swapped for the result page only after every check has passed.
	stepElevenMain.setVisibility(View.GONE);
	customPlanPanel.setVisibility(View.VISIBLE);
	return true;
}	
}
