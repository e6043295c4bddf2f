/*
 * Hosts the game's GLES2 surface and its native libraries, and bridges native game code to Android
 * services. Native code calls public methods such as StartOrder, showKeyboard or MoreGame; each
 * posts a message code to a MyHandler on the main looper, whose handleMessage runs the matching
 * purchase, keyboard, clipboard, share, more-games or feedback action, and native callbacks like
 * getPlayName and GetIMEI send results back. onCreate also sets up the purchase SDK and analytics,
 * and starts a worker thread. That thread posts a login report and, only when the server answers
 * "1", runs a version check. An upgrade reply leads to a dialog, a download thread reporting
 * progress through `handler`, a signature check and an install intent, while checkDailyLogin keeps
 * a login streak in SharedPreferences.
 */
package cn.allerix.HungryFish;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.allerix.share.xl.XinlangActivity;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import pa.chidori.graphics.GLES2Activity;
import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

public class BaseProjectActivity extends GLES2Activity {
	/**
	 * Built in onCreate around an IAPHandler; the same listener is passed to purchase.init and to
	 * every order.
	 */
	private IAPListener mListener;

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	/**
	 * Only the first constructed instance is stored, so later instances never replace it;
	 * getInstance returns null until one is constructed.
	 */
	private static BaseProjectActivity instance_ = null;

	/**
	 * Set only by SetMyPayCode; an index outside 0..3 leaves the previous code in place, which is
	 * null before the first valid index.
	 */
	private static String mPayCode;

	/**
	 * Assigned in onCreate, so MMOrder needs onCreate to have run first.
	 */
	public static Purchase purchase;

	private ProgressDialog mProgressDialog;

	private URLConnection conn;
	private final static String BinFileName = "newRecord.bin";
	private VibraTeSample m_vibrate;
	/**
	 * Started once in onCreate and never stopped.
	 */
	private Thread th = new Thread(new VibrateThread());
	private Context context;
	private HttpClient httpClient;
	private Button btn1;
	private Button btn2;
	private EditText edittext1;
	private EditText edittext2;
	/**
	 * Written by the download thread and read by `handler` on the main thread to drive the
	 * progress bar.
	 */
	private int fileSize, downLoadFileSize;
	private String fileNa;
	private String fileEx;
	/**
	 * Set in onCreate by setMkdir and always ends with a separator, so down_file and openFile
	 * simply append the file name.
	 */
	private String downLoadPath;
	/**
	 * Last path segment of the download URL; set by down_file and read by openFile when message 2
	 * arrives.
	 */
	private String filename;
	/**
	 * Raw version-check reply; dialog splits it on '*', using field 1 as the download URL and
	 * field 2 as the dialog text.
	 */
	private String result;
	private String packageName;
	private String appVersion;
	private String[] resultStrings;
	private ProgressDialog progressDialog;
	private boolean isServiceRunning = false;
	private String serviceClassName = "cn.allerix.HungryFish.CheckUpdate";
	private Activity act;
	private EditText editName;
	/**
	 * Static, so the last name read survives across instances; overwritten by setPlayName.
	 */
	static String PlayName = "";
	/**
	 * 获取clipboardmanager
	 */
	ClipboardManager cmb;
	private EditText m_edit = null;
	/**
	 * Scratch state for onCreatePaste: the verdict so far and the code of the character being
	 * checked.
	 */
	boolean isDigitOrLetter = false;
	int DigitOrLetter = 0;
	private OnBackPressSample m_onBackPress = new OnBackPressSample();

	public BaseProjectActivity()
	{
		if (instance_ == null) {
			instance_ = this;
		}
	}

