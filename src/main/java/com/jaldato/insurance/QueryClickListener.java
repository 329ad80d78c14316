/*
 * Projects a pension year by year from the inputs on a Conews screen. onClick logs a usage event
 * and checks the inputs, then picks one of four plan types from typeCodeB. Each type runs the same
 * per-year loop with its own end age and account divisor, reading figures from the cursor that
 * queryAreaCursor returns. Each pass adds to two running contribution totals and a compounding
 * balance, appends one ConewsPlanSummary to a list that is handed to adapterB, and rewrites the
 * result labels. Apart from two local maps and the row list, every input, intermediate amount and
 * output lives on the shared Conews instance, and adapterB is cast to ConewsSummaryAdapter on
 * every pass.
 */
package com.jaldato.insurance;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.jaldato.bdv8.im.model.UserHabitStatistic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Click handler attached to a Conews activity. It reads the ratio, year and age inputs and builds
 * one ConewsPlanSummary per year. It writes the final year's pension figures into the activity's
 * labels. Every intermediate value is stored on activity fields, so those values remain after the
 * click.
 */
final class QueryClickListener implements View.OnClickListener {
    /**
     * The screen is both input and output. onClick reads its edit fields and insuranceConfig and
     * writes its number fields, text views and adapter, so a change to any of those fields on
     * Conews affects this class directly.
     */
    final Conews activity;

    /**
     * Only stores the activity and touches no view, so the listener can be built before the
     * screen's views are ready, provided they exist by the first click.
     */
    QueryClickListener(Conews activity) {
        this.activity = activity;
    }

