/*
 * Shows one product for an applicant's age and sex, lets the user pick its period, payout and
 * payment mode from three chained spinners, and displays the resulting amount and premium.
 * onCreate reads the company and product codes, age, sex, a suggestion type and a target value
 * from the launching Intent, and every later step reads and writes the shared query object.
 * Picking a period reloads the payouts, picking a payout reloads the payment modes, and picking a
 * payment mode recalculates the figures. For products with rate 1.0 and fixed flag 0, every
 * combination is priced first and the one priced closest to the target is preselected.
 */
package com.jaldato.bdv8.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldato.bdv8.R;
import com.jaldato.bdv8.data.DataContainer;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LoadSchemeProductDlg extends Activity{
	
	/**
	 * Log tag used when each generated rate query is logged.
	 */
	private final String TAG = LoadSchemeProductDlg.class.getSimpleName();
	
	DataContainer dataContainer = null;
	private TextView productLabel = null;
	private TextView ageSexLabel = null;
	private Spinner periodSpinner = null;
	private Spinner payoutSpinner = null;
	private Spinner paymodeSpinner = null;
	TextView ratioLabel = null;
	TextView amountLabel = null;
	TextView premiumLabel = null;
	/**
	 * Sex and age come from the Intent extras and drive both the option filters and the Age and
	 * Sex columns of the rate queries.
	 */
	private boolean isMale = true;
	int age = 0;
	/**
	 * Shared selection state: period, payout, paymode and number are overwritten by the listeners,
	 * the list loaders and the combination search, and every rate lookup reads them from here.
	 */
	DataContainer.SuggestItem query = null;
	DataContainer.ProductInfo product = null;
	private DataContainer.CategoryInfo productInfo = null;
	private boolean spinnersReady = false;
	boolean pendingReload = false;
	/**
	 * Rows returned for the current selection; each spinner position maps to the same index in its
	 * list, which is how the listeners turn a position back into a row.
	 */
	ArrayList<Object> periodList;
	ArrayList<Object> payoutList;
	ArrayList<Object> paymodeList;
	/**
	 * Suggestion type and target value from the Intent; together with query.resultIndex they
	 * choose the branch in calculatePremium and the table used in the combination search.
	 */
	int suggestType = 0;
	int suggestValue = 0;
	private final int baseValue = 0;
	/**
	 * When false, the three load methods only refill their lists and leave the spinners alone, so
	 * the combination search can walk every option without replacing adapters or triggering the
	 * selection cascade.
	 */
	boolean autoSelect = true;
	
	/**
	 * One priced combination: the three list indexes plus the looked-up value truncated toward
	 * zero by Double.longValue.
	 */
	private final class Candidate{
		public int periodIndex;
		public int payoutIndex;
		public int paymodeIndex;
		public Long fee;
	}

	/**
	 * Doubles each double quote so the value can sit inside a double-quoted SQL identifier or
	 * literal; a null value becomes the text null through String.valueOf.
	 */
	private static String escapeQuotes(String value){
		return String.valueOf(value).replace("\"", "\"\"");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadproduct);
		dataContainer = DataContainer.getInstance(this);
		query = new DataContainer.SuggestItem(); 
		query.number = 1;
		Intent intent = getIntent();
		query.icc =  intent.getStringExtra("ICC");
		query.ipc =  intent.getStringExtra("IPC");
		// Defaults apply when an extra is absent: result index 0, age 30, male, suggestion type 0
		// and target value 0.
		query.resultIndex = intent.getIntExtra("idx_result", 0);
		
		age = intent.getIntExtra("age", 30);
		isMale = intent.getBooleanExtra("is_male", true);
		suggestType = getIntent().getIntExtra("which_suggest", 0);
		suggestValue = getIntent().getIntExtra("suggest_value", 0);
		
		// The product row supplies rate, fixedFlag, fixedPremium and ratio, and productInfo
		// supplies the company name shown in the label.
		product = dataContainer.getSafeKind(query.ipc, false, false, false);
		productInfo = (DataContainer.CategoryInfo)dataContainer.queryCompany("where ICC=\"" + escapeQuotes(query.icc) + "\"");
		// Products with rate 1.0 and fixed flag 0 are filled by selectBestCombination instead, so
		// the ordinary loadPeriods call below is skipped for them.
		if(1.0f==product.rate && 0==product.fixedFlag)
			autoSelect=false;

		ageSexLabel = (TextView)findViewById(R.id.agelabel);		
		productLabel = (TextView)findViewById(R.id.productlabel);
		periodSpinner = (Spinner)findViewById(R.id.style_of_period);
		payoutSpinner = (Spinner)findViewById(R.id.style_of_payout);
		paymodeSpinner =(Spinner)findViewById(R.id.style_of_paymode);
		amountLabel = (TextView)findViewById(R.id.bao_e);
		ratioLabel = (TextView)findViewById(R.id.ratio);
		premiumLabel =(TextView)findViewById(R.id.premium_num);
		
		confirmButton = (ImageButton)findViewById(R.id.confirm);
		confirmButton.setOnClickListener(searchClickListener);
		
		// The listeners form the cascade period, then payout, then paymode, then premium; each one
		// rebuilds the next spinner's adapter, whose selection then fires the next listener.
		periodSpinner.setOnItemSelectedListener(periodSelectedListener);
		payoutSpinner.setOnItemSelectedListener(payoutSelectedListener);
		paymodeSpinner.setOnItemSelectedListener(paymodeSelectedListener);
		
		productLabel.setText(productInfo.name + "-" + product.name);
		if(isMale)
			ageSexLabel.setText("男 " + age + "岁");
		else
			ageSexLabel.setText("女 " + age + "岁");
		// Only the period spinner is filled here; payouts and payment modes arrive through the
		// listener cascade once the period spinner reports a selection.
		if(autoSelect){		
			loadPeriods();
		}
		if(null != product)
			ratioLabel.setText(Integer.toString(product.ratio));

		// Runs for every product but acts only on rate 1.0 and fixed flag 0; for those it replaces
		// the empty spinners with the best-matching combination.
		selectBestCombination();
	}
	
	/**
	 * Tries every period, payout and payment mode combination, prices each, and preselects the one
	 * whose price is nearest suggestValue. Example: target 5000 and prices 4800, 5100, 5300 give
	 * distances 200, 100, 300, so the second combination is chosen. Ties keep the earliest
	 * combination.
	 */
	private void selectBestCombination(){
		Candidate candidate = new Candidate();
		if(1.0f==product.rate && 0==product.fixedFlag){
			// spinner updates stay off while every combination is evaluated
			autoSelect=false;
			ArrayList<Candidate> candidateList = new ArrayList<Candidate>();
			ArrayList<Integer> candidateDistance = new ArrayList<Integer>();
			// Each load call refills its list from the current query fields, so query.period and
			// query.payout must be set before the inner loads, as the nested loops do.
			loadPeriods();
			for(int i=0; i<periodList.size(); i++){
				DataContainer.OptionRow periodRow = (DataContainer.OptionRow)periodList.get(i);
				query.period = periodRow.period;
				loadPayouts();
				for(int j=0; j<payoutList.size(); j++){
					DataContainer.OptionRow payoutRow = (DataContainer.OptionRow)payoutList.get(j);
					query.payout = payoutRow.payout;
					loadPaymodes();
					for(int k=0; k<paymodeList.size(); k++){
						DataContainer.OptionRow paymodeRow = (DataContainer.OptionRow)paymodeList.get(k);
						query.paymode = paymodeRow.paymode;
						double fee = 0;
						// Suggestion type 7 with result index 0 ranks by the fee table; all other
						// cases rank by the bee table.
						if(7 == suggestType && 0 == query.resultIndex){
							fee = this.lookupFeeRate(query);
						} else {
							fee = this.lookupBeeRate(query);
						}
						Candidate cand = new Candidate();
						cand.periodIndex = i;
						cand.payoutIndex = j;
						cand.paymodeIndex = k;
						cand.fee = Double.valueOf(fee).longValue();
						candidateList.add(cand);
					}						
				}
			}
			for(Candidate item : candidateList){
				int distance = (int)Math.abs(suggestValue - item.fee);
				candidateDistance.add(Integer.valueOf(distance));
			}
			// With no combinations nothing is preselected; autoSelect is restored so later spinner
			// events refill lists normally.
			if(candidateDistance.isEmpty()){
				autoSelect = true;
				return;
			}
			// candidate starts as a fresh object with all indexes 0, so when the first combination
			// is already the closest, the strict comparison never replaces it and index 0 is still
			// correct.
			int min = Integer.valueOf(candidateDistance.get(0));
			for(int m=0; m<candidateDistance.size(); m++){
				if(min > candidateDistance.get(m)){
					min = Integer.valueOf(candidateDistance.get(m));
					candidate = candidateList.get(m);
				}
			}
			// Adapters are built by hand here because autoSelect is still false, so the load
			// methods below refill the lists without touching the spinners.
			String[] items = new String[periodList.size()];
			for(int i=0; i<periodList.size(); i++)
				items[i] = ((DataContainer.OptionRow)periodList.get(i)).period;
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			periodSpinner.setAdapter(adapter);
			periodSpinner.setSelection(candidate.periodIndex);
			// query.period must be set to the chosen row before loadPayouts, since that query
			// filters on it; the same holds for payout before loadPaymodes.
			query.period = ((DataContainer.OptionRow)periodList.get(candidate.periodIndex)).period;
			loadPayouts();
			items = new String[payoutList.size()];
			for(int i=0; i<payoutList.size(); i++)
				items[i] = ((DataContainer.OptionRow)payoutList.get(i)).payout;
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			payoutSpinner.setAdapter(adapter);
			payoutSpinner.setSelection(candidate.payoutIndex);
			query.payout = ((DataContainer.OptionRow)payoutList.get(candidate.payoutIndex)).payout;
			loadPaymodes();
			query.paymode = ((DataContainer.OptionRow)paymodeList.get(candidate.paymodeIndex)).paymode;
			items = new String[paymodeList.size()];
			for(int i=0; i<paymodeList.size(); i++)
				items[i] = ((DataContainer.OptionRow)paymodeList.get(i)).paymode;
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			paymodeSpinner.setAdapter(adapter);
			// autoSelect is switched back on just before the last selection, so the listener calls
			// that follow rebuild lists and spinners as usual and end in calculatePremium.
			autoSelect = true;
			paymodeSpinner.setSelection(candidate.paymodeIndex);
		}
	}
	/**
	 * Turns the payment-mode label into a number of paying years, defaulting to 1. Example with
	 * age 30: a label of 20 followed by the year character gives 20, the lifetime label gives 100
	 * - 30 = 70, and a "to 60 years" label gives 60 - 30 = 30. Single, daily and monthly labels,
	 * and any unparsable number, leave it at 1.
	 */
	final int getYearCount(DataContainer.SuggestItem item){
		int count = 1;
		int start = age;
		if(null != item.paymode){
			try{
				// A label that starts with the year character has no leading number, so it falls
				// through to the later checks.
				if(item.paymode.contains("年") && !item.paymode.startsWith("年"))
					count = Integer.parseInt(item.paymode.substring(0,item.paymode.indexOf("年")));
				else if(item.paymode.contains("终身"))
					count = 100 - start;
				else if(item.paymode.contains("至") && item.paymode.contains("岁")){ 
					int to = Integer.parseInt(item.paymode.substring(item.paymode.indexOf("至") + 1,item.paymode.indexOf("岁")));
					// A target age below the current age keeps the default of 1 instead of a
					// negative count.
					if(to >= start){
						count = to - start;
					} 
				}else if(item.paymode.contains("趸") || item.paymode.contains("一") || item.paymode.contains("天")){
					// single payment: count stays 1
				}else if(item.paymode.contains("月")){
					// monthly payment: count stays 1
				}
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * Derives a unit count from suggestValue, then shows amount as unit value times count and
	 * premium as count times the fee-table rate. Formatting uses "#.00" for the premium, so 1000
	 * shows as 1000.00, and "#" for the amount, rounding to a whole number.
	 */
	private void calculatePremium(){
		double amount = 0.0;
		int count = 1;
		double premium;
		// Target spread over the paying years: a target of 10000 over 10 years at a unit fee of
		// 200 gives 5 units. query.number is not changed here, so the fee lookup uses its current
		// value.
		if(7 == suggestType && 0 == query.resultIndex){
			double unitAmount = 1 == product.fixedFlag ? product.fixedPremium : lookupBeeRate(query);
			double unitFee = lookupFeeRate(query);
			int units = (int)(suggestValue / getYearCount(query) / unitFee);
			// A target smaller than one unit, or zero, still yields a count of 1.
			if(units > 0)
				count = units;
			amount = unitAmount * count;
			premium = count * unitFee;
		} else if(1.0f == product.rate && 0 == product.fixedFlag){
			// For rate 1.0 products the bee value itself is the amount and exactly one unit is
			// priced.
			amount = lookupBeeRate(query);
			query.number = 1;
			premium = lookupFeeRate(query);
		} else if(6 != suggestType && (suggestType != 0 || 3 != query.resultIndex) && (9 != suggestType || query.resultIndex != 0)
				&& (10 != suggestType || 1 != query.resultIndex)){
			double unitAmount;
			if(1 == product.fixedFlag){
				unitAmount = product.fixedPremium;
				int units = (int)(suggestValue / unitAmount);
				if(units > 0)
					count = units;
				query.number = count;
			} else {
				unitAmount = lookupBeeRate(query);
				int units = (int)(suggestValue / unitAmount);
				if(units > 0)
					count = units;
			}
			// The count is stored in query.number before the fee lookup, because the fee table can
			// be keyed on a Number column.
			query.number = count;
			double unitFee = lookupFeeRate(query);
			amount = unitAmount * count;
			premium = count * unitFee;
		} else {
			DataContainer.FormulaInfo formula;
			// Types 6 and 0 read the YLJ formula, types 9 and 10 read DXJ; these are the only
			// types that reach this branch.
			if(6 != suggestType && suggestType != 0)
				formula = dataContainer.queryFormula(product.ipc, "DXJ");
			else
				formula = dataContainer.queryFormula(product.ipc, "YLJ");
			// Without a formula row the labels keep their previous text.
			if(formula == null){
				Toast.makeText(this, "Cannot find the IPC in formula table!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Type A scales the bee value by the formula factor, type B scales the fixed premium,
			// and type C also compounds 1% per year up to an age from the formula.
			if(formula.type.equalsIgnoreCase("A")){
				double unitAmount = lookupBeeRate(query);
				double unitCost = Double.parseDouble(formula.value) * unitAmount;
				int units = (int)(suggestValue / unitCost);
				if(units > 0)
					count = units;
				query.number = count;
				double unitFee = lookupFeeRate(query);
				amount = count * unitAmount;
				premium = count * unitFee;
			} else if(formula.type.equalsIgnoreCase("B")){
				double unitAmount = product.fixedPremium;
				double unitCost = Double.parseDouble(formula.value) * unitAmount;
				int units = (int)(suggestValue / unitCost);
				if(units > 0)
					count = units;
				query.number = count;
				double unitFee = lookupFeeRate(query);
				amount = count * unitAmount;
				premium = count * unitFee;
			} else if(formula.type.equalsIgnoreCase("C")){
				double unitAmount = product.fixedPremium;
				// The value is factor and target age separated by a bar. Example: factor 0.5,
				// target age 60, age 30 and fixed premium 1000 give 1.01^30 × 500 ≈ 673.9, so a
				// target of 10000 gives 14 units.
				String[] parts = formula.value.split("\\|");
				double factor = Double.parseDouble(parts[0]);
				double unitCost = Math.pow(1.01, Integer.parseInt(parts[1]) - age) * (factor * unitAmount);
				int units = (int)(suggestValue / unitCost);
				if(units > 0)
					count = units;
				query.number = count;
				double unitFee = lookupFeeRate(query);
				amount = count * unitAmount;
				premium = count * unitFee;
			} else {
				// Unknown formula types show a premium of 0 and an amount of 0.
				premium = 0.0;
			}
		}
		String premiumText = new DecimalFormat("#.00").format(premium);
		String amountText = new DecimalFormat("#").format(amount);
		premiumLabel.setText(premiumText);
		amountLabel.setText(amountText);
	}
	
	/**
	 * Reads the unit value for the current selection from the product's lowercase IPC table with
	 * suffix _bee, selecting the column named by the payment mode. If the table is missing it
	 * shows a centred toast and returns 0.
	 */
	final double lookupBeeRate(DataContainer.SuggestItem item){
		double fee = 0.0;
		String table = item.ipc.toLowerCase() + "_bee";
		if(!dataContainer.tableExists(table)){
			Toast toast = Toast.makeText(this, "表" + table + "不存在", Toast.LENGTH_SHORT);	
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			int age = this.age;
			int sex = isMale?1:0;
			// count starts at 1 and grows with each condition added, so count > 1 means a
			// condition already exists and the next one needs " and ".
			int count = 1;			
			String sql = "select \"" + escapeQuotes(item.paymode) + "\" from \"" + escapeQuotes(table) + "\"";
			StringBuilder where = new StringBuilder();
			where.append(sql);
			if(dataContainer.checkColumnExists(table, "Age")){
				where.append("Age=" + age);
				count++;
			}	
			if(dataContainer.checkColumnExists(table, "Sex")){
				if(count > 1)
					where.append(" and Sex=" + sex);				
				else
					where.append("Sex=" + sex);
				count++;
			}
			if(dataContainer.checkColumnExists(table, "Period")){
				if(count > 1)
					where.append(" and Period=\"" + escapeQuotes(item.period) +  "\"");
				else
					where.append("Period=\"" + escapeQuotes(item.period) +  "\"");
				count++;
			}
			if(dataContainer.checkColumnExists(table, "Payout")){
				if(count > 1)
					where.append(" and Payout=\"" + escapeQuotes(item.payout) +  "\"");
				else
					where.append("Payout=\"" + escapeQuotes(item.payout) +  "\"");
				count++;
			}
			// Example: with Age and Period columns the query becomes select "<paymode>" from
			// "<table>" where Age=30 and Period="<period>"; with none of the columns there is no
			// WHERE clause.
			if(count > 1)
				where.insert(sql.length(), " where ");
			Log.i(TAG, "SEARCH FEE : " + where.toString());
			
			fee = dataContainer.queryDouble(where.toString());
		}
		return fee;
	}
	
	/**
	 * Same query shape as lookupBeeRate but on the _fee table, with a further Number condition
	 * from item.number, and with no check that the table exists.
	 */
	final double lookupFeeRate(DataContainer.SuggestItem item){
		double fee = 0.0;
		String table = item.ipc.toLowerCase() + "_fee";
		int age = this.age;
		int sex = isMale?1:0;
		int count = 1;			
		String sql = "select \"" + escapeQuotes(item.paymode) + "\" from \"" + escapeQuotes(table) + "\"";
		StringBuilder where = new StringBuilder();
		where.append(sql);
		if(dataContainer.checkColumnExists(table, "Age")){
			where.append("Age=" + age);
			count++;
		}	
		if(dataContainer.checkColumnExists(table, "Sex")){
			if(count > 1)
				where.append(" and Sex=" + sex);				
			else
				where.append("Sex=" + sex);
			count++;
		}
		if(dataContainer.checkColumnExists(table, "Period")){
			if(count > 1)
				where.append(" and Period=\"" + escapeQuotes(item.period) +  "\"");
			else
				where.append("Period=\"" + escapeQuotes(item.period) +  "\"");
			count++;
		}
		if(dataContainer.checkColumnExists(table, "Payout")){
			if(count > 1)
				where.append(" and Payout=\"" + escapeQuotes(item.payout) +  "\"");
			else
				where.append("Payout=\"" + escapeQuotes(item.payout) +  "\"");
			count++;
		}
		if(dataContainer.checkColumnExists(table, "Number")){
			if(count > 1)
				where.append(" and Number=" + item.number);
			else
				where.append("Number=" + item.number);
			count++;
		}
		if(count > 1)
			where.insert(sql.length(), " where ");
		Log.i(TAG, "SEARCH FEE : " + where.toString());
		fee = dataContainer.queryDouble(where.toString());
		return fee;
	}
	
	/**
	 * Loads the periods offered for the product at this age and sex, one per period through GROUP
	 * BY. Male rows need Sex > 0 and other rows need Sex != 1, both within the FromAge and ToAge
	 * range.
	 */
	private void loadPeriods(){
		int age = this.age;
		StringBuilder builder = new StringBuilder();
		StringBuilder ageFilter = new StringBuilder();
		if(isMale){
			builder.append(" AND Mage1 <= ").append(age).append(" AND Mage2 >= ").append(age);
			ageFilter.append(" AND FromAge <= ").append(age).append(" AND ToAge >= ").append(age).append(" AND Sex > 0");
		}else{
			builder.append(" AND Fage1 <= ").append(age).append(" AND Fage2 >= ").append(age);
			ageFilter.append(" AND FromAge <= ").append(age).append(" AND ToAge >= ").append(age).append(" AND Sex != 1");
		}
		builder.append(" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC");
		String filter = "where ICC=\"" + escapeQuotes(query.icc) + "\" AND IPC=\"" + escapeQuotes(query.ipc) + "\"" + ageFilter.toString() + " GROUP BY Period";
		periodList = dataContainer.queryPaymodes(filter);	
		// With no periods the downstream selection is cleared, so the payout and payment mode
		// queries search for empty values.
		if(null == periodList || 0 == periodList.size()){
			query.period = "";
			query.payout = "";
			query.paymode = "";
		}
		String[] items = new String[periodList.size()];
		// Keeps the previous period selected when it is still in the new list; otherwise the
		// spinner stays on its default position.
		int index = -1;
		for(int i=0; i<periodList.size(); i++){
			items[i] = ((DataContainer.OptionRow)periodList.get(i)).period;
			if(items[i].equals(query.period))
				index = i;
		}
		if(autoSelect){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			periodSpinner.setAdapter(adapter);
			if(-1 != index)
				periodSpinner.setSelection(index);
		}
	}
	/**
	 * Loads the payouts offered for query.period with the same age and sex filter, one per payout,
	 * and keeps the previous payout selected when still present.
	 */
	final void loadPayouts(){	
		int age = this.age;
		StringBuilder builder = new StringBuilder();
		StringBuilder ageFilter = new StringBuilder();
		if(isMale){
			builder.append(" AND Mage1 <= ").append(age).append(" AND Mage2 >= ").append(age);
			ageFilter.append(" AND FromAge <= ").append(age).append(" AND ToAge >= ").append(age).append(" AND Sex > 0");
		}else{
			builder.append(" AND Fage1 <= ").append(age).append(" AND Fage2 >= ").append(age);
			ageFilter.append(" AND FromAge <= ").append(age).append(" AND ToAge >= ").append(age).append(" AND Sex != 1");
		}
		builder.append(" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC");
		String filter = "where ICC=\"" + escapeQuotes(query.icc) + "\" AND IPC=\"" + escapeQuotes(query.ipc) + "\" AND Period=\"" + escapeQuotes(query.period) + "\"" + ageFilter.toString() + " GROUP BY Payout";	
		payoutList = dataContainer.queryPaymodes(filter);
		if(null == payoutList || 0 == payoutList.size()){
			query.payout = "";
			query.paymode = "";
		}
		String[] items = new String[payoutList.size()];
		int index = -1;
		for(int i=0; i<payoutList.size(); i++){
			items[i] = ((DataContainer.OptionRow)payoutList.get(i)).payout;
			if(items[i].equals(query.payout)){
				index = i;
			}
		}
		if(autoSelect){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			payoutSpinner.setAdapter(adapter);
			if(-1 != index)
				payoutSpinner.setSelection(index);
		}		
	}
	/**
	 * Loads the payment modes for query.period and query.payout with the same filter, one per
	 * payment mode; the selected payment mode names the rate column that both lookups read.
	 */
	final void loadPaymodes(){
		int age = this.age;
		StringBuilder builder = new StringBuilder();
		StringBuilder ageFilter = new StringBuilder();
		if(isMale){
			builder.append(" AND Mage1 <= ").append(age).append(" AND Mage2 >= ").append(age);
			ageFilter.append(" AND FromAge <= ").append(age).append(" AND ToAge >= ").append(age).append(" AND Sex > 0");
		}else{
			builder.append(" AND Fage1 <= ").append(age).append(" AND Fage2 >= ").append(age);
			ageFilter.append(" AND FromAge <= ").append(age).append(" AND ToAge >= ").append(age).append(" AND Sex != 1");
		}
		builder.append(" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC");
		String filter = "where ICC=\"" + escapeQuotes(query.icc) + "\" AND IPC=\"" + escapeQuotes(query.ipc) + "\" AND Period=\"" + escapeQuotes(query.period) + "\" AND Payout=\"" + escapeQuotes(query.payout) + "\"" + ageFilter.toString() + " GROUP BY Paymode";
		paymodeList = dataContainer.queryPaymodes(filter);
		if(null == paymodeList || 0 == paymodeList.size()){
			query.paymode = "";
		}
		String[] items = new String[paymodeList.size()];
		int index = -1;
		for(int i=0; i<paymodeList.size(); i++){
			items[i] = ((DataContainer.OptionRow)paymodeList.get(i)).paymode;
			if(items[i].equals(query.paymode))
				index = i;
		}	
		if(autoSelect){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			paymodeSpinner.setAdapter(adapter);
			if(-1 != index)
				paymodeSpinner.setSelection(index);
		}
	}
	
	private ImageButton confirmButton;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};	
	
	/**
	 * A period choice updates the shared query and reloads payouts, which continues the cascade.
	 */
	private AdapterView.OnItemSelectedListener periodSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			query.period = ((DataContainer.OptionRow) periodList.get(position)).period;
			loadPayouts();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	private AdapterView.OnItemSelectedListener payoutSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			query.payout = ((DataContainer.OptionRow) payoutList.get(position)).payout;
			loadPaymodes();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	/**
	 * End of the cascade: every payment-mode selection recalculates the amount and premium from
	 * the current query.
	 */
	private AdapterView.OnItemSelectedListener paymodeSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			query.paymode = ((DataContainer.OptionRow) paymodeList.get(position)).paymode;
			calculatePremium();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	
	private View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	
}
