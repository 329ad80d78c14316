/*
 * Plain holder for one projected policy year. Every field is public and starts at zero, so whoever
 * builds a row must set each value it shows.
 */
package com.jaldato.bdv8.data;

/**
 * One policy year of a universal-life account projection: the fees paid in, the charges and
 * bonus, and the account value at the low, middle and high settlement rates.
 */
public final class InsurProductInfo {

	// Variant Accessor
	public int year;
	public int age;
	public double premium;
	public double regularFee;
	public double extraFee;
	public double managementFee;
	public double bonus;
	public double regularCharge;
	public double extraCharge;
	public double fyCost;
	public double riskCostLow;
	public double riskCostMid;
	public double riskCostHigh;
	public double fdRiskCostLow;
	public double fdRiskCostMid;
	public double fdRiskCostHigh;
	/**
	 * The three account values are independent doubles, and nothing here checks that low is at
	 * most mid or that mid is at most high.
	 */
	public double lowValue;
	public double midValue;
	public double highValue;
}
