/*
 * Constructing this object immediately starts UploadMessageActivity from the given context; the
 * instance itself keeps nothing.
 */
package cn.allerix.HungryFish;

import android.content.Context;
import android.content.Intent;

/**
*@describe: 启动Feedback的Activity
*/
public class StartFeedBack {

	public StartFeedBack(Context context) {
		Intent intent = new Intent(context, UploadMessageActivity.class);
		context.startActivity(intent);
	}

}
