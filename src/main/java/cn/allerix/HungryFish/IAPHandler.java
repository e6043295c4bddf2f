/*
 * Shows the String in msg.obj as a long Toast on the activity for INIT_FINISH messages; any other
 * message code gets only the base Handler's handling.
 */
package cn.allerix.HungryFish;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
*@describe: 计费结果提示，运行在主线程
*/
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	private Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
