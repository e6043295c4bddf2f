/*
 * Launches the game activity under Robolectric against a started and reset GameServer, then runs
 * the main looper so posted work completes. It checks that the game surface and name field exist,
 * that the latest Toast reports the init result, and that the first service started carries the
 * CheckUpdateService action.
 */
package cn.allerix.HungryFish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseProjectActivityTest {
	@Before
	public void setUp() throws Exception {
		GameServer.start();
		GameServer.reset();
	}

	@Test
	public void launchShowsTheGameAndStartsItsServices() {
		BaseProjectActivity act = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(act.findViewById(R.id.SurfaceView01));
		assertNotNull(act.findViewById(R.id.editName));
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
		assertEquals("cn.allerix.HungryFish.CheckUpdateService", shadowOf(act).getNextStartedService().getAction());
	}
}
