/* Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi): WeChat is another app, not here. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
