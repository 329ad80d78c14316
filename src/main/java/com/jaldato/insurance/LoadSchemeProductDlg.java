/*
 * Lets the user pick a period, payout and payment mode for one insurance product and shows the
 * unit count, premium and total fee that best fit a suggested amount. onCreate reads the product,
 * age and gender from the intent. loadPeriods, loadPayouts and loadPaymodes then query the
 * matching payment-mode rows in a cascade, each level narrowed by the choices the previous level
 * stored in searchParams. For products with n2 of 1 and beeType 0, selectBestSuggestion instead
 * tries every combination and preselects the one whose rate lies nearest suggest_value.
 * queryBeeRate and queryFeeTable read per-product rate tables, and calculatePremium combines them
 * into the displayed figures, while the updateSpinners flag decides whether the loaders rebuild
 * the spinner adapters or only refresh their row lists.
 */
package com.jaldato.insurance;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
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

public class LoadSchemeProductDlg extends Activity {
    private final String logTag = LoadSchemeProductDlg.class.getSimpleName();
    
    DataContainer dataContainer = null;
    
    private TextView codeText = null;
    private TextView genderAgeText = null;
    private Spinner periodSpinner = null;
    private Spinner payoutSpinner = null;
    private Spinner paymodeSpinner = null;
    TextView unitText = null;
    TextView amountText = null;
    TextView totalText = null;
    
    private boolean isMale = true;
    int age = 0;
    
    private ImageButton recalcButton;
    
    ArrayList<Object> periodRows;
    ArrayList<Object> payoutRows;
    ArrayList<Object> paymodeRows;
    
    /**
     * Shared, mutable query state: the loaders, the rate lookups and calculatePremium all read
     * period, payout, paymode and number from here, and the loaders and the combination search
     * overwrite them, so the order of calls decides which choice a lookup sees.
     */
    DataContainer.SuggestDefault searchParams = null;
    
    /**
     * Product row loaded in onCreate; n2 and beeType select the single-unit path, n1 is shown as
     * the unit value, and bee is the fixed unit premium used when beeType is 1.
     */
    DataContainer.SafeKind productInfo = null;
    private DataContainer.Company productDetail = null;
    
    private boolean loaded = false;
    boolean selectionChanged = false;
    
