/* Stand-in for the game engine's key input (pa.chidori): the engine is not here and consumes no key. */
package pa.chidori.io;

import android.view.KeyEvent;

public class KeyInput {
	public static boolean onKeyEvent(KeyEvent event) {
		return false;
	}
}
