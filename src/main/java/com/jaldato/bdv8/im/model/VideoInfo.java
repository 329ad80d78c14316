/*
 * Serializable video record with identifiers, text, network path, file name, size, dimensions,
 * format, source and flags, plus a recipient name, phone number and send way for sharing it. Every
 * field is a string; OpenCount starts as "0", Video_DefaultImg starts null and the rest start
 * empty.
 */
package com.jaldato.bdv8.im.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {
	public String ID = "";
	public String VID = "";
	public String SerialNumber = "";
	public String Video_DefaultImg;
	public String Title = "";
	public String Content = "";
	public String Description = "";
	public String Description2 = "";
	public String Video_NetPath = "";
	public String Video_Name = "";
	public String Video_Size = "";
	public String Video_Width = "";
	public String Video_Height = "";
	public String Video_Format = "";
	public String Video_Source = "";
	public String IsSpecial = "";
	public String IsVisible = "";
	public String IsAlreadSend = "";
	public String OpenCount = "0";
	public String CreateTime = "";
	public String toName = "";
	public String toPhoneNb = "";
	public String sendWay = "";
	
}
