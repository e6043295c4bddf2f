/*
 * Drives the share screens. XinlangActivity gets the text and picture path as extras and signs in
 * to or posts on each service, and the tests follow each started activity, build it from its
 * intent and tap through it. Posts are checked through log lines under each service's tag and
 * through Toasts. setUp clears the Weibo singleton's token, which would otherwise outlive a test,
 * and writes a 300x200 PNG to share.
 */
package cn.allerix.share;

import static cn.allerix.HungryFish.ServerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.allerix.HungryFish.R;
import cn.allerix.share.rr.rrshareview;
import cn.allerix.share.rr.shareview;
import cn.allerix.share.xl.AuthorizeActivity;
import cn.allerix.share.xl.XinlangActivity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.net.Weibo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
	String picture;
	/**
	 * Toast text shown right after a service signs in.
	 */
	String signIn;

	@Before
	public void setUp() throws Exception {
		Weibo.getInstance().setAccessToken(null);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		picture = file.getPath();
		signIn = RuntimeEnvironment.getApplication().getString(R.string.configfalse);
	}

	static XinlangActivity open(String text, String picture) {
		// share_msg and share_pic_path are the extra names the share screen reads.
		Intent intent = new Intent().putExtra("share_msg", text).putExtra("share_pic_path", picture);
		return Robolectric.buildActivity(XinlangActivity.class, intent).setup().get();
	}

	static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Fails unless the next started activity is the expected screen, then builds that screen
		// from that same intent.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idles the main looper so work posted by the click has run before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sinaWeiboSignsInSavesTheTokenAndPosts() {
		XinlangActivity share = open("好玩的鱼", "");
		tap(share, R.id.xl_fx);
		assertTrue(ShadowToast.showedToast(signIn));
		SharedPreferences saved = share.getSharedPreferences("SP", Context.MODE_PRIVATE);
		assertNotNull(saved.getString("xl_token", null));
		assertEquals("86400", saved.getString("xl_expires_in", null));
		// An empty picture path posts text only, logged as pic=none.
		assertTrue(logged("Weibo", "share2weibo text=好玩的鱼 pic=none"));

		// Clearing the in-memory token leaves only the saved one, which the second share restores
		// without signing in again.
		Weibo.getInstance().setAccessToken(null);
		ShadowToast.reset();
		tap(open("带图的鱼", picture), R.id.xl_fx);
		assertFalse("the saved token is restored", ShadowToast.showedToast(signIn));
		assertTrue(logged("Weibo", "share2weibo text=带图的鱼 pic=" + picture));
	}

	@Test
	public void renrenSignsInAndPostsTheStatus() throws Exception {
		XinlangActivity share = open("人人的鱼", "");
		tap(share, R.id.rr_fx);
		assertTrue(ShadowToast.showedToast(signIn));
		rrshareview send = next(share, rrshareview.class);
		// Without a picture the preview is hidden, and the text edited on this screen is the one
		// posted.
		assertEquals(View.GONE, send.findViewById(R.id.shareimage).getVisibility());
		((EditText) send.findViewById(R.id.share_edit)).setText("改过的鱼");
		tap(send, R.id.sendshare);
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(logged("Renren", "publishStatus 改过的鱼"));
		assertTrue(send.isFinishing());
	}

	@Test
	public void renrenPostsThePictureWithItsCaption() throws Exception {
		XinlangActivity share = open("人人的图", picture);
		tap(share, R.id.rr_fx);
		rrshareview send = next(share, rrshareview.class);
		assertEquals(View.VISIBLE, send.findViewById(R.id.shareimage).getVisibility());
		// The close button hides both the preview and itself.
		tap(send, R.id.closeimg);
		assertEquals(View.GONE, send.findViewById(R.id.shareimage).getVisibility());
		assertEquals(View.GONE, send.findViewById(R.id.closeimg).getVisibility());
		tap(send, R.id.sendshare);
		waitFor(() -> ShadowToast.showedToast("图片上传成功"));
		// The photo is posted with the original share text as its caption.
		assertTrue(logged("Renren", "publishPhoto " + picture + " caption=人人的图"));
		assertTrue(ShadowToast.showedToast("分享成功"));

		// rrshareview reads str_msg and str_pic; a path to no file leaves the preview hidden.
		Intent missing = new Intent().putExtra("str_msg", "x").putExtra("str_pic", picture + ".gone");
		rrshareview close = Robolectric.buildActivity(rrshareview.class, missing).setup().get();
		assertEquals(View.GONE, close.findViewById(R.id.shareimage).getVisibility());
		tap(close, R.id.closeshare);
		assertTrue(close.isFinishing());
	}

	@Test
	public void tencentWeiboSignsInOnItsScreenAndPosts() throws Exception {
		XinlangActivity share = open("腾讯的鱼", "");
		tap(share, R.id.txwb_fx);
		ShadowActivity.IntentForResult request = shadowOf(share).getNextStartedActivityForResult();
		// This service's sign-in opens its web screen for a result with request code 2; the test
		// builds that screen and feeds its result back.
		assertEquals(2, request.requestCode);
		OAuthV2AuthorizeWebView web = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, request.intent)
				.setup().get();
		shadowOf(share).receiveResult(request.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		assertNotNull(share.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("txwb_token", null));
		tap(next(share, shareview.class), R.id.sendshare);
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(logged("TAPI", "t/add 2.a text=腾讯的鱼 pic=none"));

		// With the token saved, the next share goes straight to shareview; a picture path to no
		// file ends in the error toast.
		share = open("腾讯的图", picture + ".gone");
		tap(share, R.id.txwb_fx);
		tap(next(share, shareview.class), R.id.sendshare);
		waitFor(() -> "分享出错".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void weChatNeedsTheAppAndSendsToTheTimeline() {
		XinlangActivity share = open("微信的鱼", "");
		tap(share, R.id.txwx_fx);
		// Without the app the wx_noinstall Toast shows, below MIN_VERSION_CODE the wx_leavelow
		// one, and at MIN_VERSION_CODE the request is sent and logged with scene=1.
		assertEquals(share.getString(R.string.wx_noinstall), ShadowToast.getTextOfLatestToast());
		installWeChat(WXAPIFactory.MIN_VERSION_CODE - 1);
		tap(share, R.id.txwx_fx);
		assertEquals(share.getString(R.string.wx_leavelow), ShadowToast.getTextOfLatestToast());
		installWeChat(WXAPIFactory.MIN_VERSION_CODE);
		tap(share, R.id.txwx_fx);
		assertTrue(ShadowLog.getLogsForTag("WeChat").get(0).msg.endsWith("scene=1 text=微信的鱼"));

		tap(open("", picture), R.id.txwx_fx);
		// A picture share sends the image bytes with a 150x150 thumbnail.
		assertTrue(ShadowLog.getLogsForTag("WeChat").get(1).msg.matches("sendReq img\\d+ scene=1 image=\\d+ bytes, thumb=150x150"));
	}

	/**
	 * Registers com.tencent.mm with the given version code in the shadow package manager.
	 */
	static void installWeChat(int versionCode) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = versionCode;
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	@Test
	public void backClosesTheShareScreen() {
		XinlangActivity share = open("鱼", "");
		tap(share, R.id.main_back);
		assertTrue(share.isFinishing());
	}

	@Test
	public void weiboSignInScreenShowsTheTokenAndOpensTheShareScreen() {
		open("上次的鱼", "");
		AuthorizeActivity auth = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
		tap(auth, R.id.xl_but);
		// Signing in shows the token, then starts the share screen and a view of the redirect URL,
		// in that order.
		assertTrue(((TextView) auth.findViewById(R.id.xl_text)).getText().toString().startsWith("access_token : weibo-"));
		Intent toShare = shadowOf(auth).getNextStartedActivity();
		Intent redirect = shadowOf(auth).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, redirect.getAction());
		assertEquals(Weibo.getInstance().getRedirectUrl(), redirect.getDataString());
		// The share screen built from that intent posts the text given to the screen opened first.
		tap(Robolectric.buildActivity(XinlangActivity.class, toShare).setup().get(), R.id.xl_fx);
		assertTrue(logged("Weibo", "share2weibo text=上次的鱼 pic=none"));
	}
}
