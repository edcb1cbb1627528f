package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Vector;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The battle and its pause menu, winning and losing, and slips in its rules that were mended,
 * each played from a saved game loaded on the homepage.
 */
public class BattleTest extends BattlePlayer {
	@Test
	public void battleLoadsThenSendsSoldiersShootsAtTheAimCastsSkillsAndScrolls() {
		battle(1, 0, 1);
		assertNotNull(((String[]) field(c, "tips"))[(int) field(c, "index")]); // the tip while loading
		play(() -> field(c, "img_tempStool") != null); // the flash shows the field and the castle
		fight();
		assertEquals(R.raw.fight, shadowOf(Db.media.player).getSourceResId());
		assertTrue(Db.media.player.isPlaying());
		Enemy enemy = enemies()[0]; // the first wave comes from the right
		play(() -> enemy.used);
		assertTrue(enemy.getX() > 1500);
		byte[] stack = field(c, "soliderStack");
		play(() -> stack[0] == 1); // the sponge's button stacks one soldier in 75 ticks
		tapBox(c, "wh_touch", 1);
		assertEquals(0, stack[0]);
		assertTrue(soldiers()[0].used);
		Castle castle = field(c, "castle");
		Vector<Arrow> arrows = field(c, "arrows");
		play(() -> aim(arrows) == 25);
		tapBox(c, "wh_touch", 9); // the up lever raises the aim and shows its trace
		assertEquals(30, castle.angle);
		assertTrue(castle.counter_line > 0);
		play(() -> aim(arrows) == 30);
		tapBox(c, "wh_touch", 10);
		assertEquals(25, castle.angle);
		int mp = Db.mp;
		play(() -> Db.mp > mp);
		assertEquals(mp + 3, Db.mp); // mana grows by 3 every 15 ticks
		Db.mp = 100; // as after 50 s of play
		tapBox(c, "wh_touch", 6); // the rocket skill costs 30 mana at level 1
		assertEquals(70, Db.mp);
		assertNotNull(((Skill[]) field(c, "skill"))[0]);
		drag(600, 300, 300, 300); // the field scrolls 1.5 times the finger's way
		assertEquals(-450, Db.xposFix);
		drag(600, 300, 101, 300); // and stops at -800, the field's right end
		assertEquals(-800, Db.xposFix);
	}

	/** The angle of the newest arrow in the air, or -1. */
	private static int aim(Vector<Arrow> arrows) {
		synchronized (arrows) { // Center's thread adds and drops them
			return arrows.isEmpty() ? -1 : field(arrows.lastElement(), "angle");
		}
	}

	@Test
	public void theRocketEndsWhenItsLastArrowMeetsNoEnemy() {
		battle(1, 0, 1);
		fight();
		Db.mp = 100;
		tapBox(c, "wh_touch", 6);
		Skill[] skill = field(c, "skill");
		play(() -> {
			set(c, "counter_enemyWave", 0); // no wave comes while the arrows fly
			return skill[0] == null;
		});
	}

	@Test
	public void pauseMenuResumesMutesReplaysAndLeavesForTheMapMenu() {
		battle(1, 0, 1);
		fight();
		tapBox(c, "wh_touch", 0);
		assertEquals(2, Db.switchState);
		play(1);
		int time = field(c, "counter_load");
		play(5);
		assertEquals(time, (int) field(c, "counter_load")); // the battle stands still
		tapBox(c, "wh_touch", 15); // mute
		assertTrue(Db.musicPause);
		assertFalse(Db.media.player.isPlaying());
		assertNotNull(field(c, "img_mute"));
		tapBox(c, "wh_touch", 13); // resume
		assertEquals(1, Db.switchState);
		tapBox(c, "wh_touch", 0);
		tapBox(c, "wh_touch", 14); // a tap beside the menu resumes too
		assertEquals(1, Db.switchState);
		play(() -> (int) field(c, "counter_load") > time);
		tapBox(c, "wh_touch", 0);
		tapBox(c, "wh_touch", 12); // replay loads the battle again
		assertTrue((Boolean) field(c, "switch_init"));
		fight();
		assertFalse(Db.media.player.isPlaying()); // still muted
		tapBox(c, "wh_touch", 0);
		tapBox(c, "wh_touch", 11); // back to the map menu, on stage select
		waitFor(() -> Db.GAME_STATE == 2 && screen("menu") != null && field(screen("menu"), "stage") != null);
		assertEquals(1, Db.switchState);
	}

	@Test
	public void breakingTheEnemyCastleWinsShowsTheResultsAndOpensTheNextStage() {
		battle(1, 0, 1);
		fight();
		Soldier soldier = send(0);
		CastleOfEnemy enemyCastle = field(c, "castleofenemy");
		// Marching the field and wearing down 1000 hp takes minutes: the soldier is put before the
		// enemy castle, which has one blow of hp left.
		enemyCastle.hp = 10;
		soldier.setPosition(1200, (int) soldier.getY());
		play(() -> Db.switchState == 3);
		assertTrue(enemyCastle.stool_broken && Db.isWin);
		assertEquals(2, Db.stageMax);
		assertTrue((int) field(c, "temp_score") > 0);
		assertEquals(5000 + (int) field(c, "temp_score"), Db.score);
		play(() -> field(c, "img_colon") != null); // the results are drawn
		tapBox(c, "wh_touch", 16);
		waitFor(() -> Db.GAME_STATE == 2 && screen("menu") != null && field(screen("menu"), "stage") != null);
		assertEquals(1, Db.switchState);
	}