	public void showProgressDialog() {
		// Created lazily and then reused, and it needs `context`, which onCreate sets.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("正在注册信nLevel息,请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Maps paycodeIndex to a billing code; for example index 2 selects the third code. Any other
	 * index keeps the current mPayCode.
	 */
	public void SetMyPayCode() {
		switch (paycodeIndex) {
		case 0:
			mPayCode = "30000277469806";
			break;
		case 1:
			mPayCode = "30000277469803";
			break;
		case 2:
			mPayCode = "30000277469807";
			break;
		case 3:
			mPayCode = "30000277469808";
			break;
		default:
			break;
		}
	}

	/**
	 * Starts an order with the current pay code and shared listener, then shows the wait dialog,
	 * which dismissProgressDialog closes.
	 */
	public void MMOrder() {
		purchase.order(context, mPayCode, mListener);
		showProgressDialog();
	}

	/**
	 * Posts code 5; MyHandler then calls the native SetPayCodeIndex, SetMyPayCode and MMOrder in
	 * that order on the main thread. Like the other posting methods, it replaces mHandler with a
	 * new MyHandler each time, so work lands on the main looper whichever thread calls it.
	 */
	public void StartOrder() {
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(5);
		mHandler.sendMessage(m);
	}

	/**
	 * Code 2 shows the custom keyboard, code 3 hides it, code 1 reads the typed name and code 4
	 * reads the clipboard.
	 */
	public void showKeyboard() {
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(2);
		mHandler.sendMessage(m);
	}

	public void SendMesToReceiveName() {
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(1);
		mHandler.sendMessage(m);
	}

	public void hideKeyboard() {
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(3);
		mHandler.sendMessage(m);
	}

	public void getPasteChar() {
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(4);
		mHandler.sendMessage(m);
	}

	public void getShareActivity() {
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(6);
		mHandler.sendMessage(m);
	}

	/**
	 * Reads the name from KeyboardUtil, caches it in the static PlayName and returns it.
	 */
	public String setPlayName() {
		PlayName = KeyboardUtil.getName();
		return PlayName;
	}
	
	/**
	 * Code 7 opens the more-games screen and code 8 opens feedback, both built from `context`.
	 */
	public void MoreGame()
	{
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(7);
		mHandler.sendMessage(m);
	}
	
	public void UserFeedBack()
	{
		mHandler = new MyHandler(Looper.getMainLooper());
		Message m = mHandler.obtainMessage(8);
		mHandler.sendMessage(m);
	}

	public native void getPlayName(String playName);

	public void onCreatePaste() {
		cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		if (cmb.hasText()) {
			// Only accept a name made of ASCII digits and letters; a blank one is none
			isDigitOrLetter = false;
			// The checked ranges are ASCII '0'-'9', 'A'-'Z' and 'a'-'z'; " ab12 " trims to "ab12"
			// and passes, while "ab 12" stops at the space and is rejected.
			for (int i = 0; i < cmb.getText().toString().trim().length(); i++) {
				DigitOrLetter = cmb.getText().toString().trim().charAt(i);
				if ((DigitOrLetter >= 48 && DigitOrLetter <= 57)
						|| (DigitOrLetter >= 65 && DigitOrLetter <= 90)
						|| (DigitOrLetter >= 97 && DigitOrLetter <= 122)) {
					isDigitOrLetter = true;
				} else {
					isDigitOrLetter = false;
					break;
				}
			}
			if (isDigitOrLetter) {
				// Only a fully valid, non-empty name reaches native code; otherwise nothing is
				// reported.
				getPlayName(cmb.getText().toString().trim());
			}
		}
	}

	/**
	 * Relies on `act`, which onCreate sets as its last step, and passes the text under the
	 * "share_msg" key to XinlangActivity.
	 */
	public void shareActivity() {
		Intent inter = new Intent();
		Bundle bundel = new Bundle();
		bundel.putString("share_msg",
				"我最近发现了一款非常好玩的Android游戏“饥饿鱼”，推荐给大家，快来和我一起玩吧！http://mm.10086.cn/android/info/211883.html");
		inter.putExtras(bundel);
		inter.setClass(act, XinlangActivity.class);
		act.startActivity(inter);
	}

	public native void SetPayCodeIndex();

	public native void GetIMEI(String imei);

	public native void AddGold();

	public native void GetRechargeLog(String num, String payCode);

	static {
		// Runs once at class load, so both libraries are in place before any native method is
		// called; openal is loaded before base.
		System.loadLibrary("openal");
		System.loadLibrary("base");

	}

	public static BaseProjectActivity getInstance() {

		return instance_;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		setContentView(R.layout.main);
		view3d = this.findViewById(R.id.SurfaceView01);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(icicle);
		m_vibrate = new VibraTeSample();
		m_vibrate.onCreate(this);
		// 振动
		th.start();
		// Must be set before the purchase calls below, which use it.
		context = this;
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		purchase.enableCache(true);
		purchase.setAppInfo(APPID, APPKEY);
		purchase.init(context, mListener);
		MobclickAgent.setDebugMode(true);
		com.umeng.common.Log.LOG = true;
		downLoadPath = setMkdir(this);
		// 登录上报和版本检测都要联网，放到子线程里，不卡住界面
		new Thread(new Runnable() {
			public void run() {
				checkFirstInOneDay();
				if (isFirstInOneDay != null
						&& isFirstInOneDay.compareTo("1") == 0) {
					connectionService();

				}
			}
		}).start();

		// Looks at up to 30 running services and starts the update service only when none has a
		// matching class name; setPackage keeps the intent inside this app.
		ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(
					serviceClassName)) {
				isServiceRunning = true;
			}
		}

