/*
 * Shows one fixed web page in a WebView and covers it with a progress dialog until loading ends.
 * Any download link is handed to whatever app the system picks to view its URL. onCreate requests
 * the window progress feature before super.onCreate and setContentView, because window features
 * must be requested before content is added. The single dialog made in onCreate is shared by the
 * page-finished callback, the progress callback, the back button, onPause and onBackPressed, and
 * each of them may dismiss it. Each of the last three also finishes the activity, so leaving the
 * screen in any of these ways ends it.
 */
package cn.allerix.HungryFish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;

public class BrowseActivity extends Activity {
	private WebView mWebView;
	private Button btnBack;
	private ScrollView ScView=null;
	private ProgressDialog myDialog=null;
	private NetworkInfo info = null;
	Context context = null;
	private boolean isnetwork ;
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; Android throws if a feature is requested after content
		// exists.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinckweb);
		context = this;
		mWebView = findViewById(R.id.webshow);
		btnBack = findViewById(R.id.Back);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.loadUrl("http://app.example/moreGame/index.html");
		myDialog = ProgressDialog.show(this, "请稍等片刻哦", "正在加载网页内容...",
				true);

		// Both this client and the chrome client below can dismiss the dialog for the same load;
		// Dialog.dismiss on an already dismissed dialog does nothing, so the double call is
		// harmless.
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				
				myDialog.dismiss();

			}
		});

		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		mWebView.setOnClickListener(new View.OnClickListener() {
		 
			@Override
			public void onClick(View v) {
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					myDialog.dismiss();
				}
			}
		});


		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(myDialog.isShowing()){
					myDialog.dismiss();
				}
				finish();
			}
		});
	}

	protected void onPause() {

		super.onPause();
		if(myDialog.isShowing()){
		myDialog.dismiss();}
		finish();
	}
	public void onBackPressed() {
	
		myDialog.dismiss();
		finish();
	}

   /**
    * Hands the download URL to the system as an ACTION_VIEW intent instead of letting the WebView
    * fetch the file.
    */
   private class MyWebViewDownLoadListener implements DownloadListener {


        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