	@Test
	public void losingTheOwnCastleEndsTheBattleWithoutOpeningAStage() {
		battle(1, 0, 1);
		fight();
		Castle castle = field(c, "castle");
		set(c, "counter_enemyWave", 45); // the first enemy comes at wave tick 50
		Enemy enemy = enemies()[0];
		play(() -> enemy.used);
		// Walking the field under the castle's arrows and wearing down 1000 hp takes minutes: the
		// first enemy is put at the castle, which has one blow of hp left.
		castle.hp = 12;
		enemy.setPosition(200, (int) enemy.getY());
		play(() -> Db.switchState == 3);
		assertTrue(castle.stool_broken);
		assertFalse(Db.isWin);
		assertEquals(1, Db.stageMax);
		assertEquals(5000, Db.score);
	}

	@Test
	public void theBombsBlastSparesAnEnemyInTheAir() {
		battle(21, 0, 5);
		fight();
		set(c, "counter_enemyWave", 155); // the fliers' group comes at wave tick 160, not in 16 s
		play(() -> first(5) != null);
		Enemy flier = first(5), walker = first(6);
		Soldier bomb = send(0);
		// Placed so that the bomb sets the flier off and then meets the walker while the flier is
		// still in the air, within the blast's reach.
		walker.setPosition(1000, (int) walker.getY());
		flier.setPosition(660, (int) flier.getY());
		bomb.setPosition(760, (int) bomb.getY());
		play(() -> flier.state_ability);
		int hp = flier.getHp();
		play(() -> bomb.state_dead);
		assertTrue(walker.getHp() < 166);
		assertEquals(hp, flier.getHp());
	}

	@Test
	public void anEnemyKilledByTheBlackToothpasteDiesAndCounts() {
		battle(1, 0, 9);
		fight();
		set(c, "counter_enemyWave", 45);
		Enemy enemy = enemies()[0];
		play(() -> enemy.used);
		Soldier soldier = send(0);
		set(enemy, "hp", 5); // one blow left, as after the castle's arrows
		enemy.setPosition(300, (int) enemy.getY());
		soldier.setPosition(100, (int) soldier.getY());
		play(() -> enemy.getHp() <= 0);
		play(1);
		assertTrue(enemy.state_dead);
		assertEquals(1, Db.kill);
	}

	@Test
	public void stage19SendsEachOfItsGroups() {
		battle(19, 0, 1);
		fight();
		// The group of two kind 4 enemies every 150 ticks after a delay of 80 first comes at wave
		// tick 230; the wave clock is moved on rather than waited for 22 s.
		set(c, "counter_enemyWave", 225);
		play(() -> (int) field(c, "counter_enemyWave") > 231);
		int kind4 = 0;
		for (Enemy e : enemies())
			if (e.used && e.kind == 4)
				kind4++;
		assertEquals(2, kind4);
	}

	@Test
	@Config(qualifiers = "w960dp-h540dp-land-mdpi")
	public void aKind8EnemyShotDownAt960x540FallsAndLeavesTheField() {
		battle(23, 0, 1);
		fight();
		set(c, "counter_enemyWave", 145); // its group comes at wave tick 150
		Enemy knight = enemies()[0];
		play(() -> knight.used);
		assertEquals(8, knight.kind);
		for (int i = 0; i < 3; i++)
			tapBox(c, "wh_touch", 9); // aim at 40 degrees, where it attacks from the air
		play(() -> knight.state_att);
		set(knight, "hp", 1); // one arrow's worth of its 97 hp left
		play(() -> knight.state_dead);
		play(() -> !knight.used || !knight.state_dead); // gone, or its slot already holds a newcomer
	}

	@Test
	public void aKind8EnemyKilledAboveTheFieldFallsAndLeavesIt() {
		battle(23, 0, 1);
		fight();
		set(c, "counter_enemyWave", 145);
		Enemy knight = enemies()[0];
		play(() -> knight.used);
		play(() -> (byte) field(knight, "state_rod") == 3); // lifted, it slides left above the field
		synchronized ((Object) field(activity, "center")) { // between two ticks, as a hit lands
			knight.decreaseHp(knight.getHp()); // shot down there, by a hit that takes its last hp
			knight.setDeadAction();
		}
		assertTrue(knight.getY() < 150); // above its attack height
		play(() -> !knight.used || !knight.state_dead); // gone, or its slot already holds a newcomer
	}

	@Test
	public void aNewKind9EnemyInTheSlotOfOneThatDiedHaltedWalksOn() {
		battle(25, 0, 1);
		fight();
		set(c, "counter_enemyWave", 475); // the kind 9 group comes at wave ticks 480 and 930
		Enemy grandpa = enemies()[0];
		play(() -> grandpa.used);
		assertEquals(9, grandpa.kind);
		grandpa.setPosition(1300, (int) grandpa.getY()); // no enemy on its left: it halts
		play(() -> (Boolean) field(grandpa, "state_stop"));
		Soldier soldier = send(0);
		set(grandpa, "hp", 1); // one blow left
		soldier.setPosition(1250, (int) soldier.getY());
		play(() -> grandpa.state_dead);
		set(c, "delaytime_enemyWave", (byte) 1); // the wave clock holds: no group takes its slot as it goes
		play(() -> !grandpa.used);
		set(c, "counter_enemyWave", 925);
		play(() -> grandpa.used);
		assertEquals(9, grandpa.kind);
		int x = (int) grandpa.getX();
		play(() -> grandpa.getX() < x - 20);
	}
}
