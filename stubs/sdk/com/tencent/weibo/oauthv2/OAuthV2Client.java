/* Stand-in for the Tencent Weibo SDK's HTTP client holder (com.tencent.weibo): it opens no connection. */
package com.tencent.weibo.oauthv2;

public class OAuthV2Client {
	private static final QHttpClient client = new QHttpClient();

	public static QHttpClient getQHttpClient() {
		return client;
	}

	public static class QHttpClient {
		public void shutdownConnection() {
		}
	}
}
