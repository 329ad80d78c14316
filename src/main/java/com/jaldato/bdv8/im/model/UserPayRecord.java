/*
 * One stored payment record between two UIDs; unlike the payment parameters, amount, channel and
 * time are strings here, all starting empty.
 */
package com.jaldato.bdv8.im.model;

public class UserPayRecord {
	 public String ID = "";
     public String fromUID = "";
     public String toUID = "";
     public String transactCode= "";
     public String payment= "";
     public String payTime= "";
     public String payByChannel= "";
     public String comment= "";
     public String comment1= "";
     public String reserve1= "";
     public String reserve2= "";
}
