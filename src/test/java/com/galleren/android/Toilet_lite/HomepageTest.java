/*
 * Drives the homepage through Player's start, tap, touch and restart and checks what each choice
 * leaves in Db and on the platform: the three-option carousel, New game with and without a save,
 * Load game, leaving, the language switch and the store link. Saves are written with Record before
 * start, so the homepage finds them when it loads. Each test reads the homepage's own fields
 * through field(screen("homepage"), ...) to see its dialogs and current option.
 */
package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomepageTest extends Player {
	/**
	 * Screen points of the carousel's left arrow, right arrow and centre box, all on the row at y
	 * 400.
	 */
	private static final int LEFT = 180, RIGHT = 620, CENTRE = 400, ROW = 400;

	/** A saved game in record.db, as the game writes it, before the game starts. */
	static void save(int score, int stageMax, String skills, String soldiers, String open, int nodeCode) {
		Record record = new Record(RuntimeEnvironment.getApplication());
		// Only the first row of each table is set; the other soldier rows stay unhired, with only
		// their first type open.
		record.updateData(score, stageMax, skills, new String[] { soldiers, "00000", "00000" },
				new String[] { open, "10000", "10000" }, nodeCode, 1);
		record.close();
	}

	private byte option() {
		return field(screen("homepage"), "index");
	}

	@Test
	public void carouselArrowsCycleAndWrapAtBothEnds() {
		start();
		assertEquals(0, option());
		tap(LEFT, ROW);
		// From option 0 the left arrow wraps to 2, the last of three.
		assertEquals(2, option());
		tap(LEFT, ROW);
		assertEquals(1, option());
		tap(RIGHT, ROW);
		// 1, then 2, then 0: the right arrow wraps past the end as well.
		tap(RIGHT, ROW);
		assertEquals(0, option());
	}

	@Test
	public void newGameWithoutASaveStartsTheTutorialAtOnce() {
		Db.score = 50;
		Db.node[3] = true;
		Db.levelOfSkill[0] = 2;
		Db.levelOfSolider[1][1] = 3;
		start();
		tap(CENTRE, ROW);
		waitFor(() -> Db.GAME_STATE == 2);
		assertEquals(1200, Db.score);
		assertFalse(Db.node[3]);
		assertEquals(0, Db.levelOfSkill[0]);
		assertEquals(0, Db.levelOfSolider[1][1]);
		assertTrue(Db.direct);
		assertEquals(1, Db.step);
	}

	@Test
	public void newGameOverASaveAsksFirst() {
		save(3000, 5, "10000", "11000", "11000", 0);
		start();
		// With a save the carousel starts on option 1 (Load game), so one left tap reaches New
		// game.
		tap(LEFT, ROW);
		tap(CENTRE, ROW);
		assertTrue((Boolean) field(screen("homepage"), "state_newGame"));
		// The dialog's right button backs out; the left one at (297, 305) confirms below.
		tap(489, 305);
		assertFalse((Boolean) field(screen("homepage"), "state_newGame"));
		tap(CENTRE, ROW);
		tap(297, 305);
		waitFor(() -> Db.GAME_STATE == 2);
		assertEquals(1200, Db.score);
		assertEquals(1, Db.stageMax);
	}

	@Test
	public void loadGameRestoresTheSaveOnlyWhenThereIsOne() throws Exception {
		start();
		tap(RIGHT, ROW);
		tap(CENTRE, ROW);
		// Without a save Load game does nothing: three ticks later the homepage is still state 1.
		ticks(3);
		assertEquals(1, Db.GAME_STATE);

		// The node code has bits 1, 4 and 15 set, which the node asserts below read back.
		save(4321, 7, "32100", "54321", "11100", 0b1000000000010010);
		Record record = new Record(activity);
		// The byte 1 comes back as Db.payment.
		record.update(Db.ENGLISH, (byte) 1);
		record.close();
		restart();
		assertEquals(1, option());
		tap(CENTRE, ROW);
		waitFor(() -> Db.GAME_STATE == 2);
		assertEquals(4321, Db.score);
		assertEquals(7, Db.stageMax);
		assertArrayEquals(new byte[] { 3, 2, 1, 0, 0 }, Db.levelOfSkill);
		assertArrayEquals(new byte[] { 5, 4, 3, 2, 1 }, Db.levelOfSolider[0]);
		assertArrayEquals(new boolean[] { true, true, true, false, false }, Db.stateOfOpen[0]);
		assertTrue(Db.node[1] && Db.node[4] && Db.node[15]);
		assertFalse(Db.node[0] || Db.node[2] || Db.node[14]);
		assertTrue(Db.payment);
		assertFalse(Db.direct);
	}

	@Test
	public void leaveAsksThenEndsTheGameAndTheNextTouchClosesIt() {
		start();
		tap(LEFT, ROW);
		tap(CENTRE, ROW);
		// The leave dialog's right button closes it without leaving.
		tap(445, 255);
		assertFalse((Boolean) field(screen("homepage"), "state_exit"));
		tap(CENTRE, ROW);
		// The press sets GAME_STATE to -1, and only the following release finishes the activity.
		touch(MotionEvent.ACTION_DOWN, 337, 255);
		assertEquals(-1, Db.GAME_STATE);
		assertFalse(activity.isFinishing());
		touch(MotionEvent.ACTION_UP, 337, 255);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void languageSwitchesWithAToastNewImagesAndIsKeptForTheNextStart() throws Exception {
		start();
		Bitmap english = field(screen("homepage"), "img_officialVersion");
		// The corner button toggles between English and Chinese, with a toast in the new language.
		tap(750, 445);
		assertEquals(Db.CHINESE, Db.language);
		assertEquals("變更語系為中文", ShadowToast.getTextOfLatestToast());
		assertNotSame(english, field(screen("homepage"), "img_officialVersion"));
		restart();
		assertEquals(Db.CHINESE, Db.language);
		tap(750, 445);
		assertEquals(Db.ENGLISH, Db.language);
		assertEquals("Change the language to English.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void officialVersionOpensTheStoreOnlyWithANetwork() {
		start();
		// With the environment's default network, the tap starts a view intent for the store page.
		tap(65, 415);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.android.Toilet_plus", market.getDataString());

		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network the tap shows a toast instead and starts nothing, and payment
		// stays false.
		shadowOf(network).setActiveNetworkInfo(null);
		tap(65, 415);
		assertEquals("Please open network connection.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertFalse(Db.payment);
	}
}
