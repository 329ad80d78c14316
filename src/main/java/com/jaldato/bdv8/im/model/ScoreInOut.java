package com.jaldato.bdv8.im.model;

/**
 * Score is kept as text, not a number. Every field defaults to an empty string.
 */
public class ScoreInOut {
	public String ID = ""; //ID
	public String UserID = ""; //操作者ID
	//业务代码
	public String ScoreID = ""; 
	//积分
	public String Score = ""; 
	public String merchantID= ""; //商户码
	public String operateTime= ""; //记录创建时间
	public String description= ""; //描述信息
	public String reserve1= ""; //保留字段1
	public String reserve2= ""; //保留字段2
	public String reserve3= ""; //保留字段3
	public String business= "";
	public String forwhat= "";
}
