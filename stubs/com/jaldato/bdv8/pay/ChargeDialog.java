// Stand-in for the Alipay SDK behind the app's charge dialog: there is no payment service here, so every payment comes back unpaid (cancelled) unless a test has set the answer.
package com.jaldato.bdv8.pay;

import android.app.Activity;
import android.os.Handler;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ChargeDialog {
	/** Signs this process's own answers, so PayResult can tell them from a made-up string. */
	private static final byte[] KEY = new byte[32];
	private static String testStatus;

	static {
		new SecureRandom().nextBytes(KEY);
	}

	private final Handler handler;

	public ChargeDialog(Activity activity, Handler handler) {
		this.handler = handler;
	}

	/** For tests only: the next payment answers with this result status ("9000" = paid) instead of cancelled. */
	public static synchronized void setTestAnswer(String resultStatus) {
		testStatus = resultStatus;
	}

	private static synchronized String takeTestAnswer() {
		String status = testStatus;
		testStatus = null;
		return status;
	}

	/** Starts a payment; its answer reaches the handler as a Message with what=1 and obj=the result string. */
	public void pay(String subject, String body, double amount) {
		String status = takeTestAnswer();
		String answer;
		if (status == null) {
			answer = "resultStatus={6001};memo={\u64cd\u4f5c\u5df2\u53d6\u6d88};result={}"; // "operation cancelled"
		} else {
			String content = "out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"" + subject + "\"&body=\""
					+ body + "\"&total_fee=\"" + amount + "\"&success=\"" + "9000".equals(status) + "\"";
			answer = "resultStatus={" + status + "};memo={};result={" + content + "&sign_type=\"HMAC\"&sign=\""
					+ sign(content) + "\"}";
		}
		handler.obtainMessage(1, answer).sendToTarget();
	}

	static String sign(String content) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
