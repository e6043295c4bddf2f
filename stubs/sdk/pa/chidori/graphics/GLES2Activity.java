/* Stand-in for the game engine's activity (pa.chidori): the engine and its OpenGL renderer are not here. */
package pa.chidori.graphics;

import android.app.Activity;
import android.view.SurfaceView;

public class GLES2Activity extends Activity {
	/** The surface the engine draws on; the subclass sets it before onCreate. */
	protected SurfaceView view3d;
}
