/*
 * Shows one level's page of twelve stages in a 3-by-4 grid and turns touches into a stage choice.
 * The constructor scales the layout arrays and loads the level's background art. draw paints the
 * background, plus a lock over each stage numbered above Db.stageMax. onDown hit-tests the same
 * grid and, for an unlocked stage, writes Db.stage and switches the game to the controller state;
 * in Db.direct mode only the first box answers, at step 26. onSingleTapUp flags a tap outside the
 * central panel, which the owner reads with layerClose() and resets with layerOpen().
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

public class Stage extends AMTool {

	private Bitmap img_lock;
	private Bitmap img_stage;
	private Bitmap img_directPoint;
	/**
	 * Level 1 to 3; level L owns stages (L-1)*12+1 through (L-1)*12+12.
	 */
	private byte level;
	
	/**
	 * Indices 0-1 place the background and 2-3 the first lock of row 0, while 5 and 7 hold the y
	 * of rows 1 and 2; lock columns step right by wh_spaceWidth.
	 */
	private int[] wh_draw = {0, 0, 210, 60, 0, 198, 0, 336};
	private int wh_spaceWidth = 126;
	/**
	 * Twelve boxes of x1, y1, x2, y2 in row order. Only the first box of each row carries a y
	 * range, so every box in a row reuses indices 1/3, 17/19 or 33/35. Before scaling, the columns
	 * span 155-255, 280-380, 405-505 and 530-630.
	 */
	private int[] wh_touch = {155, 50, 255, 150, 280, 0, 380, 0, 405, 0, 505, 0, 530, 0, 630, 0, 
			155, 188, 255, 288, 280, 0, 380, 0, 405, 0, 505, 0, 530, 0, 630, 0, 
			155, 325, 255, 425, 280, 0, 380, 0, 405, 0, 505, 0, 530, 0, 630, 0};
			
	//標示起始位置
	private int directPointX;
	private int directPointY;
	
	//判定層關閉
	private boolean layerClose = false;
	
	public Stage(Context context, byte level) {
		super(context);
		
		this.level = level;
		
		init();
		createImage();
	}
	
	private void init() {
		this.wh_draw = setMultiPos(wh_draw, REGULAR);
		// Int times double truncates: at a Db.scaleWidth of 1.2, 126 becomes 151.
		this.wh_spaceWidth *= Db.scaleWidth;
		this.wh_touch = setMultiPos(wh_touch, REGULAR);
	}
	
	private void createImage() {
		if(Db.resolution == 2) {	//960*540
			// A level outside 1 to 3 leaves img_stage null, and draw then skips the background.
			switch(level) {
			case 1:
				img_stage = createImage(R.drawable.stage1_960_540);
				break;
			case 2:
				img_stage = createImage(R.drawable.stage2_960_540);
				break;
			case 3:
				img_stage = createImage(R.drawable.stage3_960_540);
				break;
			}
		}
		else {
			switch(level) {
			case 1:
				img_stage = createImage(R.drawable.stage1);
				break;
			case 2:
				img_stage = createImage(R.drawable.stage2);
				break;
			case 3:
				img_stage = createImage(R.drawable.stage3);
				break;
			}
		}
		img_lock = createImage(R.drawable.lock);
		// The pointer bitmap is loaded here only in direct mode; draw reloads it itself at step
		// 26.
		if(Db.direct) {
			img_directPoint = createImage(R.drawable.keypad_down2);
		}
	}
	
	/**
	 * Drops the bitmap references; onDown calls this just before leaving for the controller state.
	 */
	public void close() {
		img_directPoint = null;
		img_lock = null;
		img_stage = null;
	}
	
	@Override
	public void draw(Canvas c) {
		if(img_stage != null) {
			drawImage(c, img_stage, wh_draw[0], wh_draw[1], 0);
		}
		
		// Row i, column j is stage (level-1)*12 + i*4 + j, and it gets a lock when that number
		// exceeds Db.stageMax. For example, level 2, row 1, column 3 is 12+4+3 = 19, so it stays
		// locked while stageMax is below 19.
		for(int i = 0; i < 3; i++) {
			for(int j = 1; j <= 4; j++) {
				if(i == 0) {
					switch(level) {
					case 1:
						if(j > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[3], 0);
						break;
					case 2:
						if(j + 12 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[3], 0);
						break;
					case 3:
						if(j + 24 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[3], 0);
						break;
					}
				}
				else if(i == 1) {
					switch(level) {
					case 1:
						if(j + 4 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[5], 0);
						break;
					case 2:
						if(j + 16 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[5], 0);
						break;
					case 3:
						if(j + 28 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[5], 0);
						break;
					}
				}
				else if(i == 2) {
					switch(level) {
					case 1:
						if(j + 8 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[7], 0);
						break;
					case 2:
						if(j + 20 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[7], 0);
						break;
					case 3:
						if(j + 32 > Db.stageMax)
							drawImage(c, img_lock, wh_draw[2] + (wh_spaceWidth * (j - 1)), wh_draw[7], 0);
						break;
					}
				}
			}
		}
		
		// At step 26 the pointer is reloaded on every frame and drawn at a fixed spot for each
		// resolution, shifted down by Db.tempMove.
		if(Db.step == 26) {
			img_directPoint = null;
			img_directPoint = createImage(R.drawable.keypad_down2);
			if(Db.resolution == 2) {
				directPointX = 204;
				directPointY = 13;
			}
			else {
				directPointX = 170;
				directPointY = 12;
			}
			
			drawImage(c, img_directPoint, directPointX, directPointY + Db.tempMove, 0);
		}
	}
	
	public boolean onSingleTapUp(MotionEvent e) {
		int pointX = (int)e.getX();
		int pointY = (int)e.getY();
		
		// Touches are mapped to 960*540 on screens wider than 960, and to 800*480 on widths other
		// than 800 and 960. Multiplying before dividing keeps precision, e.g. x 1000 on a 1920
		// screen gives 500.
		if(Db.screenWidth > 960) {
			pointX = pointX * 960 / Db.screenWidth;
			pointY = pointY * 540 / Db.screenHeight;
		} else if(Db.screenWidth != 800 && Db.screenWidth != 960) {
			pointX = pointX * 800 / Db.screenWidth;
			pointY = pointY * 480 / Db.screenHeight;
		}
		
		// A tap inside the central panel leaves the flag alone and a tap anywhere else sets it;
		// the method returns false either way.
		if(pointX > 192 && pointX < 592 && pointY > 92 && pointY < 392) return false;
		else layerClose = true;
		
		return false;
	}
	
	/**
	 * Stays true until layerOpen() clears it, since onSingleTapUp only ever sets it.
	 */
	public boolean layerClose() {
		return layerClose;
	}
	public void layerOpen() {
		layerClose = false;
	}
	
	public boolean onDown(MotionEvent e) {
		int pointX = (int)e.getX();
		// Same screen-to-base mapping as onSingleTapUp before the boxes are tested.
		int pointY = (int)e.getY();
		
		if(Db.screenWidth > 960) {
			pointX = pointX * 960 / Db.screenWidth;
			pointY = pointY * 540 / Db.screenHeight;
		} else if(Db.screenWidth != 800 && Db.screenWidth != 960) {
			pointX = pointX * 800 / Db.screenWidth;
			pointY = pointY * 480 / Db.screenHeight;
		}
		Log.i(Db.tag, pointX + ", " + pointY);
		// The else-if chain picks the first box that contains the point, and a stage is taken only
		// if stageMax is at or above its number. For example, level 3's last box gives (3-1)*12+12
		// = 36, which fits the byte cast.
		if(!Db.direct) {
			if(pointX > wh_touch[0] && pointX < wh_touch[2] && pointY > wh_touch[1] && pointY < wh_touch[3]) {
				if(Db.stageMax >= (level - 1) * 12 + 1) {
					Db.stage = (byte) ((level - 1) * 12 + 1);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[4] && pointX < wh_touch[6] && pointY > wh_touch[1] && pointY < wh_touch[3]) {
				if(Db.stageMax >= (level - 1) * 12 + 2) {
					Db.stage = (byte) ((level - 1) * 12 + 2);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[8] && pointX < wh_touch[10] && pointY > wh_touch[1] && pointY < wh_touch[3]) {
				if(Db.stageMax >= (level - 1) * 12 + 3) {
					Db.stage = (byte) ((level - 1) * 12 + 3);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[12] && pointX < wh_touch[14] && pointY > wh_touch[1] && pointY < wh_touch[3]) {
				if(Db.stageMax >= (level - 1) * 12 + 4) {
					Db.stage = (byte) ((level - 1) * 12 + 4);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[16] && pointX < wh_touch[18] && pointY > wh_touch[17] && pointY < wh_touch[19]) {
				if(Db.stageMax >= (level - 1) * 12 + 5){ 
					Db.stage = (byte) ((level - 1) * 12 + 5);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[20] && pointX < wh_touch[22] && pointY > wh_touch[17] && pointY < wh_touch[19]) {
				if(Db.stageMax >= (level - 1) * 12 + 6){ 
					Db.stage = (byte) ((level - 1) * 12 + 6);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[24] && pointX < wh_touch[26] && pointY > wh_touch[17] && pointY < wh_touch[19]) {
				if(Db.stageMax >= (level - 1) * 12 + 7) {
					Db.stage = (byte) ((level - 1) * 12 + 7);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[28] && pointX < wh_touch[30] && pointY > wh_touch[17] && pointY < wh_touch[19]) {
				if(Db.stageMax >= (level - 1) * 12 + 8) {
					Db.stage = (byte) ((level - 1) * 12 + 8);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[32] && pointX < wh_touch[34] && pointY > wh_touch[33] && pointY < wh_touch[35]) {
				if(Db.stageMax >= (level - 1) * 12 + 9) {
					Db.stage = (byte) ((level - 1) * 12 + 9);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[36] && pointX < wh_touch[38] && pointY > wh_touch[33] && pointY < wh_touch[35]) {
				if(Db.stageMax >= (level - 1) * 12 + 10) {
					Db.stage = (byte) ((level - 1) * 12 + 10);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[40] && pointX < wh_touch[42] && pointY > wh_touch[33] && pointY < wh_touch[35]) {
				if(Db.stageMax >= (level - 1) * 12 + 11) {
					Db.stage = (byte) ((level - 1) * 12 + 11);
					Db.gameStateChange = true;
				}
			}
			else if(pointX > wh_touch[44] && pointX < wh_touch[46] && pointY > wh_touch[33] && pointY < wh_touch[35]) {
				if(Db.stageMax >= (level - 1) * 12 + 12) {
					Db.stage = (byte) ((level - 1) * 12 + 12);
					Db.gameStateChange = true;
				}
			}
			
			// The bitmaps are released before the state switch, and this test reads the shared Db
			// flag rather than a local result.
			if(Db.gameStateChange) {
				close();
				Db.setGameState(Db.GAME_CONTROLLER);
			}
		}
		else {
			// In direct mode only step 26 is handled: the first box starts stage 1 regardless of
			// stageMax, and Db.step advances after the state switch.
			switch(Db.step) {
			case 26:
				if(pointX > wh_touch[0] && pointX < wh_touch[2] && pointY > wh_touch[1] && pointY < wh_touch[3]) {
					Log.i(Db.tag, "第 " + Db.step + " 步");
					Db.stage = 1;
					close();
					Db.setGameState(Db.GAME_CONTROLLER);
					Db.step++;
				}
				break;
			}
		}
		
		return false;
	}
}
