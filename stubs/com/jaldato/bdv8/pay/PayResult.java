// Stand-in for the Alipay SDK's pay result: reads "resultStatus={..};memo={..};result={..}" and checks the result's signature.
package com.jaldato.bdv8.pay;

public class PayResult {
	private final String raw;
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public PayResult(String raw) {
		this.raw = raw == null ? "" : raw;
	}

	public void parse() {
		resultStatus = part("resultStatus", false);
		memo = part("memo", false);
		result = part("result", true);
	}

	/** The value in key={...}; the result part runs to the last closing brace. */
	private String part(String key, boolean toLastBrace) {
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		start += key.length() + 2;
		int end = toLastBrace ? raw.lastIndexOf('}') : raw.indexOf('}', start);
		return end < start ? "" : raw.substring(start, end);
	}

	/** The quoted value of name="..." in the result, or "". */
	private String field(String name) {
		for (String pair : result.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1).replace("\"", "");
			}
		}
		return "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getSign() {
		return field("sign");
	}

	public String getTransactCode() {
		return field("out_trade_no");
	}

	/** Whether the result carries a signature that matches its content. */
	public boolean isSignValid() {
		int at = result.indexOf("&sign_type=");
		return at > 0 && getSign().length() > 0 && getSign().equals(ChargeDialog.sign(result.substring(0, at)));
	}
}
