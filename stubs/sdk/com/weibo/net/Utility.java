/* Stand-in for the Sina Weibo SDK's request settings (com.weibo.net). */
package com.weibo.net;

public class Utility {
	private static Oauth2AccessTokenHeader authorization;

	public static void setAuthorization(Oauth2AccessTokenHeader auth) {
		authorization = auth;
	}
}
