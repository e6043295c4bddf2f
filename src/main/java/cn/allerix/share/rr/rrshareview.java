/*
 * Share screen that shows text and an optional picture from the extras str_msg and str_pic, lets
 * the user edit the text or hide the preview, and on send publishes through an AsyncRenren client
 * built on XinlangActivity.renren. If the picture file exists it is uploaded with the text as
 * caption, and the result comes back through handler as one of three message codes. Otherwise the
 * text is posted as a status and StatusSetListener shows the result. The screen finishes right
 * after the request starts.
 */
package cn.allerix.share.rr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.allerix.HungryFish.R;
import cn.allerix.share.xl.XinlangActivity;

import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.photos.PhotoUploadRequestParam;
import com.renren.api.connect.android.photos.PhotoUploadResponseBean;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class rrshareview  extends Activity  implements View.OnClickListener{
	/**
	 * Codes passed from the upload listener to handler as msg.what; they only need to differ from
	 * each other.
	 */
	private static final int DATA_COMPLETE = 0xffff;
	private static final int DATA_ERROR = 0xfffe;
	private static final int DATA_FAULT = 0xfffd;
	private View shareImg=null;
	private View shareimgbut=null;
	private EditText edittext=null;
	private String sendpic="";
	File file ;
	String filePath;
	/**
	 * One parameter object for the life of the screen; each send sets its caption and, when the
	 * file exists, its file.
	 */
	PhotoUploadRequestParam photoParam = new PhotoUploadRequestParam();
	public rrshareview(){
		Log.e("shareview tst"," creare ");
		
	}
	protected void onCreate(Bundle savedInstanceState){
		   super.onCreate(savedInstanceState);
		   this.setContentView(R.layout.shareview);
		   Bundle localData; 
		   String sendMessage;
		 
		    // Expects an extras bundle; a str_pic of "" means no picture, and a path to a missing
		    // file also hides the preview and its close button.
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
		   Log.e("shareview tst"," creare111 " + sendMessage+sendpic);
		  		  
	}
	/**
	 * Returns "" before onCreate has set edittext, otherwise the current, possibly edited, text.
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
	/**
	 * Returns null when the file cannot be opened. BitmapFactory also returns null for data it
	 * cannot decode. The file is closed either way.
	 */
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
			file = new File(getSharePic());
			Log.e("share pic ",file.getPath());
			photoParam.setCaption(getshareText());
			// Photo or status is chosen by whether the file exists now, not by whether the preview
			// is still showing.
			if(file.exists())
			{
			photoParam.setFile(file);
			// The callbacks arrive on the request's own thread, so results are passed to handler
			// as message codes, and the toast is posted to it.
			AbstractRequestListener<PhotoUploadResponseBean> listener = new  AbstractRequestListener<PhotoUploadResponseBean>(){
				@Override
				public void onRenrenError(RenrenError renrenError) {
					handler.sendEmptyMessage(DATA_ERROR);
				}
				 @Override
				 public void onFault(Throwable fault) {
				 // A null fault sends nothing, so no toast appears for it.
				 if(fault!=null)
				  {
				     handler.sendEmptyMessage(DATA_FAULT);
				    }
				  }
				 @Override
				 public void onComplete(PhotoUploadResponseBean bean) {
					    // A non-null bean gives two toasts: the one for DATA_COMPLETE and the
					    // picture-uploaded one.
					    if(bean!=null)
					    {
					     handler.sendEmptyMessage(DATA_COMPLETE);
					     handler.post(new Runnable() {
					    	 public void run() {
					    		 Toast.makeText(rrshareview.this, "图片上传成功", Toast.LENGTH_SHORT).show();
					    	 }
					     });
					    }
					  }
					};
					new AsyncRenren(XinlangActivity.renren).publishPhoto(photoParam, listener);
			}
			else
			{
			    StatusSetRequestParam param = new StatusSetRequestParam(getshareText());
			    StatusSetListener listener = new StatusSetListener(this);
			    // A Throwable thrown by the publishStatus call itself becomes a failure toast;
			    // results reported later go to StatusSetListener.
			    try {
			    	 new AsyncRenren(XinlangActivity.renren).publishStatus(param,listener, true);
			    	} catch (Throwable e1) {
			    	e1.getMessage();
			    	Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
			    	}
			}
			
			
			// Finishes whether or not the request has answered; the listeners report later through
			// handlers on the main thread.
			this.finish();
			
			break;
		// Hiding the preview does not clear sendpic, so a later send still uploads the picture if
		// its file exists.
		case R.id.closeimg:
			if(shareImg!=null)
				shareImg.setVisibility(View.GONE);
			if(shareimgbut!=null)
			shareimgbut.setVisibility(View.GONE);
			break;
		}
		
	}
	/**
	 * Created with the activity, so it runs on the UI thread; DATA_COMPLETE also finishes the
	 * screen, and DATA_ERROR and DATA_FAULT show the same text.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) 
		 {
		 super.handleMessage(msg);
		 switch(msg.what){
		  case DATA_COMPLETE:
		     Toast.makeText(rrshareview.this, "分享成功", Toast.LENGTH_SHORT).show();
		    rrshareview.this.finish();
		     break;
		   case DATA_ERROR:
		    Toast.makeText(rrshareview.this, "上传图片失败", Toast.LENGTH_SHORT).show();
		     break;
        case DATA_FAULT:
		    Toast.makeText(rrshareview.this, "上传图片失败", Toast.LENGTH_SHORT).show();
		     break;
		  }
		 }
		};
	/**
	 * Status-post listener whose callbacks may come from another thread; each posts its toast
	 * through a Handler on the context's main looper, with error code -6 shown as a cancel and any
	 * other error or fault as a failure.
	 */
	private class StatusSetListener extends
	AbstractRequestListener<StatusSetResponseBean> {
		private Context context;
		private Handler handler;

		public StatusSetListener(Context context) {
			this.context = context;
			handler = new Handler(context.getMainLooper());
		}

		@Override
		public void onRenrenError(RenrenError renrenError) {
			final int errorCode = renrenError.getErrorCode();
			final String errorMessage = renrenError.getMessage();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// -6: 用户取消发送
					if (errorCode == -6) {
						Toast.makeText(context, "发送被取消", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();

					}
				}
			});
		}

		@Override
		public void onFault(Throwable fault) {
			fault.toString();
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();

				}
			});
		}

		@Override
		public void onComplete(StatusSetResponseBean bean) {
			bean.toString();
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
				}
			});

		}
	}
}
