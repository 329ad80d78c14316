/*
 * Holds one insurance order as public fields and turns them into a JSON string. The constructor
 * sets all 17 string fields to "" and all 7 double fields to 0, so toJsonString emits every key
 * even when the caller fills in nothing.
 */
package com.jaldato.insurance;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class InsuranceOrder {

	public String wnId;
	public String zxIpc;

	public String fdIpc;
	public String fyIpc;

	public String toUidOrMobile;
	public String period;
	public String payout;
	public String payMode;
	public String number;
	public double zFee;
	public double zBee;
	public double zjFee;
	public double fdFee;
	public double fdBee;
	public double fyFee;
	public double fyBee;
	public String fyPayMode;
	public String wnZh;
	public String reserve1;
	public String reserve2;
	public String reserve3;
	public String reserve4;
	public String createTime;

	/**
	 * Empty strings rather than null keep each key in the output, because JSONObject.put with a
	 * null value removes the key instead of storing it.
	 */
	public InsuranceOrder() {
		wnId = "";
		zxIpc = "";
		fdIpc = "";
		fyIpc = "";
		toUidOrMobile = "";
		period = "";
		payout = "";
		payMode = "";
		number = "";
		zFee = 0;
		zBee = 0;
		zjFee = 0;
		fdFee = 0;
		fdBee = 0;
		fyFee = 0;
		fyBee = 0;
		fyPayMode = "";
		wnZh = "";
		reserve1 = "";
		reserve2 = "";
		reserve3 = "";
		reserve4 = "";
		createTime = "";
	}

	/**
	 * Maps each field to a fixed key whose spelling differs from the field name, for example wnId
	 * to "WNID", toUidOrMobile to "ToUIDorMob" and zFee to "zfee". Renaming a key changes the
	 * produced JSON.
	 */
	public final String toJsonString() {
		String s = "";
		JSONObject jsonobject = new JSONObject();
		try {

			jsonobject.put("WNID", wnId);
			jsonobject.put("ZXIPC", zxIpc);

		
			jsonobject.put("FDIPC", fdIpc);
		
			jsonobject.put("FYIPC", fyIpc);
			jsonobject.put("ToUIDorMob", toUidOrMobile);
			jsonobject.put("Paymode", payMode);
			jsonobject.put("Period", period);
			jsonobject.put("Payout", payout);
			jsonobject.put("Number", number);
			jsonobject.put("zfee", zFee);
			jsonobject.put("zbee", zBee);
			jsonobject.put("zjfee", zjFee);
			jsonobject.put("fdfee", fdFee);
			jsonobject.put("fdbee", fdBee);
			jsonobject.put("fyfee", fyFee);
			jsonobject.put("fybee", fyBee);
			jsonobject.put("fypaymode", fyPayMode);
			jsonobject.put("Reserve1", reserve1);
			jsonobject.put("Reserve2", reserve2);
			jsonobject.put("Reserve3", reserve3);
			jsonobject.put("Reserve4", reserve4);
			jsonobject.put("CreateTime", createTime);
			jsonobject.put("wnzh", wnZh);
			s = jsonobject.toString();

		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}

		// The result is logged at info level even when it is the empty string from a failed build.
		Log.i("json------------->", s);
		return s;
	}
}
