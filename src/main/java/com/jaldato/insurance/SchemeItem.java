/*
 * Plain holder of one scheme's code, name, type, note, premium, rate and sort order.
 */
package com.jaldato.insurance;

final class SchemeItem {
	
	private final SuggestSchemeActivity s;
	
	SchemeItem (final SuggestSchemeActivity s) {
		
		this.s = s;
	}
	
	String schemeCode;
	String schemeName;
	String schemeType;
	String schemeNote;
	double premium;
	double rate;
	int sortOrder;
		
}
