/*
 * Exercises the activity methods the game engine calls, with Robolectric shadows that turn the
 * engine entry points, vibration flag, back-press hook, touch and key input and analytics agent
 * into recorders. Each shadow appends a line to the shared engine list, so a test asserts the
 * exact calls in order. setUp builds a fresh activity against a reset GameServer and clears the
 * list once launch work has run; static flags choose what the shadows answer.
 */
package cn.allerix.HungryFish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.allerix.share.xl.XinlangActivity;

import com.umeng.analytics.MobclickAgent;

import gameserver.GameServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

/** The jobs the engine drives; the shadows below are the engine's native side and what it is handed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { EngineJobsTest.Engine.class, EngineJobsTest.Vibration.class, EngineJobsTest.BackPress.class,
		EngineJobsTest.Input.class, EngineJobsTest.Keys.class, EngineJobsTest.Analytics.class })
public class EngineJobsTest {
	// Static so both the instance shadows and the static-method shadows can append to it; each
	// entry is a method name followed by its arguments.
	static final List<String> engine = new ArrayList<>();
	// Answer of getIsVibrate; volatile so a write from the test thread is seen by whichever thread
	// calls it.
	static volatile boolean vibrate;
	// Return value of KeyInput.onKeyEvent; when true, the back key no longer reaches
	// setIsBackPress.
	static boolean consumeKeys;

	@Implements(BaseProjectActivity.class)
	public static class Engine extends ShadowActivity {
		@Implementation
		protected void getPlayName(String playName) {
			engine.add("getPlayName " + playName);
		}

		@Implementation
		protected void AddGold() {
			engine.add("AddGold");
		}

		@Implementation
		protected void GetRechargeLog(String num, String payCode) {
			engine.add("GetRechargeLog " + num + " " + payCode);
		}
	}

	@Implements(VibraTeSample.class)
	public static class Vibration {
		@Implementation
		protected boolean getIsVibrate() {
			return vibrate;
		}
	}

	@Implements(OnBackPressSample.class)
	public static class BackPress {
		@Implementation
		protected void setIsBackPress(boolean isBackPress) {
			engine.add("setIsBackPress " + isBackPress);
		}
	}

	@Implements(Gesture.class)
	public static class Input {
		@Implementation
		protected static void onTouchEvent(MotionEvent event) {
			engine.add("touch " + event.getActionMasked());
		}
	}

	@Implements(KeyInput.class)
	public static class Keys {
		@Implementation
		protected static boolean onKeyEvent(KeyEvent event) {
			engine.add("key " + event.getKeyCode());
			return consumeKeys;
		}
	}

	@Implements(MobclickAgent.class)
	public static class Analytics {
		@Implementation
		protected static void onResume(Context context) {
			engine.add("onResume");
		}

		@Implementation
		protected static void onPause(Context context) {
			engine.add("onPause");
		}

		@Implementation
		protected static void onEvent(Context context, String id, String label) {
			engine.add("onEvent " + id + " " + label);
		}
	}

	BaseProjectActivity game;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		GameServer.reset();
		engine.clear();
		vibrate = false;
		consumeKeys = false;
		game = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		idle();
		// Cleared again so calls made while launching, such as the analytics onResume, stay out of
		// each test's expected list.
		engine.clear();
	}

	@After
	public void tearDown() {
		// Purchase keeps its order result statically; without this reset ORDER_OK would carry over
		// into tests that expect an unpaid order.
		Purchase.setOrderResult(Purchase.UNPAID);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buyingGoldAnswersUnpaid() {
		game.paycodeIndex = 1;
		game.StartOrder();
		idle();
		// An unpaid order gives the engine only the failure log, carrying the SDK's reason text,
		// and the order dialog ends up closed.
		assertEquals(List.of("GetRechargeLog Fail 订购结果：" + Purchase.getReason(Purchase.UNPAID)), engine);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPaidOrderAddsGoldWithTheOrderDetails() {
		Purchase.setOrderResult(Purchase.ORDER_OK);
		// Index 3 selects the paycode seen in the expected log; a paid order calls AddGold before
		// the success log.
		game.paycodeIndex = 3;
		game.StartOrder();
		idle();
		assertEquals(List.of("AddGold",
				"GetRechargeLog Succse 订购结果：订购成功,OrderID ： order1,Paycode:30000277469808,tradeID:trade1"), engine);
	}

	/** Taps the key that sends the code, as a finger on the keyboard view would. */
	static void tap(KeyboardView view, int code) {
		for (Keyboard.Key key : view.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				// Aims at the key's centre in view coordinates; key positions are relative to the
				// padded area, so the padding is added.
				float x = view.getPaddingLeft() + key.x + key.width / 2f;
				float y = view.getPaddingTop() + key.y + key.height / 2f;
				long now = SystemClock.uptimeMillis();
				view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				// An up 10 ms after the down at the same point makes the view report a press of
				// that key.
				view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		// Only keys of the layout currently shown are searched, so a code from the other layout
		// fails here.
		throw new AssertionError("no key " + code);
	}

	@Test
	public void theNameKeyboardTypesTheNameForTheEngine() {
		game.showKeyboard();
		idle();
		KeyboardView keyboard = game.findViewById(R.id.keyboard_view);
		EditText name = game.findViewById(R.id.editName);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		assertEquals(View.VISIBLE, name.getVisibility());
		// Trace: 'f' gives "f"; shift makes the letter codes upper case, so 'I' and 'S' are found
		// and give "fIS"; delete drops the S; mode change shows the digits, and '7' gives "fI7".
		tap(keyboard, 'f');
		tap(keyboard, Keyboard.KEYCODE_SHIFT);
		tap(keyboard, 'I');
		tap(keyboard, 'S');
		tap(keyboard, Keyboard.KEYCODE_DELETE);
		tap(keyboard, Keyboard.KEYCODE_MODE_CHANGE);
		tap(keyboard, '7');
		assertEquals("fI7", name.getText().toString());
		tap(keyboard, Keyboard.KEYCODE_CANCEL);
		assertEquals(View.GONE, keyboard.getVisibility());
		// The name left in the field is what the engine receives through getPlayName.
		game.SendMesToReceiveName();
		idle();
		assertEquals(List.of("getPlayName fI7"), engine);

		game.showKeyboard();
		idle();
		game.hideKeyboard();
		idle();
		assertEquals(View.GONE, keyboard.getVisibility());
	}

	@Test
	public void pasteHandsOnlyLettersAndDigitsToTheEngine() {
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("name", "  Fish42 "));
		// Surrounding spaces are dropped, and a clip with an inner space and '!' is not handed on,
		// so only one getPlayName is recorded.
		game.getPasteChar();
		idle();
		clipboard.setPrimaryClip(ClipData.newPlainText("name", "Fish 42!"));
		game.getPasteChar();
		idle();
		assertEquals(List.of("getPlayName Fish42"), engine);
	}

	@Test
	public void shareOpensTheShareScreenWithTheRecommendation() {
		game.getShareActivity();
		idle();
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(XinlangActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("share_msg").contains("饥饿鱼"));
	}

	@Test
	public void dailySignInCountsTheStreak() {
		SharedPreferences login = game.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long oneDay = 24L * 60 * 60 * 1000;
		// Streak trace: no stored date gives 1; a second call the same day gives 0; yesterday
		// gives 2; three days back restarts at 1; a future date gives -1.
		assertEquals(1, game.checkDailyLogin());
		assertEquals(0, game.checkDailyLogin());
		login.edit().putString("lastDate", day.format(new Date(System.currentTimeMillis() - oneDay))).commit();
		assertEquals(2, game.checkDailyLogin());
		login.edit().putString("lastDate", day.format(new Date(System.currentTimeMillis() - 3 * oneDay))).commit();
		assertEquals(1, game.checkDailyLogin());
		login.edit().putString("lastDate", day.format(new Date(System.currentTimeMillis() + 2 * oneDay))).commit();
		assertEquals(-1, game.checkDailyLogin());
		login.edit().putString("lastDate", day.format(new Date(System.currentTimeMillis() - oneDay)))
				.putInt("loginTimes", 7).commit();
		game.checkDailyLogin();
		// A streak already at 7 stays at 7 after another consecutive day instead of becoming 8.
		assertEquals(7, login.getInt("loginTimes", 0));
	}

	@Test
	public void analyticsReachMobclickAgent() {
		game.OnEvent("buy", "gold");
		// engine was cleared after setUp, so the onResume and onPause here come from this second
		// activity's resume and pause.
		Robolectric.buildActivity(BaseProjectActivity.class).setup().pause();
		assertEquals(List.of("onEvent buy gold", "onResume", "onPause"), engine);
	}

	@Test
	public void theConnectingDialogShowsAndCloses() {
		game.ShowDialog();
		idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在连接服务器", shadowOf(dialog).getTitle());
		assertTrue(dialog.isShowing());
		game.NotShowDialog();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void deleteBinFileRemovesTheSavedRecord() throws Exception {
		game.openFileOutput("newRecord.bin", Context.MODE_PRIVATE).close();
		game.deleteBinFile();
		assertFalse(new File(game.getFilesDir(), "newRecord.bin").exists());
	}

	@Test
	public void inputGoesToTheEngineAndTheBackKeyStaysInTheGame() {
		List<String> views = new ArrayList<>();
		// add returns true, so the listener returns false and leaves the touch unconsumed; the
		// views list shows it still reached the view.
		game.findViewById(R.id.SurfaceView01).setOnTouchListener((v, e) -> views.add("touch") && false);
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Key code 4 is KEYCODE_BACK; with keys not consumed, both down and up go to KeyInput, one
		// setIsBackPress(true) follows, and the activity stays open.
		assertEquals(List.of("touch 0", "key 4", "key 4", "setIsBackPress true"), engine);
		assertEquals(List.of("touch"), views);
		assertFalse(game.isFinishing());

		engine.clear();
		consumeKeys = true;
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("key 4", "key 4"), engine);
	}

	@Test
	public void theDeviceVibratesOnlyWhileTheEngineAsks() throws Exception {
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		// Waits so that any vibration would already have started while the flag was false.
		Thread.sleep(200);
		assertFalse(shadowOf(vibrator).isVibrating());
		vibrate = true;
		// Expects the pattern of no delay followed by 100 ms of vibration.
		ServerJobsTest.waitFor(() -> Arrays.equals(new long[] { 0, 100 }, shadowOf(vibrator).getPattern()));
	}
}