		if (!isServiceRunning) {
			Intent i = new Intent();
			i.setAction("cn.allerix.HungryFish.CheckUpdateService");
			i.setPackage(getPackageName());
			BaseProjectActivity.this.startService(i);
			Log.e("aaaaaaaaa", "new service");
		}

		// "35" followed by 13 digits, each the length of a Build string mod 10, giving 15
		// characters; for example a BOARD of length 12 contributes 2. checkFirstInOneDay builds
		// the same value.
		String DesIMEI = "35" + Build.BOARD.length() % 10 + Build.BRAND.length()
				% 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
				+ Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
				+ Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
				+ Build.TAGS.length() % 10 + Build.TYPE.length() % 10
				+ Build.USER.length() % 10;
		GetIMEI(DesIMEI);
		// editName and act are assigned last, so keyboard and share messages need onCreate to have
		// finished.
		editName = this.findViewById(R.id.editName);
		act = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Ends the whole process after normal teardown, which also stops the endless vibration and
		// worker threads.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/*
	 * onTouchEvent call
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch goes to Gesture first and is then still dispatched as usual.
		Gesture.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// A key consumed by KeyInput never reaches normal dispatch.
		if (KeyInput.onKeyEvent(event))
			return true;
		return super.dispatchKeyEvent(event);
	}

	/*
	 * Callback when resuming
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/*
	 * Callback when hidden
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Calls Vibrate with the pattern {0, 100} every 50 ms forever; an interrupt is only printed
	 * and the loop goes on.
	 */
	private class VibrateThread implements Runnable {
		public void run() {
			while (true) {
				m_vibrate.Vibrate(new long[] { 0, 100 });
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Null until a login report gets HTTP 200; written by the worker thread and read right after
	 * in the same thread.
	 */
	public static String isFirstInOneDay = null;

	/**
	 * Posts the current day (yyyy-MM-dd), the Build-derived id and this class's package name as
	 * UTF-8 form data, with 5-second connect and read timeouts. Only a 200 reply updates
	 * isFirstInOneDay; any other status or exception leaves it as it was.
	 */
	private void checkFirstInOneDay() {
		String url = "http://app.vendor.example/android_push/userLogin.php";
		HttpPost httpRequest = new HttpPost(url);
		packageName = BaseProjectActivity.class.getPackage().getName();
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = format.format(curDate);
		Log.e("aaaaaaa", str);
		TelephonyManager mTm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String DesIMEI = "35" + Build.BOARD.length() % 10 + Build.BRAND.length()
				% 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
				+ Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
				+ Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
				+ Build.TAGS.length() % 10 + Build.TYPE.length() % 10
				+ Build.USER.length() % 10;
		Log.e("aaaaaaaaa", DesIMEI);
		packageName = BaseProjectActivity.class.getPackage().getName();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("time", str));
		params.add(new BasicNameValuePair("imsi_code", DesIMEI));
		params.add(new BasicNameValuePair("gameName", packageName));
		// 设置编码方式
		HttpEntity httpEntity;
		try {
			httpEntity = new UrlEncodedFormEntity(params, "utf-8");
			httpRequest.setEntity(httpEntity);
			// 发送请求
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					5000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取信息
				isFirstInOneDay = EntityUtils.toString(httpResponse.getEntity());
				Log.e("aaaaaaaaa", isFirstInOneDay);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A new client is made per call, so its connection manager is shut down each time,
			// even on failure.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Posts the package name and installed versionName to the version server, with the same
	 * timeouts and error handling as the login report.
	 */
	private void connectionService() {
		String url = "http://app.vendor.example/android_push/ver_cmp.php";
		HttpPost httpRequest = new HttpPost(url);
		packageName = BaseProjectActivity.class.getPackage().getName();
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("packageName", packageName));
		params.add(new BasicNameValuePair("appVersion", appVersion));
		// 设置编码方式
		HttpEntity httpEntity;
		try {
			httpEntity = new UrlEncodedFormEntity(params, "utf-8");
			httpRequest.setEntity(httpEntity);

			// 发送请求
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					5000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取信息
				result = EntityUtils.toString(httpResponse.getEntity());
				// Asks for at least 10 characters, characters 6-9 not equal to "0791", and at
				// least three '*'-separated fields; for example "abcdef1234*u*m" passes.
				if (result.length() >= 10 && !result.subSequence(6, 10).equals("0791")
						&& result.split("\\*").length >= 3) {

					// dialog touches views, so it is posted to the UI thread from this worker.
					runOnUiThread(new Runnable() {
						public void run() {
							dialog();
						}
					});
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Non-cancelable prompt showing field 2 of the reply; "升级" starts a download thread for field
	 * 1, and "取消" just closes it.
	 */
	protected void dialog() {
		resultStrings = result.split("\\*");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(resultStrings[2]);
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setPositiveButton("升级",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						progressDialog = new ProgressDialog(
								BaseProjectActivity.this);
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setMessage("请稍等......");
						progressDialog.setTitle("下载数据中");
						progressDialog.show();
						final Runnable downFileRunnable = new DownFileThread();
						final Thread downFileThread = new Thread(
								downFileRunnable);
						progressDialog
								.setOnCancelListener(new DialogInterface.OnCancelListener() {
									// Cancelling the progress dialog clears isDownFile so the read
									// loop stops after its current chunk, and interrupts the
									// thread.
									public void onCancel(DialogInterface dialog) {
										isDownFile = false;
										downFileThread.interrupt();
									}
								});
						downFileThread.start();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Created with no looper argument, so it runs on the thread that builds the activity. Code 0
	 * sets the bar's max and progress, 1 updates progress, 2 opens the installer and finishes, and
	 * -1 shows the failure toast and finishes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					progressDialog.setMax(fileSize);
					progressDialog.setProgress(downLoadFileSize);
					break;
				case 1:
					progressDialog.setProgress(downLoadFileSize);
					break;
				case 2:
					progressDialog.dismiss();
					Toast.makeText(BaseProjectActivity.this, "文件下载完成",
							Toast.LENGTH_LONG).show();
					openFile(filename);
					finish();
					break;
				case -1:
					progressDialog.dismiss();
					Toast.makeText(BaseProjectActivity.this, "网络原因，下载失败！",
							Toast.LENGTH_LONG).show();
					finish();
					break;
				}
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Keeps the download loop going; set true as a download starts and cleared by cancel.
	 */
	public boolean isDownFile;
	public ProgressDialog myDialog;

	public static boolean checkSDCard() {
		if (Environment
				.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/**
	 * Uses the external storage root when it is mounted, else the app cache dir, always with a
	 * trailing separator; it only builds the path and creates no directory.
	 */
	public static String setMkdir(Context context) {

		String filePath = "";

		if (checkSDCard()) {
			filePath = Environment.getExternalStorageDirectory()
					+ File.separator;
		} else {
			filePath = context.getCacheDir().getAbsolutePath() + File.separator;
		}

		return filePath;
	}

	/**
	 * Downloads field 1 of the version reply into downLoadPath; any IOException, including a
	 * protocol error, is reported as -1.
	 */
	public class DownFileThread implements Runnable {
		public void run() {
			try {

				isDownFile = true;
				down_file(resultStrings[1], downLoadPath);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				sendMsg(-1);
			} catch (IOException e) {
				e.printStackTrace();
				sendMsg(-1);
			}
		}
	}

	public void down_file(String urlPath, String downloadDir)
			throws IOException {

		// Takes the text after the last '/', so ".../files/game.apk" gives "game.apk".
		filename = urlPath.substring(urlPath.lastIndexOf("/") + 1);

		Log.e("aaaaaaaaaaaaaa", filename);

		URL url = new URL(urlPath);

		conn = url.openConnection();

		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.connect();
		// 获取内容长度
		InputStream is = conn.getInputStream();

		FileOutputStream fos = null;
		try {
			this.fileSize = conn.getContentLength();
			// An unknown length (-1) or zero aborts before the output file is created, which ends
			// as message -1.
			if (this.fileSize <= 0) {
				throw new IOException("无法获知文件大小 ");
			}
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			// 把数据存入路径+文件名

			fos = new FileOutputStream(downloadDir + filename);

			byte buf[] = new byte[1024];
			downLoadFileSize = 0;
			sendMsg(0);
			// Reads 1 KB chunks and posts code 1 after each; it stops at end of stream or once a
			// cancel clears isDownFile.
			do {
				// 循环读取

				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				fos.write(buf, 0, numread);

				downLoadFileSize += numread;

				sendMsg(1);
			} while (isDownFile);
		} finally {
			// 下载完成、取消或出错都要关闭两个流
			if (fos != null) {
				fos.close();
			}
			try {
				is.close();
			} catch (Exception ex) {
				Log.e("tag", "error: " + ex.getMessage(), ex);

			}
		}
		// Only a download that was not cancelled is checked; a mismatch deletes the file and
		// reports -1, while a cancelled one sends no message and leaves the partial file.
		if (isDownFile) {
			if (hasSameSignature(downloadDir + filename)) {
				sendMsg(2);
			} else {
				new File(downloadDir + filename).delete();
				sendMsg(-1);
			}
		}

	}

	/**
	 * Routes status codes to `handler` so the progress dialog is only touched on the main thread.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * False when the archive can't be parsed, has no signatures or has another package name;
	 * otherwise the installed and downloaded signature arrays must match element by element in
	 * order.
	 */
	private boolean hasSameSignature(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the installer for the downloaded APK through ACTION_VIEW with the package-archive MIME
	 * type; NEW_TASK lets it start in its own task.
	 */
	private void openFile(String apkName) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(downLoadPath + apkName));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * super is never called, so back no longer finishes the activity; it only sets a flag in
	 * m_onBackPress.
	 */
	public void onBackPressed() {
		m_onBackPress.setIsBackPress(true);
	}

	public void deleteBinFile() {
		// Removes the record file from the app's private files directory.
		context.deleteFile(BinFileName);

	}

	/**
	 * Forwards the event id and label to the analytics agent and logs both between marker lines.
	 */
	public void OnEvent(String Event_id, String Event_label) {
		Log.e(" vendor HungryFish ", " lkdjalsdkgjalsdkjalsdkjgalkdgj99999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999999 ");

		MobclickAgent.onEvent(this.context, Event_id, Event_label);

		Log.e(" vendor HungryFish ", Event_id);
		Log.e(" vendor HungryFish ", Event_label);
		Log.e(" vendor HungryFish",
				" 88888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888888 ");
	}

	/**
	 * Tied to the main looper; codes 1-8 are checked in turn, and any other code is ignored.
	 */
	public class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 5) {
				SetPayCodeIndex();
				System.out.println(paycodeIndex);
				SetMyPayCode();
				System.out.println(mPayCode);
				MMOrder();
			}
			if (msg.what == 1) {
				setPlayName();
				getPlayName(PlayName);
			}
			if (msg.what == 2) {
				new KeyboardUtil(act, context, editName).showKeyboard();
			}
			if (msg.what == 3) {
				new KeyboardUtil(act, context, editName).hideKeyboard();
			}
			if (msg.what == 4) {
				onCreatePaste();
			}
			if (msg.what == 6) {
				shareActivity();
			}
			if (msg.what == 7)
			{
				new StartMoreGame(context);
			}
			if (msg.what == 8)
			{
				new StartFeedBack(context);
			}
		}
	}

	MyHandler mHandler;
	public int paycodeIndex = 0;

	/**
	 * Code 0 shows an indeterminate wait dialog and code 1 dismisses it, so code 1 expects an
	 * earlier ShowDialog to have set myDialog.
	 */
	private Handler handler_linkweb = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				myDialog = ProgressDialog.show(BaseProjectActivity.this,
						"正在连接服务器", "请稍候...", true);
				System.out.println("显示连接服务器提示！");
				break;
			case 1:
				myDialog.dismiss();
				System.out.println("关闭连接服务器提示！");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};

	};

	/**
	 * 描述：维续签到
	 */
	public int checkDailyLogin() {
		SharedPreferences preferences = getSharedPreferences("logininfo",
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String lastTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		lastTime = preferences.getString("lastDate", null);
		if (lastTime != null) {
			try {
				Date lastdate = sdf.parse(lastTime);
				Date nowdate = new Date();
				long diff = nowdate.getTime() - lastdate.getTime();
				if (diff > 0) {
					diff = diff / (1000 * 60 * 60 * 24);// 获得相距的天数
					int loginTimes = preferences.getInt("loginTimes", 0);
					if (diff < 1) {
						return 0;
					} else if (diff >= 1 && diff < 2) {
						loginTimes++;
					} else if (diff >= 2) {
						loginTimes = 1;
					}
					editor.putString("lastDate", sdf.format(nowdate));
					editor.putInt("loginTimes", loginTimes < 8 ? loginTimes : 7);
					editor.commit();
					return loginTimes;
				} else {
					return -1;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		editor.putString("lastDate", sdf.format(new Date()));
		editor.putInt("loginTimes", 1);
		editor.commit();
		return 1;
	}

	/**
	 * ShowDialog posts code 0 and NotShowDialog posts code 1, so both dialog changes happen on
	 * handler_linkweb's thread.
	 */
	public void ShowDialog() {
		Message msg = new Message();
		msg.what = 0;
		handler_linkweb.sendMessage(msg);
	}

	public void NotShowDialog() {
		Message msg = new Message();
		msg.what = 1;
		handler_linkweb.sendMessage(msg);
	}
}
