/*
 * Checks the state once the logo has gone: game state 1, a full-screen window, the ad box as the
 * first child of frontLayout, and the home track playing.
 */
package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdView;

import org.junit.Test;

public class StartTest extends Player {
	@Test
	public void logoGivesWayToTheHomepageAndItsMusic() {
		start();
		assertEquals(1, Db.GAME_STATE);
		// Masking the flags with FLAG_FULLSCREEN tests that one bit alone.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((ViewGroup) activity.findViewById(R.id.frontLayout)).getChildAt(0) instanceof AdView);
		assertTrue(Db.media.player.isPlaying());
		assertEquals(R.raw.home, shadowOf(Db.media.player).getSourceResId());
	}
}
