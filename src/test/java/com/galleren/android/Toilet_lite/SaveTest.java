/*
 * Checks what the activity's life cycle does to the game. Progress set in Db on the map menu
 * survives going home and a fresh start. Pause and resume stop and restart the music, the wake
 * lock, the keyguard and the game loop, and destroy ends the loop.
 */
package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;
import org.robolectric.shadows.ShadowPowerManager;

public class SaveTest extends Player {
	@Test
	public void goingHomeSavesAndTheNextStartOffersLoadGameAndRestoresIt() throws Exception {
		HomepageTest.save(2000, 4, "10000", "21000", "11000", 0b101);
		start();
		tap(400, 400);
		waitFor(() -> Db.GAME_STATE == 2 && !Db.gameStateChange && !(Boolean) field(screen("menu"), "switch_init"));
		// Progress as a battle would leave it.
		Db.score = 9876;
		Db.stageMax = 6;
		Db.levelOfSolider[0][2] = 1;
		Db.stateOfOpen[0][2] = true;
		Db.node[7] = true;
		// Bits 0, 2 and 7 are set, and after the restart node[0], node[2] and node[7] are expected
		// to be true, though only node[7] is set directly.
		Db.nodeCode = 0b10000101;
		tap(750, 440);
		waitFor(() -> Db.GAME_STATE == 1 && !Db.gameStateChange);

		// The restart resets Db to its first-loaded values, so every value checked below must come
		// back from the save.
		restart();
		assertEquals(1, (byte) field(screen("homepage"), "index"));
		tap(400, 400);
		waitFor(() -> Db.GAME_STATE == 2);
		assertEquals(9876, Db.score);
		assertEquals(6, Db.stageMax);
		assertEquals(1, Db.levelOfSolider[0][2]);
		assertTrue(Db.stateOfOpen[0][2]);
		assertTrue(Db.node[0] && Db.node[2] && Db.node[7]);
	}

	@Test
	public void pauseStopsTheLoopAndTheMusicResumeStartsThemAndBackIsConsumed() throws InterruptedException {
		start();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		ShadowKeyguardLock keyguard = Shadow.extract(field(activity, "mLock"));
		controller.pause();
		assertFalse(Db.media.player.isPlaying());
		assertFalse(wakeLock.isHeld()); // the screen may sleep and lock again
		assertTrue(keyguard.isEnabled());
		// While paused, this tap changes nothing within about five ticks. After the resume the
		// state still reaches 2.
		tap(400, 400);
		ticks(5);
		assertEquals(1, Db.GAME_STATE);
		controller.resume();
		assertTrue(Db.media.player.isPlaying());
		assertTrue(wakeLock.isHeld());
		assertFalse(keyguard.isEnabled());
		waitFor(() -> Db.GAME_STATE == 2);
		controller.pause(); // on the tick that changes the screen, before the map menu is made
		controller.resume();

		// Back reports the key as handled, and volume up is left to the system.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		// The loop thread is read before destroy so it can be joined afterwards.
		Thread loop = field(field(activity, "center"), "thread");
		controller.pause().stop().destroy();
		loop.join(2000);
		assertFalse(loop.isAlive()); // the loop ends with its view
	}
}
