package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules a battle rests on: the castle nodes bought, the wave clock and the results' score.
 */
public class BattleRulesTest extends BattlePlayer {
	@Test
	public void boughtCastleNodesCountAlongTheirChainsInBattle() {
		// Bought in the upgrade tree's order: hp 1 and 13 without 5, the upgrade 4, arrows 0 and 7,
		// speed 3 and 6, mana 2 and 10 without 8; a later node of a chain counts only after the one
		// before it.
		int nodes = 0;
		for (int n : new int[] { 0, 1, 2, 3, 4, 6, 7, 10, 13 })
			nodes |= 1 << n;
		battle(1, nodes, 1);
		fight();
		Castle castle = field(c, "castle");
		assertEquals(1000 + 300 + 300, castle.hp);
		assertEquals(30 + 2 * 10 + 10, Db.arrowAtt);
		assertEquals(20 - 2 * 2 - 1, Db.shootTime);
		assertFalse(Db.Bonus);
		int mp = Db.mp;
		play(() -> Db.mp > mp);
		assertEquals(mp + 3 + 1, Db.mp);
		controller.pause(); // the loop stands still while the castle is set up again here
		Arrays.fill(Db.node, true); // every node, as at the next battle's loading
		castle.init();
		assertEquals(1000 + 3 * 300 + 3 * 300, castle.hp);
		assertEquals(30 + 3 * 10 + 3 * 10, Db.arrowAtt);
		assertEquals(20 - 3 * 2 - 3, Db.shootTime);
		assertEquals(3 + 3, Db.manaRegen);
		assertTrue(Db.Bonus);
		Arrays.fill(Db.node, false); // none, as after New game
		castle.init();
		assertEquals(1000, castle.hp);
		assertEquals(30, Db.arrowAtt);
		assertEquals(20, Db.shootTime);
		assertEquals(3, Db.manaRegen);
		assertFalse(Db.Bonus);
	}

	@Test
	public void wavesComeOnTheirPeriodsHoldAfterEach600TicksAndStartAfreshOnReplay() {
		battle(1, 0, 1);
		fight();
		controller.pause(); // the player leaves: the loop stands still and the clock is stepped here
		set(c, "counter_enemyWave", 49);
		c.produceEnemy(); // stage 1 sends one enemy every 50 ticks
		assertEquals(1, enemiesOnField());
		for (int i = 0; i < 50; i++)
			c.produceEnemy();
		assertEquals(100, wave());
		assertEquals(2, enemiesOnField());
		set(c, "counter_enemyWave", 599);
		c.produceEnemy();
		assertEquals(3, enemiesOnField());
		for (int i = 0; i < 60; i++)
			c.produceEnemy();
		assertEquals(600, wave()); // held for 60 ticks without enemies
		assertEquals(3, enemiesOnField());
		for (int i = 0; i < 50; i++)
			c.produceEnemy();
		assertEquals(650, wave());
		assertEquals(4, enemiesOnField());
		set(c, "counter_enemyWave", 1199);
		for (int i = 0; i < 20; i++)
			c.produceEnemy();
		tapBox(c, "wh_touch", 0); // pause menu, replay
		tapBox(c, "wh_touch", 12);
		assertEquals(0, wave());
		assertEquals(0, (byte) field(c, "delaytime_enemyWave"));
	}

	@Test
	public void resultsScoreTheStageTheTimeTheBonusNodeAndTheKills() {
		battle(1, 0, 1);
		fight();
		controller.pause(); // the loop stands still while the results are worked out here
		CastleOfEnemy enemyCastle = field(c, "castleofenemy");
		enemyCastle.castlebroken();
		Db.isWin = true;
		assertEquals(160 + 48, score(5, 1000, false)); // 240 cut to two thirds, +30% at 100 s
		assertEquals(1, Db.time_min);
		assertEquals(40, Db.time_sec);
		assertEquals(6, Db.stageMax);
		assertEquals(228, score(5, 1000, true)); // +10% with the bonus node
		assertEquals(233 + 93, score(12, 799, false)); // +40% under 80 s
		assertEquals(313 + 62, score(24, 1500, false)); // +20% from 150 s
		assertEquals(25, Db.stageMax);
		Db.stageMax = 36;
		assertEquals(400, score(36, 2400, false)); // no bonus from 240 s, and no stage after 36
		assertEquals(36, Db.stageMax);
		Db.score = 999990;
		c.summary();
		assertEquals(999999, Db.score);
		enemyCastle.stool_broken = false; // a loss scores the kills
		Db.isWin = false;
		Db.stageMax = 5;
		int[][] kills = { { 19, 0 }, { 20, 35 }, { 40, 35 }, { 41, 75 }, { 100, 75 }, { 101, 100 } };
		for (int[] k : kills) {
			Db.kill = k[0];
			assertEquals(k[1], score(5, 1000, false));
		}
		assertEquals(5, Db.stageMax);
		assertEquals(3, Db.switchState);
	}

	/** The score the results add for a battle of the given stage, ticks of play and bonus node. */
	private int score(int stage, int ticks, boolean bonus) {
		Db.stage = (byte) stage;
		Db.Bonus = bonus;
		Db.score = 0;
		set(c, "counter_load", ticks);
		c.summary();
		assertEquals(Db.score, (int) field(c, "temp_score"));
		return Db.score;
	}

	private int wave() {
		return field(c, "counter_enemyWave");
	}

	private int enemiesOnField() {
		int n = 0;
		for (Enemy e : enemies())
			if (e.used)
				n++;
		return n;
	}
}
