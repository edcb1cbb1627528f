/*
 * Flies a shot along a parabola. setAngle must run first, because sine and cosine start at 0. Each
 * draw computes the position from the elapsed step count, draws the image turned to its current
 * heading, then advances the count by 3. collidesHandle tests the last drawn position against
 * enemies and applies the shared arrow damage to the first one hit.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class Arrow extends AMTool {
	// ----------------------↓↓↓----------------物理運算↓↓↓↓↓↓
	public double xpos;
	public double ypos;
	private double velocity = 22; // 發射速率
	private double velocityX = 0;
	private double velocityY = 0;
	private double gravity = 0.5; // 重力常數
	private double sinValue = 0, cosValue = 0; // 三角函數值
	private int count;

	private int width = 0;
	private int height = 0;
	// ---------------------------↓↓↓----------------圖片區↓↓↓↓↓↓
	private int angle = 15;
	private Bitmap img_arrow = null;


	// -------------------------建構子&初始設定--------------------------------//
	public Arrow(Context context, Bitmap img_arrow) {
		super(context);
		this.img_arrow = img_arrow;
	}

	public void close() {
		img_arrow = null;
	}

	// ---------------------------繪製--------------------------------//
	public void gameplay() {
	}

	public void draw(Canvas canvas) {
		drawArrow(canvas);
	}
	/**
	 * Tests axis-aligned overlap of the enemy's collision box with the arrow box placed at its
	 * unrotated draw corner, sized from the bitmap rotated in the last draw.
	 */
	public boolean collidesCutImg(Enemy obj) {
		if (obj.getX() + obj.DCRx < this.xpos + 180 - img_arrow.getWidth() / 2 + width
				&& obj.getY() + obj.DCRy < this.ypos - img_arrow.getHeight() / 2 + height
				&& obj.getX() + obj.DCRx + obj.DCRw > this.xpos + 180 - img_arrow.getWidth() / 2
				&& obj.getY() + obj.DCRy + obj.DCRh > this.ypos - img_arrow.getHeight() / 2) {
			return true;
		} else {
			return false;
		}
	}
	public boolean collidesHandle(Enemy[] enemy) {
		int temp = enemy.length;
		for (int e = 0; e < temp; e++) {
			if (enemy[e].used) {
				if (collidesCutImg(enemy[e])) {
					// Enemies with state_dead or state_ability set are passed over and the search
					// goes on; the first enemy damaged ends it, so one call hits at most one
					// enemy.
					if (!enemy[e].state_dead && !enemy[e].state_ability) {
						enemy[e].decreaseHp(Db.arrowAtt);
						if (enemy[e].getHp() <= 0) {
							Db.kill++;
							enemy[e].setDeadAction();
						}
						return true;
					}
				}
			}
		}
		return false;
	}
	private void drawArrow(Canvas canvas) {
		xpos = (velocity * count) * cosValue;
		// Screen y grows downward, so the height above the launch line is subtracted from
		// resourceHeight - 130. At 45 degrees (sin and cos 0.71) and count 3, x is 46.86 and the
		// height is 46.86 - 2.25 = 44.61.
		ypos = Db.resourceHeight - ((velocity * count) * sinValue - (gravity * count * count) / 2) - 130;
		velocityX = velocity * cosValue;
		velocityY = (velocity * sinValue) - gravity * count;
		drawRotaleImage2(canvas, img_arrow, (int) xpos + 180 - img_arrow.getWidth() / 2, (int) ypos - img_arrow.getHeight() / 2,
				getAtan(-velocityY / velocityX));
		count += 3;
	}

	public void drawRotaleImage2(Canvas canvas, Bitmap bitmap, int x, int y, float angle) {
		Matrix matrix = new Matrix();
		matrix.reset();
		// ---------角度------//
		matrix.setRotate(angle);
		Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		width = rotateBitmap.getWidth();
		height = rotateBitmap.getHeight();
		int xFix = (bitmap.getWidth() - rotateBitmap.getWidth()) / 2;
		int yFix = (bitmap.getHeight() - rotateBitmap.getHeight()) / 2;
		drawImage(canvas, rotateBitmap, x + xFix, y + yFix,Db.xposFix);
	}

	// ---------------------------傳入角度--------------------------------//
	public void setAngle(int angle) {
		this.angle = angle;
		cosValue = this.getCos(this.angle);
		sinValue = this.getSin(this.angle);
	}

}
