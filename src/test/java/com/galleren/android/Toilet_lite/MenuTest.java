package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends MapPlayer {
	@Test
	public void aDragOnTheCardsLeavesTheLevelTapWorking() {
		tutorialDone();
		drag(500, 200, 300, 200);
		tapTo(400, 200, STAGES);
		assertEquals(1, Db.bigStage);
	}

	@Test
	@Config(qualifiers = "w854dp-h480dp-land-mdpi")
	public void stageCellsAnswerWhereTheyAreDrawnOnAScaledScreen() {
		tutorialDone();
		assertEquals(854, Db.screenWidth);
		tapTo(400, 200, STAGES);
		tapLayout(250, 100); // the right edge of stage 1's cell as drawn
		assertEquals(3, Db.GAME_STATE);
		assertEquals(1, Db.stage);
	}

	/** Drags along the bottom bar above its buttons and waits until the cards have snapped. */
	private void slide(float from, float to) {
		drag(from, 400, to, 400);
		waitFor(() -> !Db.keyUp && !Db.scroll);
	}

	@Test
	public void bottomBarOpensTheFourScreensAndBackGoesHomeSaving() {
		tutorialDone();
		tapTo(225, 440, LINEUP);
		tapTo(627, 415, MAP);
		tapTo(380, 440, CASTLE);
		tapTo(730, 415, MAP);
		tapTo(535, 440, SOLDIER);
		tapTo(615, 408, MAP);
		tapTo(663, 436, SKILL);
		tapTo(620, 397, MAP);
		tap(750, 440);
		waitFor(() -> Db.GAME_STATE == 1 && !Db.gameStateChange);
		Db.score = 0;
		Record record = new Record(activity);
		record.loadData();
		record.close();
		assertEquals(100, Db.score);
	}

	@Test
	public void draggingTheBarSlidesTheCardsWhichSnapToALevel() {
		tutorialDone();
		slide(600, 250);
		assertEquals(-400, Db.xposFix);
		slide(300, 550);
		assertEquals(0, Db.xposFix);
		slide(500, 100);
		assertEquals(-400, Db.xposFix);
		tapTo(400, 200, STAGES);
		assertEquals(2, Db.bigStage);
	}

	@Test
	public void levelsThreeToFiveAskForTheOfficialVersion() {
		tutorialDone();
		slide(750, 50);
		assertEquals(-800, Db.xposFix);
		tap(400, 200);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("It will be unlocked for official version.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		slide(750, 50);
		assertEquals(-1600, Db.xposFix);
		tap(400, 200);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(MAP, (byte) field(menu, "layer"));
	}

	@Test
	public void anEmptyLineupWarnsAndItsOkOpensTheLineup() {
		tutorialDone();
		Db.soldierSlot[1] = 0; // as after Load game, which keeps no lineup
		tap(400, 200);
		assertTrue(field(menu, "state_warning"));
		tap(225, 440); // only the warning's OK answers
		assertEquals(MAP, (byte) field(menu, "layer"));
		tapTo(395, 285, LINEUP);
		assertFalse(field(menu, "state_warning"));
	}

	@Test
	public void theLineupTakesUnlockedSoldiersAndSkillsOverTabsAndPages() {
		tutorialDone();
		Db.levelOfSolider[1][0] = Db.levelOfSolider[1][3] = 1; // hired bubbles, the first and the fourth type
		Db.levelOfSkill[2] = 1; // brush learned
		tapTo(225, 440, LINEUP);
		tap(395, 257); // toothpaste, not hired
		tap(297, 257); // bubble
		tap(694, 290); // the next page
		tap(200, 257); // the fourth bubble
		tap(246, 57); // the skill tab
		tap(398, 325); // brush
		tap(208, 174); // rocket back out of its slot
		tapTo(627, 415, MAP);
		assertArrayEquals(new byte[] { 0, 1, 2, 11, 0, 0 }, Db.soldierSlot);
		assertArrayEquals(new byte[] { 0, 3, 0, 0 }, Db.skillSlot);
	}

	@Test
	public void theLineupHoldsFiveSoldiersAndThreeSkills() {
		tutorialDone();
		for (int type = 0; type < 3; type++)
			Db.levelOfSolider[type][0] = Db.levelOfSolider[type][1] = 1;
		Db.levelOfSkill[1] = Db.levelOfSkill[2] = Db.levelOfSkill[3] = 1;
		tapTo(225, 440, LINEUP);
		for (int x = 297; x < 600; x += 98)
			tap(x, 257); // the soldiers 2 to 5
		tap(200, 340); // the sixth: no slot left
		assertArrayEquals(new byte[] { 0, 1, 2, 3, 4, 5 }, field(field(menu, "arrange"), "soldierArrange"));
		int[] sliding = field(field(menu, "arrange"), "soldierX");
		waitFor(() -> Arrays.stream(sliding).allMatch(x -> x == -1)); // the icons have slid into their slots
		tap(297, 153); // the second slot emptied
		tap(200, 340);
		tap(246, 57);
		for (int x = 290; x < 520; x += 108)
			tap(x, 325); // skills 2 to 4
		tapTo(627, 415, MAP);
		assertArrayEquals(new byte[] { 0, 1, 6, 3, 4, 5 }, Db.soldierSlot);
		assertArrayEquals(new byte[] { 0, 1, 2, 3 }, Db.skillSlot);
	}

	@Test
	public void anOpenStageStartsTheBattleAndALockedOneDoesNothing() {
		tutorialDone();
		Db.soldierSlot[2] = Db.soldierSlot[1]; // a gap first, as Arrange leaves when a soldier is taken out
		Db.soldierSlot[1] = 0;
		tapTo(400, 200, STAGES);
		assertFalse(field(menu, "state_warning"));
		tap(330, 100); // stage 2, locked
		assertEquals(2, Db.GAME_STATE);
		tapTo(700, 450, MAP); // a tap beside the stages closes them
		waitFor(() -> field(menu, "stage") == null);
		tapTo(400, 200, STAGES);
		tap(205, 100);
		assertEquals(1, Db.stage);
		waitFor(() -> Db.GAME_STATE == 3 && !Db.gameStateChange);
		Record record = new Record(activity);
		record.getFirstNumber();
		record.close();
		assertEquals(1, Db.temp);
	}

	@Test
	public void stagesAreLockedAboveTheHighestReached() {
		tutorialDone();
		Db.stageMax = 17; // won in battles, which take minutes to play
		slide(600, 250);
		tapTo(400, 200, STAGES);
		tap(330, 238); // level 2, row 2, column 2: stage 18
		assertEquals(2, Db.GAME_STATE);
		tap(205, 238); // stage 17
		assertEquals(3, Db.GAME_STATE);
		assertEquals(17, Db.stage);
	}
}
