/*
 * Stand-in for the Tencent Weibo SDK's sign-in screen (com.tencent.weibo): the service is not here.
 * It signs the given OAuthV2 in with a made-up token and answers result code 2.
 */
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.oauthv2.OAuthV2;

public class OAuthV2AuthorizeWebView extends Activity {
	public static final int RESULT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OAuthV2 oAuth = (OAuthV2) getIntent().getSerializableExtra("oauth");
		long now = System.currentTimeMillis();
		oAuth.setAccessToken("txwb-" + now);
		oAuth.setExpiresIn("604800");
		oAuth.setOpenid("openid-" + now);
		oAuth.setOpenkey("openkey-" + now);
		Intent data = new Intent();
		data.putExtra("oauth", oAuth);
		setResult(RESULT_CODE, data);
		finish();
	}
}
