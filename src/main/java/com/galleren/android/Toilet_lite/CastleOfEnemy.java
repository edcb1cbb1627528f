package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The enemy castle at the right end of the 1600 px field, placed as Castle mirrored. Breaking it
 * wins the battle.
 */
public class CastleOfEnemy extends AMTool {

	// ------------------------坐標圖片設定區-------------------------------------------//
	private Bitmap img_stool = null;
	private Bitmap img_hp;

	// ------------------------碰撞範圍設定--------------------------------//
	public int DCRx, DCRy, DCRh, DCRw; // 碰撞範圍設定變數
	// ------------------------狀態設定--------------------------------//
	public boolean stool_broken = false;
	// ------------------------放置的座標--------------------------------//
	public int hp = 1000;
	private int stoolX = 1287;
	private int stoolY = 230;
	//----------------------hp----------------------//
	public int tempHp = 1000;
	public int hpPercent = 0;

	public CastleOfEnemy(Context context) {
		super(context);
		// stoolY is scaled only when Db.resolution is 2, as in Castle.
		if (Db.resolution == 2) {
			stoolY *= Db.scaleHeight;
		}
		img_hp = this.createImage(R.drawable.hp);
		init();
	}

	// Runs at the loading of every battle.
	public void init() {
		this.setDCR(42, 50, 140, 150);
		hp = tempHp;
		stool_broken = false;
		img_stool = createBandImage(R.drawable.stool_enemy, R.drawable.stool_enemy2, R.drawable.stool_enemy3);
	}

	// The art follows the stage band (1-12, 13-24, 25-36), as the backgrounds do.
	private Bitmap createBandImage(int first, int second, int third) {
		return this.createImage(Db.stage > 24 ? third : Db.stage > 12 ? second : first);
	}

	public void close() {
		img_stool = null;
		img_hp = null;
	}

	public void draw(Canvas canvas) {
		drawImage(canvas, img_stool, stoolX, stoolY, Db.xposFix);
		hpPercent = hp * 176 / tempHp;
		drawClipImage(canvas, img_hp, stoolX + 11, stoolY - 10, 0, 0, hpPercent, 11, Db.xposFix);
	}

	public void castlebroken() {
		img_stool = createBandImage(R.drawable.stool_enemybroken, R.drawable.stool_enemybroken2,
				R.drawable.stool_enemybroken3);
		stool_broken = true;
	}

	public void decreaseHp(int attack) {
		this.hp = hp - attack;
	}

	public int getHp() {
		return hp;
	}

	public float getX() {
		return stoolX;
	}

	public float getY() {
		return stoolY;
	}

	private void setDCR(int x, int y, int w, int h) {
		this.DCRx = x;
		this.DCRy = y;
		this.DCRw = w;
		this.DCRh = h;
	}
}
