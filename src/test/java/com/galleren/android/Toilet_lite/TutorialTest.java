package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest extends MapPlayer {
	/** Per step from 1 to 25: the tap that passes it, and the menu layer shown after it. */
	private static final int[][] STEPS = {
			{ 400, 240, MAP }, { 663, 436, SKILL }, // the menu explained; skill
			{ 400, 240, SKILL }, { 150, 140, SKILL }, { 535, 400, SKILL }, { 620, 397, MAP }, // read, skill 1, upgrade, close
			{ 535, 440, SOLDIER }, { 400, 240, SOLDIER }, { 127, 170, SOLDIER }, { 537, 408, SOLDIER }, { 615, 408, MAP },
			{ 380, 440, CASTLE }, { 400, 240, CASTLE }, { 89, 140, CASTLE }, { 425, 305, CASTLE }, { 397, 280, CASTLE },
			{ 730, 415, MAP }, // castle, read, node 1, upgrade without the score, the warning, exit
			{ 225, 440, LINEUP }, { 400, 240, LINEUP }, { 200, 255, LINEUP }, { 246, 57, LINEUP }, { 400, 240, LINEUP },
			{ 185, 325, LINEUP }, { 627, 415, MAP }, // lineup, read, sponge, skill tab, read, rocket, close
			{ 400, 200, STAGES } }; // level 1

	@Test
	public void newGameLeadsThroughTheMenuScreensIntoTheFirstBattle() {
		newGame();
		assertTrue(Db.direct);
		for (int i = 0; i < STEPS.length; i++) {
			assertEquals(i + 1, Db.step);
			tapTo(STEPS[i][0], STEPS[i][1], STEPS[i][2]);
		}
		assertEquals(26, Db.step);
		tap(205, 100); // stage 1
		assertEquals(27, Db.step);
		waitFor(() -> Db.GAME_STATE == 3 && !Db.gameStateChange && screen("controller") != null
				&& !(Boolean) field(screen("controller"), "switch_init"));
		tap(400, 240);
		assertEquals(1, Db.step);
		assertFalse(Db.direct);
		assertEquals(1, Db.stage);
		assertEquals(1, Db.levelOfSkill[0]);
		assertEquals(1, Db.levelOfSolider[0][0]);
		assertTrue(Db.stateOfOpen[0][1] && Db.stateOfOpen[0][2]);
		assertFalse(Db.node[0]);
		assertEquals(1200 - 600 - 500, Db.score);
		assertEquals(1, Db.soldierSlot[1]);
		assertEquals(1, Db.skillSlot[1]);
	}
}
