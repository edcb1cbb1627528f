/*
 * Checks that a tap on the homepage leads the game to state 2, and that once the map menu has
 * finished setting up, the map track plays on a loop.
 */
package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class MusicTest extends Player {
	@Test
	public void newGameSwitchesFromTheHomeTrackToTheMapTrackAfterTheLoadingTip() {
		start();
		assertEquals(R.raw.home, shadowOf(Db.media.player).getSourceResId());
		tap(400, 400);
		waitFor(() -> Db.GAME_STATE == 2 && !Db.gameStateChange);
		// The track is only read once the menu's switch_init is false.
		waitFor(() -> !(Boolean) field(screen("menu"), "switch_init"));
		assertEquals(R.raw.map, shadowOf(Db.media.player).getSourceResId());
		assertTrue(Db.media.player.isPlaying());
		assertTrue(Db.media.player.isLooping());
	}
}
