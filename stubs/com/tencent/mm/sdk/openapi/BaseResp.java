// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request of the app (none arrive here).
package com.tencent.mm.sdk.openapi;

/**
 * Empty here; the SDK's BaseResp has errCode, errStr and transaction.
 */
public abstract class BaseResp {
}