    /**
     * Stops with a centered toast when the age is outside 18 to 60, the year is in the future, or
     * intC is not positive. typeCodeB selects the end age and the account divisor: "0" gives
     * 50/195, "1" gives 55/170, "2" gives 60/139 and "3" gives 65/101.
     */
    @Override
    public final void onClick(View view) {
        // Records the click before the input check, so submissions that fail validation are
        // counted too.
        UserHabitStatistic.getInstance(this.activity).uploadUserHabit(3, 2, 1);
        // When Conews.isAgeValid returns false, the click ends after the usage event with no toast
        // from this method and no change to the labels or adapter.
        if (Conews.isAgeValid(this.activity)) {
            // ratioText is matched against fixed labels, mapping 60% to 0.6 up through 300% to
            // 3.0. Text that matches none of them leaves ratioFloat at its previous value.
            if (this.activity.tierEdit.getText().toString().trim().equals("60%")) {
                this.activity.ratioFloat = 0.6f;
            }
            // The eight labels are distinct, so at most one of these assignments runs per click
            // and their order does not matter. Each test fetches and trims the text again, so
            // spaces around a label still match.
            if (this.activity.tierEdit.getText().toString().trim().equals("70%")) {
                this.activity.ratioFloat = 0.7f;
            }
            if (this.activity.tierEdit.getText().toString().trim().equals("80%")) {
                this.activity.ratioFloat = 0.8f;
            }
            if (this.activity.tierEdit.getText().toString().trim().equals("90%")) {
                this.activity.ratioFloat = 0.9f;
            }
            if (this.activity.tierEdit.getText().toString().trim().equals("100%")) {
                this.activity.ratioFloat = 1.0f;
            }
            if (this.activity.tierEdit.getText().toString().trim().equals("150%")) {
                this.activity.ratioFloat = 1.5f;
            }
            if (this.activity.tierEdit.getText().toString().trim().equals("200%")) {
                this.activity.ratioFloat = 2.0f;
            }
            if (this.activity.tierEdit.getText().toString().trim().equals("300%")) {
                this.activity.ratioFloat = 3.0f;
            }
            // The "###" pattern has no grouping and no fraction digits, so it formats whole
            // numbers like "1234" that Double.parseDouble can read back. Rounding is half-even:
            // 2.5 becomes "2" and 3.5 becomes "4".
            DecimalFormat df = new DecimalFormat("###");
            // Integer.parseInt throws NumberFormatException on text that is not an integer. These
            // two parses run only after isInputValid has returned true.
            this.activity.birthYear = Integer.parseInt(this.activity.birthYearEdit.getText().toString());
            // ageEdit is parsed again inside each type block to derive intC. Both parses read the
            // same text, so age and intC always start from the same number.
            this.activity.age = Integer.parseInt(this.activity.ageEdit.getText().toString());
            // The configured priceRate is divided by 100, so a value of 3 becomes 0.03.
            float aimRate = this.activity.insuranceConfig.priceRate / 100.0f;
            // Holds the running 8% total between passes as text under the single key
            // "gerenjiaofei". It is created on each click, so a run never sees the previous
            // click's total. The String.valueOf and Double.valueOf round trip returns the same
            // double, so storing it as text loses nothing.
            Map<String, String> personalMap = new HashMap<>();
            // Uses the same carrying scheme for the running 20% total under "jiaofeibenjin". The
            // type blocks read and write only these two keys.
            Map<String, String> jiaofeibenjinMap = new HashMap<>();
            // Field 1 is Calendar.YEAR, taken in the device's default time zone.
            int currentYear = Calendar.getInstance().get(1);
            // Only ages 18 to 60 reach the calculation. Any other age gets the "insured age must
            // be between 18 and 60" toast.
            if (this.activity.age <= 60 && this.activity.age >= 18) {
                if (this.activity.age >= 18 && this.activity.age <= 60) {
                    // intE counts the years from birthYear to the current year. A year ten before
                    // the current one gives 10. The calculating branch runs only when birthYear is
                    // not later than the current year, so the absolute value has no effect there.
                    this.activity.intE = Math.abs(currentYear - this.activity.birthYear);
                    // A year later than the current one shows "the enrollment year should be
                    // within <current year>" and builds no rows. The calculation also requires
                    // birthYear to be 1969 or later.
                    if (this.activity.birthYear > currentYear) {
                        // With current year Y, an entered year of Y+1 shows this toast, and no
                        // type block runs because they all sit in the else-if below. The list and
                        // labels keep what the previous click left.
                        Toast toast = Toast.makeText(this.activity.getApplicationContext(), "参保年度应在" + currentYear + "年内", 1);
                        // Gravity 17 is CENTER, and the -450 y offset raises the toast above the
                        // middle. A duration of 1 is LENGTH_LONG.
                        toast.setGravity(17, 0, -450);
                        toast.show();
                    } else if (this.activity.birthYear <= currentYear && this.activity.birthYear >= 1969) {
                        // yearSeq is the row offset from birthYear. It is reset to 0 before the
                        // type "0" loops but not before the loops of types "1" to "3", which start
                        // from this initial 0.
                        int yearSeq = 0;
                        // Type "0" ends at age 50 and divides the account balance by 195. Because
                        // intE is currentYear minus birthYear here, the last row's year is
                        // currentYear + intC. For example, age 30 with birthYear ten years back
                        // gives rows from birthYear to twenty years after the current year.
                        if (this.activity.typeCodeB == "0") {
                            // intC is the years left until age 50, so an age of 30 gives 20. Zero
                            // or a negative value shows "this age cannot be insured" and returns
                            // before any rows are built.
                            this.activity.intC = 50 - Integer.parseInt(this.activity.ageEdit.getText().toString());
                            // This test amounts to intC <= 0, so for type "0" every age from 50 to
                            // 60 stops at this toast.
                            if (this.activity.intC == 0 || this.activity.intC < 0) {
                                Toast toast = Toast.makeText(this.activity.getApplicationContext(), "此年龄不能参保", 1);
                                toast.setGravity(17, 0, -450);
                                toast.show();
                                return;
                            }
                            // For type "0" this test reduces to intC + intE > 0. It always holds
                            // here, because intC is positive after the check above and intE is an
                            // absolute value.
                            if (this.activity.intC + this.activity.intE >= 15 || this.activity.intC + this.activity.intE < 15 && this.activity.intC + this.activity.intE > 0) {
                                // A new list is made on each click, so rows from an earlier click
                                // disappear when setItems receives this list on the first pass.
                                ArrayList<ConewsPlanSummary> plans = new ArrayList<>();
                                // When intC + intE reaches 15, the pension includes the base part.
                                // Below 15, the branch that follows uses only the account part and
                                // the label shows the base as 0.
                                if (this.activity.intC + this.activity.intE >= 15) {
                                    // One cursor serves the whole loop, so every pass reads
                                    // columns from the same query result, and the cursor is
                                    // queried only once per click.
                                    Cursor areaCursor = this.activity.queryAreaCursor();
                                    yearSeq = 0;
                                    // The loop runs intC + intE + 1 times, with one row per year
                                    // from birthYear through birthYear + intC + intE inclusive.
                                    // For example, intC 20 and intE 10 give 31 rows.
                                    for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                        ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                        // yearForThisRow equals birthYear + i because yearSeq
                                        // tracks i. The first pass reads the column one year
                                        // before birthYear for stringL, so a birthYear of 1969
                                        // needs a "1968N" column as well as "1969N".
                                        int yearForThisRow = this.activity.birthYear + yearSeq;
                                        // Column names are the year followed by "N"
                                        if (areaCursor != null && areaCursor.moveToFirst()) {
                                            // moveToFirst runs on every pass, so every year reads
                                            // the same first row and only the column changes.
                                            // stringL comes from the column one year earlier: the
                                            // pass for year Y reads "YN" and "(Y-1)N". If the
                                            // cursor is null or empty, stringK, stringL and
                                            // stringM keep the values they held before this pass.
                                            this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                            this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                            this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                        }
                                        this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                        // tempAmountI scales the year's stringK by the chosen
                                        // ratio. A stringK of "5000" at 60% gives 3000.
                                        this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                        // On pass 0 the previous total is taken as 0, so the
                                        // running sum starts at this year's 8%. With tempAmountI
                                        // at 3000 every year, the totals run 240, 480, 720.
                                        double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                        // This is a running total of the 8% contributions, carried
                                        // between passes in personalMap as text. The i == 0 test
                                        // means the map is never read before its first put, so a
                                        // missing key never reaches Double.valueOf.
                                        double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                        // The put replaces the map's only entry, so after the loop
                                        // the map holds just the final total, the same figure
                                        // formatted into the last row's premium.
                                        personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                        // jiaofei is this year's 8% on its own, the same product
                                        // as the first term of gerenjiaofeiTotal. It feeds the
                                        // compounding balance, not the plain running sum.
                                        double jiaofei = this.activity.tempAmountI * 0.08D;
                                        if (i == 0) {
                                            // Only the first year's contribution is rounded to a
                                            // whole number. Later balances keep their fractions
                                            // until they are formatted for display.
                                            this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                        } else {
                                            // The balance compounds. Last year's zeroAmount grows
                                            // by rateFloat, then this year's contribution is
                                            // added. With 240 every year and rateFloat 0.05: year
                                            // 0 gives 240, year 1 gives 240 + 252 = 492, and year
                                            // 2 gives 240 + 516.6 = 756.6.
                                            this.activity.zeroAmount = jiaofei + this.activity.zeroAmount * (1.0F + this.activity.rateFloat);
                                        }
                                        // This uses the same running-total pattern at 20% of
                                        // tempAmountI. With tempAmountI 3000, each year adds 240
                                        // to gerenjiaofei and 600 to jiaofeibenjin.
                                        double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                        // After the last pass this total equals the last row's
                                        // note. With tempAmountI at 3000 over three passes, it
                                        // reads 1800.
                                        jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                        // The pension is a base part plus an account part, and
                                        // each part is rounded to whole units before they are
                                        // added. The base part is stringL / 12 × (1 + ratioFloat)
                                        // / 2 × (intC + intE) × 0.01. With stringL 60000,
                                        // ratioFloat 0.6 and 30 years: 5000 × 1.6 / 2 × 30 × 0.01
                                        // = 1200. The account part is zeroAmount / 195. The label
                                        // below recomputes both parts, so it shows the same two
                                        // figures.
                                        this.activity.tempAmountG = Double.parseDouble(df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D)) + Double.valueOf(df.format(this.activity.zeroAmount / 195.0D));
                                        // Both parts of tempAmountG are already whole numbers, so
                                        // formatting only drops the ".0". For example, 1200 + 13
                                        // gives "1213".
                                        String pensionText = df.format(this.activity.tempAmountG);
                                        // Present value divides the pension by (1 + aimRate)^intC.
                                        // With aimRate 0.03, a pension of 2000 and intC 20, the
                                        // result is about 2000 / 1.806 ≈ 1107.
                                        this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                        // 1200 × tempAmountG / stringK gives the figure shown with
                                        // a "%" sign. With tempAmountG 2000 and stringK 60000, the
                                        // result is 40.
                                        this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                        // The row label is birthYear + i, the same year whose
                                        // column was read at the top of this pass.
                                        this.activity.textR = df.format(this.activity.birthYear + i);
                                        // A row's five strings are the year, the raw column value,
                                        // the 8% running total, the compounding balance and the
                                        // 20% running total, each formatted through df.
                                        plan.name = this.activity.textR;
                                        // stringK is parsed and reformatted, so "60000.5" shows as
                                        // "60000" under half-even rounding and "60001.5" shows as
                                        // "60002".
                                        plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                        plan.premium = df.format(gerenjiaofeiTotal);
                                        // The balance is shown as a whole number here but keeps
                                        // its fraction in zeroAmount for the next pass's
                                        // compounding.
                                        plan.term = df.format(this.activity.zeroAmount);
                                        plan.note = df.format(jiaofeibenjin);
                                        // textAw always shows the column for birthYear itself, so
                                        // it has the same value on every pass.
                                        this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                        this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                        this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 195.0D) + "元\t基础养老" + df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D) + "元)");
                                        this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                        // textU divides by stringK, so a stringK of "0" makes the
                                        // double division give Infinity, which DecimalFormat
                                        // prints as its infinity symbol rather than throwing.
                                        this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                        // The adapter receives the same growing list on every
                                        // pass, so after the loop it holds every row. The labels
                                        // above are overwritten on each pass and end up showing
                                        // the last year's figures.
                                        plans.add(plan);
                                        ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                        // yearSeq never exceeds intC + intE. Inside the loop it
                                        // stays equal to i, so the columns read match the year in
                                        // textR.
                                        if (yearSeq < this.activity.intC + this.activity.intE) {
                                            // yearSeq reaches intC + intE on the final pass, so
                                            // the cap never stops an increment that a later pass
                                            // needs, and yearForThisRow stays equal to birthYear +
                                            // i.
                                            yearSeq++;
                                        }
                                    }
                                    // zeroAmount is reset after the loop so the balance does not
                                    // stay on the activity. The next run also overwrites it at i
                                    // == 0.
                                    this.activity.zeroAmount = 0.0D;
                                    // The cursor is closed only after the loop, because every pass
                                    // reads from it.
                                    if (areaCursor != null) {
                                        // areaCursor is local to this branch, so after the close
                                        // nothing else in the method reaches it.
                                        areaCursor.close();
                                    }
                                } else if (this.activity.intC + this.activity.intE < 15 && this.activity.intC > 0) {
                                    // This branch handles totals from 1 to 14. tempAmountG is
                                    // zeroAmount / 195 alone, with no base part.
                                    Cursor areaCursor = this.activity.queryAreaCursor();
                                    yearSeq = 0;
                                    // For example, age 45 with intE 5 gives intC 5 and a total of
                                    // 10, so this loop builds 11 rows with the base part reported
                                    // as 0.
                                    for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                        ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                        int yearForThisRow = this.activity.birthYear + yearSeq;
                                        if (areaCursor != null && areaCursor.moveToFirst()) {
                                            this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                            this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                            this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                        }
                                        this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                        this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                        double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                        double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                        personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                        double jiaofei = this.activity.tempAmountI * 0.08D;
                                        if (i == 0) {
                                            this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                        } else {
                                            this.activity.zeroAmount = jiaofei + this.activity.zeroAmount * (1.0F + this.activity.rateFloat);
                                        }
                                        double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                        jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                        // Only the rounded account part is used here. A zeroAmount
                                        // of 1950 gives 10, and 1960 gives about 10.05, which
                                        // formats to "10".
                                        this.activity.tempAmountG = Double.valueOf(df.format(this.activity.zeroAmount / 195.0D));
                                        String pensionText = df.format(this.activity.tempAmountG);
                                        // The discount exponent is intC alone, so the intE years
                                        // already past are not discounted. With tempAmountG 10,
                                        // intC 5 and aimRate 0.03, 10 / 1.159 ≈ 8.63 formats to
                                        // "9".
                                        this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                        // With tempAmountG 10 and stringK 6000, 12000 / 6000 gives
                                        // 2, shown as "2%".
                                        this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                        this.activity.textR = df.format(this.activity.birthYear + i);
                                        plan.name = this.activity.textR;
                                        plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                        plan.premium = df.format(gerenjiaofeiTotal);
                                        plan.term = df.format(this.activity.zeroAmount);
                                        plan.note = df.format(jiaofeibenjin);
                                        this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                        this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                        // Below 15 years the label reports the base part as 0,
                                        // which matches tempAmountG holding only the account part.
                                        this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 195.0D) + "元\t基础养老 0元)");
                                        this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                        this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                        plans.add(plan);
                                        ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                        if (yearSeq < this.activity.intC + this.activity.intE) {
                                            yearSeq++;
                                        }
                                    }
                                    this.activity.zeroAmount = 0.0D;
                                    if (areaCursor != null) {
                                        areaCursor.close();
                                    }
                                }
                            }
                        }
                        // Type "1" ends at age 55 and divides the account balance by 170. At most
                        // one type block runs per click, so yearSeq is still 0 when its loops
                        // start.
                        if (this.activity.typeCodeB == "1") {
                            // Type "1" works the same way with 55 minus the age, so ages 55 to 60
                            // stop at this toast and an age of 40 gives intC 15.
                            this.activity.intC = 55 - Integer.parseInt(this.activity.ageEdit.getText().toString());
                            if (this.activity.intC == 0 || this.activity.intC < 0) {
                                Toast toast = Toast.makeText(this.activity.getApplicationContext(), "此年龄不能参保", 1);
                                toast.setGravity(17, 0, -450);
                                toast.show();
                                return;
                            }
                            // For types "1" to "3" the outer test needs intC + intE above 5.
                            // Totals from 1 to 5 produce no rows and no message.
                            if (this.activity.intC + this.activity.intE >= 15 || this.activity.intC + this.activity.intE < 15 && this.activity.intC + this.activity.intE > 5) {
                                // The list is created only after the age check passes, whereas
                                // type "2" creates its list before that check.
                                ArrayList<ConewsPlanSummary> plans = new ArrayList<>();
                                if (this.activity.intC + this.activity.intE >= 15) {
                                    // This branch reads the same columns and keeps the same
                                    // running totals as type "0". Only the divisor 170 differs, in
                                    // tempAmountG and in the label.
                                    Cursor areaCursor = this.activity.queryAreaCursor();
                                    // For example, age 40 with intE 5 gives intC 15 and a total of
                                    // 20, so this loop builds 21 rows ending at currentYear + 15.
                                    for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                        ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                        int yearForThisRow = this.activity.birthYear + yearSeq;
                                        if (areaCursor != null && areaCursor.moveToFirst()) {
                                            this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                            this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                            this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                        }
                                        this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                        this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                        double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                        double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                        personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                        double jiaofei = this.activity.tempAmountI * 0.08D;
                                        if (i == 0) {
                                            this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                        } else {
                                            // With rateFloat 0 the balance is the plain sum of the
                                            // 8% contributions, so term equals premium except for
                                            // the rounding applied on pass 0.
                                            this.activity.zeroAmount = jiaofei + this.activity.zeroAmount * (1.0F + this.activity.rateFloat);
                                        }
                                        double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                        jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                        // Example: stringL 48000, ratioFloat 1.0 and a total of 20
                                        // give a base part of 4000 × 2 / 2 × 20 × 0.01 = 800. A
                                        // zeroAmount of 1700 adds 1700 / 170 = 10, so tempAmountG
                                        // is 810.
                                        this.activity.tempAmountG = Double.parseDouble(df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D)) + Double.valueOf(df.format(this.activity.zeroAmount / 170.0D));
                                        String pensionText = df.format(this.activity.tempAmountG);
                                        // With aimRate 0.03 and intC 15, 1.03^15 ≈ 1.558, so a
                                        // pension of 810 has a present value of about 520.
                                        this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                        // Continuing the example, a stringK of 48600 gives 1200 ×
                                        // 810 / 48600 = 20, shown as "20%".
                                        this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                        this.activity.textR = df.format(this.activity.birthYear + i);
                                        plan.name = this.activity.textR;
                                        plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                        plan.premium = df.format(gerenjiaofeiTotal);
                                        plan.term = df.format(this.activity.zeroAmount);
                                        plan.note = df.format(jiaofeibenjin);
                                        this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                        this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                        // This label separates its two parts with three spaces,
                                        // whereas the type "0" labels use a tab.
                                        this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 170.0D) + "元   基础养老" + df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D) + "元)");
                                        this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                        this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                        plans.add(plan);
                                        ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                        if (yearSeq < this.activity.intC + this.activity.intE) {
                                            yearSeq++;
                                        }
                                    }
                                    this.activity.zeroAmount = 0.0D;
                                    if (areaCursor != null) {
                                        areaCursor.close();
                                    }
                                } else if (this.activity.intC + this.activity.intE < 15 && this.activity.intC > 0) {
                                    Cursor areaCursor = this.activity.queryAreaCursor();
                                    for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                        ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                        int yearForThisRow = this.activity.birthYear + yearSeq;
                                        if (areaCursor != null && areaCursor.moveToFirst()) {
                                            this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                            this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                            this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                        }
                                        this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                        this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                        double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                        double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                        personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                        double jiaofei = this.activity.tempAmountI * 0.08D;
                                        if (i == 0) {
                                            this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                        } else {
                                            this.activity.zeroAmount = jiaofei + this.activity.zeroAmount * (1.0F + this.activity.rateFloat);
                                        }
                                        double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                        jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                        // A zeroAmount of 1700 gives 10. A zeroAmount of 1785
                                        // gives exactly 10.5, which half-even rounding turns into
                                        // "10".
                                        this.activity.tempAmountG = Double.valueOf(df.format(this.activity.zeroAmount / 170.0D));
                                        String pensionText = df.format(this.activity.tempAmountG);
                                        this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                        this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                        this.activity.textR = df.format(this.activity.birthYear + i);
                                        plan.name = this.activity.textR;
                                        plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                        plan.premium = df.format(gerenjiaofeiTotal);
                                        plan.term = df.format(this.activity.zeroAmount);
                                        plan.note = df.format(jiaofeibenjin);
                                        this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                        this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                        // As in type "0", the base part is reported as 0 because
                                        // tempAmountG here holds only the account part.
                                        this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 170.0D) + "元\t基础养老 0元)");
                                        this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                        this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                        plans.add(plan);
                                        ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                        if (yearSeq < this.activity.intC + this.activity.intE) {
                                            yearSeq++;
                                        }
                                    }
                                    this.activity.zeroAmount = 0.0D;
                                    if (areaCursor != null) {
                                        areaCursor.close();
                                    }
                                }
                            }
                        }
                        // Type "2" ends at age 60 and uses the divisor 139. An age of 60 gives
                        // intC 0 and shows the toast.
                        if (this.activity.typeCodeB == "2") {
                            // Type "2" uses 60 minus the age, so ages 18 to 59 give intC from 42
                            // down to 1.
                            this.activity.intC = 60 - Integer.parseInt(this.activity.ageEdit.getText().toString());
                            // The list exists before the age check, so returning at the toast
                            // discards it without calling setItems, and adapterB keeps its earlier
                            // rows.
                            ArrayList<ConewsPlanSummary> plans = new ArrayList<>();
                            if (this.activity.intC == 0 || this.activity.intC < 0) {
                                Toast toast = Toast.makeText(this.activity.getApplicationContext(), "此年龄不能参保", 1);
                                toast.setGravity(17, 0, -450);
                                toast.show();
                                return;
                            }
                            // This is the same gate as types "1" and "3": totals from 1 to 5 fall
                            // through with no rows and no toast.
                            if (this.activity.intC + this.activity.intE >= 15 || this.activity.intC + this.activity.intE < 15 && this.activity.intC + this.activity.intE > 5) {
                                if (this.activity.intC + this.activity.intE >= 15) {
                                    Cursor areaCursor = this.activity.queryAreaCursor();
                                    for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                        ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                        int yearForThisRow = this.activity.birthYear + yearSeq;
                                        if (areaCursor != null && areaCursor.moveToFirst()) {
                                            this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                            this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                            this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                        }
                                        this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                        this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                        // jiaofei is computed before the running total here, and
                                        // at the else it is added after the compounded balance.
                                        // Neither the product nor the two-term sum depends on
                                        // statement order, so the values match the other types.
                                        double jiaofei = 0.08D * this.activity.tempAmountI;
                                        double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                        double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                        personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                        if (i == 0) {
                                            this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                        } else {
                                            this.activity.zeroAmount = this.activity.zeroAmount * (1.0F + this.activity.rateFloat) + jiaofei;
                                        }
                                        double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                        jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                        // Example: a zeroAmount of 2780 gives an account part of
                                        // 2780 / 139 = 20, so with the 800 base part from the type
                                        // "1" example the pension is 820.
                                        this.activity.tempAmountG = Double.parseDouble(df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D)) + Double.valueOf(df.format(this.activity.zeroAmount / 139.0D));
                                        String pensionText = df.format(this.activity.tempAmountG);
                                        this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                        this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                        this.activity.textR = df.format(this.activity.birthYear + i);
                                        plan.name = this.activity.textR;
                                        plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                        plan.premium = df.format(gerenjiaofeiTotal);
                                        plan.term = df.format(this.activity.zeroAmount);
                                        plan.note = df.format(jiaofeibenjin);
                                        this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                        this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                        this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 139.0D) + "元   基础养老" + df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D) + "元)");
                                        this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                        this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                        plans.add(plan);
                                        ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                        if (yearSeq < this.activity.intC + this.activity.intE) {
                                            yearSeq++;
                                        }
                                    }
                                    this.activity.zeroAmount = 0.0D;
                                    if (areaCursor != null) {
                                        areaCursor.close();
                                    }
                                } else if (this.activity.intC + this.activity.intE < 15 && this.activity.intC > 0) {
                                    Cursor areaCursor = this.activity.queryAreaCursor();
                                    for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                        ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                        int yearForThisRow = this.activity.birthYear + yearSeq;
                                        if (areaCursor != null && areaCursor.moveToFirst()) {
                                            this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                            this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                            this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                        }
                                        this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                        this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                        double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                        double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                        personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                        double jiaofei = this.activity.tempAmountI * 0.08D;
                                        if (i == 0) {
                                            this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                        } else {
                                            this.activity.zeroAmount = jiaofei + this.activity.zeroAmount * (1.0F + this.activity.rateFloat);
                                        }
                                        double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                        jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                        // A zeroAmount of 2780 gives 20. A zeroAmount of 2800
                                        // gives about 20.14, which formats to "20".
                                        this.activity.tempAmountG = Double.valueOf(df.format(this.activity.zeroAmount / 139.0D));
                                        String pensionText = df.format(this.activity.tempAmountG);
                                        this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                        this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                        this.activity.textR = df.format(this.activity.birthYear + i);
                                        plan.name = this.activity.textR;
                                        plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                        plan.premium = df.format(gerenjiaofeiTotal);
                                        plan.term = df.format(this.activity.zeroAmount);
                                        plan.note = df.format(jiaofeibenjin);
                                        this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                        this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                        this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 139.0D) + "元\t基础养老 0元)");
                                        this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                        this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                        plans.add(plan);
                                        ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                        if (yearSeq < this.activity.intC + this.activity.intE) {
                                            yearSeq++;
                                        }
                                    }
                                    this.activity.zeroAmount = 0.0D;
                                    if (areaCursor != null) {
                                        areaCursor.close();
                                    }
                                }
                            }
                        }
                        // Type "3" ends at age 65 and uses the divisor 101. Only a positive intC
                        // proceeds; otherwise the toast in the else branch is shown.
                        if (this.activity.typeCodeB == "3") {
                            // Type "3" uses 65 minus the age, so an age of 30 gives intC 35.
                            this.activity.intC = 65 - Integer.parseInt(this.activity.ageEdit.getText().toString());
                            // The two conditions together amount to intC > 0.
                            if (this.activity.intC != 0 && this.activity.intC >= 0) {
                                ArrayList<ConewsPlanSummary> plans = new ArrayList<>();
                                // Totals from 1 to 5 pass the age test but neither branch below,
                                // so the method ends with no rows and no toast.
                                if (this.activity.intC + this.activity.intE >= 15 || this.activity.intC + this.activity.intE < 15 && this.activity.intC + this.activity.intE > 5) {
                                    if (this.activity.intC + this.activity.intE >= 15) {
                                        // This runs the same per-year loop as the other types,
                                        // with the account divisor 101.
                                        Cursor areaCursor = this.activity.queryAreaCursor();
                                        for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                            ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                            int yearForThisRow = this.activity.birthYear + yearSeq;
                                            if (areaCursor != null && areaCursor.moveToFirst()) {
                                                this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                                this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                                this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                            }
                                            this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                            this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                            double jiaofei = 0.08D * this.activity.tempAmountI;
                                            double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                            double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                            personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                            if (i == 0) {
                                                this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                            } else {
                                                this.activity.zeroAmount = this.activity.zeroAmount * (1.0F + this.activity.rateFloat) + jiaofei;
                                            }
                                            double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                            jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                            // Example: a zeroAmount of 2020 gives 2020 / 101 = 20,
                                            // so with the 800 base part the pension is 820.
                                            this.activity.tempAmountG = Double.parseDouble(df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D)) + Double.valueOf(df.format(this.activity.zeroAmount / 101.0D));
                                            String pensionText = df.format(this.activity.tempAmountG);
                                            // With aimRate 0.03 and intC 35, 1.03^35 ≈ 2.814, so a
                                            // pension of 820 has a present value of about 291.
                                            this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                            this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                            this.activity.textR = df.format(this.activity.birthYear + i);
                                            plan.name = this.activity.textR;
                                            plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                            plan.premium = df.format(gerenjiaofeiTotal);
                                            plan.term = df.format(this.activity.zeroAmount);
                                            plan.note = df.format(jiaofeibenjin);
                                            this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                            this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                            this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 101.0D) + "元   基础养老" + df.format(Double.parseDouble(this.activity.stringL) / 12.0D * (1.0F + this.activity.ratioFloat) / 2.0D * (this.activity.intC + this.activity.intE) * 0.01D) + "元)");
                                            this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                            this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                            plans.add(plan);
                                            ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                            if (yearSeq < this.activity.intC + this.activity.intE) {
                                                yearSeq++;
                                            }
                                        }
                                        this.activity.zeroAmount = 0.0D;
                                        if (areaCursor != null) {
                                            areaCursor.close();
                                        }
                                        // The method returns right after closing the cursor.
                                        // Nothing in onClick follows either way.
                                        return;
                                    }
                                    // This is reached only with totals 6 to 14, because the
                                    // 15-plus branch above returns before this point.
                                    if (this.activity.intC + this.activity.intE < 15 && this.activity.intC > 0) {
                                        Cursor areaCursor = this.activity.queryAreaCursor();
                                        for (int i = 0; i <= this.activity.intC + this.activity.intE; i++) {
                                            ConewsPlanSummary plan = new ConewsPlanSummary(this.activity);
                                            int yearForThisRow = this.activity.birthYear + yearSeq;
                                            if (areaCursor != null && areaCursor.moveToFirst()) {
                                                this.activity.stringK = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow + "N"));
                                                this.activity.stringL = areaCursor.getString(areaCursor.getColumnIndex(yearForThisRow - 1 + "N"));
                                                this.activity.stringM = areaCursor.getString(areaCursor.getColumnIndex(this.activity.birthYear + "N"));
                                            }
                                            this.activity.tempAmountJ = Double.parseDouble(this.activity.stringL) * this.activity.ratioFloat;
                                            this.activity.tempAmountI = Double.parseDouble(this.activity.stringK) * this.activity.ratioFloat;
                                            double gerenjiaofei = i == 0 ? 0.0D : Double.valueOf(personalMap.get("gerenjiaofei"));
                                            double gerenjiaofeiTotal = this.activity.tempAmountI * 0.08D + gerenjiaofei;
                                            personalMap.put("gerenjiaofei", String.valueOf(gerenjiaofeiTotal));
                                            double jiaofei = this.activity.tempAmountI * 0.08D;
                                            if (i == 0) {
                                                this.activity.zeroAmount = Double.parseDouble(df.format(jiaofei));
                                            } else {
                                                this.activity.zeroAmount = jiaofei + this.activity.zeroAmount * (1.0F + this.activity.rateFloat);
                                            }
                                            double jiaofeibenjin = (i == 0 ? 0.0D : Double.valueOf(jiaofeibenjinMap.get("jiaofeibenjin"))) + this.activity.tempAmountI * 0.2D;
                                            jiaofeibenjinMap.put("jiaofeibenjin", String.valueOf(jiaofeibenjin));
                                            // A zeroAmount of 2020 gives 20. A zeroAmount of 2070
                                            // gives about 20.495, which formats to "20".
                                            this.activity.tempAmountG = Double.valueOf(df.format(this.activity.zeroAmount / 101.0D));
                                            String pensionText = df.format(this.activity.tempAmountG);
                                            this.activity.textT = df.format(this.activity.tempAmountG / Math.pow(1.0F + aimRate, this.activity.intC));
                                            this.activity.textU = df.format(1200.0D * this.activity.tempAmountG / Double.parseDouble(this.activity.stringK));
                                            this.activity.textR = df.format(this.activity.birthYear + i);
                                            plan.name = this.activity.textR;
                                            plan.detail = df.format(Double.parseDouble(this.activity.stringK));
                                            plan.premium = df.format(gerenjiaofeiTotal);
                                            plan.term = df.format(this.activity.zeroAmount);
                                            plan.note = df.format(jiaofeibenjin);
                                            this.activity.infoText.setText(df.format(Double.parseDouble(this.activity.stringM)));
                                            this.activity.resultTitleText.setText("社保退休金:" + pensionText + " 元/月");
                                            this.activity.resultText.setText("(个人账户" + df.format(this.activity.zeroAmount / 101.0D) + "元\t基础养老 0元)");
                                            this.activity.resultUnitText.setText("退休金现值:" + this.activity.textT + "元/月");
                                            this.activity.presentValueText.setText("养老替代率:" + this.activity.textU + "%(退休金/当时社平工资)");
                                            plans.add(plan);
                                            ((ConewsSummaryAdapter) this.activity.adapterB).setItems(plans);
                                            if (yearSeq < this.activity.intC + this.activity.intE) {
                                                yearSeq++;
                                            }
                                        }
                                        this.activity.zeroAmount = 0.0D;
                                        if (areaCursor != null) {
                                            areaCursor.close();
                                        }
                                        return;
                                    }
                                }
                            } else {
                                // This is the same "此年龄不能参保" toast the other types show, but here
                                // it sits in an else branch instead of coming before an early
                                // return.
                                Toast toast = Toast.makeText(this.activity.getApplicationContext(), "此年龄不能参保", 1);
                                toast.setGravity(17, 0, -450);
                                toast.show();
                            }
                        }
                    }
                }
            } else {
                // An age outside 18 to 60 reaches this toast only after birthYear and age have
                // been parsed and the usage event logged. No row is built and adapterB keeps its
                // previous items.
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), "参保年龄在18-60之间", 1);
                toast.setGravity(17, 0, -450);
                toast.show();
            }
        }
    }
}
