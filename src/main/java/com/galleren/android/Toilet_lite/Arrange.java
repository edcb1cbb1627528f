/*
 * Runs the army-arrangement screen, where the player moves soldiers into five top slots and skills
 * into three, either freely or as a fixed tutorial sequence. The constructor picks the 800x480 or
 * 960x540 coordinate tables, loads the tab's bitmaps, and places every icon from the saved slots
 * in Db. onDown turns taps into slot changes. Soldier moves only set targets, which gameplay then
 * eases toward on each call. draw renders the current positions. Closing the screen packs the
 * local slot arrays back into Db.soldierSlot and Db.skillSlot, and raises the flag that layerClose
 * reports.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Callers drive the screen through gameplay, draw and onDown, and poll layerClose() to learn when
 * the close button was pressed.
 */
public class Arrange extends AMTool {
	// Bitmap
	private Bitmap img_background, img_arrangeSoldier, img_arrangeSkill,
			img_arrangeIconLock, img_arrow, img_directPoint, img_directCheck,
			img_directSelect;
	/**
	 * Indexed by soldier id 1 to 15. Index 0 is never assigned, so an empty top slot, whose id is
	 * 0, draws nothing.
	 */
	private Bitmap[] img_iconSoldier = new Bitmap[16];
	/**
	 * Indexed by skill id 1 to 5, and index 0 stays null.
	 */
	private Bitmap[] img_iconSkill = new Bitmap[6];
	// Width & Height
	private int iconSoldierWidth, iconSmallSkillWidth, iconBigSkillWidth,
			arrowWidth;
	/**
	 * A big-skill height of 0 before any big skill image is loaded makes the top skill slots
	 * untouchable.
	 */
	private int iconSoldierHeight, iconSmallSkillHeight, iconBigSkillHeight,
			arrowHeight;
	/**
	 * Hit boxes start this many pixels up and left of an icon's drawn corner.
	 */
	private final int touchRange = 4;

