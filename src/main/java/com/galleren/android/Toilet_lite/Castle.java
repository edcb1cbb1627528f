/*
 * Holds the player's base. Its stats come from the unlocked upgrade nodes in Db, and its image and
 * HP bar are drawn each frame. init turns the node flags into levels and writes the game-wide
 * attack, fire interval and mana regeneration into Db. draw also refreshes the sine and cosine
 * that drawTrace reads, so the previewed arc follows the angle of the last draw.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Castle extends AMTool {

	// ------------------------坐標圖片設定區-------------------------------------------//
	private Bitmap img_stool = null;
	private Bitmap img_hp;
	private Paint paint = null;
	private Paint paint2 = null;
	private boolean close = false;

	private double velocity = 22; // 發射速率
	private double gravity = 0.5; // 重力常數
	private double sinValue = 0, cosValue = 0; // 三角函數值
	private int t = 0; // 軌跡值
	public int counter_line;

	// ------------------------碰撞範圍設定--------------------------------//
	public int DCRx, DCRy, DCRh, DCRw; // 碰撞範圍設定變數
	// ------------------------狀態設定--------------------------------//
	public boolean stool_broken = false;
	// ------------------------放置的座標、角度--------------------------------//
	public int hp = 1000;
	public int angle = 25;
	private int stoolX = 106;
	private int stoolY = 230;
	public int stoolWidth = 207;
	public int stoolHeight = 207;
	//----------------------hp----------------------//
	public int tempHp = 0;
	public int hpPercent = 0;

	public Castle(Context context) {
		super(context);
		// stoolY is an int, so the compound assignment truncates the scaled value.
		if (Db.resolution == 2) {
			stoolY *= Db.scaleHeight;
		}
		init();
		createImage();
	}

	private void createImage() {
		// The second upgrade node takes priority over the first, the same order castlebroken uses
		// for the broken images.
		if (Db.node[9]) {
			img_stool = this.createImage( R.drawable.stool3 );
		} else if (Db.node[4]) {
			img_stool = this.createImage( R.drawable.stool2 );
		} else {
			img_stool = this.createImage( R.drawable.stool );
		}
		img_hp =  this.createImage( R.drawable.hp );
		paint = new Paint();
		paint2 = new Paint();
		paint.setColor(Color.rgb(173, 195, 255));
		paint2.setColor(Color.WHITE);
	}

	public void init() {
		this.setDCR(25, 50, 140, 150);

		int tempHpLevel = 0;
		int tempUpgradeLevel = 0;
		int tempAttLevel = 0;
		int tempSpeedLevel = 0;
		int tempManaLevel = 0;

		// Each stat is a chain of three nodes, counted only while the nodes are consecutive: with
		// node[1] and node[13] set but not node[5], the HP level is 1.
		if (Db.node[1]) {
			tempHpLevel++;
			if (Db.node[5]) {
				tempHpLevel++;
				if (Db.node[13]) {
					tempHpLevel++;
				}
			}
		}
		if (Db.node[4]) {
			tempUpgradeLevel++;
			if (Db.node[9]) {
				tempUpgradeLevel++;
				if (Db.node[15]) {
					tempUpgradeLevel++;
				}
			}
		}
		if (Db.node[0]) {
			tempAttLevel++;
			if (Db.node[7]) {
				tempAttLevel++;
				if (Db.node[12]) {
					tempAttLevel++;
				}
			}
		}
		if (Db.node[3]) {
			tempSpeedLevel++;
			if (Db.node[6]) {
				tempSpeedLevel++;
				if (Db.node[11]) {
					tempSpeedLevel++;
				}
			}
		}
		if (Db.node[2]) {
			tempManaLevel++;
			if (Db.node[8]) {
				tempManaLevel++;
				if (Db.node[10]) {
					tempManaLevel++;
				}
			}
		}
		Db.Bonus = false;
		if (Db.node[14]) {
			Db.Bonus = true;
		}
		// Example: HP level 2 and upgrade level 1 give 1900 HP; speed level 3 and upgrade level 3
		// give a shootTime of 11.
		hp = 1000 + (tempHpLevel * 300) + (tempUpgradeLevel * 300);
		tempHp = hp;
		Db.arrowAtt = 30 + (tempAttLevel * 10) + (tempUpgradeLevel * 10);
		Db.shootTime = 20 - (tempSpeedLevel * 2) - (tempUpgradeLevel * 1);
		Db.manaRegen = 3 + tempManaLevel;
		angle = 25;
	}

	public void close() {
		img_stool = null;
		img_hp = null;
		paint = null;
		paint2 = null;
	}

	public void gameplay() {
	}

	public void draw(Canvas canvas) {
		cosValue = this.getCos(angle);
		sinValue = this.getSin(angle);

		drawImage(canvas, img_stool, stoolX, stoolY,Db.xposFix);
		// The bar width is in pixels out of 176, integer-divided by the starting HP: 950 of 1900
		// gives 88.
		hpPercent = hp * 176 / tempHp;
		drawClipImage( canvas, img_hp, stoolX+20, stoolY-10, 0, 0, hpPercent, 11,Db.xposFix );
	}

	public void castlebroken() {
		if (Db.node[9]) {
			img_stool = this.createImage(R.drawable.stool_broken3);
		} else if (Db.node[4]) {
			img_stool = this.createImage(R.drawable.stool_broken2);
		} else {
			img_stool = this.createImage(R.drawable.stool_broken);
		}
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

	public boolean isClose() {
		return close;
	}

	private void setDCR(int x, int y, int w, int h) {
		this.DCRx = x;
		this.DCRy = y;
		this.DCRw = w;
		this.DCRh = h;
	}

	public void drawTrace(Canvas canvas) {
		double x;
		double y;
		double tempVx = velocity * cosValue;
		double tempVy = velocity * sinValue;
		for (t = 0; t < 100; t++) {
			// Dots at odd steps 1 to 99 use the same formula and 180 px offset as Arrow and stop
			// once below 600 * scaleHeight. Each dot is a light blue disc with a smaller white one
			// drawn over it.
			if (t % 2 == 1) {
				x = (tempVx * t);
				y = Db.resourceHeight - ((tempVy * t) - (gravity * t * t) / 2) - 130;
				if (y > 600 * Db.scaleHeight) {
					break;
				}
				canvas.drawCircle((float) (Db.xposFix + x + 180), (float) (y), t % 3 + 6, paint);
				canvas.drawCircle((float) (Db.xposFix + x + 180), (float) (y), t % 3 + 3, paint2);
			}
		}
		counter_line--;
	}
}
