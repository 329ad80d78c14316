/*
 * Checks the form of an identity number: 15 digits pass on length alone, while 18 characters need
 * a check character computed from the first 17 digits.
 */
package com.jaldato.bdv8.util2;

import android.widget.TextView;
import android.widget.Toast;

/**
 * 身份证号校验（18位，末位校验码按GB 11643；也接受15位旧号）
 */
public final class IdCardValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	private IdCardValidator() {
	}

	public static boolean isValid(String id) {
		if (id == null) {
			return false;
		}
		// Trimming and upper-casing let surrounding spaces and a lowercase x pass.
		id = id.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum modulo 11 picks the check character; a sum of 134, for instance, leaves
		// 2 and requires 'X'.
		return CHECK_CODES[sum % 11] == id.charAt(17);
	}

	/**
	 * 校验输入框中的身份证号，不合格时提示
	 */
	public static boolean validate(TextView view) {
		if (!isValid(view.getText().toString())) {
			Toast.makeText(view.getContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
			view.requestFocus();
			return false;
		}
		return true;
	}
}
