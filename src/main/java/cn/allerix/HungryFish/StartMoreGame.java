/*
 * Constructing this object immediately opens BrowseActivity from the given context; the instance
 * keeps nothing.
 */
package cn.allerix.HungryFish;

import android.content.Context;
import android.content.Intent;

/**
*@describe: 启动更多游戏界面
*/
public class StartMoreGame {

	public StartMoreGame(Context context) {
		Intent intent = new Intent(context, BrowseActivity.class);
		context.startActivity(intent);
	}

}
