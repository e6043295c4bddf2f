/*
 * Checks the game's network jobs against GameServer, whose static fields set the answers and
 * record the requests. Covered are the daily version check with its APK upgrade, a launch that
 * does not block on the server, the push service, the feedback form and the more-games browser.
 * Work runs on worker threads and reports through the main looper, so tests poll with waitFor,
 * which idles that looper between checks.
 */
package cn.allerix.HungryFish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import gameserver.GameServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * Package name of the game, used as the key into GameServer's per-package maps and in the APK
	 * file name.
	 */
	static final String PACKAGE = "cn.allerix.HungryFish";

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		GameServer.reset();
	}

	/** Runs the main looper until the condition holds, while worker threads talk to the server. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s; each round idles the main looper so results
		// posted by worker threads get handled.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never held within those rounds.
		assertTrue(condition.getAsBoolean());
	}

	/** The upgrade offer, once the version check has shown it. */
	static AlertDialog offer() throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Launches the game and waits until the server has had its version check. */
	static void launchAndCheckTheVersion() throws InterruptedException {
		Robolectric.buildActivity(BaseProjectActivity.class).setup();
		// Waits for the request path rather than a dialog, so a caller can then check that none
		// appeared.
		waitFor(() -> GameServer.requests.contains("/android_push/ver_cmp.php"));
	}

	@Test
	public void firstLaunchOfTheDayOffersAnOlderVersionTheUpgrade() throws Exception {
		// A server version of 2.0 counts as newer, so the first launch of the day shows the offer.
		GameServer.versions.put(PACKAGE, "2.0");
		BaseProjectActivity game = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		AlertDialog dialog = offer();
		assertEquals(GameServer.upgradeMessage, shadowOf(dialog).getMessage());
		// An APK not signed like the game fails the download: failure toast, progress dismissed,
		// no file left, and the game finishes.
		GameServer.apk = "an APK not signed like the game".getBytes("UTF-8");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(progress).getProgressStyle());
		waitFor(() -> "网络原因，下载失败！".equals(ShadowToast.getTextOfLatestToast()));
		// The progress maximum is the length the server sent.
		assertEquals(GameServer.apk.length, progress.getMax());
		assertFalse(progress.isShowing());
		assertFalse(new File(BaseProjectActivity.setMkdir(game), PACKAGE + ".apk").exists());
		assertTrue(game.isFinishing());

		ShadowAlertDialog.reset();
		Robolectric.buildActivity(BaseProjectActivity.class).setup();
		// The later launch logs "0" under tag aaaaaaaaa; idling afterwards lets any posted dialog
		// show before the null check.
		waitFor(() -> ShadowLog.getLogsForTag("aaaaaaaaa").stream().anyMatch(log -> log.msg.equals("0")));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("a later launch that day checks no version", ShadowAlertDialog.getLatestAlertDialog());

		// The next day: an APK signed like the game is handed to the package installer.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 24 * 3600 * 1000);
		game = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		File apk = new File(BaseProjectActivity.setMkdir(game), PACKAGE + ".apk");
		PackageInfo archive = new PackageInfo();
		archive.packageName = PACKAGE;
		archive.signatures = new Signature[] { new Signature("0a0b") };
		shadowOf(game.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
		// Archive and installed package get the same signature array, so the downloaded file is
		// accepted and handed to the installer.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures = archive.signatures;
		offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertTrue(game.isFinishing());

		// Another day: an APK sent with no length fails the download.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 2 * 24 * 3600 * 1000);
		// Reset so offer() waits for this launch's dialog instead of returning an earlier one.
		ShadowAlertDialog.reset();
		game = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		// Chunked replies carry no Content-Length header.
		GameServer.chunked = true;
		offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "网络原因，下载失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(game.isFinishing());
	}

	/** The server here answers the login report only once the launch has returned. */
	@Test
	public void launchDoesNotWaitForTheServer() throws Exception {
		// GameServer is stopped so this socket can take port 80 and hold the connection the launch
		// opens.
		GameServer.stop();
		try (ServerSocket slow = new ServerSocket(80, 5, InetAddress.getByName("127.0.0.1"))) {
			Instant start = Instant.now();
			Robolectric.buildActivity(BaseProjectActivity.class).setup();
			// The launch must return within 4 s although nothing has answered yet.
			assertTrue(Duration.between(start, Instant.now()).getSeconds() < 4);
			slow.setSoTimeout(5000);
			// The report connects only after setup has returned; the 5 s timeouts turn a missing
			// or stalled connection into an exception.
			try (Socket login = slow.accept()) {
				login.setSoTimeout(5000);
				// A minimal HTTP reply with body "0", then reads until the client closes.
				login.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1\r\n\r\n0".getBytes("UTF-8"));
				login.getInputStream().readAllBytes();
			}
		} finally {
			// Restarted in finally so later tests find the server even when this one fails.
			GameServer.start();
		}
	}

	@Test
	public void versionCheckOffersNothingWhenUpToDateOrUnreadableAndCancelClosesTheOffer() throws Exception {
		GameServer.versions.put(PACKAGE, "1.0");
		launchAndCheckTheVersion();
		// Reset between launches so each check's requests and answers stand alone.
		GameServer.reset();
		String message = GameServer.upgradeMessage;
		// An empty upgrade message counts as unreadable, so no dialog appears even for a newer
		// version.
		GameServer.upgradeMessage = "";
		GameServer.versions.put(PACKAGE, "2.0");
		launchAndCheckTheVersion();
		GameServer.reset();
		GameServer.upgradeMessage = message;
		GameServer.versions.put(PACKAGE, "2.0");
		Robolectric.buildActivity(BaseProjectActivity.class).setup();
		AlertDialog dialog = offer();
		// One dialog across all three launches proves the first two showed none.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pushServiceReadsThePushTimeAndPostsTheMessage() throws Exception {
		GameServer.pushTime = "3*20";
		CheckUpdate service = Robolectric.buildService(CheckUpdate.class).create().get();
		waitFor(() -> ShadowLog.getLogsForTag("checkDate").size() >= 2);
		// pushTime "3*20" is logged as week 4 and hour 20.
		assertEquals("serviceWeek:4", ShadowLog.getLogsForTag("checkDate").get(0).msg);
		assertEquals("serviceHour:20", ShadowLog.getLogsForTag("checkDate").get(1).msg);

		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		GameServer.pushes.put(PACKAGE, "新关卡上线了快来玩*app.example/moreGame/index.html");
		// checkUpdate runs on the test thread, so the notification exists as soon as it returns.
		service.new CheckUpdateThread().checkUpdate();
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("新关卡上线了快来玩", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("http://app.example/moreGame/index.html", open.getDataString());

		// Target 0 opens the game's main activity instead of a page.
		GameServer.pushes.put(PACKAGE, "开新关*0");
		service.new CheckUpdateThread().checkUpdate();
		notification = shadowOf(manager).getNotification(1);
		assertEquals("开新关", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(BaseProjectActivity.class.getName(), open.getComponent().getClassName());

		manager.cancelAll();
		// This message yields no notification at all.
		GameServer.pushes.put(PACKAGE, "xxpaddr*0");
		service.new CheckUpdateThread().checkUpdate();
		assertEquals(0, shadowOf(manager).size());
	}

	/**
	 * Fills the mail address as the parts before and after '@' plus the message, presses send, and
	 * returns the controller so a caller can pause the form.
	 */
	static ActivityController<UploadMessageActivity> feedback(String beforeAt, String afterAt, String message) {
		ActivityController<UploadMessageActivity> controller = Robolectric.buildActivity(UploadMessageActivity.class).setup();
		UploadMessageActivity form = controller.get();
		((EditText) form.findViewById(R.id.editText1)).setText(beforeAt);
		((EditText) form.findViewById(R.id.editText2)).setText(afterAt);
		((EditText) form.findViewById(R.id.editText3)).setText(message);
		form.findViewById(R.id.button1).performClick();
		return controller;
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		feedback("player_1", "example.com", "鱼 太 好 玩");
		waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		String query = GameServer.feedback.get(0);
		// The query carries an IMEI of 35 and 13 digits, the joined address, and the message with
		// its spaces removed, URL-encoded as UTF-8.
		assertTrue(query, query.matches("imei=35\\d{13}&e_mail=player_1@example.com&message="
				+ URLEncoder.encode("鱼太好玩", "UTF-8")));

		UploadMessageActivity form = feedback("player_1", "example.com", "再来").get();
		// button2 closes the form.
		form.findViewById(R.id.button2).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void feedbackRejectsABadAddressAndReportsAnUnreachableServer() throws Exception {
		// Rejected: an empty part before '@', a space in that part, and a domain with two dots.
		for (String[] address : new String[][] { { "", "example.com" }, { "pla yer", "example.com" },
				{ "player", "mail.example.com" } }) {
			ShadowToast.reset();
			feedback(address[0], address[1], "hi");
			waitFor(() -> "邮件格式不正确，请再次输入...".equals(ShadowToast.getTextOfLatestToast()));
		}
		GameServer.stop();
		try {
			ActivityController<UploadMessageActivity> left = feedback("player", "example.com", "hi");
			Dialog sending = ShadowDialog.getLatestDialog();
			// Pausing the form while it sends must close its dialog; the request still ends with
			// the network error toast.
			left.pause();
			assertFalse("leaving the form closes its dialog", sending.isShowing());
			waitFor(() -> "网络异常，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			GameServer.start();
		}
		// Neither rejected nor failed sends reached the server.
		assertTrue(GameServer.feedback.isEmpty());
	}

	@Test
	public void moreGamesLoadsThePageAndOpensDownloads() {
		BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class).setup().get();
		WebView web = browse.findViewById(R.id.webshow);
		// The browser loads the more-games page with JavaScript enabled and shows a loading
		// dialog.
		assertEquals("http://app.example/moreGame/index.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A download started in the page is handed to another activity as a view of its URL.
		shadowOf(web).getDownloadListener().onDownloadStart("http://app.example/game.apk", "", "", "", 1);
		assertEquals("http://app.example/game.apk", shadowOf(browse).getNextStartedActivity().getDataString());
		browse.findViewById(R.id.Back).performClick();
		assertTrue(browse.isFinishing());

		browse = Robolectric.buildActivity(BrowseActivity.class).setup().get();
		browse.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		browse.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(browse.isFinishing());
	}
}
