package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class MenuTest extends MapPlayer {
	@Test
	public void aDragOnTheCardsLeavesTheLevelTapWorking() {
		tutorialDone();
		drag(500, 200, 300, 200);
		ticks(2);
		tapTo(400, 200, STAGES);
		assertEquals(1, Db.bigStage);
	}

	@Test
	@Config(qualifiers = "w854dp-h480dp-land-mdpi")
	public void stageCellsAnswerWhereTheyAreDrawnOnAScaledScreen() {
		tutorialDone();
		assertEquals(854, Db.screenWidth);
		tapLayout(400, 200);
		waitFor(() -> (Byte) field(menu, "layer") == STAGES && !(Boolean) field(menu, "layerChange"));
		tapLayout(250, 100); // the right edge of stage 1's cell as drawn
		assertEquals(3, Db.GAME_STATE);
		assertEquals(1, Db.stage);
	}
}
