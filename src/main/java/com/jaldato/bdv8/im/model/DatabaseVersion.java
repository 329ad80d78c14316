/*
 * Serializable record of a data version with its title, text, SQL and update package location; its
 * fixed serialVersionUID of 11 is separate from the local version record's 10.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class DatabaseVersion implements Serializable {
	private static final long serialVersionUID = 11L;
	public int dataVersion = 0;
	public String title = "";
	public String content = "";
	public String issampleupdate = "";
	public String data_sql = "";
	public String data_url_netpath = ""; //数据更新包下载链接
	public String data_url_filename = ""; //数据更新包文件名
	public String Description = ""; //备注信息
}
