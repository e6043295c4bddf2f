package cn.allerix.HungryFish;

import android.content.Context;
import android.content.Intent;

/**
*@describe: 启动Feedback的Activity
*/
public class StartFeedBack {

	public StartFeedBack(Context contect) {
		Intent intent = new Intent(contect, UploadMessageActivity.class);
		contect.startActivity(intent);
	}

}
