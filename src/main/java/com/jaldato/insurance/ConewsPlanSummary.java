/*
 * Plain holder of five text values summarising one plan, bound at construction to the Conews
 * screen that owns it.
 */
package com.jaldato.insurance;

public final class ConewsPlanSummary{
	public ConewsPlanSummary(final Conews parent){
		owner=parent;
	}
	final Conews owner;
	public String detail;
	public String name;
	public String premium;
	public String term;
	public String note;
}
