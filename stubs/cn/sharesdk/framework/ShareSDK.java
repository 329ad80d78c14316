// Stand-in for ShareSDK's entry class: there is no sharing service here, so there is nothing to start.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}
}
