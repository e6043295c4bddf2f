/*
 * Stand-in for the Sina Weibo SDK (com.weibo.net): the service and its sign-in are not here.
 * authorize signs in at once with a made-up token; share2weibo logs the post it would send.
 */
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Weibo {
	public static String SERVER = "https://weibo.example/2/";

	private static Weibo instance;
	private String appKey;
	private String appSecret;
	private String redirectUrl;
	private AccessToken accessToken;

	public static Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setupConsumerConfig(String key, String secret) {
		appKey = key;
		appSecret = secret;
	}

	public void setRedirectUrl(String url) {
		redirectUrl = url;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.getToken() != null && !accessToken.isExpired();
	}

	/**
	 * Unlike the SDK, which waits on a web sign-in dialog, this calls onComplete before returning
	 * and never calls any other callback. It also sets no token on this object.
	 */
	public void authorize(Activity activity, WeiboDialogListener listener) {
		Log.i("Weibo", "authorize " + appKey + " -> " + redirectUrl);
		Bundle values = new Bundle();
		values.putString("access_token", "weibo-" + appKey + "-" + System.nanoTime());
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}

	public void share2weibo(Activity activity, String token, String secret, String content, String picPath)
			throws WeiboException {
		if (token == null || token.length() == 0) {
			throw new WeiboException("not signed in");
		}
		Log.i("Weibo", "share2weibo text=" + content + " pic=" + (picPath == null ? "none" : picPath));
	}
}
