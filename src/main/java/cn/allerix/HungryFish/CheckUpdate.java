/*
 * A background service that learns a weekly push slot from a server and, during that slot, fetches
 * a message and posts it as a status-bar notification. onCreate starts two endless threads.
 * CheckDateThread refreshes the static serviceWeek and serviceHour about every 27.8 minutes.
 * CheckUpdateThread wakes every minute and compares the local day of week, hour and minute against
 * those fields. The two static fields are the only data passed between the threads. onBind returns
 * null, so binding yields no interface.
 */
package cn.allerix.HungryFish;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
*@describe: 定时检测更新信息
*/
public class CheckUpdate extends Service {

	private String uriString;
	private String packageName;
	private Intent notificationIntent;
	private static String lastResult = null;
	/**
	 * Stored in Calendar numbering and left at 0 until the first successful fetch;
	 * Calendar.DAY_OF_WEEK runs from 1 to 7, so no push can match before the schedule arrives.
	 */
	private static int serviceHour;
	private static int serviceWeek;
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		final Thread checkDate = new Thread(new CheckDateThread());
		checkDate.start();
		final Thread checkUpdateThread = new Thread(new CheckUpdateThread());
		checkUpdateThread.start();
	}
	 
	public class CheckDateThread implements Runnable{
		public CheckDateThread(){
			
		}
		public void run(){
			while (true) {
				try {
					checkDate();
					Log.e("checkDate", "serviceWeek:" + Integer.toString(serviceWeek));
					Log.e("checkDate", "serviceHour:" + Integer.toString(serviceHour));
					// 1668000 ms is 1668 s, about 27.8 minutes; the catch lets a failed or
					// malformed fetch be retried on the next pass instead of ending the thread.
					Thread.sleep(1668000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/* 检测推送时间 */
		public void checkDate() {
			String url = "http://app.example/android_push/set_push_time.php";
			HttpPost httpRequest = new HttpPost(url);
			// 两个线程各用自己的客户端，互不关闭对方的连接
			HttpClient httpClient = new DefaultHttpClient();
			try {
				httpClient.getParams().setIntParameter(
						HttpConnectionParams.SO_TIMEOUT, 5000);
				httpClient.getParams().setIntParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					// The body is expected as "W*H". W gets 1 added to reach Calendar numbering,
					// so "0*9" gives serviceWeek 1 (Calendar.SUNDAY) and serviceHour 9. A
					// non-numeric part throws NumberFormatException, which run() catches.
					String resultStrings[] = strResult.split("[\\*]");
					serviceWeek = Integer.parseInt(resultStrings[0])+1;
					serviceHour = Integer.parseInt(resultStrings[1]);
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
				// Runs whatever the outcome, releasing the connections of the client that was
				// created for this one call.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	
	public class CheckUpdateThread implements Runnable {

		public void run() {
			while (true) {
				try {
					Calendar ca = Calendar.getInstance();
					int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
					int hour = ca.get(Calendar.HOUR_OF_DAY);
					int minute = ca.get(Calendar.MINUTE);
					Log.e("aaaaaaaaaaaa", "Week:"+Integer.toString(dayOfWeek));
					Log.e("aaaaaaaaaaaa", "hour:"+Integer.toString(hour));
					Log.e("aaaaaaaaaaaa", "minute:"+Integer.toString(minute));
					// Fires only during minute 0 of the scheduled hour on the scheduled day; the
					// 60 s sleep below is what limits the check to about once per minute.
					if(dayOfWeek == serviceWeek && hour == serviceHour && minute == 0){
						checkUpdate();
					}
					Thread.sleep(60*1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Posts the package name and current time to the server. The reply is "text*link": the
		 * text becomes the notification body, and the link is either "0" or an address without its
		 * scheme.
		 */
		public void checkUpdate() {
			String url = "http://app.example/android_push/receive.php";
			HttpPost httpRequest = new HttpPost(url);
			String resultStrings[];
			packageName = BaseProjectActivity.class.getPackage().getName();
			HttpClient httpClient = new DefaultHttpClient();
			Calendar ca = Calendar.getInstance();
			int hour = ca.get(Calendar.HOUR_OF_DAY);
			int minute = ca.get(Calendar.MINUTE);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("packageName", packageName));
			// Hour and minute are not zero-padded, so 09:05 is sent as "9:5".
			params.add(new BasicNameValuePair("time", Integer.toString(hour)+":"+Integer.toString(minute)));
			try {
				HttpEntity httpEntity = new UrlEncodedFormEntity(params,
						HTTP.UTF_8);
				httpRequest.setEntity(httpEntity);
				httpClient.getParams().setIntParameter(
						HttpConnectionParams.SO_TIMEOUT, 5000);
				httpClient.getParams().setIntParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String strResult = EntityUtils.toString(httpResponse
							.getEntity());
					resultStrings = strResult.split("[\\*]");
					Log.e("checkUpdate", "resultStrings[0]:" + resultStrings[0]);
					Log.e("checkUpdate", "resultStrings[1]:" + resultStrings[1]);
					// the server marks a cancelled push with "paddr"
					if(resultStrings[0].startsWith("paddr", 2)){
						return;
					}
					NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);						
					int icon = R.drawable.icon;
					CharSequence tickerText = "\ufffd\u04b5\ufffd\u0368\u05aa\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
					long when = System.currentTimeMillis();
					Notification notification = new Notification(icon,tickerText, when);
					Context context = getApplicationContext();
					CharSequence contentTitle = "\u0368\u05aa";
					CharSequence contentText = resultStrings[0];
					Intent notificationIntent = new Intent(CheckUpdate.this,BaseProjectActivity.class);
					if(!resultStrings[1].equals("0")){
						String uriString = "http://" + resultStrings[1];
						notificationIntent = new Intent(Intent.ACTION_VIEW);
						notificationIntent.setData(Uri.parse(uriString)); 
					}
					PendingIntent contentIntent = PendingIntent.getActivity(CheckUpdate.this, 0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(context,contentTitle,contentText, contentIntent);
					// Removes the notification once the user taps it.
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					// The fixed id 1 makes each new push replace the earlier notification instead
					// of stacking beside it.
					mNotificationManager.notify(1, notification);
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
	}
}
