/*
 * Adds SID and Remark to the group suggestion record, and its constructor switches Plan_Type from
 * "2" to "1".
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class GroupSuggestManInfoEx extends GroupSuggestManInfo  implements Serializable {
	public String SID = "";
	public String Remark = "";
	
	public GroupSuggestManInfoEx(){
		this.Plan_Type = "1";
	}
}
