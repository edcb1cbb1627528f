package com.galleren.android.Toilet_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The castle, soldier and skill screens. Scores are set as won in battles, which take minutes to play. */
public class UpgradeTest extends MapPlayer {
	private boolean warning(String screen) {
		return field(field(menu, screen), "state_warningOfMoney");
	}

	@Test
	public void skillUpgradeBuysALevelWithTheScoreAndWarnsWithout() {
		tutorialDone();
		Db.score = 2000;
		tapTo(663, 436, SKILL);
		tap(150, 140); // rocket, level 1
		tap(535, 400); // upgrade
		assertEquals(2, Db.levelOfSkill[0]);
		assertEquals(2000 - 1450, Db.score);
		tap(385, 140); // brush, 1800 to learn
		tap(535, 400);
		assertTrue(warning("upgradeSkill"));
		assertEquals(0, Db.levelOfSkill[2]);
		assertEquals(550, Db.score);
		tap(620, 397); // close: only the warning's OK answers now
		tap(397, 280);
		assertFalse(warning("upgradeSkill"));
		tapTo(620, 397, MAP);
	}

	@Test
	public void skillLevelsStopAtThreeAndTheManaShownFollowsTheLevel() {
		tutorialDone();
		Db.score = 20000;
		tapTo(663, 436, SKILL);
		UpgradeSkill screen = field(menu, "upgradeSkill");
		tap(617, 140); // rain
		assertEquals(0, (int) field(screen, "mana"));
		for (int level = 0; level < 3; level++) {
			assertEquals(Db.moneyOfSkillUpgrade[4][level], (int) field(screen, "money"));
			tap(535, 400);
			assertEquals(level + 1, Db.levelOfSkill[4]);
			assertEquals(Db.skill_rainMana[level + 1], (int) field(screen, "mana"));
		}
		assertEquals(20000 - 2500 - 3800 - 5300, Db.score);
		tap(535, 400);
		assertEquals(3, Db.levelOfSkill[4]);
		assertEquals(8400, Db.score);
		assertFalse(warning("upgradeSkill"));
		tap(268, 140); // shoot
		tap(535, 400);
		assertEquals(40, (int) field(screen, "mana"));
	}

	@Test
	public void soldierUpgradeBuysALevelWithTheScoreAndWarnsWithout() {
		tutorialDone();
		Db.score = 1000;
		tapTo(535, 440, SOLDIER);
		tap(537, 408); // upgrade sponge
		assertEquals(2, Db.levelOfSolider[0][0]);
		assertEquals(1000 - 920, Db.score);
		tap(275, 125); // sponge's second type, opened by the tutorial, 2850 to hire
		tap(537, 408);
		assertTrue(warning("upgradeSoldier"));
		assertEquals(0, Db.levelOfSolider[0][1]);
		assertEquals(80, Db.score);
		tap(397, 280);
		assertFalse(warning("upgradeSoldier"));
		tapTo(615, 408, MAP);
	}

	@Test
	public void soldierLevelsOpenTheNextTypesAndStopAtFive() {
		tutorialDone();
		Db.score = 30000;
		tapTo(535, 440, SOLDIER);
		UpgradeSoldier screen = field(menu, "upgradeSoldier");
		tap(201, 42); // the bubble tab
		tap(275, 125); // its second type, still closed: the first stays chosen
		assertEquals(6, (byte) field(screen, "icon"));
		tap(537, 408);
		assertTrue(Db.stateOfOpen[1][1] && Db.stateOfOpen[1][2]);
		assertFalse(Db.stateOfOpen[1][3] || Db.stateOfOpen[1][4]);
		assertEquals(Db.attackOfSoldier[1][0][1], (int) field(screen, "attack"));
		assertEquals(Db.hpOfSoldier[1][0][2] - Db.hpOfSoldier[1][0][1], (int) field(screen, "hp_NextLevel"));
		tap(275, 125);
		tap(537, 408);
		assertTrue(Db.stateOfOpen[1][3]);
		tap(275, 215); // the third type
		tap(537, 408);
		assertTrue(Db.stateOfOpen[1][4]);
		tap(420, 215); // the fifth type is not in the lite edition
		assertEquals(8, (byte) field(screen, "icon"));
		assertEquals(30000 - 620 - 2800 - 2100, Db.score);
		tap(127, 170); // the first type, up to level 5
		for (int level = 1; level < 5; level++)
			tap(537, 408);
		assertEquals(5, Db.levelOfSolider[1][0]);
		assertEquals(24480 - 830 - 1550 - 1850 - 2150, Db.score);
		tap(537, 408);
		assertEquals(5, Db.levelOfSolider[1][0]);
		assertEquals(18100, Db.score);
		assertFalse(warning("upgradeSoldier"));
	}

	@Test
	public void castleUpgradeBuysANodeWithTheScoreAndWarnsWithout() {
		tutorialDone();
		Db.score = 3000;
		tapTo(380, 440, CASTLE);
		tap(89, 140); // the first node
		tap(425, 305); // upgrade
		tap(89, 265); // the second
		tap(425, 305);
		assertTrue(Db.node[0] && Db.node[1]);
		assertEquals(3000 - 1540 - 1400, Db.score);
		tap(89, 390); // the third, 1520
		tap(425, 305);
		assertTrue(warning("upgradeCastle"));
		assertFalse(Db.node[2]);
		tap(397, 280);
		assertFalse(warning("upgradeCastle"));
		tapTo(730, 415, MAP);
		assertEquals(3, Db.nodeCode);
	}

	/** Taps a node and, if that selects it, the upgrade button; returns the node selected (from 1), or 0. */
	private int buy(Upgrade screen, float x, float y) {
		tap(x, y);
		int node = (byte) field(screen, "nodeSelect");
		if (node > 0)
			tap(425, 305);
		return node;
	}

	@Test
	public void castleNodesOpenOnlyAfterTheNodesBeforeThem() {
		tutorialDone();
		Db.score = 20000;
		tapTo(380, 440, CASTLE);
		Upgrade screen = field(menu, "upgradeCastle");
		assertEquals(0, buy(screen, 203, 136)); // the fourth node needs the first
		assertEquals(1, buy(screen, 85, 136));
		assertEquals(0, buy(screen, 85, 136)); // bought
		assertEquals(4, buy(screen, 203, 136));
		assertEquals(0, buy(screen, 199, 316)); // the fifth needs the second and the third too
		assertEquals(2, buy(screen, 85, 261));
		assertEquals(3, buy(screen, 85, 386));
		assertEquals(5, buy(screen, 199, 316));
		assertEquals(0, buy(screen, 686, 295)); // the last is not in the lite edition
		assertEquals(20000 - 1540 - 1900 - 1400 - 1520 - 4000, Db.score);
		tapTo(730, 415, MAP);
		assertEquals(31, Db.nodeCode);
	}
}
