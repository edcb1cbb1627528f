/*
 * Runs one of five timed special skills chosen by kind_skill, each with its own movement, damage
 * and animation. The constructor calls init, which sets stats from Db.levelOfSkill and copies the
 * frame sequence, and then createImage, which loads the bitmaps. gameplay is meant to run once per
 * update and draw once per frame. They share the position fields, the time counter and
 * index_skill: gameplay moves the skill and applies its effect, and draw picks and advances the
 * animation frames. When a skill finishes, gameplay sets close, isClose reports it, and close()
 * drops the references.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Skill extends AMTool {
	private int kind_skill, amount;
	public boolean close = false;
	private Bitmap img_skill;
	private Bitmap[] img_skill_arrow, img_skill_arrow2;
	private short time = 0;
	private short availableTime;
	private int xpos, ypos, width, height, attack, ypos_arrow, buttonBorder;
	private int[] xpos_arrow;
	private boolean[] fire;
	private int count_amount, position[][];
	/**
	 * gameplay and draw share this index. For kind 3 gameplay sets it to 4 or 0 when the brush
	 * changes direction, and for kind 5 it sets it to 1 on respawn. draw advances it only while
	 * the menu is not shown.
	 */
	private short index_skill; // 圖片播放順位
	private short index_skillArrow;
	private int[] seq_skill;

	// 圖片播放順位
	private int[] seq_skill1Arrow = { 0, 1, 2, 3, 4 };

	/**
	 * For kind 2, counts updates up to 50 before the shoot interval is restored.
	 */
	private byte counter_frequencyDouble = 0;
	/**
	 * For kind 3, the sweep limits, 140 to each side of the x where the brush falls.
	 */
	private int leftBorder = 0, rightBorder = 0;
	/**
	 * Starts at 1, which equals chooseSection.
	 */
	private byte moveState = 1;

	private final byte chooseSection = 1;
	private final byte fallingDown = 2;
	private final byte moveLeft = 3;
	private final byte moveRight = 4;

	/**
	 * init must run before createImage, because for kind 1 init replaces amount with a value set
	 * by skill level, and createImage sizes the arrow arrays from amount.
	 */
	public Skill(Context c, int kind_skill, int amount, int[] temp) {
		super(c);
		this.kind_skill = kind_skill;
		this.amount = amount;
		init(temp);
		createImage();
	}

	/**
	 * Kind 1 gets its own arrow bitmap for each arrow, so gameplay can null one arrow when it
	 * hits. Kind 2 loads no images.
	 */
	private void createImage() {
		switch (kind_skill) {
		case 1:
			img_skill = createImage(R.drawable.skill1);
			img_skill_arrow = new Bitmap[amount];
			for (int i = 0; i < amount; i++) {
				img_skill_arrow[i] = createImage(R.drawable.skill1_guided);
			}
			break;
		case 3:
			img_skill = createImage(R.drawable.skill_brush);
			break;
		case 4:
			img_skill = createImage(R.drawable.skill2);
			break;
		case 5:
			img_skill_arrow = new Bitmap[amount];
			img_skill_arrow2 = new Bitmap[amount];
			for (int i = 0; i < amount; i++) {
				img_skill_arrow[i] = createImage(R.drawable.skill_rain1);
				img_skill_arrow2[i] = createImage(R.drawable.skill_rain2);
			}
			break;
		}

	}

	/**
	 * Kinds 1, 3, 4 and 5 copy temp element by element into seq_skill. Kind 2 only changes
	 * Db.shootTime.
	 */
	public void init(int[] temp) {
		switch (kind_skill) {
		case 1:
			xpos = -120;
			// At resolution 2 the y values are scaled by Db.scaleHeight.
			if (Db.resolution == 2) {
				ypos = (int) (316 * Db.scaleHeight);
				ypos_arrow = (int) (345 * Db.scaleHeight);
			} else {
				ypos = 316;
				ypos_arrow = 345;
			}

			// Each kind reads its level at Db.levelOfSkill[kind - 1]. A level outside 1 to 3
			// leaves attack at 0 and amount as passed in.
			if (Db.levelOfSkill[kind_skill - 1] == 1) {
				attack = 40;
				amount = 3;
			} else if (Db.levelOfSkill[kind_skill - 1] == 2) {
				attack = 50;
				amount = 4;
			} else if (Db.levelOfSkill[kind_skill - 1] == 3) {
				attack = 60;
				amount = 5;
			}
			width = 214;
			height = 64;
			count_amount = 0;

			seq_skill = new int[temp.length];
			for (int i = 0; i < temp.length; i++) {
				seq_skill[i] = temp[i];
			}
			// 60 is the resting x of an arrow not yet fired. gameplay resets unfired arrows to 60,
			// and draw skips any arrow at 60.
			xpos_arrow = new int[amount];
			fire = new boolean[amount];
			for (int i = 0; i < amount; i++) {
				xpos_arrow[i] = 60;
				fire[i] = false;
			}
			break;
		case 2:
			Db.shootTime /= 2;
			break;
		case 3:
			width = 297;
			height = 87;
			xpos = 0;
			ypos = 0;

			if (Db.resolution == 2) {
				buttonBorder = (int) (380 * Db.scaleHeight);
			} else {
				buttonBorder = 380;
			}

			if (Db.levelOfSkill[kind_skill - 1] == 1) {
				attack = 11;
			} else if (Db.levelOfSkill[kind_skill - 1] == 2) {
				attack = 15;
			} else if (Db.levelOfSkill[kind_skill - 1] == 3) {
				attack = 19;
			}

			seq_skill = new int[temp.length];
			for (int i = 0; i < temp.length; i++) {
				seq_skill[i] = temp[i];
			}
			break;
		case 4:
			width = 150;
			height = 150;

			if (Db.levelOfSkill[kind_skill - 1] == 1) {
				availableTime = 50;
			} else if (Db.levelOfSkill[kind_skill - 1] == 2) {
				availableTime = 65;
			} else if (Db.levelOfSkill[kind_skill - 1] == 3) {
				availableTime = 80;
			}

			seq_skill = new int[temp.length];
			for (int i = 0; i < temp.length; i++) {
				seq_skill[i] = temp[i];
			}

			break;
		case 5:
			width = 145;
			height = 135;
			xpos = 0;
			ypos = -135;

			if (Db.resolution == 2) {
				buttonBorder = (int) (330 * Db.scaleHeight);
			} else {
				buttonBorder = 330;
			}

			if (Db.levelOfSkill[kind_skill - 1] == 1) {
				attack = 100;
			} else if (Db.levelOfSkill[kind_skill - 1] == 2) {
				attack = 140;
			} else if (Db.levelOfSkill[kind_skill - 1] == 3) {
				attack = 180;
			}

			// Rows 0 and 1 hold x and y of the first image, rows 2 and 3 of the second, with one
			// column per drop. Every y starts at ypos (-135), the value gameplay treats as the
			// signal to respawn a drop.
			position = new int[4][amount];
			for (int i = 0; i < amount; i++) {
				position[1][i] = ypos;
				position[3][i] = ypos;
			}
			seq_skill = new int[temp.length];
			for (int i = 0; i < temp.length; i++) {
				seq_skill[i] = temp[i];
			}

			break;
		}

	}

	/**
	 * Besides dropping references, the kind 3 case clears the shared Db.keyUp and Db.scroll flags
	 * that gameplay reads to start the fall.
	 */
	public void close() {
		img_skill = null;
		seq_skill = null;
		switch (kind_skill) {
		case 1:
			img_skill_arrow = null;
			seq_skill1Arrow = null;
			xpos_arrow = null;
			fire = null;
			break;
		case 3:
			Db.keyUp = false;
			Db.scroll = false;
			break;
		case 5:
			img_skill_arrow = null;
			img_skill_arrow2 = null;
			position = null;
			break;

		}
	}

	// =========更新=========================
	public void gameplay(Enemy[] enemy, Soldier[] soldier) {
		switch (kind_skill) {
		case 1:
			if (img_skill != null) {
				// The launcher slides in by 15 per update, from -120 to 30 in 10 updates. The
				// check on fire[0] stops it sliding back in once firing has begun.
				if (xpos < 30 && fire[0] == false) {
					xpos += 15;
				} else if (xpos >= 30) {
					xpos = 30;
					time++;
					// While held at 30, the next arrow fires every 10 updates. Once all have
					// fired, the launcher slides out by 10 per update down to -140.
					if (time == 10) {
						time = 0;
						if (count_amount == amount)
							count_amount = amount;
						else if (count_amount < amount)
							fire[count_amount++] = true;
					}
				}
				if (count_amount == amount)
					xpos = xpos <= -140 ? -140 : xpos - 10;

			}
			if (img_skill_arrow != null) {
				for (int i = 0; i < amount; i++) {
					// Fired arrows move 35 per update; unfired ones stay pinned at 60.
					xpos_arrow[i] = fire[i] == true ? xpos_arrow[i] + 35 : 60;
					for (int e = 0; e < enemy.length; e++) {
						if (enemy[e].used && !enemy[e].state_dead) {
							if (collidesArrow(xpos_arrow[i], enemy[e])) {
								// A hit deals attack, pushes the enemy 200 to the right and nulls
								// that arrow's bitmap, so each arrow hits once and then stops
								// being drawn.
								if (img_skill_arrow[i] != null && fire[i]) {
									enemy[e].decreaseHp(attack);
									enemy[e].setPosition((int) enemy[e].getX() + 200, (int) enemy[e].getY());
									img_skill_arrow[i] = null;
								}
							}
							// This check runs for every live enemy on each arrow pass, not just
							// for an enemy that was hit.
							if (enemy[e].getHp() <= 0) {
								Db.kill++;
								enemy[e].setDeadAction();
							}
						}
					}
				}
			}
			if (img_skill != null && img_skill_arrow != null && xpos <= -140) {
				// Closes once the last arrow has hit something or flown past the field's right
				// end (x 1600), and the launcher is off screen.
				if (img_skill_arrow[amount - 1] == null || xpos_arrow[amount - 1] > 1600)
					close = true;
			}
			break;
		case 2:
			// The counter reaches 50 after 50 updates, so the interval is doubled back and close
			// set on the 51st call.
			if (counter_frequencyDouble < 50) {
				counter_frequencyDouble++;
			} else {
				Db.shootTime *= 2;
				close = true;
			}
			break;
		case 3:
			if (img_skill != null) {
				// The brush waits at y 0, which checkState reports, until Db.keyUp and Db.scroll
				// are both set. It then falls 40 * scaleHeight per update, and the sweep borders
				// are recomputed from the current xpos on each falling step.
				if (ypos == 0) {
					moveState = chooseSection;
				}
				if (Db.keyUp && Db.scroll) {
					moveState = fallingDown;
					ypos += (int) (40 * Db.scaleHeight);
					leftBorder = xpos - 140;
					rightBorder = xpos + 140;
					if (ypos >= buttonBorder) {
						ypos = buttonBorder;
						Db.keyUp = false;
						Db.scroll = false;
						moveState = moveLeft;

						// Frame position 4 is where draw starts the left-moving frames.
						index_skill = 4;
					}
				}
				if (ypos == buttonBorder) {
					if (moveState == moveLeft) {
						xpos -= 35;
						if (xpos <= leftBorder) {
							xpos = leftBorder;
							moveState = moveRight;

							index_skill = 0;
						}
					} else if (moveState == moveRight) {
						xpos += 35;
						if (xpos >= rightBorder) {
							xpos = rightBorder;
							moveState = moveLeft;

							index_skill = 4;
						}
					}

					// Damage lands only on updates where time is a multiple of 4. As time runs 0
					// to 40 before closing at 41, an enemy kept under the brush takes 11 hits.
					for (int e = 0; e < enemy.length; e++) {
						if (enemy[e].used && collidesCutImg(enemy[e])) {
							if (!enemy[e].state_dead && time % 4 == 0) {
								enemy[e].decreaseHp(attack);
								if (enemy[e].getHp() <= 0) {
									Db.kill++;
									enemy[e].setDeadAction();
								}
							}
						}
					}
					time++;
					if (time == 41) {
						time = 0;
						img_skill = null;
						close = true;
					}
				}

			}
			break;
		case 4:
			if (img_skill != null) {
				time++;
				// Lasts availableTime updates (50, 65 or 80). On the final update the loop below
				// sees time equal to availableTime and sets invincibility back to false for every
				// soldier.
				if (time == availableTime) {
					time = availableTime;
					img_skill = null;
					close = true;
				}

				for (int s = 0; s < soldier.length; s++) {
					if (soldier[s] != null) {
						// Dead soldiers get false as well.
						if (time != availableTime && !soldier[s].state_dead) {
							soldier[s].setInvincible(true);
						} else {
							soldier[s].setInvincible(false);
						}
					}
				}
			}
			break;
		case 5:
			if (img_skill_arrow != null && img_skill_arrow2 != null) {
				time++;

				for (int i = 0; i < amount; i++) {
					// A drop back at ypos gets a new random x in [0, 1460) for each of its two
					// images.
					if (position[1][i] == ypos || position[3][i] == ypos) {
						index_skill = 1;

						position[0][i] = (int) (Math.random() * 1460);
						position[2][i] = (int) (Math.random() * 1460);
					}
					// A random int 0..9 mod 5 gives 0..4, each 2 in 10. So 3 gives 40 and 4 gives
					// 60, scaled, and the other three values give 30. Both images of a drop move
					// at the same speed.
					int temp_speed = (int) (Math.random() * 10)%5;
					if (temp_speed == 3) {
						temp_speed = (int) (40 * Db.scaleHeight);
					} else if (temp_speed == 4) {
						temp_speed = (int) (60 * Db.scaleHeight);
					} else
						temp_speed = (int) (30 * Db.scaleHeight);

					position[1][i] += temp_speed;
					position[3][i] += temp_speed;

				
					// A landed drop is clamped to buttonBorder. On every 10th update it damages
					// every live enemy, wherever that enemy is, so several landed drops add up
					// their hits.
					if (position[1][i] >= buttonBorder || position[3][i] >= buttonBorder) {
						position[1][i] = buttonBorder;
						position[3][i] = buttonBorder;

						for (int e = 0; e < enemy.length; e++) {
							if (time % 10 == 0 && enemy[e].used && !enemy[e].state_dead) {
								enemy[e].decreaseHp(attack);
								if (enemy[e].getHp() <= 0) {
									Db.kill++;
									enemy[e].setDeadAction();
								}
							}
						}
					}

				}

				// The rain ends after 80 updates.
				if (time == 80) {
					time = 0;
					img_skill_arrow = null;
					img_skill_arrow2 = null;
					close = true;
				}
			}
			break;
		}

	}

	// ==========畫圖===================
	@Override
	public void draw(Canvas canvas) {
		switch (kind_skill) {
		case 1:
			if (img_skill != null && img_skill_arrow != null) {
				// While sliding, only the first frame of seq_skill is drawn. At x 30 the launcher
				// cycles through seq_skill.
				if (this.xpos < 30) {
					this.drawClipImage(canvas, img_skill, this.xpos, this.ypos, seq_skill[0] * 210, 0, 210, 155,
							Db.xposFix);
				}

				if (this.xpos == 30) {
					if (index_skill >= seq_skill.length) {
						index_skill = 0;
					}
					this.drawClipImage(canvas, img_skill, this.xpos, this.ypos, seq_skill[index_skill] * 210, 0, 210,
							155, Db.xposFix);
					if (Db.switchState != Db.switch_showMenu)
						index_skill++;
				}
				// index_skillArrow is shared by all arrows, so it advances once for each arrow
				// drawn in a frame.
				if (img_skill_arrow != null) {
					for (int i = 0; i < img_skill_arrow.length; i++) {
						if (img_skill_arrow[i] != null && xpos_arrow[i] != 60) {
							if (fire[i]) {
								if (index_skillArrow >= seq_skill1Arrow.length) {
									index_skillArrow = 0;
								}
								this.drawClipImage(canvas, img_skill_arrow[i], this.xpos_arrow[i], this.ypos_arrow,
										width * seq_skill1Arrow[index_skillArrow], 0, width, height, Db.xposFix);
								if (Db.switchState != Db.switch_showMenu)
									index_skillArrow++;
							}
						}
					}
				}

			}

			break;
		case 3:
			if (img_skill != null) {
				// Moving left cycles from frame position 4 to the end of seq_skill and wraps back
				// to 4. Moving right cycles 0 to 2 and wraps at 3. Waiting and falling show
				// seq_skill[3]. seq_skill therefore needs at least 5 entries.
				if (moveState == moveLeft) {
					if (index_skill == seq_skill.length) {
						index_skill = 4;
					}
					this.drawClipImage(canvas, img_skill, this.xpos, this.ypos, width * seq_skill[index_skill], 0, width, height,
							Db.xposFix);
					if (Db.switchState != Db.switch_showMenu)
						index_skill++;
				} else if (moveState == moveRight) {
					if (index_skill == 3) {
						index_skill = 0;
					}
					this.drawClipImage(canvas, img_skill, this.xpos, this.ypos, width * seq_skill[index_skill], 0, width, height,
							Db.xposFix);
					if (Db.switchState != Db.switch_showMenu)
						index_skill++;
				} else {
					this.drawClipImage(canvas, img_skill, this.xpos, this.ypos, width * seq_skill[3], 0, width, height,
							Db.xposFix);
				}
			}
			break;
		case 5:
			if (img_skill_arrow != null && img_skill_arrow2 != null) {
				for (int i = 0; i < img_skill_arrow.length; i++) {
					if (img_skill_arrow[i] != null && img_skill_arrow2[i] != null) {
						// A landed drop plays frames up to position 2. There it is reset to ypos,
						// so that gameplay respawns it on the next update. index_skill is shared
						// by all drops.
						if (position[1][i] == buttonBorder || position[3][i] == buttonBorder) {
							this.drawClipImage(canvas, img_skill_arrow[i], position[0][i], position[1][i], width*seq_skill[index_skill], 0, width, height,
									Db.xposFix);
							this.drawClipImage(canvas, img_skill_arrow2[i], position[2][i], position[3][i], width*seq_skill[index_skill], 0, width, height,
									Db.xposFix);

							if (index_skill == 2){
								index_skill = 2;
								position[1][i] = ypos;
								position[3][i] = ypos;

							}else{
								if (Db.switchState != Db.switch_showMenu)
									index_skill++;
							}
						} else {
							this.drawClipImage(canvas, img_skill_arrow[i], position[0][i], position[1][i], width*seq_skill[0], 0, width, height,
									Db.xposFix);
							this.drawClipImage(canvas, img_skill_arrow2[i], position[2][i], position[3][i], width*seq_skill[0], 0, width, height,
									Db.xposFix);

						}
					}
				}
			}
			break;
		}

	}

	// 碰撞技能箭頭
	public boolean collidesArrow(int xpos_arrow, Enemy obj) {
		// The arrow's box spans x from xpos_arrow to xpos_arrow + width - 30, that is 184 wide. In
		// y it spans 345 * scaleHeight plus height, at every resolution. Enemies with
		// state_ability are never hit.
		return (!obj.state_ability && obj.getX() + obj.DCRx < width + xpos_arrow - 30
				&& obj.getY() + obj.DCRy < (int) (Db.scaleHeight * 345) + height && obj.getX() + obj.DCRx + obj.DCRw > xpos_arrow && obj.getY() + obj.DCRy
				+ obj.DCRh > (int) (Db.scaleHeight * 345));
	}

	// 碰撞技能剪圖
	public boolean collidesCutImg(Enemy obj) {
		// Tests the brush rectangle at (xpos, ypos), width by height, against the enemy's DCR box.
		// Enemies of kind 8 and enemies with state_ability are excluded.
		return (!obj.state_ability && obj.kind != 8 && obj.getX() + obj.DCRx < xpos + width && obj.getY() + obj.DCRy < ypos + height
				&& obj.getX() + obj.DCRx + obj.DCRw > xpos && obj.getY() + obj.DCRy + obj.DCRh > ypos);
	}

	public boolean checkState() {
		return moveState == chooseSection;
	}

	public boolean isClose() {
		return close;
	}

	/**
	 * Centres the skill horizontally on the given x. The y is ignored.
	 */
	public void setPosition(int pointX_e2, int pointY_e2) {
		xpos = pointX_e2 - width / 2;
	}

	/**
	 * Draws img_skill centred on the given point, whatever moveState is, and cycles seq_skill,
	 * wrapping at its length.
	 */
	public void drawBubble(Canvas canvas, int xpos, int ypos) {
		if (img_skill != null) {
			if (index_skill == seq_skill.length) {
				index_skill = 0;
			}

			this.drawClipImage(canvas, img_skill, xpos - width / 2, ypos - height / 2, width*seq_skill[index_skill], 0, width, height,
					Db.xposFix);
			if(Db.switchState != Db.switch_showMenu)index_skill++;

		}
	}

}
