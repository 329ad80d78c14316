// Stand-in for the WeChat SDK's event handler: receives the requests and answers that WeChat hands to the app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
