/* Stand-in for the game engine's touch input (pa.chidori): the engine is not here, so events stop at it. */
package pa.chidori.io;

import android.view.MotionEvent;

public class Gesture {
	public static void onTouchEvent(MotionEvent event) {
	}
}
