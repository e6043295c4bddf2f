package cn.allerix.HungryFish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: sets the host's clock to the machine's, brings the game's server stand-in up and
 * starts the launcher activity the way Android does, under Robolectric, with the app's log on
 * standard output; the push service it asks for is started too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		GameServer.start();
		BaseProjectActivity game = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		Robolectric.buildService(CheckUpdate.class, shadowOf(game).getNextStartedService()).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}
}
