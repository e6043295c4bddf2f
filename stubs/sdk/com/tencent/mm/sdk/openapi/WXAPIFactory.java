/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): WeChat is another app. It asks the
 * PackageManager for the WeChat package, and hands a request over (logs it) only when it is there.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class WXAPIFactory {
	public static final String WX_PACKAGE = "com.tencent.mm";
	/** The lowest WeChat versionCode that this stand-in takes as supporting the API. */
	public static final int MIN_VERSION_CODE = 600;

	private static String thumb(SendMessageToWX.Req req) {
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		return thumb.getWidth() + "x" + thumb.getHeight();
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private PackageInfo wechat() {
				try {
					return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			}

			public boolean registerApp(String id) {
				return wechat() != null;
			}

			public boolean isWXAppInstalled() {
				return wechat() != null;
			}

			public boolean isWXAppSupportAPI() {
				PackageInfo info = wechat();
				return info != null && info.versionCode >= MIN_VERSION_CODE;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				if (wechat() == null) {
					return false;
				}
				Object media = req.message.mediaObject;
				Log.i("WeChat", "sendReq " + req.transaction + " scene=" + req.scene + " "
						+ (media instanceof WXTextObject ? "text=" + ((WXTextObject) media).text
								: "image=" + ((WXImageObject) media).imageData.length + " bytes, thumb=" + thumb(req)));
				return true;
			}
		};
	}
}
