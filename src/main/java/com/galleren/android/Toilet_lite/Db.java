/*
 * Holds the game's shared state as public static fields that any code can read and write: the
 * screen and game-state codes, unlocked stage count, per-unit and per-skill levels, the stat and
 * cost tables, skill mana costs, screen scaling values and battle counters. init resets the stored
 * progress to its starting values. setGameState switches state while keeping the previous one and
 * raising a change flag. resolutionSetting derives floorYpos from resolution and scaleHeight, so
 * it must run after those are set.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;

/*
 * 
 * 遊戲資料庫
 * 
 * */

public class Db extends AMTool {
	public static byte currentView = 0; // 使用的是Menu還是Game
	public static byte temp = 0;
	public static CreatePlayer media;

	public static boolean payment = false;
	public static boolean isLoad = false;
	public static boolean isWin = false;
	public static boolean musicPause = false;
	public static boolean gamePause = false;
	public static boolean switch_logo = true;
	public static boolean sortLayer = false;

	public static byte language = 1;
	public static byte ENGLISH = 1;
	public static byte CHINESE = 2;

	public static final byte GAME_EXIT = -1; // 遊戲離開
	public static final byte GAME_HOMEPAGE = 1; // 遊戲開始
	public static final byte GAME_MENU = 2; // 選單介面
	public static final byte GAME_CONTROLLER = 3;
	/**
	 * Both start at 0, which matches none of the named state constants, until setGameState is
	 * first called.
	 */
	public static byte GAME_STATE = 0, OLD_GAME_STATE = 0; // 遊戲狀態設定
	public static boolean gameStateChange = false;
	public static byte bigStage = 0; // stage小關卡,bigStage大關卡
	public static byte switchState = 1; // 決定遊戲是正在遊玩哪一類型的關卡 ,小關卡型的為1,大關卡型的為2

	public static byte stageMax = 1; // 解開的關卡最大值

	// 建兵相關設定
	public static boolean[][] stateOfOpen = { { true, false, false, false, false },
			{ true, false, false, false, false }, { true, false, false, false, false } };
	/**
	 * Its three rows of five have the same shape as the first two dimensions of the soldier stat
	 * tables, and every level starts at 0.
	 */
	public static byte[][] levelOfSolider = { new byte[5], new byte[5], new byte[5] };
	public static byte nowLabel_Arrange = 1;
	public static byte nowLabel_US = 0;
	public static byte nowPage = 1;
	public static byte step = 1;

	/**
	 * Three groups of five rows, nine values per row. For example, row [0][0] rises by 3 each
	 * step, from 10 to 34.
	 */
	public static int[][][] attackOfSoldier = {
			{ { 10, 13, 16, 19, 22, 25, 28, 31, 34 }, { 24, 28, 32, 36, 40, 44, 48, 52, 56 },
					{ 16, 19, 22, 25, 28, 31, 34, 37, 40 }, { 35, 42, 49, 56, 63, 70, 77, 84, 91 },
					{ 20, 24, 28, 32, 36, 40, 44, 48, 52 } },

			{ { 10, 13, 16, 19, 22, 25, 28, 31, 34 }, { 35, 42, 49, 56, 63, 70, 77, 84, 91 },
					{ 18, 21, 25, 28, 32, 35, 39, 42, 46 }, { 10, 11, 12, 13, 14, 15, 16, 17, 18 },
					{ 30, 36, 42, 48, 54, 60, 66, 72, 78 } },

			{ { 10, 13, 16, 19, 22, 25, 28, 31, 34 }, { 14, 17, 20, 23, 26, 29, 32, 35, 38 },
					{ 10, 13, 16, 19, 22, 25, 28, 31, 34 }, { 20, 23, 27, 30, 34, 37, 41, 44, 48 },
					{ 10, 12, 14, 16, 18, 20, 22, 24, 26 } }

	};

	/**
	 * Same 3x5x9 shape as attackOfSoldier. Row [0][0] climbs by 14 from 70 to 168, then ends at
	 * 180.
	 */
	public static int[][][] hpOfSoldier = {
			{ { 70, 84, 98, 112, 126, 140, 154, 168, 180 }, { 65, 78, 91, 104, 117, 130, 143, 156, 169 },
					{ 100, 120, 140, 160, 180, 200, 220, 240, 260 }, { 80, 96, 112, 128, 144, 160, 176, 192, 208 },
					{ 125, 150, 175, 200, 225, 250, 275, 300, 325 } },
			{ { 35, 42, 49, 56, 63, 70, 77, 84, 91 }, { 35, 42, 49, 56, 63, 70, 77, 84, 91 },
					{ 45, 54, 63, 72, 81, 90, 99, 108, 117 }, { 50, 60, 70, 80, 90, 100, 110, 120, 130 },
					{ 60, 72, 84, 96, 108, 120, 132, 144, 156 } },
			{ { 50, 60, 70, 80, 90, 100, 110, 120, 130 }, { 50, 60, 70, 80, 90, 100, 110, 120, 130 },
					{ 55, 66, 77, 88, 99, 110, 121, 132, 143 }, { 65, 78, 91, 104, 117, 130, 143, 156, 169 },
					{ 65, 78, 91, 104, 117, 130, 143, 156, 169 } } };
	/**
	 * Unlike attack and HP, speed and attack speed hold one value per unit with no per-level
	 * progression.
	 */
	public static int[][] speedOfSoldier = { { 8, 8, 8, 10, 8 }, { 10, 12, 10, 9, 10 }, { 6, 6, 8, 6, 6 } };
	public static int[][] attSpeedOfSoldier = { { 55, 59, 63, 59, 99 }, { 77, 99, 77, 99, 99 }, { 67, 71, 83, 63, 99 } };

