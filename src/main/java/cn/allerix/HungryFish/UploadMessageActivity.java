/*
 * Feedback form that checks an email typed as a name part and a domain part, then sends the
 * address, a device code and the message text as an HTTP GET on a worker thread. The send click
 * sets isEmailAddress and shows a progress dialog. uploadRunnable reads that flag, does the
 * request, stores a result text in message and posts to messageHandler, which closes the dialog
 * and shows the text as a toast.
 */
package cn.allerix.HungryFish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class UploadMessageActivity extends Activity {
	private EditText edtAddress;
	private EditText edtInfo;
	private EditText edtSecond; //邮箱@之后的地址
	private Button btnSend;
	private Button btnBack;
	private ProgressDialog myDialog = null;
	private Boolean isEmailAddress = true;
	private Boolean isEmailAddress2 = true;
	private String message, Address,Address2, Info,android_id;

	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subfeedback);
		// Builds the code sent as imei: "35" followed by the last digit of each of 13 Build field
		// lengths, appended as text because the left operand is already a String. For example a
		// BRAND of length 7 adds "7" and a MODEL of length 12 adds "2".
		android_id="35" + //we make this look like a valid IMEI 
				Build.BOARD.length()%10+ Build.BRAND.length()%10 +
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
				Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
				Build.TAGS.length()%10 + Build.TYPE.length()%10 +
				Build.USER.length()%10 ; //13 digits
		edtAddress = findViewById(R.id.editText1); 
		edtSecond = findViewById(R.id.editText2);
		edtInfo = findViewById(R.id.editText3); 
		btnSend = findViewById(R.id.button1); 
		btnBack = findViewById(R.id.button2);
		
		//发送按钮的事件响应
		btnSend.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {				
				// If either field is empty the form is invalid, but the dialog and worker still
				// start, and the worker then only reports the format error.
				if (edtAddress.getText().length() == 0 | edtSecond.getText().length() == 0) { 
					 
					isEmailAddress = false; 
				}
				else {
					if (edtAddress.getText().toString().matches("[a-zA-Z0-9_-]+"))       //判断邮箱@之前是否有特殊符号（除'-，_'之外）   
							isEmailAddress = true; 
					else  
							isEmailAddress = false;
					// Checked only if the name part passed; the domain needs one run of dots
					// between two alphanumeric runs, so "example.com" passes and
					// "mail.example.com" does not.
					if (isEmailAddress && edtSecond.getText().toString().matches("[a-zA-Z0-9]+[.]+[a-zA-Z0-9]+"))       //判断邮箱@之后是否有特殊符号
							isEmailAddress = true; 
					else  
							isEmailAddress = false; 
					
				}
				
				// The dialog is shown before the thread starts. messageHandler dismisses it, or
				// onPause if the form is left first.
				myDialog = ProgressDialog.show(UploadMessageActivity.this, "正在发送",	"发送中，请稍等...", true);
				new Thread(uploadRunnable).start(); 
			} 
		});

		//返回按钮的响应事件
		btnBack.setOnClickListener(new android.view.View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				UploadMessageActivity.this.finish(); 
			} 
		});
		
		//设置光标的起始位置
		edtSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
			@Override
			public void onFocusChange(View v, boolean hasFocus) { 
				if (hasFocus) { 
					edtSecond.setSelection(0); 
				} 
			} 
		});
		
		//监听虚拟键盘上确定键，将焦点转移
		edtSecond.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) { 
				if (actionId == EditorInfo.IME_ACTION_DONE) { 
					edtSecond.clearFocus(); 
					} 
				return false; 
			} 
		}); 
}

	/**
	 * Created with the activity, so it handles messages on the UI thread, where the dialog and the
	 * toast must be touched; it shows whatever uploadRunnable stored in message before posting.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			myDialog.dismiss();
			Toast.makeText(UploadMessageActivity.this, message,Toast.LENGTH_SHORT).show(); 
			} 
		};

		//网络操作相关的子线程
		private Runnable uploadRunnable = new Runnable() { 
			@Override
			public void run() { 
				// isEmailAddress is written in onClick before Thread.start, so the worker sees that
				// value.
				if (isEmailAddress) {
					try{ 
						getResultForHttpGet();
						message = "发送成功！"; 
						}
					catch (ClientProtocolException e) { 
						message = "网络异常，请重试！";
						e.printStackTrace(); 
						}
					catch (IOException e) { 
						message = "网络异常，请重试！"; 
						e.printStackTrace();
						}
					}
				else {
						message = "邮件格式不正确，请再次输入..."; 
						}
				
				// Posted after each of the three outcomes, so the dialog is closed and the chosen
				// text shown.
				messageHandler.sendMessage(messageHandler.obtainMessage()); 
			} 
		};

		/**
		 * Runs on the worker thread and reads the fields again, removing every space after
		 * trimming. The email parts go in unencoded, and the checks limit them to letters, digits,
		 * '_', '-' and '.'. The message is UTF-8 encoded after spaces are removed, so "hi there"
		 * is sent as "hithere".
		 */
		public void getResultForHttpGet() throws ClientProtocolException, IOException { 
			Address = edtAddress.getText().toString().trim()
		            .replaceAll(" ", ""); 
			Info = edtInfo.getText().toString().trim()
		            .replaceAll(" ", "");	
			Address2 = edtSecond.getText().toString().trim()
		            .replaceAll(" ", "");
			String url="http://app.studio.example/game_Feedback/logic/subFeedback.php?imei="+android_id+"&e_mail="+Address+"@"+Address2+"&message="+URLEncoder.encode(Info, "UTF-8");
			System.out.println("888888888"+url);
			HttpGet httpRequest = new HttpGet(url);
			DefaultHttpClient httpClient = new DefaultHttpClient(); 
			// Read and connect timeouts are both 5000 ms; a timeout is an IOException and gives
			// the retry text.
			httpClient.getParams().setIntParameter( HttpConnectionParams.SO_TIMEOUT, 5000); 
			httpClient.getParams().setIntParameter( HttpConnectionParams.CONNECTION_TIMEOUT, 5000); 
			HttpResponse response = httpClient.execute(httpRequest);
			
			// The status code is read but not checked, so any HTTP reply, even an error status,
			// counts as sent.
			response.getStatusLine().getStatusCode();
			httpClient.getConnectionManager().shutdown();
			}
			
		/**
		 * Leaving the screen always closes it, so the form is never resumed. A sending dialog is
		 * closed with it; the later answer then dismisses nothing.
		 */
		@Override
		protected void onPause() {
			// 当进入“Home”时页面被关闭 
			super.onPause(); 
			if (myDialog != null) {
				myDialog.dismiss();
			}
			finish();
			}

			@Override
			public void onBackPressed() {
				finish();
				}
				}
