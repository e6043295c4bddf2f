/* Stand-in for the WeChat SDK's text content (com.tencent.mm.sdk.openapi). */
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
	public String text;
}
