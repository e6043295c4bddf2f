/*
 * Stand-in for the Renren SDK (com.renren.api.connect.android): the service and its sign-in are not
 * here. authorize signs in at once; the session lasts as long as this object.
 */
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.renren.api.connect.android.view.RenrenAuthListener;

public class Renren {
	private String apiKey;
	private String sessionKey;

	public Renren(String apiKey, String secret, String appId, Context context) {
		this.apiKey = apiKey;
	}

	public boolean isSessionKeyValid() {
		return sessionKey != null;
	}

	public void authorize(Activity activity, RenrenAuthListener listener) {
		sessionKey = "renren-" + apiKey + "-" + System.nanoTime();
		Log.i("Renren", "authorize " + apiKey);
		Bundle values = new Bundle();
		values.putString("session_key", sessionKey);
		listener.onComplete(values);
	}
}
