// Stand-in for the WeChat SDK's API handle: reads a WeChat request or answer out of an Intent and hands it to a handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Only handleIntent here; the SDK's IWXAPI also registers the app and sends requests.
 */
public interface IWXAPI {
	/** Returns whether the intent came from WeChat and was handed on. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
