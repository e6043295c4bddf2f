/* Stand-in for the WeChat SDK's message (com.tencent.mm.sdk.openapi). */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String description;
	/** A WXTextObject or a WXImageObject. */
	public Object mediaObject;
	public byte[] thumbData;
}