	public static final byte MAX_LEVEL = 5;

	/**
	 * Each row has six entries ending in 0, so the five nonzero costs match MAX_LEVEL.
	 */
	public static int[][][] moneyOfSoldierUpgrade = {
			{ { 500, 920, 1620, 1980, 2280, 0 }, { 2850, 2350, 2550, 2850, 3250, 0 },
					{ 2750, 2330, 2500, 2830, 3200, 0 }, { 4025, 3450, 3800, 4200, 4700, 0 },
					{ 4000, 3400, 3750, 4150, 4650, 0 } },

			{ { 620, 830, 1550, 1850, 2150, 0 }, { 2800, 2100, 2300, 2600, 3000, 0 },
					{ 2100, 1870, 2200, 2510, 2960, 0 }, { 3760, 3150, 3500, 3900, 4350, 0 },
					{ 3910, 3360, 3710, 3760, 4560, 0 } },

			{ { 730, 960, 1750, 2150, 2500, 0 }, { 2930, 2510, 2710, 3010, 3410, 0 },
					{ 2900, 2450, 2650, 2950, 3350, 0 }, { 4570, 3650, 4000, 4400, 4850, 0 },
					{ 4500, 3710, 4060, 4460, 4910, 0 } } };

	// 技能建立設定
	public static byte[] levelOfSkill = new byte[5];

	/**
	 * Five rows, one per levelOfSkill entry. Each row has three costs and a trailing 0.
	 */
	public static int[][] moneyOfSkillUpgrade = { { 600, 1450, 2750, 0 }, { 900, 1900, 3140, 0 },
			{ 1800, 3000, 4400, 0 }, { 2000, 3200, 4550, 0 }, { 2500, 3800, 5300, 0 } };

	/**
	 * Sixteen costs, the same count as the node array below.
	 */
	public static int[] moneyOfCastleUpgrade = { 1540, 1400, 1520, 1900, 4000, 1950, 2300, 2100, 2050, 5400, 3650, 3300,
			3450, 3100, 5000, 8000 };

	// 關卡設定
	public static boolean[] littlestage = new boolean[37];
	/**
	 * littlestage has 37 entries, so every index from 0 through MAX_STAGE fits.
	 */
	public static final byte MAX_STAGE = 36;
	public static byte stage;
	public static final byte switch_game = 1, switch_showMenu = 2,
			switch_summary = 3;// summary
								// 為遊戲結束後(不是關卡結束後)

	// 建兵設定
	public static boolean fpsIncrease = false;

	public static byte[] soldierSlot = new byte[6]; // 建兵開關
	public static byte[] skillSlot = new byte[4]; // 現在準備好的
													// 依據精靈系統背景取的順序設定
	public static int score = 0, mana = 100;

	public static boolean keyUp = false;
	public static boolean scroll = false;
	public static boolean direct;

	/**
	 * Each mana table has 0 at index 0 and three costs at indexes 1 to 3. For example, rain costs
	 * 140, 175 or 210.
	 */
	public static final int skill_rocketGunMana[] = { 0, 30, 35, 40 };
	public static final int skill_invincibleMana[] = { 0, 70, 90, 110 };
	public static final int skill_brushMana[] = { 0, 75, 95, 115 };
	public static final int skill_rainMana[] = { 0, 140, 175, 210 };

	public static final int skill_shootMana = 40;

	/**
	 * The defaults equal the resource size, which is consistent with the scale factors of 1.
	 */
	public static int screenWidth = 800, screenHeight = 480;
	public static int resourceWidth = 800, resourceHeight = 480;
	public static int resolution = 1;
	public static double scaleWidth = 1, scaleHeight = 1;

	public static boolean release = false;

	public static boolean[] node = new boolean[16];
	public static int nodeCode = 0;

	public static int time_sec, time_min, tempCount, tempMove;
	public static long currentStartTime, currentEndTime;

	public static int arrowAtt = 0;

	public static int mp, manaRegen = 3, shootTime = 20;

	public static boolean Bonus = false;

	public static int old_index = 0;

	public static Enemy leftEnemy = null;
	public static int leftXpos = 2000;
	public static int kill, floorYpos, xposFix;

	public Db(Context context) {
		super(context);
	}

	/**
	 * The loop bounds are written out and match the array sizes (3x5 unit levels, 5 skill levels).
	 * stateOfOpen and littlestage are not touched here.
	 */
	public final static void init() {
		stageMax = 1;

		for (int a = 0; a <= 2; a++) {
			for (int b = 0; b <= 4; b++) {
				levelOfSolider[a][b] = 0;
			}
		}

		for (int c = 0; c <= 4; c++) {
			levelOfSkill[c] = 0;
		}
	}

	/**
	 * The current state must be copied into OLD_GAME_STATE before it is overwritten. This method
	 * never clears gameStateChange.
	 */
	public static void setGameState(byte gamestate) {
		Db.OLD_GAME_STATE = Db.GAME_STATE;
		Db.GAME_STATE = gamestate;
		Db.gameStateChange = true;
	}

	public static String tag = "Toilet";

	/**
	 * Only resolution 2 scales the floor. For example, scaleHeight 1.5 gives 660 after the int
	 * cast truncates. Any other value keeps 440 whatever the scale.
	 */
	public static void resolutionSetting() {
		if (resolution == 2) {
			floorYpos = (int) (440 * scaleHeight);
		} else {
			floorYpos = 440;
		}
	}

}
