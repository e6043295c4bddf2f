/* Stand-in for the Sina Weibo SDK's access token (com.weibo.net). */
package com.weibo.net;

public class AccessToken {
	private String token;
	private String secret;
	private long expiresAt;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** Seconds from now; a value that is not a number leaves the token without expiry. */
	public void setExpiresIn(String expiresIn) {
		try {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresAt = 0;
		}
	}

	boolean isExpired() {
		return expiresAt != 0 && System.currentTimeMillis() >= expiresAt;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}
}
