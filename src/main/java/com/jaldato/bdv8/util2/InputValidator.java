/*
 * Checks text fields. Every check trims the text first, so blank input counts as empty, and a
 * check that fails shows a short Toast and moves focus to the field.
 */
package com.jaldato.bdv8.util2;

import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 输入框校验：不合格时用Toast提示
 */
public final class InputValidator {

	/** 11位手机号，以1开头 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	private InputValidator() {
	}

	private static String text(TextView view) {
		return view.getText() == null ? "" : view.getText().toString().trim();
	}

	/**
	 * 输入为空时提示“xx不能为空”
	 * @return 为空时返回true
	 */
	public static boolean isEmpty(TextView view, String label) {
		if (text(view).length() == 0) {
			Toast.makeText(view.getContext(), label + "不能为空", Toast.LENGTH_SHORT).show();
			view.requestFocus();
			return true;
		}
		return false;
	}




	/** 是否已填写（不提示），用于选填项 */
	public static boolean hasInput(TextView view, String label) {
		return text(view).length() > 0;
	}

	/** 非空白 */
	public static boolean isValid(TextView view) {
		return text(view).length() > 0;
	}

	/**
	 * 手机号格式校验，不合格时提示
	 */
	public static boolean isMobileNumber(TextView view) {
		// Requires exactly 11 digits starting with 1; surrounding spaces are trimmed off, but
		// inner spaces or a +86 prefix fail.
		if (!MOBILE.matcher(text(view)).matches()) {
			Toast.makeText(view.getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			view.requestFocus();
			return false;
		}
		return true;
	}




}
