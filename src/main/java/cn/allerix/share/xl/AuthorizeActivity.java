/*
 * Runs Sina Weibo authorization from one button. The click puts the consumer key, secret and
 * redirect URL on the shared Weibo singleton and opens the authorization dialog. On success,
 * AuthDialogListener builds an AccessToken from the returned bundle and sets it on that singleton.
 * It then shows the token and expiry in the text view, opens the redirect URL in a viewer and
 * starts XinlangActivity. share2weibo sets a fixed token by hand and posts text and a file through
 * the same singleton.
 */
package cn.allerix.share.xl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.allerix.HungryFish.R;

import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

public class AuthorizeActivity extends Activity{

	private static final String CONSUMER_KEY = "YOUR_WEIBO_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_WEIBO_CONSUMER_SECRET";
	

	private static final String FROM = "xweibo";
	private static final String URL_ACTIVITY_CALLBACK = "weiboandroidsdk://TimeLineActivity";
	private TextView mToken;
	private Button mLogin;
	private String username="";
	private String password="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharemain);
		mToken = findViewById(R.id.xl_text);
		mLogin = findViewById(R.id.xl_but);
		mLogin.setText("oauth!");
		// The listener is attached only to mLogin, so the v == mLogin check always passes.
		mLogin.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
				if (v == mLogin ){

					Weibo weibo = Weibo.getInstance();
					weibo.setupConsumerConfig(CONSUMER_KEY, CONSUMER_SECRET);
					weibo.setRedirectUrl("http://cocos2d-x.org/projects/cocos2d-x/wiki/Reference");
					weibo.authorize(AuthorizeActivity.this, new AuthDialogListener());	
				}
	
			

			}

		});
		
		
	}
	
	/**
	 * In one call it starts authorization, installs a fixed AccessToken on the singleton and posts
	 * content with filePath; a WeiboException from the post goes to the caller.
	 */
	private void share2weibo(String content,String filePath) throws WeiboException {
		
		String token ="YOUR_WEIBO_ACCESS_TOKEN";
		String key ="157673372";
		Weibo weibo = Weibo.getInstance();

		weibo.setupConsumerConfig(CONSUMER_KEY, CONSUMER_SECRET);
		/*
		 * 第三方应用需要通过此url跳转回来，用来获取accesstoken
		 * 第三方应用可以在微博开放平台设置，也可用其他的url，如：http://weibo.com/thirdapp
		 */
		weibo.setRedirectUrl("http://cocos2d-x.org/projects/cocos2d-x/wiki/Reference");
		weibo.authorize(this, new AuthDialogListener());
		AccessToken accessToken = new AccessToken(token, "YOUR_WEIBO_ACCESS_TOKEN");
		accessToken.setExpiresIn(key);
		weibo.setAccessToken(accessToken);
    	Weibo.getInstance().setAccessToken(accessToken);
    	weibo.share2weibo(this, weibo.getAccessToken().getToken(), weibo.getAccessToken().getSecret() , content, filePath);
		
    
	}

	/**
	 * Handles the outcome of weibo.authorize. Success stores the token; every other outcome only
	 * shows a toast.
	 */
	class AuthDialogListener implements WeiboDialogListener {

		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			
			String tesstr = values.getString("users/show");
			// The token is paired with CONSUMER_SECRET, which share2weibo reads back through
			// getSecret.
			AccessToken accessToken = new AccessToken(token, CONSUMER_SECRET );
			accessToken.setExpiresIn(expires_in);
			
			Weibo.getInstance().setAccessToken(accessToken);
			mToken.setText("access_token : " + token + "  expires_in: "
					+ expires_in + " yonghu test"+tesstr);
			Log.e("xinlang","in key : " + expires_in +"test"+tesstr);
			Log.e("xinlang","in key : " + expires_in);
		
			// Two activities start in this order: a VIEW intent on the redirect URL, then
			// XinlangActivity, which works on the same Weibo singleton that now holds the token.
			Intent it=new Intent(Intent.ACTION_VIEW,Uri.parse(Weibo.getInstance().getRedirectUrl()));
	        
			startActivity(it);
			
			Intent intent = new Intent();
			intent.setClass(AuthorizeActivity.this,XinlangActivity.class);
			
			startActivity(intent);
		}

		public void onError(DialogError e) {
			Toast.makeText(getApplicationContext(),"Auth error : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

		public void onCancel() {
			Toast.makeText(getApplicationContext(),"Auth cancel", Toast.LENGTH_LONG).show();
		}

		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}



	public void onResume() {
		super.onResume();
		
	}

	
}
