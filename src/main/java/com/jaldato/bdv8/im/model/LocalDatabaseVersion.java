/*
 * Serializable record of the data version held locally, with its own row id; its serialVersionUID
 * of 10 is separate from DatabaseVersion's.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class LocalDatabaseVersion implements Serializable {
	private static final long serialVersionUID = 10L;
	public int id = 0;
	public int dataVersion = 0;
	public String title = "";
	public String content = "";
	public String Description = ""; //备注信息
}