	// Arrange
	private boolean layerClose = false;
	/**
	 * Target position of each soldier's slide, indexed by soldier id and set by setSoldier or
	 * DEsetSoldier.
	 */
	private int[] DestinationX = new int[16], DestinationY = new int[16];
	/**
	 * A value of -1 means the soldier is idle. While it slides, the entry holds the soldier's own
	 * id, which iconMove uses as the index into wh_iconSoldierX, and which setSoldier and
	 * DEsetSoldier test to refuse a second move.
	 */
	private int[] soldierX = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1 };
	private int[] soldierY = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1 };
	/**
	 * Indices 1 to 5 hold the soldier id in each top slot, or 0 when the slot is empty. Index 0 is
	 * unused.
	 */
	private byte[] soldierArrange = new byte[6];
	/**
	 * Indices 1 to 3 hold the skill id in each top skill slot, or 0 when the slot is empty.
	 */
	private byte[] skillArrange = new byte[4];
	// Coordinates
	private int[] wh_aboveSoldierX_800_480 = { 0, 164, 262, 360, 458, 556 }; // 上方 士兵
	private int[] wh_aboveSoldierX_960_540 = { 0, 254, 352, 450, 548, 646 }; // 上方 士兵
	private int[] wh_aboveSoldierY_800_480 = { 0, 118, 118, 118, 118, 118 }; // 上方 士兵
	private int[] wh_aboveSoldierY_960_540 = { 0, 158, 158, 158, 158, 158 }; // 上方 士兵
	/**
	 * Entries 11 to 15 repeat the cells of entries 1 to 5 because page 2 shows its soldiers in the
	 * first grid row.
	 */
	private int[] wh_belowSoldierX_800_480 = { 0, 165, 262, 360, 457, 555,
			165, 262, 360, 457, 555, 165, 262, 360, 457, 555 }; // 下方 士兵
	private int[] wh_belowSoldierX_960_540 = { 0, 255, 352, 450, 547, 645,
			255, 352, 450, 547, 645, 255, 352, 450, 547, 645 }; // 下方 士兵
	private int[] wh_belowSoldierY_800_480 = { 0, 222, 222, 222, 222, 222,
			305, 305, 305, 305, 305, 222, 222, 222, 222, 222 }; // 下方 士兵
	private int[] wh_belowSoldierY_960_540 = { 0, 262, 262, 262, 262, 262,
			345, 345, 345, 345, 345, 262, 262, 262, 262, 262 }; // 下方 士兵
	/**
	 * These tables start equal to the grid tables and hold each icon's live position. init points
	 * wh_iconSoldierX and wh_iconSoldierY at one of them, so every placement and slide writes into
	 * these arrays.
	 */
	private int[] wh_iconSoldierX_800_480 = { 0, 165, 262, 360, 457, 555,
			165, 262, 360, 457, 555, 165, 262, 360, 457, 555 }; // 圖示 士兵
	private int[] wh_iconSoldierX_960_540 = { 0, 255, 352, 450, 547, 645,
			255, 352, 450, 547, 645, 255, 352, 450, 547, 645 }; // 圖示 士兵
	private int[] wh_iconSoldierY_800_480 = { 0, 222, 222, 222, 222, 222,
			305, 305, 305, 305, 305, 222, 222, 222, 222, 222 }; // 圖示 士兵
	private int[] wh_iconSoldierY_960_540 = { 0, 262, 262, 262, 262, 262,
			345, 345, 345, 345, 345, 262, 262, 262, 262, 262 }; // 圖示 士兵
	private int[] wh_aboveSkillX_800_480 = { 0, 153, 339, 523 }; // 上方 技能
	private int[] wh_aboveSkillX_960_540 = { 0, 243, 429, 613 }; // 上方 技能
	private int[] wh_aboveSkillY_800_480 = { 0, 119, 119, 119 }, wh_aboveSkillY_960_540 = {
			0, 159, 159, 159 };
	private int[] wh_belowSkillX_800_480 = { 0, 150, 255, 363, 471, 577 }; // 下方 技能
	private int[] wh_belowSkillX_960_540 = { 0, 240, 345, 453, 561, 667 }; // 下方 技能
	private int[] wh_belowSkillY_800_480 = { 0, 290, 290, 290, 290, 290 },
			wh_belowSkillY_960_540 = { 0, 330, 330, 330, 330, 330 };
	private int[] wh_iconSkillX_800_480 = { 0, 150, 255, 363, 471, 577 }; // 圖示 技能
	private int[] wh_iconSkillX_960_540 = { 0, 240, 345, 453, 561, 667 }; // 圖示 技能
	private int[] wh_iconSkillY_800_480 = { 0, 290, 290, 290, 290, 290 },
			wh_iconSkillY_960_540 = { 0, 330, 330, 330, 330, 330 };
	// Coordinate_Y
	private int aboveSkillY = 119, belowSkillY = 290;
	// Arrow
	private int arrowLX = 70, arrowLY = 250, arrowRX = 654, arrowRY = 250;
	// Coordinate Pointer
	private int[] wh_iconSoldierX, wh_iconSoldierY, wh_iconSkillX,
			wh_iconSkillY, wh_aboveSoldierX, wh_aboveSoldierY,
			wh_belowSoldierX, wh_belowSoldierY, wh_aboveSkillX,
			wh_aboveSkillY, wh_belowSkillX, wh_belowSkillY;
	// Soldier
	private final byte sponge = 1, bubble = 2, toothpaste = 3, sponge_muscle = 4, bubble_bomb = 5, toothpaste_throw = 6,
			sponge_guard = 7, bubble_fencing = 8, toothpaste_black = 9, sponge_knight = 10, bubble_nurse = 11, toothpaste_archer = 12, sponge_seed = 13,
			bubble_doubleknives = 14, toothpaste_colgate = 15;
	// Skill
	private final byte rocket = 1, speedup = 2, brush = 3, invincibleBubble = 4, rain = 5;
	// OtherLabel
	public final byte soldierLabel = 1, skillLabel = 2;

	// Draw & touch areas
	private int[] wh_draw = new int[2];
	/**
	 * Drawing origin for the soldier and skill tab panels.
	 */
	private int[] wh2_draw_800_480 = { 90, 20 };
	private int[] wh2_draw_960_540 = { 180, 60 };
	// close button, soldier tab, skill tab, unused, screen size
	private int[] wh2_touch_800_480 = { 580, 385, 675, 445, 85, 20, 200, 95,
			201, 20, 291, 95, 0, 0, 800, 480 };
	/**
	 * Each group of four is left, top, right and bottom, and onDown tests them with strict
	 * inequalities. As with the other tables, the 960x540 values are the 800x480 ones shifted by
	 * 90 and 40.
	 */
	private int[] wh2_touch_960_540 = { 670, 425, 765, 485, 175, 60, 290, 135,
			291, 60, 381, 135, 0, 0, 960, 540 };
	/**
	 * Both are selected by init.
	 */
	private int[] wh2_draw, wh2_touch;

	// DirectPoint
	private int directPointX, directPointY, directCheckX, directCheckY, directSelectX, directSelectY;

	/**
	 * init has to run first, because createSoldier and createSkill read the coordinate pointers
	 * and the tab that init assigns. Without it those arrays are still null.
	 */
	public Arrange(Context c) {
		super(c);
		init();
		createImage();
	}

	/**
	 * Loads the background for the current resolution, and only the bitmaps of the open tab. The
	 * other tab's images load when its tab is tapped.
	 */
	private void createImage() {
		if (Db.resolution == 2) {
			img_background = createImage(R.drawable.arrange_background_960_540);
		} else {
			img_background = createImage(R.drawable.arrange_background);
		}
		if (Db.nowLabel_Arrange == soldierLabel) {
			createSoldier();
		} else {
			createSkill();
		}

		// Tutorial overlays are loaded only for English or Chinese. For any other language they
		// stay null.
		if (Db.direct) {
			if (Db.language == Db.ENGLISH) {
				img_directCheck = createImage(R.drawable.direct_checksoldier_eng);
				img_directSelect = createImage(R.drawable.direct_selectsoldier_eng);
			} else if (Db.language == Db.CHINESE) {
				img_directCheck = createImage(R.drawable.direct_checksoldier);
				img_directSelect = createImage(R.drawable.direct_selectsoldier);
			}
			img_directPoint = createImage(R.drawable.keypad_down2);
		}
	}

	/**
	 * Chooses the resolution tables and places each icon before any bitmap is loaded.
	 */
	private void init() {
		if (Db.resolution == 2) {
			wh_aboveSoldierX = wh_aboveSoldierX_960_540;
			wh_aboveSoldierY = wh_aboveSoldierY_960_540;
			wh_belowSoldierX = wh_belowSoldierX_960_540;
			wh_belowSoldierY = wh_belowSoldierY_960_540;
			wh_iconSoldierX = wh_iconSoldierX_960_540;
			wh_iconSoldierY = wh_iconSoldierY_960_540;
			wh_aboveSkillX = wh_aboveSkillX_960_540;
			wh_aboveSkillY = wh_aboveSkillY_960_540;
			wh_belowSkillX = wh_belowSkillX_960_540;
			wh_belowSkillY = wh_belowSkillY_960_540;
			wh_iconSkillX = wh_iconSkillX_960_540;
			wh_iconSkillY = wh_iconSkillY_960_540;
			aboveSkillY = 159;
			belowSkillY = 330;
			arrowLX = 160;
			arrowLY = 290;
			arrowRX = 744;
			arrowRY = 290;
			wh2_draw = wh2_draw_960_540;
			wh2_touch = wh2_touch_960_540;
		} else {
			wh_aboveSoldierX = wh_aboveSoldierX_800_480;
			wh_aboveSoldierY = wh_aboveSoldierY_800_480;
			wh_belowSoldierX = wh_belowSoldierX_800_480;
			wh_belowSoldierY = wh_belowSoldierY_800_480;
			wh_iconSoldierX = wh_iconSoldierX_800_480;
			wh_iconSoldierY = wh_iconSoldierY_800_480;
			wh_aboveSkillX = wh_aboveSkillX_800_480;
			wh_aboveSkillY = wh_aboveSkillY_800_480;
			wh_belowSkillX = wh_belowSkillX_800_480;
			wh_belowSkillY = wh_belowSkillY_800_480;
			wh_iconSkillX = wh_iconSkillX_800_480;
			wh_iconSkillY = wh_iconSkillY_800_480;
			wh2_draw = wh2_draw_800_480;
			wh2_touch = wh2_touch_800_480;
		}

		// In free mode the saved Db slots are copied into the local arrays, and each slotted icon
		// is moved to its top-slot position. An empty slot (id 0) writes only into placeholder
		// entry 0.
		if (!Db.direct) {
			for (int t = 1; t <= 5; t++) {
				soldierArrange[t] = Db.soldierSlot[t];
				// Because wh_iconSoldierX aliases the resolution table, this write changes that
				// table for the rest of the object's life.
				wh_iconSoldierX[soldierArrange[t]] = wh_aboveSoldierX[t];
				wh_iconSoldierY[soldierArrange[t]] = wh_aboveSoldierY[t];
				if (t <= 3) {
					skillArrange[t] = Db.skillSlot[t];
					wh_iconSkillX[skillArrange[t]] = wh_aboveSkillX[t];
					wh_iconSkillY[skillArrange[t]] = wh_aboveSkillY[t];
				}
			}
		} else {
			// Tutorial mode ignores saved slots. Every soldier and skill starts in the grid, on
			// the soldier tab, page 1.
			for (int t = 1; t <= 15; t++) {
				wh_iconSoldierX[t] = wh_belowSoldierX[t];
				wh_iconSoldierY[t] = wh_belowSoldierY[t];
				if (t <= 5) {
					wh_iconSkillX[t] = wh_belowSkillX[t];
					wh_iconSkillY[t] = wh_belowSkillY[t];
				}
			}
			// This runs before createImage reads the tab, so the soldier images are the ones
			// loaded.
			Db.nowLabel_Arrange = soldierLabel;
			Db.nowPage = 1;
		}
	}

	/**
	 * Drops every bitmap and array reference. After this, iconMove would index a null soldierX, so
	 * gameplay must not be called again.
	 */
	public void close() {
		img_background = null;
		img_arrangeSoldier = null;
		img_arrangeSkill = null;
		img_arrangeIconLock = null;
		img_arrow = null;
		for (int i = 0; i < img_iconSoldier.length; i++) {
			img_iconSoldier[i] = null;
		}
		img_iconSoldier = null;
		for (int i = 0; i < img_iconSkill.length; i++) {
			img_iconSkill[i] = null;
		}
		img_iconSkill = null;
		img_directPoint = null;
		img_directCheck = null;
		img_directSelect = null;
		DestinationX = null;
		DestinationY = null;
		soldierX = null;
		soldierY = null;
		soldierArrange = null;
		skillArrange = null;
		wh_aboveSoldierX_800_480 = null;
		wh_aboveSoldierX_960_540 = null;
		wh_aboveSoldierY_800_480 = null;
		wh_aboveSoldierY_960_540 = null;
		wh_belowSoldierX_800_480 = null;
		wh_belowSoldierX_960_540 = null;
		wh_belowSoldierY_800_480 = null;
		wh_belowSoldierY_960_540 = null;
		wh_iconSoldierX_800_480 = null;
		wh_iconSoldierX_960_540 = null;
		wh_iconSoldierY_800_480 = null;
		wh_iconSoldierY_960_540 = null;
		wh_aboveSkillX_800_480 = null;
		wh_aboveSkillX_960_540 = null;
		wh_aboveSkillY_800_480 = null;
		wh_aboveSkillY_960_540 = null;
		wh_belowSkillX_800_480 = null;
		wh_belowSkillX_960_540 = null;
		wh_belowSkillY_800_480 = null;
		wh_belowSkillY_960_540 = null;
		wh_iconSkillX_800_480 = null;
		wh_iconSkillX_960_540 = null;
		wh_iconSkillY_800_480 = null;
		wh_iconSkillY_960_540 = null;
		wh_aboveSoldierX = null;
		wh_aboveSoldierY = null;
		wh_belowSoldierX = null;
		wh_belowSoldierY = null;
		wh_iconSoldierX = null;
		wh_iconSoldierY = null;
		wh_aboveSkillX = null;
		wh_aboveSkillY = null;
		wh_belowSkillX = null;
		wh_belowSkillY = null;
		wh_iconSkillX = null;
		wh_iconSkillY = null;
		wh_draw = null;
		wh2_draw_800_480 = null;
		wh2_draw_960_540 = null;
		wh2_touch_800_480 = null;
		wh2_touch_960_540 = null;
		wh2_draw = null;
		wh2_touch = null;
	}

	/**
	 * Advances the icon slides by one step per call.
	 */
	public void gameplay() {
		iconMove();
	}

	/**
	 * Draws the background, then the open tab with its icons and lock marks, then any tutorial
	 * overlay for the current Db.step.
	 */
	@Override
	public void draw(Canvas c) {
		if (img_background != null) {
			// wh_draw is only ever its two default zeros, so the background is drawn at the
			// origin.
			drawImage(c, img_background, wh_draw[0], wh_draw[1], 0);
		}
		if (Db.nowLabel_Arrange == soldierLabel) {
			if (img_arrangeSoldier != null) {
				drawImage(c, img_arrangeSoldier, wh2_draw[0], wh2_draw[1], 0);
			}
			// Draws the soldiers that sit in the top slots. They appear wherever their live
			// position is, including mid-slide.
			for (int t = 1; t <= 5; t++) {
				if (img_iconSoldier[soldierArrange[t]] != null) {
					drawImage(c, img_iconSoldier[soldierArrange[t]],
							wh_iconSoldierX[soldierArrange[t]],
							wh_iconSoldierY[soldierArrange[t]], 0);
				}
			}
			// Page 1 shows ids 1 to 10 and page 2 shows ids 11 to 15. Soldiers already drawn above
			// are drawn again by this loop at the same position.
			if (Db.nowPage == 1) {
				for (int t = 1; t <= 10; t++) {
					if (img_iconSoldier[t] != null
							&& wh_iconSoldierY[t] != 102) {
						drawImage(c, img_iconSoldier[t], wh_iconSoldierX[t],
								wh_iconSoldierY[t], 0);
					}
				}
				// Grid id n maps to Db.levelOfSolider[(n - 1) % 3][(n - 1) / 3]. For example, id 8
				// is row 1, column 2, which matches the unlock check onDown uses for id 8. The
				// lock sits 17 and 13 pixels inside the icon.
				for (int x = 0; x <= 2; x++) {
					for (int y = 0; y <= 2; y++) {
						if (Db.levelOfSolider[y][x] == 0) {
							drawImage(c,
									img_arrangeIconLock,
									wh_iconSoldierX[x * 3 + y + 1] + 17,
									wh_iconSoldierY[x * 3 + y + 1] + 13,
									0);
						}
					}
				}
				// Id 10 is the one page-1 icon outside the 3x3 loop, and its level is stored at
				// [0][3].
				if (Db.levelOfSolider[0][3] == 0) {
					drawImage(c, img_arrangeIconLock,
							wh_iconSoldierX[10] + 17,
							wh_iconSoldierY[10] + 13, 0);
				}

			} else {
				for (int t = 11; t <= 15; t++) {
					if (img_iconSoldier[t] != null
							&& wh_iconSoldierY[t] != 102) {
						drawImage(c, img_iconSoldier[t], wh_iconSoldierX[t],
								wh_iconSoldierY[t], 0);
					}
				}
				// Of this loop only ids 11 and 12 can get a lock. Row 0 of column 3 is id 10,
				// shown on page 1, and column 4 is skipped outright.
				for (int x = 3; x <= 4; x++) {
					for (int y = 0; y <= 2; y++) {
						if ((y == 0) && (x == 3)) {
							continue;
						}
						if (Db.levelOfSolider[y][x] == 0) {
							if (x == 4) {
								continue;
							}

							if (img_arrangeIconLock != null) {
								drawImage(c,
										img_arrangeIconLock,
										wh_iconSoldierX[x * 3 + y + 1] + 17,
										wh_iconSoldierY[x * 3 + y + 1] + 13,
										0);
							}
						}
					}
				}
			}
			// Page 1 shows the right arrow and page 2 the left, both offset by Db.tempMove.
			// Tutorial mode never shows them.
			if (img_arrow != null && !Db.direct) {
				if (Db.nowPage == 1) {
					drawImage(c, img_arrow, arrowRX + Db.tempMove, arrowRY, 0);
				} else {
					drawImage(c, drawMatrix(img_arrow, arrowWidth, arrowHeight),
							arrowLX - Db.tempMove, arrowLY, 0);
				}
			}
		}
		if (Db.nowLabel_Arrange == skillLabel) {
			if (img_arrangeSkill != null) {
				drawImage(c, img_arrangeSkill, wh2_draw[0], wh2_draw[1], 0);
			}
			// Skill icons are drawn at their live positions, so a slotted skill appears in its top
			// slot.
			for (int t = 1; t <= 5; t++) {
				if (img_iconSkill[t] != null) {
					drawImage(c, img_iconSkill[t], wh_iconSkillX[t],
							wh_iconSkillY[t], 0);
				}
				// A skill whose level is 0 gets the lock image at the icon's own corner, with no
				// inset.
				if (Db.levelOfSkill[t - 1] == 0) {
					drawImage(c, img_arrangeIconLock, wh_iconSkillX[t],
							wh_iconSkillY[t], 0);
				}
			}
		}
		// Step 19 shows the soldier hints in either mode, and step 22 shows the skill hints only
		// in tutorial mode. The positions depend on resolution and step.
		if (Db.step == 19 || (Db.step == 22 && Db.direct)) {
			if (Db.resolution == 2) {
				if (Db.step == 19) {
					directCheckX = 214;
					directCheckY = 76;
					directSelectX = 214;
					directSelectY = 244;
				} else if (Db.step == 22) {
					directCheckX = 231;
					directCheckY = 74;
					directSelectX = 218;
					directSelectY = 302;
				}
			} else {
				if (Db.step == 19) {
					directCheckX = 124;
					directCheckY = 36;
					directSelectX = 124;
					directSelectY = 204;
				} else if (Db.step == 22) {
					directCheckX = 141;
					directCheckY = 34;
					directSelectX = 128;
					directSelectY = 262;
				}
			}
			drawImage(c, img_directCheck, directCheckX, directCheckY, 0);
			drawImage(c, img_directSelect, directSelectX, directSelectY, 0);
		} else if (Db.step == 20 || Db.step == 21 || Db.step == 23
				|| Db.step == 24) {
			if (Db.resolution == 2) {
				switch (Db.step) {
				case 20:
					directPointX = 250;
					directPointY = 190;
					break;
				case 21:
					// Step 21 swaps in the up-pointing image and step 23 swaps the down-pointing
					// one back in.
					img_directPoint = null;
					img_directPoint = createImage(R.drawable.keypad_up2);
					directPointX = 295;
					directPointY = 100;
					break;
				case 23:
					img_directPoint = null;
					img_directPoint = createImage(R.drawable.keypad_down2);
					directPointX = 237;
					directPointY = 255;
					break;
				case 24:
					directPointX = 688;
					directPointY = 360;
					break;
				}
			} else {
				switch (Db.step) {
				case 20:
					directPointX = 160;
					directPointY = 150;
					break;
				case 21:
					img_directPoint = null;
					img_directPoint = createImage(R.drawable.keypad_up2);
					directPointX = 205;
					directPointY = 60;
					break;
				case 23:
					img_directPoint = null;
					img_directPoint = createImage(R.drawable.keypad_down2);
					directPointX = 147;
					directPointY = 215;
					break;
				case 24:
					directPointX = 598;
					directPointY = 320;
					break;
				}
			}
			// Db.tempMove shifts the pointer vertically, as it does the arrows horizontally.
			drawImage(c, img_directPoint, directPointX, directPointY
					+ Db.tempMove, 0);
		}

	}

	/**
	 * Commits the arrangement. It clears the saved slots and packs the non-empty local entries
	 * into them in order, leaving no gaps. For example, soldierArrange slots {0, 3, 0, 5, 0}
	 * become Db.soldierSlot {3, 5, 0, 0, 0}.
	 */
	public void arrangeCheck() {
		for (int i = 1; i <= 5; i++) {
			Db.soldierSlot[i] = 0;
		}
		for (int i = 1; i <= 3; i++) {
			Db.skillSlot[i] = 0;
		}
		for (int i = 1; i <= 5; i++) {
			if (soldierArrange[i] == 0) {
				continue;
			}
			// The inner loop finds the first still-empty Db slot. Since Db slots fill from the
			// front, entry i lands at or before slot i.
			for (int j = 1; j <= 5; j++) {
				if (Db.soldierSlot[j] != 0) {
					continue;
				}
				Db.soldierSlot[j] = soldierArrange[i];
				break;
			}
		}
		for (int i = 1; i <= 3; i++) {
			if (skillArrange[i] == 0) {
				continue;
			}
			for (int j = 1; j <= 3; j++) {
				if (Db.skillSlot[j] != 0) {
					continue;
				}
				Db.skillSlot[j] = skillArrange[i];
				break;
			}
		}
	}

	/**
	 * Releases the skill tab's bitmaps so the soldier tab can load in their place. Index 0 is not
	 * touched.
	 */
	public void cleanSkill() {
		if (img_arrangeSkill != null) {
			img_arrangeSkill = null;
		}
		for (int j = 1; j <= 5; j++) {
			if (img_iconSkill[j] != null) {
				img_iconSkill[j] = null;
			}
		}
	}

	/**
	 * Releases only the soldier icons of the current page: ids 1 to 10 on page 1, or 11 to 15 on
	 * page 2.
	 */
	public void cleanSoldier() {
		if (Db.nowPage == 1) {
			for (int k = 1; k <= 10; k++) {
				if (img_iconSoldier[k] != null) {
					img_iconSoldier[k] = null;
				}
			}
		} else {
			for (int k = 11; k <= 15; k++) {
				if (img_iconSoldier[k] != null) {
					img_iconSoldier[k] = null;
				}
			}
		}
	}

	/**
	 * Loads the skill tab. Each skill gets the big picture if it sits at the top-slot Y, or the
	 * small one if it sits at the grid Y.
	 */
	public void createSkill() {
		img_arrangeIconLock = createImage(R.drawable.lock);
		if (img_arrangeSkill == null) {
			img_arrangeSkill = createImage(R.drawable.arrange_skill);
		}
		for (int t = 1; t <= 5; t++) {
			// The picture goes into the lowest-numbered empty index, not into index t. When
			// indices 1 to 5 start empty, pass t fills index t.
			if (wh_iconSkillY[t] == aboveSkillY) {
				if (img_iconSkill[1] == null) {
					img_iconSkill[1] = createImage(R.drawable.iconbig_skill1);
				} else if (img_iconSkill[2] == null) {
					img_iconSkill[2] = createImage(R.drawable.iconbig_skill2);
				} else if (img_iconSkill[3] == null) {
					img_iconSkill[3] = createImage(R.drawable.iconbig_skill3);
				} else if (img_iconSkill[4] == null) {
					img_iconSkill[4] = createImage(R.drawable.iconbig_skill4);
				} else if (img_iconSkill[5] == null) {
					img_iconSkill[5] = createImage(R.drawable.iconbig_skill5);
				}
				// The last top-slot skill seen sets the big-skill hit-box size.
				iconBigSkillWidth = img_iconSkill[t].getWidth();
				iconBigSkillHeight = img_iconSkill[t].getHeight();
			} else if (wh_iconSkillY[t] == belowSkillY) {
				if (img_iconSkill[1] == null) {
					img_iconSkill[1] = createImage(R.drawable.icon_skill1);
				} else if (img_iconSkill[2] == null) {
					img_iconSkill[2] = createImage(R.drawable.icon_skill2);
				} else if (img_iconSkill[3] == null) {
					img_iconSkill[3] = createImage(R.drawable.icon_skill3);
				} else if (img_iconSkill[4] == null) {
					img_iconSkill[4] = createImage(R.drawable.icon_skill4);
				} else if (img_iconSkill[5] == null) {
					img_iconSkill[5] = createImage(R.drawable.icon_skill5);
				}
				// Adding 4 pairs with touchRange. The hit box runs from the icon's corner minus 4
				// to its corner plus the bitmap size.
				iconSmallSkillWidth = img_iconSkill[t].getWidth() + 4;
				iconSmallSkillHeight = img_iconSkill[t].getHeight() + 4;
			}
		}
	}

	/**
	 * Loads the soldier tab panel, the arrow and the soldier icons, keeping any bitmap that is
	 * already present.
	 */
	public void createSoldier() {
		img_arrangeIconLock = createImage(R.drawable.lock);
		if (img_arrangeSoldier == null) {
			img_arrangeSoldier = createImage(R.drawable.arrange_soldier);
		}
		if (img_arrow == null) {
			img_arrow = createImage(R.drawable.arrange_arrow);
		}

		// soldier icon drawables have consecutive resource ids
		for (int i = 0; i < 12; i++) {
			// Only ids 1 to 12 are loaded here, so ids 13 to 15 stay null and draw skips them.
			if (img_iconSoldier[i + 1] == null) {
				img_iconSoldier[i + 1] = createImage(R.drawable.icon_soldier01 + i);
			}
		}
		// One size from id 1 is used for every soldier hit box.
		iconSoldierWidth = img_iconSoldier[1].getWidth() + 4;
		iconSoldierHeight = img_iconSoldier[1].getHeight() + 4;
		arrowWidth = img_arrow.getWidth();
		arrowHeight = img_arrow.getHeight();
	}

	/**
	 * Sends skill num straight back to its grid cell, without a slide, and swaps in its small
	 * picture. The caller must clear the skillArrange slot itself.
	 */
	public void DEsetSkill(byte num) {
		wh_iconSkillX[num] = wh_belowSkillX[num];
		wh_iconSkillY[num] = wh_belowSkillY[num];
		img_iconSkill[num] = null;
		switch (num) {
		case rocket:
			img_iconSkill[num] = createImage(R.drawable.icon_skill1);
			break;
		case speedup:
			img_iconSkill[num] = createImage(R.drawable.icon_skill2);
			break;
		case brush:
			img_iconSkill[num] = createImage(R.drawable.icon_skill3);
			break;
		case invincibleBubble:
			img_iconSkill[num] = createImage(R.drawable.icon_skill4);
			break;
		case rain:
			img_iconSkill[num] = createImage(R.drawable.icon_skill5);
			break;
		}
	}

	/**
	 * Starts the slide of soldier num back to the grid and empties that top slot. While num is
	 * already moving, the call does nothing and the slot stays occupied.
	 */
	public void DEsetSoldier(byte num, int slot) {
		// Storing num marks the soldier as moving and tells iconMove which live-position entry to
		// ease toward the grid.
		if ((soldierX[num] == -1) && (soldierY[num] == -1)) {
			soldierX[num] = num;
			soldierY[num] = num;
			DestinationX[num] = wh_belowSoldierX[num];
			DestinationY[num] = wh_belowSoldierY[num];
			soldierArrange[slot] = 0;
		}
	}

	/**
	 * Moves each sliding soldier halfway to its target per call, and snaps it once it is within 3
	 * pixels. For example, on 800x480, id 2 sent to slot 1 goes from X 262 to 213, 188, 176, 170,
	 * 167 and then 164. Y goes from 222 to 170, 144, 131, 124, 121 and then 118, so the slide ends
	 * on the sixth call.
	 */
	public void iconMove() {
		for (int i = 1; i <= 15; i++) {
			if ((soldierX[i] > 0) || (soldierY[i] > 0)) {
				// Without the snap, integer halving can stall one pixel short of the target,
				// because (a + b) / 2 rounds down.
				if (Math.abs(wh_iconSoldierX[soldierX[i]] - DestinationX[i]) <= 3) {
					wh_iconSoldierX[soldierX[i]] = DestinationX[i];
				} else {
					wh_iconSoldierX[soldierX[i]] = (wh_iconSoldierX[soldierX[i]] + DestinationX[i]) / 2;
				}
				if (Math.abs(wh_iconSoldierY[soldierY[i]] - DestinationY[i]) <= 3) {
					wh_iconSoldierY[soldierY[i]] = DestinationY[i];
				} else {
					wh_iconSoldierY[soldierY[i]] = (wh_iconSoldierY[soldierY[i]] + DestinationY[i]) / 2;
				}
				// Both axes must be done before the soldier is marked idle again. Only then can it
				// be moved once more.
				if ((wh_iconSoldierX[soldierX[i]] == DestinationX[i])
						&& (wh_iconSoldierY[soldierY[i]] == DestinationY[i])) {
					soldierX[i] = -1;
					soldierY[i] = -1;
				}
			}
		}
	}

	/**
	 * Becomes true after the close button is pressed, and nothing in this screen resets it.
	 */
	public boolean layerClose() {
		return layerClose;
	}

	/**
	 * Puts soldier num into the first empty top slot and starts its slide there. Nothing happens
	 * if num is already slotted, is still sliding, or if all five slots are full.
	 */
	public void setSoldier(byte num) {
		for (int j = 1; j < soldierArrange.length; j++) {
			if (soldierArrange[j] == num) {
				break;
			}
			// The empty-slot search runs only after the last slot has been checked, which proves
			// num is not already in any slot.
			if (j == soldierArrange.length - 1) {
				for (int i = 1; i < soldierArrange.length; i++) {
					if ((soldierArrange[i] != 0) || (soldierX[num] != -1)
							|| (soldierY[num] != -1)) {
						continue;
					}
					soldierArrange[i] = num;
					DestinationX[num] = wh_aboveSoldierX[i];
					DestinationY[num] = wh_aboveSoldierY[i];
					soldierX[num] = num;
					soldierY[num] = num;
					break;
				}
			}
		}
	}

	/**
	 * Puts skill num into the first empty of the three top slots. The icon jumps there at once and
	 * is swapped for its big picture. A skill already slotted, or a full set of slots, leaves
	 * everything unchanged.
	 */
	public void setSkill(byte num) {
		for (int t = 1; t <= 3; t++) {
			if (skillArrange[t] == num) {
				break;
			}
			if (t == 3) {
				for (int i = 1; i <= 3; i++) {
					if (skillArrange[i] != 0) {
						continue;
					}
					skillArrange[i] = num;
					wh_iconSkillX[num] = wh_aboveSkillX[i];
					wh_iconSkillY[num] = wh_aboveSkillY[i];
					img_iconSkill[num] = null;
					switch (num) {
					case rocket:
						img_iconSkill[num] = createImage(R.drawable.iconbig_skill1);
						break;
					case speedup:
						img_iconSkill[num] = createImage(R.drawable.iconbig_skill2);
						break;
					case brush:
						img_iconSkill[num] = createImage(R.drawable.iconbig_skill3);
						break;
					case invincibleBubble:
						img_iconSkill[num] = createImage(R.drawable.iconbig_skill4);
						break;
					case rain:
						img_iconSkill[num] = createImage(R.drawable.iconbig_skill5);
						break;
					}
					// These sizes become the hit box of the top skill slots in onDown.
					iconBigSkillWidth = img_iconSkill[num].getWidth();
					iconBigSkillHeight = img_iconSkill[num].getHeight();
					break;
				}
			}
		}
	}

	/**
	 * Handles a tap and always returns false. In free mode the tap is tested against the panel
	 * buttons, then against one chain of icon hit boxes, and at most one icon action runs. In
	 * tutorial mode only the tap expected by Db.step is accepted, and it advances the step.
	 */
	public boolean onDown(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		// Taps are scaled into layout space. Wider than 960 maps to 960x540, and any other width
		// except 800 or 960 maps to 800x480. For example, a tap at (640, 360) on a 1280x720 screen
		// becomes (480, 270). Multiplying before dividing keeps integer precision.
		if (Db.screenWidth > 960) {
			x = 960 * x / Db.screenWidth;
			y = 540 * y / Db.screenHeight;
		} else if (Db.screenWidth != 800 && Db.screenWidth != 960) {
			x = 800 * x / Db.screenWidth;
			y = 480 * y / Db.screenHeight;
		}

		if (!Db.direct) {
			// Close button. It releases the tab bitmaps, commits the slots to Db and raises the
			// layerClose flag.
			if ((x > wh2_touch[0]) && (x < wh2_touch[2])
					&& (y > wh2_touch[1]) && (y < wh2_touch[3])) {
				if (img_arrangeSoldier != null) {
					img_arrangeSoldier.recycle();
					img_arrangeSoldier = null;
				}
				if (Db.nowLabel_Arrange == soldierLabel) {
					arrangeCheck();
					cleanSoldier();
				} else if (Db.nowLabel_Arrange == skillLabel) {
					arrangeCheck();
					cleanSkill();
				}
				layerClose = true;
			} else if ((x > wh2_touch[4]) && (x < wh2_touch[6])
					&& (y > wh2_touch[5]) && (y < wh2_touch[7])) {
				createSoldier();
				Db.nowLabel_Arrange = soldierLabel;
				cleanSkill();
			} else if ((x > wh2_touch[8]) && (x < wh2_touch[10])
					&& (y > wh2_touch[9]) && (y < wh2_touch[11])) {
				createSkill();
				Db.nowLabel_Arrange = skillLabel;
				cleanSoldier();
			}

			// Tapping a filled top soldier slot sends that soldier back to the grid. An empty slot
			// or a soldier still sliding is ignored.
			if ((x > wh_aboveSoldierX[1] - touchRange)
					&& (x < wh_aboveSoldierX[1] - touchRange + iconSoldierWidth)
					&& (y > wh_aboveSoldierY[1] - touchRange)
					&& (y < wh_aboveSoldierY[1] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)) {
				if (soldierArrange[1] != 0) {
					DEsetSoldier(soldierArrange[1], 1);
				}
			} else if ((x > wh_aboveSoldierX[2] - touchRange)
					&& (x < wh_aboveSoldierX[2] - touchRange + iconSoldierWidth)
					&& (y > wh_aboveSoldierY[2] - touchRange)
					&& (y < wh_aboveSoldierY[2] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)) {
				if (soldierArrange[2] != 0) {
					DEsetSoldier(soldierArrange[2], 2);
				}
			} else if ((x > wh_aboveSoldierX[3] - touchRange)
					&& (x < wh_aboveSoldierX[3] - touchRange + iconSoldierWidth)
					&& (y > wh_aboveSoldierY[3] - touchRange)
					&& (y < wh_aboveSoldierY[3] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)) {
				if (soldierArrange[3] != 0) {
					DEsetSoldier(soldierArrange[3], 3);
				}
			} else if ((x > wh_aboveSoldierX[4] - touchRange)
					&& (x < wh_aboveSoldierX[4] - touchRange + iconSoldierWidth)
					&& (y > wh_aboveSoldierY[4] - touchRange)
					&& (y < wh_aboveSoldierY[4] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)) {
				if (soldierArrange[4] != 0) {
					DEsetSoldier(soldierArrange[4], 4);
				}
			} else if ((x > wh_aboveSoldierX[5] - touchRange)
					&& (x < wh_aboveSoldierX[5] - touchRange + iconSoldierWidth)
					&& (y > wh_aboveSoldierY[5] - touchRange)
					&& (y < wh_aboveSoldierY[5] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)) {
				if (soldierArrange[5] != 0) {
					DEsetSoldier(soldierArrange[5], 5);
				}
			} else if ((x > arrowLX) && (x < arrowLX + arrowWidth)
					&& (y > arrowLY) && (y < arrowLY + arrowHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 2)) {
				// The page arrows reload the soldier icons that an earlier cleanSoldier released.
				Db.nowPage = 1;
				createSoldier();
			} else if ((x > arrowRX) && (x < arrowRX + arrowWidth)
					&& (y > arrowRY) && (y < arrowRY + arrowHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1)) {
				Db.nowPage = 2;
				createSoldier();
			} else if ((x > wh_belowSoldierX[1] - touchRange)
					&& (x < wh_belowSoldierX[1] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[1] - touchRange)
					&& (y < wh_belowSoldierY[1] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[0][0] > 0)) {
				// A grid soldier can be chosen only on its own page and only when its level entry,
				// found by the same row and column mapping as the lock marks, is above 0.
				setSoldier(sponge);
			} else if ((x > wh_belowSoldierX[2] - touchRange)
					&& (x < wh_belowSoldierX[2] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[2] - touchRange)
					&& (y < wh_belowSoldierY[2] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[1][0] > 0)) {
				setSoldier(bubble);
			} else if ((x > wh_belowSoldierX[3] - touchRange)
					&& (x < wh_belowSoldierX[3] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[3] - touchRange)
					&& (y < wh_belowSoldierY[3] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[2][0] > 0)) {
				setSoldier(toothpaste);
			} else if ((x > wh_belowSoldierX[4] - touchRange)
					&& (x < wh_belowSoldierX[4] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[4] - touchRange)
					&& (y < wh_belowSoldierY[4] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[0][1] > 0)) {
				setSoldier(sponge_muscle);
			} else if ((x > wh_belowSoldierX[5] - touchRange)
					&& (x < wh_belowSoldierX[5] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[5] - touchRange)
					&& (y < wh_belowSoldierY[5] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[1][1] > 0)) {
				setSoldier(bubble_bomb);
			} else if ((x > wh_belowSoldierX[6] - touchRange)
					&& (x < wh_belowSoldierX[6] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[6] - touchRange)
					&& (y < wh_belowSoldierY[6] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[2][1] > 0)) {
				setSoldier(toothpaste_throw);
			} else if ((x > wh_belowSoldierX[7] - touchRange)
					&& (x < wh_belowSoldierX[7] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[7] - touchRange)
					&& (y < wh_belowSoldierY[7] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[0][2] > 0)) {
				setSoldier(sponge_guard);
			} else if ((x > wh_belowSoldierX[8] - touchRange)
					&& (x < wh_belowSoldierX[8] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[8] - touchRange)
					&& (y < wh_belowSoldierY[8] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[1][2] > 0)) {
				setSoldier(bubble_fencing);
			} else if ((x > wh_belowSoldierX[9] - touchRange)
					&& (x < wh_belowSoldierX[9] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[9] - touchRange)
					&& (y < wh_belowSoldierY[9] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[2][2] > 0)) {
				setSoldier(toothpaste_black);
			} else if ((x > wh_belowSoldierX[10] - touchRange)
					&& (x < wh_belowSoldierX[10] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[10] - touchRange)
					&& (y < wh_belowSoldierY[10] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 1) && (Db.levelOfSolider[0][3] > 0)) {
				setSoldier(sponge_knight);
			} else if ((x > wh_belowSoldierX[11] - touchRange)
					&& (x < wh_belowSoldierX[11] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[11] - touchRange)
					&& (y < wh_belowSoldierY[11] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 2) && (Db.levelOfSolider[1][3] > 0)) {
				setSoldier(bubble_nurse);
			} else if ((x > wh_belowSoldierX[12] - touchRange)
					&& (x < wh_belowSoldierX[12] - touchRange + iconSoldierWidth)
					&& (y > wh_belowSoldierY[12] - touchRange)
					&& (y < wh_belowSoldierY[12] - touchRange + iconSoldierHeight)
					&& (Db.nowLabel_Arrange == soldierLabel)
					&& (Db.nowPage == 2) && (Db.levelOfSolider[2][3] > 0)) {
				setSoldier(toothpaste_archer);
			} else if ((x > wh_aboveSkillX[1])
					&& (x < wh_aboveSkillX[1] + iconBigSkillWidth)
					&& (y > wh_aboveSkillY[1])
					&& (y < wh_aboveSkillY[1] + iconBigSkillHeight)
					&& (skillArrange[1] != 0) && (Db.nowLabel_Arrange == skillLabel)) {
				// Tapping a filled top skill slot returns that skill to the grid and empties the
				// slot. This hit box has no touchRange margin and uses the big-skill size.
				DEsetSkill(skillArrange[1]);
				skillArrange[1] = 0;
			} else if ((x > wh_aboveSkillX[2])
					&& (x < wh_aboveSkillX[2] + iconBigSkillWidth)
					&& (y > wh_aboveSkillY[2])
					&& (y < wh_aboveSkillY[2] + iconBigSkillHeight)
					&& (skillArrange[2] != 0) && (Db.nowLabel_Arrange == skillLabel)) {
				DEsetSkill(skillArrange[2]);
				skillArrange[2] = 0;
			} else if ((x > wh_aboveSkillX[3])
					&& (x < wh_aboveSkillX[3] + iconBigSkillWidth)
					&& (y > wh_aboveSkillY[3])
					&& (y < wh_aboveSkillY[3] + iconBigSkillHeight)
					&& (skillArrange[3] != 0) && (Db.nowLabel_Arrange == skillLabel)) {
				DEsetSkill(skillArrange[3]);
				skillArrange[3] = 0;
			} else if ((x > wh_belowSkillX[1] - touchRange)
					&& (x < wh_belowSkillX[1] - touchRange + iconSmallSkillWidth)
					&& (y > wh_belowSkillY[1] - touchRange)
					&& (y < wh_belowSkillY[1] - touchRange
							+ iconSmallSkillHeight)
					&& (Db.nowLabel_Arrange == skillLabel) && (Db.levelOfSkill[0] > 0)) {
				// Grid skills need a level above 0 in Db.levelOfSkill at index id minus 1.
				setSkill(rocket);
			} else if ((x > wh_belowSkillX[2] - touchRange)
					&& (x < wh_belowSkillX[2] - touchRange + iconSmallSkillWidth)
					&& (y > wh_belowSkillY[2] - touchRange)
					&& (y < wh_belowSkillY[2] - touchRange
							+ iconSmallSkillHeight)
					&& (Db.nowLabel_Arrange == skillLabel) && (Db.levelOfSkill[1] > 0)) {
				setSkill(speedup);
			} else if ((x > wh_belowSkillX[3] - touchRange)
					&& (x < wh_belowSkillX[3] - touchRange + iconSmallSkillWidth)
					&& (y > wh_belowSkillY[3] - touchRange)
					&& (y < wh_belowSkillY[3] - touchRange
							+ iconSmallSkillHeight)
					&& (Db.nowLabel_Arrange == skillLabel) && (Db.levelOfSkill[2] > 0)) {
				setSkill(brush);
			} else if ((x > wh_belowSkillX[4] - touchRange)
					&& (x < wh_belowSkillX[4] - touchRange + iconSmallSkillWidth)
					&& (y > wh_belowSkillY[4] - touchRange)
					&& (y < wh_belowSkillY[4] - touchRange
							+ iconSmallSkillHeight)
					&& (Db.nowLabel_Arrange == skillLabel) && (Db.levelOfSkill[3] > 0)) {
				setSkill(invincibleBubble);
			} else if ((x > wh_belowSkillX[5] - touchRange)
					&& (x < wh_belowSkillX[5] - touchRange + iconSmallSkillWidth)
					&& (y > wh_belowSkillY[5] - touchRange)
					&& (y < wh_belowSkillY[5] - touchRange
							+ iconSmallSkillHeight)
					&& (Db.nowLabel_Arrange == skillLabel) && (Db.levelOfSkill[4] > 0)) {
				setSkill(rain);
			}
		} else {
			// Tutorial sequence. Step 19 dismisses the soldier hints, 20 picks the first soldier,
			// 21 opens the skill tab and loads the skill hints, 22 dismisses them, 23 picks the
			// first skill, and 24 closes the screen. A tap that misses leaves the step unchanged.
			switch (Db.step) {
			case 19:
				// The hint steps accept a tap anywhere inside the layout's resource size.
				if ((x > 0) && (x < Db.resourceWidth) && (y > 0) && (y < Db.resourceHeight)) {
					img_directCheck = null;
					img_directSelect = null;
					Db.step++;
				}
				break;
			case 20:
				// Unlike free mode, this hit box has no touchRange margin.
				if ((x > wh_belowSoldierX[1])
						&& (x < wh_belowSoldierX[1] + iconSoldierWidth)
						&& (y > wh_belowSoldierY[1])
						&& (y < wh_belowSoldierY[1] + iconSoldierHeight)
						&& (Db.nowLabel_Arrange == soldierLabel)
						&& (Db.nowPage == 1) && (Db.levelOfSolider[0][0] > 0)) {
					setSoldier(sponge);
					Db.step++;
				}
				break;
			case 21:
				if ((x > wh2_touch[8]) && (x < wh2_touch[10])
						&& (y > wh2_touch[9]) && (y < wh2_touch[11])) {
					createSkill();
					Db.nowLabel_Arrange = skillLabel;
					cleanSoldier();
					if (Db.language == Db.ENGLISH) {
						img_directCheck = createImage(R.drawable.direct_checkskill_eng);
						img_directSelect = createImage(R.drawable.direct_selectskill_eng);
					} else if (Db.language == Db.CHINESE) {
						img_directCheck = createImage(R.drawable.direct_checkskill);
						img_directSelect = createImage(R.drawable.direct_selectskill);
					}
					Db.step++;
				}
				break;
			case 22:
				if ((x > 0) && (x < Db.resourceWidth) && (y > 0) && (y < Db.resourceHeight)) {
					img_directCheck = null;
					img_directSelect = null;
					Db.step++;
				}
				break;
			case 23:
				if ((x > wh_belowSkillX[1])
						&& (x < wh_belowSkillX[1] + iconSmallSkillWidth)
						&& (y > wh_belowSkillY[1])
						&& (y < wh_belowSkillY[1] + iconSmallSkillHeight)
						&& (Db.nowLabel_Arrange == skillLabel) && (Db.levelOfSkill[0] > 0)) {
					setSkill(rocket);
					Db.step++;
				}
				break;
			case 24:
				// This repeats the free-mode close: it commits the slots and raises layerClose,
				// and also advances the step.
				if ((x > wh2_touch[0]) && (x < wh2_touch[2])
						&& (y > wh2_touch[1]) && (y < wh2_touch[3])) {
					if (img_arrangeSoldier != null) {
						img_arrangeSoldier.recycle();
						img_arrangeSoldier = null;
					}
					if (Db.nowLabel_Arrange == soldierLabel) {
						arrangeCheck();
						cleanSoldier();
					} else if (Db.nowLabel_Arrange == skillLabel) {
						arrangeCheck();
						cleanSkill();
					}
					layerClose = true;
					Db.step++;
				}
				break;
			}
		}

		return false;
	}
}