    /**
     * which_suggest and suggest_value from the intent; together with searchParams.resultIndex they
     * pick the pricing branch in calculatePremium, and suggestValue is the target amount that unit
     * counts and the combination search aim at.
     */
    int whichSuggest = 0;
    int suggestValue = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_scheme_product_dialog);
        
        dataContainer = DataContainer.getInstance(this);
        searchParams = new DataContainer.SuggestDefault();
        // number is the unit count that queryFeeTable filters by; it starts at one and
        // calculatePremium may raise it.
        searchParams.number = 1;
        
        /// load data from the caller's intent.
        Intent intent = getIntent();
        searchParams.companyCode = intent.getStringExtra("ICC");
        searchParams.productCode = intent.getStringExtra("IPC");
        searchParams.resultIndex = intent.getIntExtra("idx_result", 0);
        // Missing extras fall back to age 30 and male.
        age = intent.getIntExtra("age", 30);
        isMale = intent.getBooleanExtra("is_male", true);
        
        whichSuggest = getIntent().getIntExtra("which_suggest", 0);
        suggestValue = getIntent().getIntExtra("suggest_value", 0);
        
        productInfo = dataContainer.getSafeKind(searchParams.productCode, false, false, false);
        productDetail = (DataContainer.Company)dataContainer.queryCompany("where ICC=" + sqlText(searchParams.companyCode));
        
        // For this kind of product the spinners are filled by selectBestSuggestion after its
        // search, so the initial period load below is skipped.
        if (1.0f == productInfo.n2 && productInfo.beeType == 0)
        {
            updateSpinners = false;
        }

        /// find all UI components.
        genderAgeText = (TextView)findViewById(R.id.slsa_sex_age);
        codeText = (TextView)findViewById(R.id.sale_slsa_component_text);
        periodSpinner = (Spinner)findViewById(R.id.slsa_periods_spinner);
        payoutSpinner = (Spinner)findViewById(R.id.slsa_paymodes_spinner);
        paymodeSpinner = (Spinner)findViewById(R.id.slsa_effects_spinner);
        amountText = (TextView)findViewById(R.id.slsa_about_result_text);
        unitText = (TextView)findViewById(R.id.slsa_units_value);
        totalText = (TextView)findViewById(R.id.sale_slsa_component_total);
        
        recalcButton = (ImageButton)findViewById(R.id.slsa_query_button);
        
        /// set click listener to UI components.
        recalcButton.setOnClickListener(recalcClickListener);
        
        periodSpinner.setOnItemSelectedListener(periodSelectedListener);
        payoutSpinner.setOnItemSelectedListener(payoutSelectedListener);
        paymodeSpinner.setOnItemSelectedListener(paymodeSelectedListener);
        
        codeText.setText(productDetail.code + "-" + productInfo.shortName);
        if (isMale)
        {
            genderAgeText.setText("男 " + age + "岁");
        }
        else
        {
            genderAgeText.setText("女 " + age + "岁");
        }
        
        /// load period items, selecting the current period if present.
        if (updateSpinners)
        {
            // Only the period level is loaded here; the payout and paymode spinners are not filled
            // by onCreate on this path.
            loadPeriods();
        }
        if (productInfo != null)
        {
            unitText.setText(Integer.toString(productInfo.n1));
        }
        
        // Does nothing unless the product takes the single-unit path tested above.
        selectBestSuggestion();
    }
    
    /**
     * Field initializers run in the constructor, so this is already true when onCreate first tests
     * it, even though it is declared below onCreate.
     */
    boolean updateSpinners = true;
    
    private final int initialValue = 0;
    
    /**
     * Quotes a value as an SQL string literal with embedded single quotes doubled; String.valueOf
     * turns null into the text null, so a missing code becomes the literal 'null' rather than SQL
     * NULL.
     */
    private static String sqlText(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    /**
     * Wraps an identifier in double quotes and doubles any embedded double quote, so a paymode
     * text such as 20年 can be used directly as a column name.
     */
    private static String sqlName(String name)
    {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }
    
    void selectBestSuggestion()
    {
        // Only a strictly smaller distance replaces this default.
        SelectionState bestSelection = new SelectionState(this, (byte) 0);
        if (1.0f == productInfo.n2 && productInfo.beeType == 0)
        {
            updateSpinners = false;
            
            ArrayList<SelectionState> savedChoices = new ArrayList<SelectionState>();
            ArrayList<Integer> distances = new ArrayList<Integer>();
            
            // With updateSpinners false, the loaders only refresh the row lists, so the nested
            // loops can walk every period, every payout for it and every paymode for both without
            // touching the spinners.
            loadPeriods();
            for (int i=0; i<periodRows.size(); ++i)
            {
                DataContainer.PaymentMode ii = (DataContainer.PaymentMode)periodRows.get(i);
                // Each level must store its choice before loading the next, because loadPayouts
                // filters by period and loadPaymodes by period and payout.
                searchParams.period = ii.period;
                loadPayouts();
                
                for (int j=0; j<payoutRows.size(); ++j)
                {
                    DataContainer.PaymentMode jj = (DataContainer.PaymentMode)payoutRows.get(j);
                    searchParams.payout = jj.payout;
                    loadPaymodes();
                    
                    for (int k=0; k<paymodeRows.size(); ++k)
                    {
                        DataContainer.PaymentMode kk = (DataContainer.PaymentMode)paymodeRows.get(k);
                        searchParams.paymode = kk.paymode;
                        
                        double queryResult = 0;
                        // Same test as the first branch of calculatePremium: these settings
                        // compare the fee-table rate, all others the bee-table rate.
                        if (7 == whichSuggest && 0 == searchParams.resultIndex)
                        {
                            queryResult = queryFeeTable(searchParams);                
                        }
                        else
                        {
                            queryResult = queryBeeRate(searchParams);
                        }

                        SelectionState savedParam = new SelectionState(this, (byte) 0);
                        savedParam.firstIndex = i;
                        savedParam.secondIndex = j;
                        savedParam.thirdIndex = k;
                        // The rate is truncated toward zero to a long, e.g. 1234.9 becomes 1234.
                        savedParam.code = new Double(queryResult).longValue();
                        savedChoices.add(savedParam);
                    }
                }
            }
            
            for (SelectionState ss : savedChoices)
            {
                // Distance from the target, e.g. a target of 10000 with rates 9500 and 10300 gives
                // 500 and 300, so the second combination is picked.
                distances.add((int)Math.abs(suggestValue - ss.code));
            }
            
            // Needs at least one combination. If any level returns no rows, the list is empty and
            // the spinners are left unfilled.
            if (distances.isEmpty())
            {
                updateSpinners = true;
                return;
            }
            int minDistance = distances.get(0);
            // Only a strictly smaller distance replaces the pick, so among equal distances the
            // earlier one stays.
            for (int i=0; i<distances.size(); ++i)
            {
                if (minDistance > distances.get(i))
                {
                    minDistance = distances.get(i);
                    bestSelection = savedChoices.get(i);
                }
            }
            
            String str[] = null;
            ArrayAdapter<String> itemsAdapter;

            // /// fill the spinners and select the closest combination.
            // periodSpinner
            str = new String[periodRows.size()];
            for (int i=0; i<periodRows.size(); ++i)
            {
                str[i] = ((DataContainer.PaymentMode)periodRows.get(i)).period;
            }
            itemsAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, str);
            itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            periodSpinner.setAdapter(itemsAdapter);
            periodSpinner.setSelection(bestSelection.firstIndex);

            // /// payouts.
            searchParams.period = ((DataContainer.PaymentMode)periodRows.get(bestSelection.firstIndex)).period;
            loadPayouts();
            str = new String[payoutRows.size()];
            for (int i=0; i<payoutRows.size(); ++i)
            {
                str[i] = ((DataContainer.PaymentMode)payoutRows.get(i)).payout;
            }
            itemsAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, str);
            itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            payoutSpinner.setAdapter(itemsAdapter);
            payoutSpinner.setSelection(bestSelection.secondIndex);
            
            // /// paymodes.
            searchParams.payout = ((DataContainer.PaymentMode)payoutRows.get(bestSelection.secondIndex)).payout;
            loadPaymodes();
            // The chosen paymode is stored so later rate lookups use it.
            searchParams.paymode = ((DataContainer.PaymentMode)paymodeRows.get(bestSelection.thirdIndex)).paymode;
            str = new String[paymodeRows.size()];
            for (int i=0; i<paymodeRows.size(); ++i)
            {
                str[i] = ((DataContainer.PaymentMode)paymodeRows.get(i)).paymode;
            }
            itemsAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, str);
            itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymodeSpinner.setAdapter(itemsAdapter);
            
            // Spinner filling is turned back on before the last selection, so any load run from
            // here on updates the spinners again.
            updateSpinners = true;
            paymodeSpinner.setSelection(bestSelection.thirdIndex);
        }
    }
    
    /**
     * Derives the payment term in years from the paymode text. With age 30: 20年 gives 20, 终身 gives
     * 100 - 30 = 70, 至60岁 gives 60 - 30 = 30. A null or other text, an end age below the current
     * age, or an unparsable number keeps the default of 1.
     */
    final int calcYears(DataContainer.SuggestDefault param)
    {
        int nYears = 1;
        int age = this.age;
        
        if (param.paymode != null)
        try
        {
            // Checked first, so text with 年 anywhere but at its start is read as a year count,
            // even if it also holds the other markers.
            if (param.paymode.contains("年") && !param.paymode.startsWith("年"))
            {
                String years = param.paymode.substring(0, param.paymode.indexOf("年"));
                nYears = Integer.parseInt(years);
            }
            else if (param.paymode.contains("终身"))
            {
                nYears = 100 - age;
            }
            else if (param.paymode.contains("至") && param.paymode.contains("岁"))
            {
                String tohood = param.paymode.substring(param.paymode.indexOf("至")+1, param.paymode.indexOf("岁"));
                int eage = Integer.parseInt(tohood);
                if (eage >= age)
                    nYears = eage - age;
            }
        }
        catch (NumberFormatException e){
            e.printStackTrace();
        }
        
        /// return calculated result.
        return nYears;
    }
    
    /// estimate the units, premium and total fee that best fit the suggested value.
    void calculatePremium()
    {
        // premium stays 0 and units 1 unless a branch changes them; every branch sets total except
        // the missing-formula case, which returns without updating the text views.
        double premium = 0.0;
        int units = 1;
        double total;
        if (7 == whichSuggest && searchParams.resultIndex == 0)
        {
            double unitPremium = 1 == productInfo.beeType ? productInfo.bee : queryBeeRate(searchParams);
            double feeRate = queryFeeTable(searchParams);
            // The int division by calcYears happens before the division by the rate, e.g. target
            // 100000 over 20 years at a fee rate of 250 gives 5000, then 20 units. A count below
            // one keeps a single unit.
            int count = (int)(suggestValue / calcYears(searchParams) / feeRate);
            if (count > 0)
            {
                units = count;
            }
            premium = unitPremium * units;
            total = units * feeRate;
        }
        else if (1.0f == productInfo.n2 && productInfo.beeType == 0)
        {
            // Single-unit products: no unit count is derived, and both figures come straight from
            // the rate tables for one unit.
            premium = queryBeeRate(searchParams);
            searchParams.number = 1;
            total = queryFeeTable(searchParams);
        }
        else if (6 != whichSuggest && (whichSuggest != 0 || 3 != searchParams.resultIndex)
                && (9 != whichSuggest || searchParams.resultIndex != 0)
                && (10 != whichSuggest || 1 != searchParams.resultIndex))
        {
            // Unit-based pricing for every setting not excluded by the condition above: the target
            // divided by one unit's premium and truncated gives the unit count, e.g. 5000 / 1200
            // gives 4 units and a premium of 4800.
            double unitPremium;
            if (1 == productInfo.beeType)
            {
                unitPremium = productInfo.bee;
                int count = (int)(suggestValue / unitPremium);
                if (count > 0)
                {
                    units = count;
                }
                searchParams.number = units;
            }
            else
            {
                unitPremium = queryBeeRate(searchParams);
                int count = (int)(suggestValue / unitPremium);
                if (count > 0)
                {
                    units = count;
                }
            }
            // number must be set before queryFeeTable, which filters by it when the fee table has
            // a Number column.
            searchParams.number = units;
            double feeRate = queryFeeTable(searchParams);
            premium = unitPremium * units;
            total = units * feeRate;
        }
        else
        {
            // The remaining settings read a factor from the formula table; the lookup code is DXJ
            // unless which_suggest is 6 or 0, in which case it is YLJ.
            DataContainer.InsuranceFormula formula;
            if (6 != whichSuggest && whichSuggest != 0)
            {
                formula = dataContainer.getInsuranceFormula(productInfo.productCode, "DXJ");
            }
            else
            {
                formula = dataContainer.getInsuranceFormula(productInfo.productCode, "YLJ");
            }
            if (formula == null)
            {
                Toast.makeText(this, "Cannot find the IPC in formula table!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Formula A scales the bee-table rate by the factor, and B scales the product's fixed
            // bee; both divide the target by that cost to get units.
            if (formula.name.equalsIgnoreCase("A"))
            {
                double unitPremium = queryBeeRate(searchParams);
                double unitCost = Double.parseDouble(formula.formula) * unitPremium;
                int count = (int)(suggestValue / unitCost);
                if (count > 0)
                {
                    units = count;
                }
                searchParams.number = units;
                double feeRate = queryFeeTable(searchParams);
                premium = units * unitPremium;
                total = units * feeRate;
            }
            else if (formula.name.equalsIgnoreCase("B"))
            {
                double unitPremium = productInfo.bee;
                double unitCost = Double.parseDouble(formula.formula) * unitPremium;
                int count = (int)(suggestValue / unitCost);
                if (count > 0)
                {
                    units = count;
                }
                searchParams.number = units;
                double feeRate = queryFeeTable(searchParams);
                premium = units * unitPremium;
                total = units * feeRate;
            }
            else if (formula.name.equalsIgnoreCase("C"))
            {
                double unitPremium = productInfo.bee;
                // factor holds "ratio|age"
                String[] parts = formula.formula.split("\\|");
                double ratio = Double.parseDouble(parts[0]);
                // The cost grows by 1% for each year the current age lies below the age in the
                // formula, e.g. 2|60 at age 30 gives 1.01^30 ≈ 1.348, times 2, times bee.
                double unitCost = Math.pow(1.01, Integer.parseInt(parts[1]) - age) * (ratio * unitPremium);
                int count = (int)(suggestValue / unitCost);
                if (count > 0)
                {
                    units = count;
                }
                searchParams.number = units;
                double feeRate = queryFeeTable(searchParams);
                premium = units * unitPremium;
                total = units * feeRate;
            }
            else
            {
                // An unknown formula name leaves the total at zero and the premium at 0.
                total = 0.0;
            }
        }
        // #.00 prints two decimals with no leading zero, so 0 shows as .00 and 1234.5 as 1234.50;
        // the premium is rounded to a whole number with DecimalFormat's default half-even
        // rounding.
        String totalStr = new DecimalFormat("#.00").format(total);
        String premiumStr = new DecimalFormat("#").format(premium);
        totalText.setText(totalStr);
        amountText.setText(premiumStr);
    }
    
    /**
     * Reads one rate from the product's _bee table: the column named by the paymode, in the row
     * matching whichever of the Age, Sex, Period and Payout columns the table has. A missing table
     * shows a centred toast and returns 0, which callers then use as the rate.
     */
    final double queryBeeRate(DataContainer.SuggestDefault param)
    {
        String tableName = param.productCode.toLowerCase() + "_bee";
        if (dataContainer.tableExists(tableName) == false)
        {
            Toast toast = Toast.makeText(this, "表" + tableName + "不存在", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
            toast.show();
            return 0;
        }
        
        int age = this.age;
        // Male maps to 1 and female to 0 in the Sex condition.
        int sex = isMale ? 1 : 0;
        String query = "select " + sqlName(param.paymode) + " from " + sqlName(tableName);

        StringBuilder conditions = new StringBuilder();
        conditions.append(query);
        int searchCount = 0;

        if (dataContainer.checkColumnExists(tableName, "Age") == true)
        {
            searchCount += 1;
            // Conditions are appended straight after the select text. The where keyword is
            // inserted at query.length() afterwards, and only if at least one condition was added.
            conditions.append("Age=" + age);
        }

        if (dataContainer.checkColumnExists(tableName, "Sex") == true)
        {
            // searchCount tells whether a condition already exists and so whether an and is
            // needed.
            if (searchCount > 0)
            {
                conditions.append(" and Sex=" + sex);
            }
            else
            {
                conditions.append("Sex=" + sex);
            }
            searchCount += 1;
        }

        if (dataContainer.checkColumnExists(tableName, "Period") == true)
        {
            if (searchCount > 0)
            {
                conditions.append(" and Period=" + sqlText(param.period));
            }
            else
            {
                conditions.append("Period=" + sqlText(param.period));
            }
            searchCount += 1;
        }

        if (dataContainer.checkColumnExists(tableName, "Payout") == true)
        {
            if (searchCount > 0)
            {
                conditions.append(" and Payout=" + sqlText(param.payout));
            }
            else
            {
                conditions.append("Payout=" + sqlText(param.payout));
            }
            searchCount += 1;
        }

        if (searchCount > 0)
        {
            conditions.insert(query.length(), " where ");
        }
        
        Log.i(logTag, "SEARCH FEE : " + conditions.toString());
        
        double result = dataContainer.queryDouble(conditions.toString());
        
        return result;
    }
    
    /**
     * Same lookup against the _fee table, with an extra Number condition for the unit count;
     * unlike queryBeeRate, it does not check first that the table exists.
     */
    final double queryFeeTable(DataContainer.SuggestDefault param)
    {
        String tableName = param.productCode.toLowerCase() + "_fee";
        
        int age = this.age;
        int sex = isMale ? 1 : 0;
        String query = "select " + sqlName(param.paymode) + " from " + sqlName(tableName);

        StringBuilder conditions = new StringBuilder();
        conditions.append(query);
        int searchCount = 0;

        if (dataContainer.checkColumnExists(tableName, "Age") == true)
        {
            searchCount += 1;
            conditions.append("Age=" + age);
        }

        if (dataContainer.checkColumnExists(tableName, "Sex") == true)
        {
            if (searchCount > 0)
            {
                conditions.append(" and Sex=" + sex);
            }
            else
            {
                conditions.append("Sex=" + sex);
            }
            searchCount += 1;
        }

        if (dataContainer.checkColumnExists(tableName, "Period") == true)
        {
            if (searchCount > 0)
            {
                conditions.append(" and Period=" + sqlText(param.period));
            }
            else
            {
                conditions.append("Period=" + sqlText(param.period));
            }
            searchCount += 1;
        }

        if (dataContainer.checkColumnExists(tableName, "Payout") == true)
        {
            if (searchCount > 0)
            {
                conditions.append(" and Payout=" + sqlText(param.payout));
            }
            else
            {
                conditions.append("Payout=" + sqlText(param.payout));
            }
            searchCount += 1;
        }

        if (dataContainer.checkColumnExists(tableName, "Number") == true)
        {
            if (searchCount > 0)
            {
                conditions.append(" and Number=" + param.number);
            }
            else
            {
                conditions.append("Number=" + param.number);
            }
            searchCount += 1;
        }


        if (searchCount > 0)
        {
            conditions.insert(query.length(), " where ");
        }
        
        Log.i(logTag, "SEARCH FEE : " + conditions.toString());
        
        double result = dataContainer.queryDouble(conditions.toString());
        return result;
    }
    
    /**
     * Loads the distinct periods offered for the company and product to a buyer of this age and
     * gender. Male rows need Sex greater than 0 and female rows Sex other than 1. If nothing
     * matches, the period, payout and paymode choices are cleared. The spinner is rebuilt only
     * when updateSpinners is true, reselecting the stored period if it is still listed.
     */
    void loadPeriods()
    {
        int age = this.age;
        
        String paymodeQuery = "where ICC=" + sqlText(searchParams.companyCode) + " AND IPC=" + sqlText(searchParams.productCode);
        String parts = "";
        if (isMale)
        {
            parts = " AND Mage1 <= " + age + " AND Mage2 >= " + age;
            paymodeQuery += " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0"; // Male Age
        }
        else
        {
            parts = " AND Fage1 <= " + age + " AND Fage2 >= " + age;
            paymodeQuery += " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1"; // Female Age
        }

        StringBuilder query = new StringBuilder("").append(parts);
        query.append(" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC");
        paymodeQuery += " GROUP BY Period";
        
        periodRows = dataContainer.queryPaymodes(paymodeQuery);
        if (periodRows == null || periodRows.size() == 0)
        {
            // Unable to find the result.
            searchParams.period = "";
            searchParams.payout = "";
            searchParams.paymode = "";
        }

        /// see if there's cached result, and update the spinners immediately.
        String[] str = new String[periodRows.size()];
        // -1 means the stored choice is not among the rows, and the new adapter's default
        // selection is then left as it is.
        int selected = -1;
        for (int i=0; i<periodRows.size(); i++)
        {
            str[i] = ((DataContainer.PaymentMode)periodRows.get(i)).period;
            if (str[i].equals(searchParams.period))
            {
                selected = i;
            }
        }

        if (updateSpinners)
        {
            ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, str);
            itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            periodSpinner.setAdapter(itemsAdapter);
            if (-1 != selected)
                periodSpinner.setSelection(selected);
        }
    }
    
    /**
     * Same query narrowed to searchParams.period and grouped by Payout; an empty result clears
     * payout and paymode but leaves period untouched.
     */
    final void loadPayouts()
    {
        int age = this.age;
        
        String paymodeQuery = "where ICC=" + sqlText(searchParams.companyCode) + " AND IPC=" + sqlText(searchParams.productCode);
        String parts = "";
        if (isMale)
        {
            parts = " AND Mage1 <= " + age + " AND Mage2 >= " + age;
            paymodeQuery += " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0"; // Male Age
        }
        else
        {
            parts = " AND Fage1 <= " + age + " AND Fage2 >= " + age;
            paymodeQuery += " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1"; // Female Age
        }

        StringBuilder query = new StringBuilder("").append(parts);
        query.append(" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC");
        paymodeQuery += " AND Period=" + sqlText(searchParams.period);
        paymodeQuery += " GROUP BY Payout";
        
        payoutRows = dataContainer.queryPaymodes(paymodeQuery);
        if (payoutRows == null || payoutRows.size() == 0)
        {
            // Unable to find the result.
            searchParams.payout = "";
            searchParams.paymode = "";
        }

        /// see if there's cached result, and update the spinners immediately.
        String[] str = new String[payoutRows.size()];
        int selected = -1;
        for (int i=0; i<payoutRows.size(); i++)
        {
            str[i] = ((DataContainer.PaymentMode)payoutRows.get(i)).payout;
            if (str[i].equals(searchParams.payout))
            {
                selected = i;
            }
        }

        if (updateSpinners)
        {
            ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, str);
            itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            payoutSpinner.setAdapter(itemsAdapter);
            if (-1 != selected)
                payoutSpinner.setSelection(selected);
        }
    }
    
    /**
     * Narrowed to both period and payout and grouped by Paymode; an empty result clears only
     * paymode.
     */
    final void loadPaymodes()
    {
        int age = this.age;
        
        String paymodeQuery = "where ICC=" + sqlText(searchParams.companyCode) + " AND IPC=" + sqlText(searchParams.productCode);
        String parts = "";
        if (isMale)
        {
            parts = " AND Mage1 <= " + age + " AND Mage2 >= " + age;
            paymodeQuery += " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex > 0"; // Male Age
        }
        else
        {
            parts = " AND Fage1 <= " + age + " AND Fage2 >= " + age;
            paymodeQuery += " AND FromAge <= " + age + " AND ToAge >= " + age + " AND Sex != 1"; // Female Age
        }

        StringBuilder query = new StringBuilder("").append(parts);
        query.append(" AND IsSelling=1 AND IsShow=1 ORDER BY SaleStartDate DESC");
        paymodeQuery += " AND Period=" + sqlText(searchParams.period);
        paymodeQuery += " AND Payout=" + sqlText(searchParams.payout);
        paymodeQuery += " GROUP BY Paymode";
        
        paymodeRows = dataContainer.queryPaymodes(paymodeQuery);
        if (paymodeRows == null || paymodeRows.size() == 0)
        {
            // Unable to find the result.
            searchParams.paymode = "";
        }

        /// see if there's cached result, and update the spinners immediately.
        String[] str = new String[paymodeRows.size()];
        int selected = -1;
        for (int i=0; i<paymodeRows.size(); i++)
        {
            str[i] = ((DataContainer.PaymentMode)paymodeRows.get(i)).paymode;
            if (str[i].equals(searchParams.paymode))
            {
                selected = i;
            }
        }

        if (updateSpinners)
        {
            ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, str);
            itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            paymodeSpinner.setAdapter(itemsAdapter);
            if (-1 != selected)
                paymodeSpinner.setSelection(selected);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private View.OnClickListener detailClickListener = new ShowSchemeDialogClickListener(this);
    
    /**
     * These listeners are created when the activity object is constructed, so they exist before
     * onCreate registers them.
     */
    private AdapterView.OnItemSelectedListener periodSelectedListener = new FirstItemSelectedListener(this);
    private AdapterView.OnItemSelectedListener payoutSelectedListener = new SecondItemSelectedListener(this);
    private AdapterView.OnItemSelectedListener paymodeSelectedListener = new ThirdItemSelectedListener(this);

    private View.OnClickListener recalcClickListener = new SaveSchemeClickListener(this);
}
