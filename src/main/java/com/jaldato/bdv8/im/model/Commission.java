/*
 * Serializable commission terms bounded by FromPayNumber and ToPayNumber; IsBrokerageScale
 * defaults to 1, while IPCC and Paymode start null and the other strings start empty.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class Commission implements Serializable {
	public String ID = "";
	public String IPCC;
	public String Paymode;
	public String BrokerageScale = "";
	public int IsBrokerageScale = 1;
	public String Brokerage = "";
	public String ExtralBrokerageScale="";
	public int FromPayNumber;
	public int ToPayNumber;
}
