/*
 * Mutable bag of public fields with no methods. It holds display texts, paging and layout indexes,
 * ids, scale factors, three bitmaps, contact and file strings, and four numeric statistics. Most
 * object fields start null.
 */
package com.jaldato.bdv8.data;

import android.graphics.Bitmap;

public final class PolicyDetail {
	// Variant Accessor
	public String extraText;
	public String remarkText;
	public String subtitleText;
	public String titleText;
	/**
	 * Starts as four null slots, so indexes 0 to 3 are always valid but each entry must be
	 * null-checked before use.
	 */
	public String[] optionList = new String[4];
	public int pageCount;
	public int sortOrder;
	public int slotIndex;
	public int startIndex;
	public int endIndex;
	public int columnCount;
	public int rowCount;
	public int stateId;
	public int levelId;
	public int typeId;
	public int priority;
	public int flags;
	public float scale;
	public float ratio;
	public Bitmap primaryImage;
	public Bitmap secondaryImage;
	public Bitmap thumbnail;
	public String code;
	public String label;
	public String description;
	public String category;
	public String version;
	public String token;
	public String url;
	public String filePath;
	public String phone;
	public String mobile;
	public String address;
	public String zipCode;
	/**
	 * Starts as an empty string rather than null, unlike the other String fields.
	 */
	public String notes = "";
	public double amount;
	public double maxValue;
	public double averageValue;
	public double minValue;
}
