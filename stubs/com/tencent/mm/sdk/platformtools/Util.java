// Stand-in for the WeChat SDK's string helper.
package com.tencent.mm.sdk.platformtools;

public final class Util {
	private Util() {
	}

	public static boolean isNullOrNil(String s) {
		return s == null || s.length() == 0;
	}
}
