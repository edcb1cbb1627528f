package com.galleren.android.Toilet_lite;

import android.graphics.Canvas;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays to a battle as a player does, and shows its frames as a device's display does: the game
 * moves attacks, deaths and arrows on in draw, which Robolectric does not call by itself.
 */
public abstract class BattlePlayer extends Player {
	protected Controller c;

	/**
	 * A saved game (written with the game's own Record) with the given soldier types (1 to 10)
	 * learned at level 1, every skill at level 1, the castle nodes and the stage reached is loaded
	 * on the homepage; the lineup takes the soldiers and the first skill; the level card and the
	 * stage's cell start the battle. Returns the battle as its loading begins.
	 */
	protected Controller battle(int stage, int nodeCode, int... soldiers) {
		byte[][] levels = new byte[3][5];
		for (int s : soldiers)
			levels[(s - 1) % 3][(s - 1) / 3] = 1;
		Record record = new Record(RuntimeEnvironment.getApplication());
		record.updateData(5000, stage, "11111", new String[] { record.encode(levels[0]), record.encode(levels[1]),
				record.encode(levels[2]) }, new String[] { "11111", "11111", "11111" }, nodeCode, 1);
		record.update(Db.ENGLISH, (byte) (stage > 24 ? 1 : 0)); // level 3 is for the paid edition
		record.close();
		start();
		tapBox(screen("homepage"), "wh2_touch", 4); // the centre box, on Load game when a save exists
		waitFor(() -> Db.GAME_STATE == 2 && screen("menu") != null && !(Boolean) field(screen("menu"), "switch_init"));
		Object menu = screen("menu");
		tapBox(menu, "wh2_touch", 1);
		waitFor(() -> field(menu, "arrange") != null);
		Object arrange = field(menu, "arrange");
		int[] x = field(arrange, "wh_belowSoldierX"), y = field(arrange, "wh_belowSoldierY");
		for (int s : soldiers)
			tap(x[s] + 10, y[s] + 10);
		tapBox(arrange, "wh2_touch", 2);
		x = field(arrange, "wh_belowSkillX");
		y = field(arrange, "wh_belowSkillY");
		tap(x[1] + 10, y[1] + 10);
		tapBox(arrange, "wh2_touch", 0);
		waitFor(() -> (byte) field(menu, "layer") == 0);
		int level = (stage - 1) / 12 + 1;
		if (level > 1) { // the bottom strip, right of the back button, dragged to the level's card
			int[] m = field(menu, "wh2_touch");
			int x1 = (m[22] + m[34]) / 2, y1 = (m[33] + m[35]) / 2;
			drag(x1, y1, x1 - 400 * (level - 1) + 20, y1);
			waitFor(() -> !Db.keyUp && (byte) field(menu, "level_choice") == level);
		}
		tapBox(menu, "wh2_touch", 7);
		waitFor(() -> field(menu, "stage") != null);
		int[] cells = field(field(menu, "stage"), "wh_touch");
		int row = (stage - 1) % 12 / 4, cell = 16 * row + 4 * ((stage - 1) % 4);
		tap((cells[cell] + cells[cell + 2]) / 2, (cells[16 * row + 1] + cells[16 * row + 3]) / 2);
		waitFor(() -> Db.GAME_STATE == 3 && !Db.gameStateChange && screen("controller") != null);
		return c = screen("controller");
	}

	/** Waits, showing its frames, for the loading and the flash to end and the fight to begin. */
	protected void fight() {
		play(() -> !(Boolean) field(c, "switch_init"));
	}

	/**
	 * Waits as waitFor does while the screen draws each frame the game asks for (Center's
	 * postInvalidate after each tick), as a device's display does.
	 */
	protected void play(BooleanSupplier until) {
		View view = field(activity, "center");
		waitFor(() -> {
			if (view.isDirty())
				view.draw(new Canvas());
			return until.getAsBoolean();
		});
	}

	/** Plays on for about n ticks. */
	protected void play(int n) {
		long end = System.currentTimeMillis() + 110L * n;
		play(() -> System.currentTimeMillis() > end);
	}

	/** Taps the centre of the box-th rectangle (left, top, right, bottom) of a screen's touch table. */
	protected void tapBox(Object owner, String table, int box) {
		int[] t = field(owner, table);
		tap((t[4 * box] + t[4 * box + 2]) / 2, (t[4 * box + 1] + t[4 * box + 3]) / 2);
	}

	protected Soldier[] soldiers() {
		return field(c, "soldier");
	}

	protected Enemy[] enemies() {
		return field(c, "enemy");
	}

	/** The first enemy on the field of the given kind, or null. */
	protected Enemy first(int kind) {
		for (Enemy e : enemies())
			if (e.used && e.kind == kind)
				return e;
		return null;
	}

	/** Sends a soldier with the given button (0 to 4) with one soldier stacked on it. */
	protected Soldier send(int button) {
		((byte[]) field(c, "soliderStack"))[button] = 1; // as after the button's cooldown
		tapBox(c, "wh_touch", 1 + button);
		for (Soldier s : soldiers())
			if (s.used && s.getX() < 0)
				return s;
		throw new AssertionError("no soldier sent");
	}
}
