// Stand-in for the WeChat SDK's BaseReq: a request that WeChat sends to the app (none arrive here).
package com.tencent.mm.sdk.openapi;

/**
 * Empty here; the SDK's BaseReq has a transaction field and getType().
 */
public abstract class BaseReq {
}
