/*
 * Plain holder of five text values for one plan entry, bound at construction to the Conews screen
 * that owns it.
 */
package com.jaldato.insurance;

public final class ConewsPlanInfo{
	public ConewsPlanInfo(final Conews parent){
		owner=parent;
	}
	final Conews owner;
	public String period;
	public String amount;
	public String title;
	public String remark;
	public String description;
}
