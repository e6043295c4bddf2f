/*
 * Shows the extras str_msg and str_pic with an optional preview, as rrshareview does, but
 * publishes through TAPI with the credentials in XinlangActivity.oAuth. A non-blank str_pic path
 * goes to addPic with the text; otherwise add posts the text alone. The JSON reply's errcode
 * decides which toast is shown, and the screen finishes as soon as the posting thread starts.
 */
package cn.allerix.share.rr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.allerix.HungryFish.R;
import cn.allerix.share.xl.XinlangActivity;

import com.tencent.weibo.api.TAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class shareview  extends Activity  implements View.OnClickListener{
	TAPI tAPI;
	private View shareImg=null;
	private View shareimgbut=null;
	private EditText edittext=null;
	private String sendpic="";
	public shareview(){
		Log.e("shareview tst"," creare ");
	}
	/**
	 * Needs the extras bundle; an empty str_pic or a missing file hides the preview and its close
	 * button.
	 */
	protected void onCreate(Bundle savedInstanceState){
		   super.onCreate(savedInstanceState);
		   this.setContentView(R.layout.shareview);
		   Bundle localData; 
		   String sendMessage;
		 
		    localData = getIntent().getExtras();
            sendMessage=localData.getString("str_msg");
		    sendpic = localData.getString("str_pic");
		   shareImg=findViewById(R.id.shareimage);
		    shareimgbut=findViewById(R.id.closeimg);
		   shareimgbut.setOnClickListener(this);
		   View viewShareClose=findViewById(R.id.closeshare);
		   viewShareClose.setOnClickListener(this);
		   View viewSendShare=findViewById(R.id.sendshare);
		   viewSendShare.setOnClickListener(this);
		   if("".equals(sendpic))
		   {
			   shareImg.setVisibility(View.GONE);
			   shareimgbut.setVisibility(View.GONE);
		   }
		   else
		   {
			   shareImg.setVisibility(View.VISIBLE);
			   shareimgbut.setVisibility(View.VISIBLE);
			   
			   File ff = new File(sendpic);
			   if(ff.exists())
			   {
			   ImageView shareImgview=(ImageView)shareImg;
			   Bitmap bitmap = getLocalBitmap(sendpic);
			   shareImgview.setImageBitmap(bitmap);
			   }
			   else
			   {
				   shareImg.setVisibility(View.GONE);
				   shareimgbut.setVisibility(View.GONE);
			   }
		   }
		   edittext = findViewById(R.id.share_edit);
		   edittext.setText(sendMessage);
		   tAPI = new TAPI("2.a");
		   Log.e("shareview tst"," creare111 " + sendMessage+sendpic);
		  		  
	}
	/**
	 * Also read from the worker thread at send time; returns "" if edittext is not yet set.
	 */
	String getshareText()
	{
		String sharetxt="";
		if(edittext!=null)
		{
			sharetxt = edittext.getText().toString();
		}
		return sharetxt;
	}
	String getSharePic()
	{
		return sendpic;
	}
	public static Bitmap getLocalBitmap(String url) {
	     try (FileInputStream fis = new FileInputStream(url)) {
	          return BitmapFactory.decodeStream(fis);
	     } catch (IOException e) {
	          e.printStackTrace();
	          return null;
	     }
	}
	@Override
	public void onClick(View v) {
		int viewid=v.getId();
		switch(viewid)
		{
		case R.id.closeshare:
			this.finish();
			break;
		case R.id.sendshare:
			// The post goes over the network, so it runs off the UI thread, and the toast is
			// posted back to it.
			new Thread(new Runnable() {
			public void run() {
			String response;
			try {
				// Only blankness is checked here, not whether the file exists as in onCreate; a
				// path of only spaces counts as no picture.
				if(!"".equals(getSharePic().trim()))
				{
					response = tAPI.addPic(XinlangActivity.oAuth, "json", getshareText(),
				                           XinlangActivity.oAuth.getClientIP(),getSharePic());
				}
				else
				{
				 response = tAPI.add(XinlangActivity.oAuth, "json", getshareText(),
				XinlangActivity.oAuth.getClientIP());
				}
				
				// errcode 0 gives the success toast and any other value the error toast; a reply
				// that is not JSON or has no errcode throws and is only logged.
				final int code=new JSONObject(response).getInt("errcode");
				Log.e("teng wb ","code "+code);
				Log.e("teng wb ",response);
				runOnUiThread(new Runnable() {
				public void run() {
				if (code == 0)
				{
				                Toast.makeText(shareview.this, "分享成功",
				                                Toast.LENGTH_SHORT).show();
				        } else
				        {
				                        Toast.makeText(shareview.this, "分享出错",
				                                        Toast.LENGTH_SHORT).show();
				        }
				}
				});
				}
				catch (Exception e) 
					{
						// Any failure, network or parsing, is only logged; no toast tells the
						// user.
						Log.e("teng wb err  ",e.toString());
						e.printStackTrace();
					}
			// Runs after both success and failure, on the posting thread.
			tAPI.shutdownConnection();
			}
			}).start();
			// Finishes at once while the thread keeps running; its toast still uses shareview.this
			// as context.
			this.finish();
			
			break;
		// Hides the preview only; sendpic keeps its value, so send still attaches the picture.
		case R.id.closeimg:
			if(shareImg!=null)
				shareImg.setVisibility(View.GONE);
			if(shareimgbut!=null)
			shareimgbut.setVisibility(View.GONE);
			break;
		}
		
	}

}
