/*
 * Stand-in for the Tencent Weibo SDK's posting API (com.tencent.weibo): the service is not here. It
 * logs what it would post and answers JSON, errcode 0 when signed in (and the picture exists).
 */
package com.tencent.weibo.api;

import android.util.Log;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.File;

public class TAPI {
	private String version;

	public TAPI(String version) {
		this.version = version;
	}

	public String add(OAuthV2 oauth, String format, String content, String clientip) {
		return post(oauth, content, null);
	}

	public String addPic(OAuthV2 oauth, String format, String content, String clientip, String picpath) {
		return post(oauth, content, picpath);
	}

	private String post(OAuthV2 oauth, String content, String picpath) {
		Log.i("TAPI", "t/add " + version + " text=" + content + " pic=" + (picpath == null ? "none" : picpath));
		if (oauth == null || oauth.getAccessToken() == null) {
			return "{\"errcode\":3,\"msg\":\"not signed in\"}";
		}
		if (picpath != null && !new File(picpath).exists()) {
			return "{\"errcode\":4,\"msg\":\"no picture\"}";
		}
		return "{\"errcode\":0,\"msg\":\"ok\"}";
	}

	public void shutdownConnection() {
	}
}
