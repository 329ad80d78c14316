/*
 * Holds min and max limits for premium, coverage, age and years. Every range starts from 0 to
 * 9.99999999E08, so any value passes until a bound is narrowed.
 */
package com.jaldato.bdv8.data;

public final class RangeBounds {
	
	// Resource
	final DataContainer container;
	
	// Variant Accessor
	public double minPremium;
	public double maxPremium;
	public double minCoverage;
	public double maxCoverage;
	public double minAge;
	public double maxAge;
	public double minYears;
	public double maxYears;
	
	public RangeBounds(DataContainer container) {
		
		// Initial assignment
		this.container = container;
		
		// Default range
		minPremium = 0.0;
		// 9.99999999E08 equals 999,999,999, the open upper bound used by all four ranges.
		maxPremium = 9.99999999E08;
		minCoverage = 0.0;
		maxCoverage = 9.99999999E08;
		minAge = 0.0;
		maxAge = 9.99999999E08;
		minYears = 0.0;
		maxYears = 9.99999999E08;
	}
}
