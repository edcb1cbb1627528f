package com.galleren.android.Toilet_lite;

/** Plays on the map menu: a new game, and the menu's screens (layers) opened by taps. */
public abstract class MapPlayer extends Player {
	protected static final int MAP = 0, LINEUP = 1, CASTLE = 2, SOLDIER = 3, SKILL = 4, STAGES = 5;
	protected Menu menu;

	/** New game on the homepage (no save: it starts at once); waits until the map menu takes touches. */
	protected void newGame() {
		start();
		tap(400, 400);
		waitFor(() -> Db.GAME_STATE == 2 && !Db.gameStateChange && screen("menu") != null
				&& !(Boolean) field(screen("menu"), "switch_init"));
		menu = screen("menu");
	}

	/**
	 * A new game whose tutorial is done. Playing it takes 27 taps and a battle's loading
	 * (TutorialTest does), so its outcome is set here: sponge and rocket at level 1, both in the
	 * lineup, sponge's next two types opened, and the score left.
	 */
	protected void tutorialDone() {
		newGame();
		Db.direct = false;
		Db.levelOfSolider[0][0] = 1;
		Db.stateOfOpen[0][1] = Db.stateOfOpen[0][2] = true;
		Db.levelOfSkill[0] = 1;
		Db.soldierSlot[1] = 1;
		Db.skillSlot[1] = 1;
		Db.score = 100;
	}

	/** Taps layout point (x, y) and waits until the menu shows the given layer, made and ready. */
	protected void tapTo(float x, float y, int layer) {
		tapLayout(x, y);
		waitFor(() -> (Byte) field(menu, "layer") == layer && !(Boolean) field(menu, "layerChange"));
	}

	/** Taps a point of the 800x480 layout on this screen, which may be scaled (as the game draws it). */
	protected void tapLayout(float x, float y) {
		tap(x * Db.screenWidth / 800, y * Db.screenHeight / 480);
	}
}
