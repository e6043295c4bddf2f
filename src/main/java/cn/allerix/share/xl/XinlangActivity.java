/*
 * Shares one text and an optional picture to Sina Weibo, Renren, Tencent Weibo or WeChat. onCreate
 * copies the text and picture path from the launch extras into static fields and reads app keys
 * from manifest meta-data. It then configures each client and restores a saved Tencent Weibo token
 * from the "SP" preferences. onClick routes by view id: without a valid session it starts that
 * service's authorization, otherwise it shares directly or hands off to rrshareview or shareview.
 * The Sina and Tencent Weibo callbacks save their tokens to preferences, and each success callback
 * replays onClick on the same button so the share goes on.
 */
package cn.allerix.share.xl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.allerix.HungryFish.R;
import cn.allerix.share.rr.rrshareview;
import cn.allerix.share.rr.shareview;
import cn.allerix.weixin.Util;

import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Oauth2AccessTokenHeader;
import com.weibo.net.Utility;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XinlangActivity extends Activity implements View.OnClickListener{

	private String XL_CONSUMER_KEY;
	private String XL_CONSUMER_SECRET;
	private String XL_CONSUMER_URL;
	
	/*人人的key*/
	private String RR_API_KEY="";
	private String RR_SECRET_KEY="";
	private String RR_APP_ID="";

	/**
	 * These are static, so the fresh instance started by AuthDialogListener and any later launch
	 * see the last text and path.
	 */
	private static String shareContext="";
	private static String sharePicPath="";
	
	/**
	 * Static so that the static regWeixin can reach it; it is assigned in onCreate before
	 * regWeixin runs.
	 */
	private static Context mainContext=null;
	private Activity mainActivity=null;
	private Weibo mWeibo = Weibo.getInstance();
	/**
	 * The public static clients renren, oAuth and weixin are rebuilt on every onCreate.
	 */
	public static Renren renren;
	
	public static OAuthV2 oAuth;
	private String TXWB_APP_KEY;
	private String TXWB_APP_SECRET;
	private String TXWB_APP_URL;
	private static String TX_Weixin_key;
	
	/**
	 * Shared by the instance and its listeners; both are set in onCreate before any click can read
	 * them.
	 */
	private static SharedPreferences.Editor saveMessageeditor=null;
	private static SharedPreferences saveMessage=null;
	
	public static IWXAPI weixin;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainshare);
		mainActivity=this;
		mainContext=getApplicationContext();
		Bundle mainbundle=new Bundle();
		// A launch without extras (AuthorizeActivity's) keeps the empty bundle, so the last text
		// and picture are reused.
		if(this.getIntent().getExtras()!=null)
		mainbundle = this.getIntent().getExtras(); 
		String sharemsg=mainbundle.getString("share_msg");
		if(sharemsg!=null){
			shareContext=sharemsg;
		}
		sharemsg=mainbundle.getString("share_pic_path");
		if(sharemsg!=null){
			sharePicPath=sharemsg;
		}
		
		
		// The "SP" file holds xl_token and xl_expires_in for Sina Weibo and the four txwb_* keys
		// for Tencent Weibo.
		saveMessage=this.getSharedPreferences("SP", MODE_PRIVATE);
		saveMessageeditor= saveMessage.edit();
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
    	Log.e("view size "," w : " + dm.widthPixels  + " width :  " + dm.heightPixels);

        ImageButton closebutton	= findViewById(R.id.main_back);
		// Sizes scale with 1.5 divided by density. At density 1.5, wsx is 1.0, the left padding is
		// 20 and the small back icon is used. At density 3.0, wsx is 0.5 and the padding is 10. At
		// density 1.0, wsx is 1.5, the padding is 30 and the normal icon stays.
		float wsx=1.5f/dm.density;
		int marleft=(int)(20*wsx);
		if(wsx<=1.0){
			closebutton.setImageResource(R.drawable.back_min);
		}
		
		ImageButton xlfxbutton	= findViewById(R.id.xl_fx);
		xlfxbutton.setPadding(marleft, 0, 0, 0);
		ImageButton rrfxbutton	= findViewById(R.id.rr_fx);
		rrfxbutton.setPadding(marleft, 0, 0, 0);
		ImageButton txwbfxbutton	= findViewById(R.id.txwb_fx);
		txwbfxbutton.setPadding(marleft, 0, 0, 0);
		ImageButton txwxfxbutton	= findViewById(R.id.txwx_fx);
		txwxfxbutton.setPadding(marleft, 0, 0, 0);
	
		// If the lookup fails, ai stays null and readConfigData leaves the keys at their initial
		// values: null for the Sina and Tencent Weibo fields, "" for Renren.
		ApplicationInfo ai =null;
		try {
			ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		readConfigData(ai);
		findViewById(R.id.main_back).setOnClickListener(this);
		
		findViewById(R.id.xl_fx).setOnClickListener(this);
		// The Weibo consumer config must come after readConfigData, which fills these fields.
		mWeibo.setupConsumerConfig(XL_CONSUMER_KEY,XL_CONSUMER_SECRET);
		mWeibo.setRedirectUrl(XL_CONSUMER_URL);

		findViewById(R.id.rr_fx).setOnClickListener(this);
		renren=new Renren(RR_API_KEY,RR_SECRET_KEY,RR_APP_ID,this);
		
		findViewById(R.id.txwb_fx).setOnClickListener(this);
		
		oAuth = new OAuthV2(TXWB_APP_URL);
		oAuth.setClientId(TXWB_APP_KEY);
		oAuth.setClientSecret(TXWB_APP_SECRET);
		OAuthV2Client.getQHttpClient().shutdownConnection();
		// With no token saved, getString returns the "null" default literal and no Tencent Weibo
		// state is restored.
		String expiresIn=saveMessage.getString("txwb_expertion", "null");
		String openid=saveMessage.getString("txwb_openid", "null");
		String openkey=saveMessage.getString("txwb_openkey", "null");
		String token=saveMessage.getString("txwb_token", "null");
		if("null"!=token){
			oAuth.setAccessToken(token);
			oAuth.setExpiresIn(expiresIn);
			oAuth.setOpenid(openid);
			oAuth.setOpenkey(openkey);
		}
		findViewById(R.id.txwx_fx).setOnClickListener(this);
		// regWeixin reads mainContext and TX_Weixin_key, so it has to run after both are set
		// above.
		regWeixin();

		 
	}
	


	public void onClick(View v) {
		int viewid=v.getId();
		if (viewid == R.id.main_back){
			try {
			
				mainActivity.finish();
			
				
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}
		else if(viewid == R.id.xl_fx){
			//以下是判断本地有没有token 存在，有的话直接用线路分享。
			if("null"!=saveMessage.getString("xl_token", "null")&&"null"!=saveMessage.getString("xl_expires_in", "null")){
				// The saved token is rebuilt with XL_CONSUMER_SECRET and set on the singleton
				// before isSessionValid is checked, so a saved session can skip authorization.
				AccessToken accessToken = new AccessToken(saveMessage.getString("xl_token", "null"), XL_CONSUMER_SECRET);
				accessToken.setExpiresIn(saveMessage.getString("xl_expires_in", "null"));
				Utility.setAuthorization(new Oauth2AccessTokenHeader());
		    	Weibo.getInstance().setAccessToken(accessToken);
			}
			// With no valid session, the toast shows and the Weibo dialog opens.
			// AuthDialogListener then relaunches this screen and replays the share.
			if(!mWeibo.isSessionValid()){
				Toast.makeText(this, this.getResources().getString(R.string.configfalse), Toast.LENGTH_SHORT).show();
				mWeibo.authorize(this, new AuthDialogListener());
			}
			else{
				// A picture path that names no existing file becomes null, and only the text is
				// posted.
				String picPath = sharePicPath;
				if(!new File(picPath).exists()){
					picPath = null;
				}
				try {
					mWeibo.share2weibo(this, mWeibo.getAccessToken().getToken(), mWeibo.getAccessToken().getSecret(),shareContext, picPath);
				} catch (WeiboException e) {
					e.printStackTrace();
					Toast.makeText(this, "分享出错", Toast.LENGTH_SHORT).show();
				}
			}
		}else if(viewid == R.id.rr_fx){
			if(!renren.isSessionKeyValid()){
				Toast.makeText(this, this.getResources().getString(R.string.configfalse), Toast.LENGTH_SHORT).show();
				// UserRenRenListener replays this click after a successful authorization, which
				// reaches the rrshareview branch.
				renren.authorize(this, new UserRenRenListener());
			}
			else{
				Bundle bundel=new Bundle();
				bundel.putString("str_msg", shareContext);
				bundel.putString("str_pic", sharePicPath);
				Intent inter = new Intent();
				inter.setClass(this, rrshareview.class);
				inter.putExtras(bundel);
				startActivity(inter);
			}
			
		}else if(viewid == R.id.txwb_fx ){
			// Tencent Weibo authorization is judged only by a non-null expiry. The OAuthV2 object
			// itself travels in the extras to shareview.
			if(oAuth.getExpiresIn() != null){
				Intent intent = new Intent(this,shareview.class);
				Bundle bundel=new Bundle();
				bundel.putString("str_msg", shareContext);
				bundel.putString("str_pic", sharePicPath);
				intent.putExtras(bundel);
				intent.putExtra("oauth", oAuth);
				startActivity(intent);
			}else{
				Toast.makeText(this, "请先授权", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent( mainActivity,OAuthV2AuthorizeWebView.class );
				intent.putExtra("oauth", oAuth);
				
				// Request code 2 is the one onActivityResult matches when the web view returns.
				mainActivity.startActivityForResult(intent, 2);
			}
			
			
		}else if(viewid == R.id.txwx_fx){
			if(!weixin.isWXAppInstalled()){
				Toast.makeText(this, this.getResources().getString(R.string.wx_noinstall), Toast.LENGTH_SHORT).show();
			}
			else if(!weixin.isWXAppSupportAPI()){
				Toast.makeText(this, this.getResources().getString(R.string.wx_leavelow), Toast.LENGTH_SHORT).show();
			}
			else{
				WXMediaMessage msg = new WXMediaMessage();
				msg.description="1";
				SendMessageToWX.Req req=new SendMessageToWX.Req();
				// The timestamp covers the text case. The image branch replaces it with
				// buildTransaction("img"), for example "img" followed by the millis.
				req.transaction = String.valueOf(System.currentTimeMillis());
				
				if(!new File(sharePicPath).exists()){
					WXTextObject textObj=new WXTextObject();
					textObj.text=shareContext;
					msg.mediaObject=textObj;
					Log.e("WX test "," call  407");
					
				}else{
					Log.e("WX test "," call  409");
					Bitmap bmp= BitmapFactory.decodeFile(sharePicPath);
					WXImageObject imgObj=new WXImageObject(bmp);
					msg.mediaObject=imgObj;
					// The full bitmap is recycled only after both the image object and the 150×150
					// thumbnail have been built from it.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
					bmp.recycle();
					msg.thumbData= Util.bmpToByteArray(thumbBmp, true);
					req.transaction=buildTransaction("img");
				}
				
				req.message=msg;
				req.scene=1;

				weixin.sendReq(req);
			}
			
			
		}
	}
	
	/**
	 * Success re-enters onClick with the rr_fx button so the share path runs again; the other
	 * callbacks only toast or log.
	 */
	class UserRenRenListener implements RenrenAuthListener {
		@Override
		public void onCancelAuth(Bundle values) {
			Toast.makeText(XinlangActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancelLogin() {
			Log.e("renren config "," canse ");
		}

		@Override
		public void onComplete(Bundle values) {
			Log.e("renren onComplete ",values.keySet().toString());
			Toast.makeText(XinlangActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
			onClick(mainActivity.findViewById(R.id.rr_fx));
		}

		@Override
		public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
			Toast.makeText(XinlangActivity.this, "授权发生错误", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Saves the Weibo token under xl_token and xl_expires_in, which onClick reads back. It then
	 * starts a fresh XinlangActivity with the same share extras, replays the click on this
	 * instance and closes it, so that one share screen stays.
	 */
	class AuthDialogListener implements WeiboDialogListener {
		
		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
	
			AccessToken accessToken = new AccessToken(token, CONSUMER_SECRET);
			accessToken.setExpiresIn(expires_in);
			Weibo.getInstance().setAccessToken(accessToken);
			saveMessageeditor.putString("xl_token",token);
			saveMessageeditor.putString("xl_expires_in",expires_in);
			// commit writes synchronously, so xl_token and xl_expires_in are stored before the new
			// instance starts and before the click below reads them.
			saveMessageeditor.commit();
			
			Intent intent = new Intent();
			Bundle bundel=new Bundle();
			bundel.putString("share_msg", shareContext);
			bundel.putString("share_pic_path", sharePicPath);
			intent.putExtras(bundel);
			intent.setClass(XinlangActivity.this,XinlangActivity.class);
			startActivity(intent);
			
			Toast.makeText(getApplicationContext(),"授权成功", Toast.LENGTH_LONG).show();
			onClick(mainActivity.findViewById(R.id.xl_fx));
			finish();
		}

		@Override
		public void onError(DialogError e) {
			Toast.makeText(getApplicationContext(),"Auth error : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(),"Auth cancel", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Copies app keys from manifest meta-data and does nothing when ai is null. The Sina key,
	 * Renren app id and Tencent Weibo app id are read with getInt and turned into decimal strings,
	 * so they must be declared as integers. An absent or non-integer entry reads as 0 and becomes
	 * "0".
	 */
	void readConfigData(ApplicationInfo ai){
         if(ai !=null){
                                   
                    XL_CONSUMER_KEY = String.valueOf(ai.metaData.getInt("XL_CONSUME_KEY"));
                    XL_CONSUMER_SECRET = ai.metaData.getString("XL_CONSUMER_SECRET");
                    XL_CONSUMER_URL = ai.metaData.getString("XL_CONSUMER_URL");
                    
                    RR_API_KEY = ai.metaData.getString("RR_API_KEY");
                    RR_SECRET_KEY = ai.metaData.getString("RR_SECRET_KEY");
                    RR_APP_ID = String.valueOf(ai.metaData.getInt("RR_APP_ID"));
                    
                    TXWB_APP_KEY=String.valueOf(ai.metaData.getInt("TXWB_APP_ID"));
                    TXWB_APP_SECRET =ai.metaData.getString("TXWB_APP_SECRET");
                    TXWB_APP_URL=ai.metaData.getString("TXWB_APP_URL");
                    
                    TX_Weixin_key = ai.metaData.getString("TXWX_APP_ID");
                 }
	}
	
	/**
	 * Returns the external storage root joined to file by plain concatenation, so file must start
	 * with a separator; for example "/a.png" gives the root followed by "/a.png". If the file does
	 * not exist, it is created and filled with the raw bytes of drawable send_img through a 1 KB
	 * buffer. An existing file is left unchanged. IO errors are only printed, and the path is
	 * returned in every case.
	 */
	String getFileFromSDK(final String file)
	{
		
		String filebase = Environment.getExternalStorageDirectory().getAbsolutePath();
		Resources r = getResources();
		InputStream is = r.openRawResource(R.drawable.send_img);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File filestr=new File(filebase+file);
		if(!filestr.exists()){
			try {
				filestr.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			InputStream inputStream=r.openRawResource(R.drawable.send_img);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(filebase+file);
				byte[] buf = new byte[1024];
				int ins;
				while ((ins=inputStream.read(buf))!=-1) {
					fileOutputStream.write(buf,0,ins);
				}
				fileOutputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// 出错时也关闭两个流
				try {
					inputStream.close();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return filebase+file;
	}
	
	/**
	 * Creates the WeChat API object and registers the app id from TX_Weixin_key. It depends on
	 * onCreate having set mainContext and read the key.
	 */
	public static void regWeixin()
	{
		weixin = WXAPIFactory.createWXAPI(mainContext,TX_Weixin_key,true);
	    weixin.registerApp(TX_Weixin_key);
	}
	
	/**
	 * Appends the current millis to type; for example, "img" at 1000 ms gives "img1000". A null
	 * type gives the millis alone.
	 */
	private String buildTransaction(final String type)
	{
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
	
	/**
	 * This secret is paired with the token that AuthDialogListener receives.
	 */
	private static final String CONSUMER_SECRET = "YOUR_WEIBO_CONSUMER_SECRET";

	/**
	 * Handles the Tencent Weibo web view started with request code 2, and acts only on result code
	 * 2. The returned OAuthV2 replaces the static oAuth and its four fields are saved under the
	 * txwb_* keys that onCreate reads. The click is then replayed, so the share goes on to
	 * shareview.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 2 && resultCode==2){
			oAuth = (OAuthV2) data.getExtras().getSerializable("oauth");
			saveMessageeditor.putString("txwb_token", oAuth.getAccessToken());
			saveMessageeditor.putString("txwb_expertion", oAuth.getExpiresIn());
			saveMessageeditor.putString("txwb_openid", oAuth.getOpenid());
			saveMessageeditor.putString("txwb_openkey", oAuth.getOpenkey());
			saveMessageeditor.commit();
			
			Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
			onClick(mainActivity.findViewById(R.id.txwb_fx));
		}
		
	}



	
}
