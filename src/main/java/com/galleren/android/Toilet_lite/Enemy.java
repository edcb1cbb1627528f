/*
 * Models one enemy unit of a side-scrolling defence game, from spawn to removal. setEnemy fills in
 * the stats, sprite sizes, hit regions and spawn point for one of fourteen kinds, and
 * setWalkAction then starts its walk. On each tick gameplay moves the unit and runs its kind's
 * special behaviour, collidesHandle tests it against soldiers and the castle, and draw renders the
 * current frame and advances the frame index. setSeq keeps the four state flags (walk, attack,
 * dead, ability) so that one of them is set. The static fields in Db share the floor line, menu
 * state, win flag and the leftmost living enemy between instances.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Enemy extends AMTool {
	private Bitmap img_enemyWalk = null;
	private Bitmap img_enemyAttack = null;
	private Bitmap img_enemyDead = null;
	private Bitmap img_other = null;
	private Bitmap img_clamp = null;
	private Bitmap img_hp=null;
	private Bitmap img_bullet=null;

	/**
	 * Frame lists for each state: an entry is a frame number in a horizontal sprite strip, and
	 * draw reads its source x as frame width times that number.
	 */
	private int[] seq_walk,seq_att,seq_dead,seq_bullet;
	/**
	 * Top-left of the unit's walk sprite in screen space. The attack, dead, ability and bullet
	 * drawings and the ACR box are all offsets from this point.
	 */
	private int xpos;
	private int ypos;
	/**
	 * hp_initial is the reference for the kind 13 health bar, for getHpLost and for the setHp cap
	 * of twice this value.
	 */
	private int hp;
	private int hp_initial;
	/**
	 * speed_initial is the kind's normal speed; setSpeed compares against it to tell a first
	 * slowdown from a later one.
	 */
	private int speed;
	private int speed_initial;
	/**
	 * Reach in pixels to the left of xpos that collidesAbility tests for kinds 5 and 14.
	 */
	private int range;
	/**
	 * Position of the secondary sprite: the rod and clamp of kind 8, and the travelling bullet x
	 * of kind 13.
	 */
	private int xpos_other;
	private int ypos_other;
	/**
	 * Current positions in seq_walk, seq_att and seq_dead. Draw advances them and resets them at
	 * sequence ends; setSeq leaves them alone.
	 */
	private int index_walk;
	private int index_att;
	private int index_dead;
	/**
	 * Count of ability uses. collidesHandle only triggers an ability while it is 0, kinds 5 and 14
	 * stop it at 1, and kind 9 dies on the call after it reaches 6.
	 */
	private byte counter_abilityTime;
    /**
     * Pixel offsets added to xpos and ypos when drawing attack, dead and ability frames, because
     * those strips have a different frame size from the walk strip.
     */
    private int xposFix_att;
    private int yposFix_att;
    private int xposFix_dead;
    private int yposFix_dead;
    private int xposFix_ability;
    private int yposFix_ability;
    /**
     * Ground y saved at spawn by kinds 5 and 8. Kind 5 returns to it after its flight arc; kind 8
     * tests against it to tell its lifted phases from its grounded ones.
     */
    private int initialypos;
    private int xposFixBullet;
    private int yposFixBullet;
	/**
	 * Set by gameplay 20 dead ticks after the death handling begins, and reported by isClose.
	 */
	private boolean close=false;
	/**
	 * Per-kind tick counter held in a byte: the heal interval of kind 9, the ability interval of
	 * kind 13, and the flight time t of kind 5.
	 */
	private byte counter_timer;
	public int counter_dead;
	// 狀態
	public boolean state_walk = true;
	public boolean state_att = false;
	public boolean state_dead = false;
	public boolean state_ability = false;
	/**
	 * Kind 13 sets this while ability frame index 10 is drawn and clears it on every other ability
	 * frame.
	 */
	public boolean state_call=false;
	/**
	 * Kind 9 holds its ground while set; gameplay recomputes it each tick once the unit is at x
	 * 1550 or less.
	 */
	private boolean state_stop=false;
	/**
	 * Glue slowdown: while set, gameplay counts slowMotionTime up to 20 walk ticks and then
	 * restores speed.
	 */
	private boolean state_slowMotion=false;
	private byte slowMotionTime=0;
	// 破水槽 狀態
	private byte state_rod=-1;
	private byte rodDown=1;
	private byte rodUp=2;
	private byte rodMove=3;

	/**
	 * Kind number 1 to 14 chosen in setEnemy. Any other value leaves the stats unset, and every
	 * switch in this class then does nothing.
	 */
	public int kind;
	// 地板判定座標
	private int footY;
	/**
	 * Damage class: attribute 2 deals half damage to soldiers of attribute 1, and attribute 4
	 * (kind 9) never damages the castle.
	 */
	public byte attribute=0;
	// 避免重複 加入陣列
	public boolean used=false;

	// CutRegion
	public int ACRx, ACRy, ACRw, ACRh, DCRx, DCRy, DCRw, DCRh;

	/**
	 * Frame size of each strip. A frame's source rectangle starts at width times the frame number,
	 * so a wrong width shifts every frame after the first.
	 */
	public int width;
	public int height;
	public int widthAtt;
	public int heightAtt;
	public int widthDead;
	public int heightDead;
	public int att;
	
	/**
	 * Reset to 0 by init; this class never changes it otherwise.
	 */
	public int count_recycle=0;

	/**
	 * The context is passed to AMTool; init then sets the per-life defaults.
	 */
	public Enemy(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Resets the flags, frame indexes and ability count so a pooled instance can be set up again
	 * by setEnemy. Fields not listed keep their last values until setEnemy or gameplay overwrites
	 * them, and footY takes 480 until setEnemy sets the real floor line.
	 */
	private void init(){
		used=false;
		state_walk = true;
		state_att = false;
		state_dead = false;
		index_walk = 0;
		index_att = 0;
		index_dead = 0;
		counter_abilityTime=0;
		state_stop=false;
		close = false;
		footY=480;
		count_recycle=0;
	}

	/**
	 * Drops this instance's references to its bitmaps and frame lists, then runs init so the
	 * instance counts as unused.
	 */
	public void close() {
		img_enemyWalk = null;
		img_enemyAttack = null;
		img_enemyDead = null;
		img_other = null;
		img_clamp = null;
		img_bullet = null;
		seq_walk=null;
		seq_att=null;
		seq_dead=null;
		seq_bullet=null;
		init();
	}

	/***
	 * 為各敵人設定參數
	 */
	public void setEnemy(int num, Bitmap img_walk, Bitmap img_attack,
			Bitmap img_dead, int xpos_rand, int ypos_rand) {
		// Each kind's case sets every stat the other methods read, places the unit, and ends with
		// setWalkAction so seq_walk exists before the first draw. The stage scaling and the floor
		// line come after the switch.
		kind = num;
		img_enemyWalk = img_walk;
		img_enemyAttack = img_attack;
		img_enemyDead = img_dead;
		// At resolution 2 the shared floor line is moved to 495 for every unit that reads it
		// afterwards.
		if(Db.resolution==2){
			Db.floorYpos=495;
		}
		// Every case spawns at xpos_rand + 1600, to the right, and sets ypos = floor + ypos_rand -
		// height + footY so that the point footY pixels above the sprite bottom sits on the floor
		// line. Example for kind 3 with floor 495, ypos_rand 10, height 167, footY 12: ypos = 495
		// + 10 - 167 + 12 = 350.
		switch (kind) {
		// 小記者
		case 1:
			attribute=3;
			width = 106;
			widthAtt = 122;
			widthDead = 85;
			height = 111;
			heightAtt = 128;
			heightDead = 92;
			hp = 45;
			hp_initial = 45;
			att=12;
			speed = 10;
			speed_initial = 10;
			footY=0;
			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;
			
			// 修正3
			xposFix_att = 2;
			yposFix_att = -13;
			xposFix_dead = 5;
			yposFix_dead = -5;

			// 設填正常的攻擊有效範圍 若依圖則顯示
			setDCR(30, 5, 50, 100);
			setACR(-10, -5, 50, 130);


			setPosition(xpos, ypos);
			setWalkAction();
			break;
		// 光蛙
		case 2:
			attribute=1;
			width = 155;
			widthAtt = 125;
			widthDead = 149;
			height = 75;
			heightAtt = 95;
			heightDead = 94;
			hp = 85;
			hp_initial = 85;
			att=12;
			speed = 8;
			speed_initial = 8;
			footY=0;
			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;

			// 修正3
			xposFix_att = -30;
			yposFix_att = 4;
			xposFix_dead = -30;
			yposFix_dead = 5;

			setDCR(0,0,50,75);
			setACR(-38, 0, 45, 75);

			setPosition(xpos, ypos);
			setWalkAction();
			break;
		// 強棕蟑
		case 3:
			attribute=3;
			width = 82;
			widthAtt = 161;
			widthDead = 196;
			height = 167;
			heightAtt = 147;
			heightDead = 203;
			hp = 65;
			hp_initial = 65;
			att=10;
			speed = 7;
			speed_initial =7;
			footY=12;
			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height +footY;

			// 修正3
			xposFix_att = -75;
			yposFix_att = 8;
			xposFix_dead = 0;
			yposFix_dead = -18;

			setDCR(15,5, 45, 155);
			setACR(-78, 5, 100, 150);


			setPosition(xpos, ypos);
			setWalkAction();
			break;
		// 小強
		case 4:
			attribute=2;
			width = 141;
			widthAtt = 136;
			widthDead = 119;
			height = 146;
			heightAtt = 97;
			heightDead = 105;
			hp = 55;
			hp_initial = 55;
			att=20;
			speed = 10;
			speed_initial =10;
			footY=34;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height+footY;

			// 修正3
			xposFix_att = 0;
			yposFix_att = 13;
			xposFix_dead = 7;
			yposFix_dead = 10;

			setDCR(40, 25,40, 95);
			setACR(-75,30, 120, 95);


			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 炸蟑螂
		case 5:
			attribute=3;
			// Extra sprite for kind 5; draw shows it only on dead frame index 10.
			img_other = createImage(R.drawable.screw_cockroachfly);
			width = 164;
			widthAtt = 195;
			widthDead = 164;
			height = 109;
			heightAtt = 127;
			heightDead = 151;
			hp = 95;
			hp_initial = 95;
			att=15;
			speed = 7;
			speed_initial = 7;
			// Kind 5 starts its flight when a soldier comes within 200 px to its left.
			range = 200; // ability range
			footY=0;
			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height +footY;
			// 修正3
			xposFix_att = -28;
			yposFix_att = 4;
			xposFix_dead = 0;
			yposFix_dead = -24;

			// The flight arc in gameplay starts and ends at this y.
			initialypos = ypos; // ability to return origin y pos

			setDCR(45,0, 70, 115);
			setACR(-35,5, 92,110);
			

			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 爐邊幫眾
		case 6:
			attribute=1;
			width = 147;
			widthAtt = 125;
			widthDead = 158;
			height = 79;
			heightAtt = 98;
			heightDead = 97;
			hp = 145;
			hp_initial = 145;
			att=15;
			speed = 8;
			speed_initial = 8;
			footY=0;
 
			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height +footY;

			// 修正3
			xposFix_att = -40;
			yposFix_att = 2;
			xposFix_dead = -33;
			yposFix_dead = 0;

			setDCR(0,0,50,80);
			setACR(-38,0,45,80);
			

			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 青蛙
		case 7:
			attribute=3;
			width = 155;
			widthAtt = 133;
			widthDead = 162;
			height = 83;
			heightAtt = 107;
			heightDead = 101;
			hp = 100;
			hp_initial = 100;
			footY=12;
			att=36;
			speed = 8;
			speed_initial = 8;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;

			// 修正3
			xposFix_att = -42;
			yposFix_att = 0;
			xposFix_dead = -38;
			yposFix_dead = 4;

			setDCR(-3,0,50,80);
			setACR(-45,-5,50,85);


			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 胖達人
		case 8:
			attribute=3;
			// Kind 8 carries a rod and a clamp sprite, which draw places at xpos_other and
			// ypos_other.
			img_other = createImage(R.drawable.mouldknight_rod);
			img_clamp = createImage(R.drawable.mouldknight_clamp);
			width = 215;
			widthAtt = 178;
			widthDead = 195;
			height = 202;
			heightAtt = 158;
			heightDead = 202;
			hp = 85;
			hp_initial = 85;
			att=24;
			speed = 8;
			speed_initial = 8;
			footY=51;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;
			// 修正3
			xposFix_att = 0;
			yposFix_att = 0;
			xposFix_dead = 0;
			yposFix_dead = -20;

			initialypos = ypos; // ability to return origin y pos

			// 胖達人 破水槽參數
			state_rod = rodDown;
			xpos_other = 1460;
			ypos_other = 0;

			setDCR(52, 60, 25, 75);
			// A 1x1 box placed 280 left of and 300 above the sprite, so collidesCutImg only
			// reports contact with something covering that point; kind 8 damages the castle from
			// gameplay during its attack frames instead.
			setACR(-280, -300, 1, 1);


			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 炸彈人
		case 9:
			attribute=4;
			width = 159;
			widthAtt = 162;
			widthDead = 162;
			height = 157;
			heightAtt = 187;
			heightDead = 165;
			hp = 105;
			hp_initial = 105;
			att=50;
			speed = 4;
			speed_initial = 4;
			footY=7;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;
			// 修正3
			xposFix_att = 6;
			yposFix_att = -12;
			xposFix_dead = 1;
			yposFix_dead = -11;

			// Kind 9 sets no ACR. collidesCutImg(Soldier) returns false for it, and its attribute
			// 4 makes collidesHandle skip the castle damage.
			setDCR(45, 10,75, 150);


			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 拔毛器人
		case 10:
			attribute=2;
			width = 95;
			widthAtt = 93;
			widthDead = 130;
			height = 164;
			heightAtt = 175;
			heightDead = 188;
			hp = 85;
			hp_initial = 85;
			att=24;
			speed = 7;
			speed_initial = 7;
			footY=9;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;
			// 修正3
			xposFix_att = 7;
			yposFix_att = -10;
			xposFix_dead = -17;
			yposFix_dead = -1;

			setDCR(0,0,45,160);
			setACR(-200,10,120,150);


			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 鋼刷人
		case 11:
			attribute=1;
			width = 209;
			widthAtt = 255;
			widthDead = 297;
			height = 170;
			heightAtt = 244;
			heightDead = 166;
			hp = 185;
			hp_initial = 185;
			att=24;
			speed = 8;
			speed_initial = 8;
			footY=65;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;
			// 修正3
			xposFix_att = -45;
			yposFix_att = -27;
			xposFix_dead = -38;
			yposFix_dead = 21;

			setDCR(85,10,70,140);
			setACR(-20,0,110,150);

			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 小強王
		case 12:
			attribute=2;
			width = 141;
			widthAtt = 136;
			widthDead = 131;
			height = 146;
			heightAtt = 97;
			heightDead = 103;
			hp = 85;
			hp_initial = 85;
			att=36;
			speed = 10;
			speed_initial =10;
			footY=34;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height+footY;

			// 修正3
			xposFix_att = 0;
			yposFix_att = 20;
			xposFix_dead = 0;
			yposFix_dead = 20;

			setDCR(40, 25,40, 95);
			setACR(-75,30, 120, 95);


			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 爐邊大統領		
		case 13:
			// Only kind 13 loads a health bar and a bullet strip; seq_bullet is the identity list
			// 0 to 5 over 48 px bullet frames.
			img_hp = createImage(R.drawable.hp);
			img_bullet = createImage(R.drawable.bullet_mouldwizard);
			
			seq_bullet=new int[6];
			for(int i=0;i<seq_bullet.length;i++){
				seq_bullet[i]=i;
			}
			
			attribute=2;
			width = 218;
			widthAtt = 292;
			widthDead = 215;
			height = 205;
			heightAtt = 231;
			heightDead = 180;
			// 5000 HP, against 45 to 185 for the other kinds; draw scales the health bar against
			// this.
			hp = 5000;
			hp_initial = 5000;
			att=50;
			speed = 8;
			speed_initial = 8;
			footY=20;
			state_call = false;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height+footY;

			// 修正3
			xposFix_att = -75;
			yposFix_att = -16;
			xposFix_dead = -22;
			yposFix_dead = 26;
			
			// The bullet is drawn 100 px below ypos. The ability offsets place the 238x280 ability
			// frames relative to the walk sprite.
			xposFixBullet = 0;
			yposFixBullet = 100;
			xposFix_ability = -20;
			yposFix_ability = -71;

			setDCR(75, 15,60, 170);
			setACR(-240,10,320, 170);


			setPosition(xpos, ypos);

			setWalkAction();
			break;
		// 波波編輯
		case 14:
			attribute=3;
			width = 112;
			widthAtt = 133;
			widthDead = 297;
			height = 128;
			heightAtt = 122;
			heightDead = 166;
			hp = 125;
			hp_initial = 125;
			att=48;
			speed = 8;
			speed_initial = 8;
			// Kind 14 triggers its dash when a soldier comes within 100 px.
			range = 100; 
			footY=10;

			// 亂數產生出現的x y座標
			xpos = xpos_rand + 1600;
			// 結束迴圈後x y座標
			ypos = Db.floorYpos + ypos_rand - height + footY;
			// 修正3
			xposFix_att = 0;
			yposFix_att = 0;
			xposFix_dead = 0;
			yposFix_dead = 0;

			setDCR(0,0,50,75);
			setACR(-38, 0, 45, 75);

			setPosition(xpos, ypos);

			setWalkAction();
			break;
		}
		// Stages 13 to 24 scale HP and attack by 1.15, and stages 25 to 36 by 1.3. The compound
		// assignment truncates back to int: kind 1 at stage 20 gets hp 45 * 1.15 = 51.75, stored
		// as 51, and att 12 * 1.15 = 13.8, stored as 13. hp_initial is reset so the cap and the
		// health bar use the scaled value.
		if(Db.stage>12 && Db.stage<=24){
			hp*=1.15;
			hp_initial = hp;
			att*=1.15;
		}else if(Db.stage>24 && Db.stage<=36){
			hp*=1.3;
			hp_initial = hp;
			att*=1.3;
		}

		// Replaces the per-kind foot offset with this unit's floor line, so the offset only
		// affects the ypos computed above.
		footY = Db.floorYpos + ypos_rand;
		used=true;
	}

	/**
	 * Per-tick logic. Exactly one state branch runs: walking moves the unit left and runs
	 * kind-specific walking behaviour, attacking lets kind 8 damage the castle, dying counts down
	 * to close, and the ability branch moves kinds 5 and 14. Afterwards a living unit may register
	 * itself as the leftmost enemy.
	 */
	public void gameplay(Castle castle, Enemy[] enemy, int index) {
		/***
		 ***  Walk Action
		 ******/
		if (state_walk) {
			switch (kind) {
			// 胖達人
			case 8:
				// Kind 8 walks to x 1370. Then the rod drops until it reaches the unit (rodUp),
				// rises and lifts the unit to 80 * scaleHeight (rodMove), carries it left 50 px
				// per tick to x 280 (rodDown), and finally drops it to 150 * scaleHeight, where it
				// starts attacking. With scaleHeight 1.0 every vertical step is 40 px.
				if (xpos > 1370)
					setPosition(xpos - this.speed, ypos);
				else if (xpos <= 1370 && ypos == initialypos
						&& state_rod == rodDown) {
					xpos = 1370;
					setPosition(xpos, ypos);
					// 破水槽 往下
					ypos_other += (int) (Db.scaleHeight * 40.0);
					// 插到馬桶 反向往上
					if (img_other != null
							&& ypos_other + img_other.getHeight() > ypos) {
						// Once the rod's bottom passes the unit's top, the rod is snapped to 60 *
						// scaleHeight above the unit and starts rising.
						ypos_other = ypos - (int) (60.0 * Db.scaleHeight);
						state_rod = rodUp;
					}
				} else if (xpos <= 1370 && state_rod == rodUp) {

					// 破水槽 往上
					ypos_other -= (int) (Db.scaleHeight * 40.0);
					// The rod never goes above the screen top.
					if (ypos_other <= 0)
						ypos_other = 0;
					// 胖達人往上 反向往左水平移動
					ypos -= (int) (Db.scaleHeight * 40.0);
					if (ypos <= (int) (80.0 * Db.scaleHeight)) {
						ypos = (int) (80.0 * Db.scaleHeight);
						state_rod = rodMove;
					}
					setPosition(xpos, ypos);
				} else if (ypos != initialypos && state_rod == rodMove) {
					// 破水槽 往左
					xpos_other -= 50;
					if (xpos_other <= 360)
						xpos_other = 360;
					// 胖達人往上 水平向左
					xpos -= 50;
					// This check runs in the same tick as the rodDown block below, so the drop
					// begins on the tick the unit reaches x 280.
					if (xpos <= 280) {
						xpos = 280;
						state_rod = rodDown;
					}
					setPosition(xpos, ypos);
				}

				// Lowers the lifted unit 40 * scaleHeight per tick, keeping the rod 50 px above
				// it, until the unit reaches 150 * scaleHeight and setAttackAction switches it to
				// attacking.
				if (ypos != initialypos && state_rod == rodDown) {
					// 破水槽 往下
					ypos_other += (int) (Db.scaleHeight * 40.0);
					if (img_other != null
							&& ypos_other + img_other.getHeight() >= ypos)
						ypos_other = ypos - 50;

					// 胖達人 往下
					ypos += (int) (Db.scaleHeight * 40.0);
					if (ypos >= (int) (150.0 * Db.scaleHeight)) {
						ypos = (int) (150.0 * Db.scaleHeight);
						setAttackAction();
					}
					setPosition(xpos, ypos);
				}
				break;
			// 炸彈人
			case 9:
				// Kind 9 only uses its abilities at x 1550 or less. It halts when the recorded
				// leftmost x is greater than its own x minus 50.
				if (xpos <= 1550) {
					if (Db.leftXpos>xpos-50) 
						state_stop=true;
					else 
						state_stop=false;
					// 如果左方有單位 且 還活著，則發動綠魔法
					if (Db.leftEnemy != null
							&& !Db.leftEnemy.state_dead
							&& Db.leftEnemy.hp < Db.leftEnemy.hp_initial) {
						// 每15次 repeat
						if (counter_timer == 15) {
							counter_timer = 0;
							// setHp adds this unit's att to the leftmost enemy's HP, capped at
							// twice that enemy's hp_initial. Because counter_timer runs from 1 to
							// 15 after each reset, a damaged neighbour is healed every 15
							// qualifying ticks.
							Db.leftEnemy.setHp(att);
							setAbilityAction();
						}
						counter_timer++;
					}
				} 
				// A halted kind 9 backs off to the right only when it is at x 1400 or less;
				// further right it holds still.
				if(!state_stop)
					setPosition(xpos - this.speed, ypos);
				else{
					if(xpos<=1400)
						setPosition(xpos + this.speed, ypos);
				}
				
				break;
			// 爐邊大統領
			case 13:
				
				// Left of x 1500, kind 13 triggers its ability every 40 walk ticks. Resetting the
				// counter at 40 keeps the byte from overflowing.
				if(xpos<1500){
					counter_timer++;
					if(counter_timer % 40==0){
						counter_timer=0;
						setAbilityAction();					
					}				
				}
				setPosition(xpos - this.speed, ypos);
				break;
			default:
				setPosition(xpos - this.speed, ypos);
				break;
			}


			// 萬能膠減速
			if(state_slowMotion){
				slowMotionTime++;
				//減速時間判斷
				if(slowMotionTime % 20==0){
					setSpeed(speed_initial);
					state_slowMotion=false;
					slowMotionTime=0;
				}else{
					setSpeed(5);
				}
			}
		} else if (state_att) {
			// 胖達人 攻擊城堡
			if (kind == 8 && index_att == 9) {
				castle.decreaseHp(att);
				if (castle.getHp() <= 0) {
					castle.castlebroken();
					Db.isWin = false;
				}
			}
		} else if (state_dead) {
			if (kind == 8) {
				// 下拉便桶, 胖達人倒地
				if (ypos != initialypos && index_dead >= 14) {
					img_enemyDead = createImage(R.drawable.mouldknight_dead2);
					widthDead = 182;
					heightDead = 135;
					xposFix_dead = -25;
					yposFix_dead = 15;

					ypos += 30;
					if (ypos >= initialypos) {
						ypos = initialypos;
						index_dead = 0;
					}
					// 破水槽 往上
					ypos_other -= 40;
				} else if (ypos == initialypos) {
					// 胖達人消失
					img_other = null;
					img_clamp = null;
					xposFix_dead = -40;
					yposFix_dead = 40;

					counter_dead++;
					if (counter_dead == 20) {
						counter_dead = 0;
						close = true;
					}
				}
			} 
			// other kind
			else {
				// Every other kind is closed 20 dead ticks after dying; the dead animation holds
				// its last frame meanwhile.
				counter_dead++;
				if (counter_dead == 20) {
					counter_dead = 0;
					close = true;
				}
			}
		} else if (state_ability) {
			// caustic fly
			switch (kind) {
			// Flight arc of kind 5: y = initialypos - 30t + t^2, peaking 225 px up at t = 15 and
			// back at initialypos at t = 30. At t = 30 draw sees the unit grounded with
			// counter_abilityTime set and returns it to walking. The reset here restarts t at 1 on
			// the first ability tick.
			case 5:
				if (ypos == initialypos && counter_abilityTime != 0)
					counter_timer = 0;
				counter_timer++;
				double y = initialypos + counter_timer * -30 + 1.0 * Math.pow(counter_timer, 2.0);
				setPosition(xpos - speed * 2, (int) y);
				break;
			case 14:
				// Kind 14 dashes left at three times its speed while its ability frames play.
				setPosition(xpos - speed * 3, ypos);
				break;
			default:
				break;
			}
		}
		
		// 將較左方的單位紀錄下來 等考慮綠魔法時做參考
		if (!state_dead && kind != 8
				&& kind != 9 && xpos<Db.leftXpos) {
			Db.leftEnemy=this;
			Db.leftXpos=xpos;
		}
	}

	/**
	 * Draws the current frame for the unit's kind and state, then advances that state's index
	 * unless the menu is shown, which freezes the animation. Walk loops, attack mostly returns to
	 * walk at its end, and dead holds its last entry. Example: kind 1 walking with index 3 uses
	 * seq_walk[3] = 3, so the source x is 106 * 3 = 318.
	 */
	@Override
	public void draw(Canvas g) {
		switch (kind) {
		// 小記者
		case 1:
			if (state_walk) {
				// Wraps the index before use, so the frame read below stays inside seq_walk.
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && img_enemyWalk != null) {
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				}			
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				// 不重複攻擊
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null) {

					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				}
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null) {
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				}
				
				// Stops at the last entry, so the final dead frame stays on screen until gameplay
				// sets close.
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}
			break;
		// 光蛙
		case 2:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && this.img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}
			break;
		// 強棕蟑
		case 3:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}

				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);

				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}

			break;
		// 小強
		case 4:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);

				// 停止時 圖片不遞增
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);

				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}
			break;
		// 炸蟑螂
		case 5:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				// Kind 5 draws its extra sprite on dead index 10 only, raised by counter_timer /
				// 10 px above the 46 px base offset.
				if (img_other != null && index_dead == 10) {
					drawImage(g, img_other, xpos + 35, ypos - 46
							- counter_timer / 10, Db.xposFix);
				}
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			} else if (state_ability) {
				// Kind 5's ability reuses the walk frames at its airborne position. Landing with
				// counter_abilityTime set ends the ability.
				if (index_walk == seq_walk.length)
					index_walk = 0;
				// return from sky
				if (ypos == initialypos && counter_abilityTime != 0) {
					state_ability = false;
					state_walk = true;
					index_walk = 0;
					setWalkAction();
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			}
			break;
		// 爐邊幫眾
		case 6:
			if (state_walk) {
				if (index_walk == seq_walk.length)
					index_walk = 0;
				if (seq_walk != null && img_enemyWalk != null) {
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				}
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {

				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}
			break;
		// 青蛙
		case 7:
			if (state_walk) {
				if (index_walk == seq_walk.length)
					index_walk = 0;
				if (seq_walk != null && img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}
			break;
		// 胖達人
		case 8:
			// During the kind 8 rod phases, the rod is drawn as four copies stacked 109 px apart
			// (two while carrying), and the clamp is drawn only while the unit waits at x 1370 and
			// the rod descends.
			if (state_walk) {
				if (img_other != null && img_clamp != null) {
					if (xpos <= 1370
							&& (state_rod == rodUp || state_rod == rodDown)) {

						drawImage(g, img_other, xpos_other, ypos_other
								- 327, Db.xposFix);
						drawImage(g, img_other, xpos_other, ypos_other
								- 218, Db.xposFix);
						drawImage(g, img_other, xpos_other, ypos_other
								- 109, Db.xposFix);
						drawImage(g, img_other, xpos_other, ypos_other,
								Db.xposFix);

					} else if (state_rod == rodMove) {

						drawImage(g, img_other, xpos_other, ypos_other
								- 109, Db.xposFix);
						drawImage(g, img_other, xpos_other, ypos_other,
								Db.xposFix);
					}
					if (xpos == 1370 && ypos_other + img_other.getHeight() >= 0
							&& state_rod == rodDown)
						drawImage(g, img_clamp, xpos_other - 82,
								ypos_other + 55, Db.xposFix);
				}

				if (seq_walk != null && img_enemyWalk != null) {
					// Walk frames cycle only on the ground in rodDown. The wrap at length - 1
					// limits the cycle to entries 0 to 9, and entry 10 is the fixed pose drawn 25
					// px higher while lifted.
					if (ypos == initialypos && state_rod == rodDown) {
						if (index_walk == seq_walk.length - 1)
							index_walk = 0;
						drawClipImage(g, img_enemyWalk, xpos, ypos,
								width * seq_walk[index_walk], 0, width,
								height, Db.xposFix);
						if (Db.switchState != Db.switch_showMenu)
							index_walk++;
					} else {
						drawClipImage(g, img_enemyWalk, xpos, ypos - 25,
								width * seq_walk[10], 0, width, height,
								Db.xposFix);
					}
				}
			} else if (state_att) {
				// The kind 8 attack loop wraps forever instead of returning to walk, and gameplay
				// deals its castle damage at index 9.
				if (img_other != null) {
					drawImage(g, img_other, xpos_other, ypos_other - 109,
							Db.xposFix);
					drawImage(g, img_other, xpos_other, ypos_other,
							Db.xposFix);
				}
				if (seq_att != null && img_enemyAttack != null) {
					if (index_att == seq_att.length)
						index_att = 0;
					drawClipImage(g, img_enemyAttack, xpos - 25, ypos + 10,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
					if (Db.switchState != Db.switch_showMenu)
						index_att++;
				}
			} else if (state_dead) {
				// Lifted kind 8 deaths play seq_dead until the index passes the end, then hold
				// entry 0 with the clamp while gameplay handles the fall; on the ground the normal
				// dead sequence plays.
				if (img_other != null) {
					drawImage(g, img_other, xpos_other, ypos_other - 218,
							Db.xposFix);
					drawImage(g, img_other, xpos_other, ypos_other - 109,
							Db.xposFix);
					drawImage(g, img_other, xpos_other, ypos_other,
							Db.xposFix);
				}
				// 還在舉起的過程
				if (seq_dead != null && ypos != initialypos
						&& index_dead < seq_dead.length) {
					if (seq_dead != null && img_enemyDead != null)
						drawClipImage(g, img_enemyDead, xpos, ypos
								+ this.yposFix_dead, widthDead
								* seq_dead[index_dead], 0, widthDead,
								heightDead, Db.xposFix);

					if (Db.switchState != Db.switch_showMenu)
						index_dead++;

				}

				else if (seq_dead != null && ypos != initialypos
						&& index_dead >= seq_dead.length) {
					if (img_clamp != null)
						drawImage(g, img_clamp, xpos_other - 82,
								ypos_other + 55, Db.xposFix);

					if (img_enemyDead != null)
						drawClipImage(g, img_enemyDead, xpos
								+ this.xposFix_dead, ypos + this.yposFix_dead,
								widthDead * seq_dead[0], 0, widthDead,
								heightDead, Db.xposFix);
				} else if (ypos == initialypos) {
					if (img_enemyDead != null)
						drawClipImage(g, img_enemyDead, xpos
								+ this.xposFix_dead, ypos + this.yposFix_dead,
								widthDead * seq_dead[index_dead], 0, widthDead,
								heightDead, Db.xposFix);

					if (seq_dead != null && index_dead < seq_dead.length - 1) {
						if (Db.switchState != Db.switch_showMenu)
							index_dead++;
					}
				}
			}

			break;
		// 炸彈人
		case 9:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}

			break;
		// 拔毛器
		case 10:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null) {
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				}

				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null) {
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				}
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}

			break;
		// 鏽刷人
		case 11:

			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null) {
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);
				}

				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null) {
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				}
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}

			break;
		// 小強王
		case 12:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos
							+ this.xposFix_att, ypos + this.yposFix_att,
							widthAtt * seq_att[index_att], 0, widthAtt,
							heightAtt, Db.xposFix);

				// 停止時 圖片不遞增
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);

				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}

			break;
			
		// 爐邊大統領
		case 13:
			// 畫血量
			int lifeBar=img_hp.getWidth() * this.hp / this.hp_initial;
			if(img_hp!=null)
				drawClipImage(g, img_hp, xpos, ypos-10, 0,0,lifeBar,11 , Db.xposFix);
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && this.img_enemyWalk != null)
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {
				if (index_att == seq_att.length) {
					state_att = false;
					state_walk = true;
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null){
					drawClipImage(g, img_enemyAttack, xpos  + this.xposFix_att,
									ypos + this.yposFix_att,widthAtt * seq_att[index_att], 0, widthAtt,
									heightAtt, Db.xposFix);
				}
				// Attack indexes 6 to 11 draw bullet frames 0 to 5 at xpos - 50. Index 12 draws
				// none, and from 13 onward frame 5 moves left 50 px per draw while the menu is
				// hidden.
				if(img_bullet!=null){
					if(index_att>5 && index_att<12){
						xpos_other=xpos-50;
						drawClipImage(g, img_bullet,xpos_other,ypos+yposFixBullet,48 * seq_bullet[index_att-6],0,48,48,Db.xposFix);
					}
					else if(index_att>=13){
						if(Db.switchState!=Db.switch_showMenu)
							xpos_other-=50;
						drawClipImage(g, img_bullet,xpos_other,ypos+yposFixBullet,48 * seq_bullet[5],0,48,48,Db.xposFix);
					}
				}
				
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos
							+ this.xposFix_dead, ypos + this.yposFix_dead,
							widthDead * seq_dead[index_dead], 0, widthDead,
							heightDead, Db.xposFix);
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}else if (state_ability) {
				// The kind 13 ability plays seq_att from the second attack sheet in 238x280
				// frames; at the end of the sequence setWalkAction clears the ability flag.
				if (index_att == seq_att.length) {
					index_att = 0;
					setWalkAction();
				}
				if(index_att==10) state_call=true;
				else state_call=false;
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos + this.xposFix_ability,
									ypos + this.yposFix_ability,238 * seq_att[index_att],0, 238, 280, Db.xposFix);
				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			}

			break;
			
		// 波波編輯
		case 14:
			if (state_walk) {
				if (index_walk == seq_walk.length) {
					index_walk = 0;
				}
				if (seq_walk != null && img_enemyWalk != null) {
					drawClipImage(g, img_enemyWalk, xpos, ypos, width
							* seq_walk[index_walk], 0, width, height,
							Db.xposFix);
				}
				if (Db.switchState != Db.switch_showMenu)
					index_walk++;
			} else if (state_att) {			
				if (index_att == seq_att.length) {
					index_att = 0;
					setWalkAction();
				}
				if (seq_att != null && img_enemyAttack != null)					
					drawClipImage(g, img_enemyAttack, xpos  + this.xposFix_att,
									ypos + this.yposFix_att,widthAtt * seq_att[index_att], 0, widthAtt,
									heightAtt, Db.xposFix);

				if (Db.switchState != Db.switch_showMenu)
					index_att++;
			} else if (state_dead) {					
				if (seq_dead != null && img_enemyDead != null)
					drawClipImage(g, img_enemyDead, xpos  + this.xposFix_dead,
									ypos + this.yposFix_dead,
									widthDead * seq_dead[index_dead],
									0, widthDead, heightDead,Db.xposFix);				
								
				if (seq_dead != null && index_dead < seq_dead.length - 1) {
					if (Db.switchState != Db.switch_showMenu)
						index_dead++;
				}
			}else if (state_ability) {					
				// The kind 14 ability uses the fly sheet and frame size set by setAbilityAction.
				if (index_att == seq_att.length) {
					index_att = 0;
					setWalkAction();
				}
												
				if (seq_att != null && img_enemyAttack != null)
					drawClipImage(g, img_enemyAttack, xpos + this.xposFix_att,
									ypos + this.yposFix_att,
									widthAtt * seq_att[index_att],
									0, widthAtt, heightAtt,Db.xposFix);				
								
				if (Db.switchState != Db.switch_showMenu)
					index_att++;				
			}
			break;
		}

	}

	// 存活的單位，是否與城堡重疊
	public void collidesHandle(Soldier[] soldierThis, Castle castle) {
		// Handles at most one event per call. The first used soldier that triggers an ability or
		// an attack ends the scan. The castle is only tested on the last iteration, so an empty
		// array tests nothing.
		for (int s = 0, len = soldierThis.length; s < len; s++) {
			// 與Soldier發生碰撞
			if(soldierThis[s].used){
				// 進入技能範圍則 發動技能
				if (collidesAbility(soldierThis[s])&&xpos>600&&counter_abilityTime==0&&!soldierThis[s].state_dead) {
					setAbilityAction();
					if(kind==14)
						soldierThis[s].setPosition((int)soldierThis[s].getX()-200, (int)soldierThis[s].getY());
					return;
				}
				// 如果收到後繼部隊 或 清潔隊的阻擋時，便不再攻擊城堡
				if (!state_ability&&collidesCutImg(soldierThis[s])&&!soldierThis[s].state_dead) {
					setAttackAction();
					if (!soldierThis[s].isInvincible()) {
						// 屬性2 對 屬性1 只造成一半傷害
						if(attribute==2&&soldierThis[s].attribute==1){
							soldierThis[s].decreaseHp(att/2);
						}else
							soldierThis[s].decreaseHp(att);
					}
					if (soldierThis[s].getHp() <= 0) {
						soldierThis[s].setDeadAction();
					}
					return;
					
				}
			}
			
			// 與城堡發生碰撞時 進入攻擊模式
			if (s == len - 1 && castle.stool_broken == false
					&& collidesCutImg(castle)) {
				// 屬性4 不攻擊城堡
				if(attribute==4) break;
				// 進入攻擊模式
				setAttackAction();
				castle.decreaseHp(att);
				if (castle.getHp() <= 0) {
					castle.castlebroken();
					Db.isWin = false;
				}
				break;
			}
		}
	}

	// Ability Range Collides with soldier
	public boolean collidesAbility(Soldier soldierCheck) {
		// Only kinds 5 and 14 have a range check: the soldier's body-box left edge must lie right
		// of xpos - range. Example: kind 5 at x 900 with range 200 and a soldier at x 650 with
		// DCRx 60 gives 710 > 700, which is a hit.
		Boolean collides = false;
		switch(kind){
		case 5:
		case 14:
			if (soldierCheck.getX() + soldierCheck.DCRx > xpos - range)
				collides = true;
			break;
		}
		return collides;
	}

	// CutRegion with other item image
	public boolean collidesCutImg(Soldier other) {
		// because 炸彈人 does not have ACR, pass the check first
		if (kind == 9)
			return false;
		// Axis-aligned overlap of this unit's ACR with the soldier's DCR. The strict comparisons
		// mean boxes that only share an edge do not collide.
		if (other.getX() + other.DCRx < xpos + ACRx + ACRw
				&& other.getY() + other.DCRy < ypos + ACRy + ACRh
				&& other.getX() + other.DCRx + other.DCRw > xpos + ACRx
				&& other.getY() + other.DCRy + other.DCRh > ypos + ACRy) {
			return true;
		} else {
			return false;
		}
	}

	// CutRegion with other item image
	public boolean collidesCutImg(Castle other) {
		// The same overlap test against the castle's DCR; kind 9 is not excluded here.
		if (other.getX() + other.DCRx < xpos + ACRx + ACRw
				&& other.getY() + other.DCRy < ypos + ACRy + ACRh
				&& other.getX() + other.DCRx + other.DCRw > xpos + ACRx
				&& other.getY() + other.DCRy + other.DCRh > ypos + ACRy) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the floor line set in setEnemy, or 480 before the first setEnemy.
	 */
	public int getFootYpos() {
		return footY;
	}

	/**
	 * HP can go below zero; callers compare against 0.
	 */
	public void decreaseHp(int attack) {
		hp -= attack;
	}
	
	/**
	 * Healing is capped at twice hp_initial: with hp_initial 45 and hp 80, adding 50 gives 130,
	 * which is cut to 90.
	 */
	public void setHp(int addHp){
		hp+=addHp;
		if(hp>this.hp_initial*2)
			hp=this.hp_initial*2;
	}

	/**
	 * Negative when the unit has been healed above its starting HP.
	 */
	public int getHpLost(){
		return this.hp_initial-this.hp;
	}
	public int getHp() {
		return hp;
	}

	@Override
	public float getX() {
		// The int position is widened to float for AMTool.
		return xpos;
	}

	@Override
	public float getY() {
		return ypos;
	}

	public boolean isClose() {
		return close;
	}

	private void setACR(int x, int y, int w, int h) {
		ACRx = x;
		ACRy = y;
		ACRw = w;
		ACRh = h;
	}

	private void setDCR(int x, int y, int w, int h) {
		DCRx = x;
		DCRy = y;
		DCRw = w;
		DCRh = h;
	}

	/**
	 * Only sets the flag; gameplay applies the slowdown on later walk ticks.
	 */
	public void setSlowMotion(boolean s){
		state_slowMotion=s;
	}
	/**
	 * The first call at full speed subtracts s (kind 9 drops to 2 instead); any later call sets
	 * speed to s directly. Example: kind 3 at speed 7 with s = 5 goes to 2, then the next call
	 * sets 5.
	 */
	public void setSpeed(int s) {
		if(speed==speed_initial){
			//炸彈人
			if(kind==9)
				speed=2;
			else
				speed-=s;
		}
		else
			speed=s;
	}
	public int getSpeed(){
		return this.speed;
	}

	public void setPosition(int x, int y) {
		xpos = x;
		ypos = y;
	}

	/**
	 * Builds each kind's walk list. Java zero-fills new arrays, so unassigned entries show frame
	 * 0: kind 2 plays 0,1,2,2,3,3,2,1,0,0,0.
	 */
	public void setWalkAction() {
		switch (kind) {
		// 小記者
		case 1:
			int[] temp_walk1 = new int[15];
			temp_walk1[1] = 1;
			temp_walk1[2] = 2;
			temp_walk1[3] = 3;
			temp_walk1[4] = 4;
			temp_walk1[5] = 5;
			temp_walk1[6] = 6;
			temp_walk1[7] = 7;
			temp_walk1[8] = 8;
			temp_walk1[9] = 9;
			temp_walk1[10] = 10;
			temp_walk1[11] = 11;
			temp_walk1[12] = 12;
			temp_walk1[13] = 13;
			temp_walk1[14] = 14;
			setSeq(1, temp_walk1);
			temp_walk1 = null;
			break;
		// 光蛙
		case 2:
			int[] temp_walk2 = new int[11];
			temp_walk2[1] = 1;
			temp_walk2[2] = 2;
			temp_walk2[3] = 2;
			temp_walk2[4] = 3;
			temp_walk2[5] = 3;
			temp_walk2[6] = 2;
			temp_walk2[7] = 1;
			setSeq(1, temp_walk2);
			temp_walk2 = null;
			break;
		// 強棕蟑
		case 3:
			int[] temp_walk3 = new int[12];
			temp_walk3[1] = 1;
			temp_walk3[2] = 2;
			temp_walk3[3] = 3;
			temp_walk3[4] = 4;
			temp_walk3[5] = 5;
			temp_walk3[6] = 6;
			temp_walk3[7] = 5;
			temp_walk3[8] = 4;
			temp_walk3[9] = 3;
			temp_walk3[10] = 2;
			temp_walk3[11] = 1;
			setSeq(1, temp_walk3);
			temp_walk3 = null;
			break;
		// 小強
		case 4:
			int[] temp_walk4 = new int[12];
			temp_walk4[1] = 1;
			temp_walk4[2] = 2;
			temp_walk4[3] = 3;
			temp_walk4[4] = 4;
			temp_walk4[5] = 5;
			temp_walk4[6] = 6;
			temp_walk4[7] = 7;
			temp_walk4[8] = 8;
			temp_walk4[9] = 9;
			temp_walk4[10] = 10;
			temp_walk4[11] = 11;
			setSeq(1, temp_walk4);
			temp_walk4 = null;
			break;
		// 炸蟑螂
		case 5:
			int[] temp_walk5 = new int[5];
			temp_walk5[1] = 1;
			temp_walk5[2] = 2;
			temp_walk5[3] = 3;
			temp_walk5[4] = 4;
			setSeq(1, temp_walk5);
			temp_walk5 = null;
			break;
		// 爐邊幫眾
		case 6:
			int[] temp_walk6 = new int[9];
			temp_walk6[1] = 1;
			temp_walk6[2] = 2;
			temp_walk6[3] = 2;
			temp_walk6[4] = 3;
			temp_walk6[5] = 3;
			setSeq(1, temp_walk6);
			temp_walk6 = null;
			break;
		// 青蛙
		case 7:
			int[] temp_walk7 = new int[9];
			temp_walk7[1] = 1;
			temp_walk7[2] = 2;
			temp_walk7[3] = 2;
			temp_walk7[4] = 3;
			temp_walk7[5] = 3;
			setSeq(1, temp_walk7);
			temp_walk7 = null;
			break;
		// 胖達人
		case 8:
			int[] temp_walk8 = new int[11];
			temp_walk8[1] = 1;
			temp_walk8[2] = 2;
			temp_walk8[3] = 3;
			temp_walk8[4] = 4;
			temp_walk8[5] = 5;
			temp_walk8[6] = 6;
			temp_walk8[7] = 7;
			temp_walk8[8] = 8;
			temp_walk8[9] = 9;
			temp_walk8[10] = 10;
			setSeq(1, temp_walk8);
			temp_walk8 = null;
			break;
		// 炸彈人
		case 9:
			int[] temp_walk9 = new int[9];
			temp_walk9[1] = 1;
			temp_walk9[2] = 2;
			temp_walk9[3] = 3;
			temp_walk9[4] = 4;
			temp_walk9[5] = 5;
			temp_walk9[6] = 6;
			temp_walk9[7] = 7;
			temp_walk9[8] = 8;
			setSeq(1, temp_walk9);
			temp_walk9 = null;
			break;
		// 拔毛器
		case 10:
			int[] temp_walk10 = new int[13];
			temp_walk10[1] = 1;
			temp_walk10[2] = 2;
			temp_walk10[3] = 3;
			temp_walk10[4] = 4;
			temp_walk10[5] = 5;
			temp_walk10[6] = 6;
			temp_walk10[7] = 7;
			temp_walk10[8] = 8;
			temp_walk10[9] = 9;
			temp_walk10[10] = 10;
			temp_walk10[11] = 11;
			temp_walk10[12] = 12;
			setSeq(1, temp_walk10);
			temp_walk10 = null;
			break;
		// 除鏽刷人
		case 11:
			int[] temp_walk11 = new int[9];
			temp_walk11[1] = 1;
			temp_walk11[2] = 2;
			temp_walk11[3] = 3;
			temp_walk11[4] = 4;
			temp_walk11[5] = 5;
			temp_walk11[6] = 6;
			temp_walk11[7] = 7;
			temp_walk11[8] = 8;
			setSeq(1, temp_walk11);
			temp_walk11 = null;
			break;
		// 小強王
		case 12:
			int[] temp_walk12 = new int[12];
			temp_walk12[1] = 1;
			temp_walk12[2] = 2;
			temp_walk12[3] = 3;
			temp_walk12[4] = 4;
			temp_walk12[5] = 5;
			temp_walk12[6] = 6;
			temp_walk12[7] = 7;
			temp_walk12[8] = 8;
			temp_walk12[9] = 9;
			temp_walk12[10] = 10;
			temp_walk12[11] = 11;
			setSeq(1, temp_walk12);
			temp_walk12 = null;
			break;			
		// 爐邊大統領
		case 13:
			int[] temp_walk13 = new int[10];
			temp_walk13[1] = 1;
			temp_walk13[2] = 2;
			temp_walk13[3] = 3;
			temp_walk13[4] = 4;
			temp_walk13[5] = 5;
			temp_walk13[6] = 6;
			temp_walk13[7] = 7;
			temp_walk13[8] = 8;
			temp_walk13[9] = 9;
			setSeq(1, temp_walk13);
			temp_walk13 = null;
			break;
		// 波波編輯
		case 14:
			int[] temp_walk14 = new int[13];
			temp_walk14[1] = 1;
			temp_walk14[2] = 2;
			temp_walk14[3] = 3;
			temp_walk14[4] = 4;
			temp_walk14[5] = 5;
			temp_walk14[6] = 6;
			temp_walk14[7] = 7;
			temp_walk14[8] = 8;
			temp_walk14[9] = 9;
			temp_walk14[10] = 10;
			temp_walk14[11] = 11;
			temp_walk14[12] = 12;
			setSeq(1, temp_walk14);
			temp_walk14 = null;
			break;
		}
	}

	/**
	 * Builds each kind's attack list, in which zeroed entries again mean frame 0. Kind 9 has no
	 * case, so calling this for kind 9 changes nothing.
	 */
	public void setAttackAction() {
		switch (kind) {
		// 小記者
		case 1:
			int[] temp_att = new int[12];
			temp_att[0] = 3;
			temp_att[1] = 4;
			temp_att[2] = 5;
			temp_att[3] = 6;
			temp_att[4] = 7;
			temp_att[6] = 1;
			temp_att[7] = 2;
			temp_att[8] = 1;
			temp_att[10] = 1;
			temp_att[11] = 2;
			setSeq(2, temp_att);
			temp_att = null;
			break;
		// 光蛙
		case 2:
			int[] temp2_att = new int[18];
			temp2_att[2] = 1;
			temp2_att[3] = 2;
			temp2_att[4] = 3;
			temp2_att[5] = 4;
			temp2_att[6] = 5;
			temp2_att[7] = 6;
			temp2_att[8] = 7;
			temp2_att[9] = 7;
			temp2_att[10] = 8;
			temp2_att[11] = 9;
			temp2_att[12] = 10;
			temp2_att[13] = 10;
			temp2_att[14] = 11;
			temp2_att[15] = 12;
			temp2_att[16] = 13;
			temp2_att[17] = 14;
			setSeq(2, temp2_att);
			temp2_att = null;
			break;
		// 強棕蟑
		case 3:
			int[] temp3_att = new int[15];
			temp3_att[1] = 1;
			temp3_att[2] = 2;
			temp3_att[3] = 3;
			temp3_att[4] = 5;
			temp3_att[5] = 6;
			temp3_att[6] = 7;
			temp3_att[7] = 8;
			temp3_att[8] = 9;
			temp3_att[9] = 4;
			temp3_att[10] = 3;
			temp3_att[11] = 2;
			temp3_att[12] = 1;
			setSeq(2, temp3_att);
			temp3_att = null;
			break;
		// 小強
		case 4:
			int[] temp4_att = new int[13];
			temp4_att[1] = 1;
			temp4_att[2] = 2;
			temp4_att[3] = 3;
			temp4_att[4] = 4;
			temp4_att[5] = 5;
			temp4_att[6] = 6;
			temp4_att[7] = 7;
			temp4_att[8] = 8;
			temp4_att[9] = 3;
			temp4_att[10] = 2;
			temp4_att[11] = 1;
			setSeq(2, temp4_att);
			temp4_att = null;
			break;
		// 炸蟑螂
		case 5:
			int[] temp5_att = new int[13];
			temp5_att[1] = 1;
			temp5_att[2] = 2;
			temp5_att[3] = 3;
			temp5_att[4] = 4;
			temp5_att[5] = 5;
			temp5_att[6] = 6;
			temp5_att[7] = 7;
			temp5_att[8] = 8;
			temp5_att[9] = 9;
			temp5_att[11] = 1;
			temp5_att[12] = 2;
			setSeq(2, temp5_att);
			temp5_att = null;
			break;
		// 爐邊幫眾
		case 6:
			int[] temp6_att = new int[18];
			temp6_att[2] = 1;
			temp6_att[3] = 2;
			temp6_att[4] = 3;
			temp6_att[5] = 4;
			temp6_att[6] = 5;
			temp6_att[7] = 6;
			temp6_att[8] = 7;
			temp6_att[9] = 7;
			temp6_att[10] = 8;
			temp6_att[11] = 9;
			temp6_att[12] = 10;
			temp6_att[13] = 10;
			temp6_att[14] = 11;
			temp6_att[15] = 12;
			temp6_att[16] = 13;
			temp6_att[17] = 14;
			setSeq(2, temp6_att);
			temp6_att = null;
			break;
		// 青蛙
		case 7:
			int[] temp7_att = new int[18];
			temp7_att[2] = 1;
			temp7_att[3] = 2;
			temp7_att[4] = 3;
			temp7_att[5] = 4;
			temp7_att[6] = 5;
			temp7_att[7] = 6;
			temp7_att[8] = 7;
			temp7_att[9] = 7;
			temp7_att[10] = 8;
			temp7_att[11] = 9;
			temp7_att[12] = 10;
			temp7_att[13] = 10;
			temp7_att[14] = 11;
			temp7_att[15] = 12;
			temp7_att[16] = 13;
			temp7_att[17] = 14;
			setSeq(2, temp7_att);
			temp7_att = null;
			break;
		// 胖達人
		case 8:
			int[] temp8_att = new int[15];
			temp8_att[2] = 1;
			temp8_att[3] = 2;
			temp8_att[4] = 2;
			temp8_att[5] = 3;
			temp8_att[6] = 4;
			temp8_att[7] = 5;
			temp8_att[8] = 5;
			temp8_att[9] = 6;
			temp8_att[10] = 7;
			temp8_att[11] = 7;
			temp8_att[12] = 8;
			temp8_att[13] = 9;
			temp8_att[14] = 9;
			setSeq(2, temp8_att);
			temp8_att = null;
			break;
		// 拔毛器
		case 10:
			int[] temp10_att = new int[15];
			temp10_att[3] = 1;
			temp10_att[4] = 1;
			temp10_att[5] = 2;
			temp10_att[6] = 2;
			temp10_att[7] = 3;
			temp10_att[8] = 3;
			temp10_att[9] = 3;
			temp10_att[10] = 4;
			temp10_att[11] = 4;
			temp10_att[12] = 4;
			temp10_att[13] = 4;
			temp10_att[14] = 4;
			setSeq(2, temp10_att);
			temp10_att = null;
			break;
		// 除鏽刷人
		case 11:
			int[] temp11_att = new int[18];
			temp11_att[1] = 1;
			temp11_att[2] = 2;
			temp11_att[3] = 2;
			temp11_att[4] = 3;
			temp11_att[5] = 4;
			temp11_att[6] = 5;
			temp11_att[7] = 5;
			temp11_att[8] = 6;
			temp11_att[9] = 7;
			temp11_att[10] = 8;
			setSeq(2, temp11_att);
			temp11_att = null;
			break;
		// 小強王
		case 12:
			int[] temp12_att = new int[13];
			temp12_att[1] = 1;
			temp12_att[2] = 2;
			temp12_att[3] = 3;
			temp12_att[4] = 4;
			temp12_att[5] = 5;
			temp12_att[6] = 6;
			temp12_att[7] = 7;
			temp12_att[8] = 8;
			temp12_att[9] = 9;
			temp12_att[10] = 10;
			temp12_att[11] = 11;
			setSeq(2, temp12_att);
			temp12_att = null;
			break;			
		// 爐邊大統領
		case 13:
			// Math.random() * 10 < 3 gives kind 13 a 30 percent chance of using its ability
			// instead of a normal attack. The normal attack reloads the first attack sheet,
			// because the ability replaces img_enemyAttack.
			if(Math.random()*10<3)
				setAbilityAction();
			else{
				img_enemyAttack=null;
				img_enemyAttack = createImage(R.drawable.mouldwizard_att1);
				int[] temp13_att = new int[19];
				temp13_att[1] = 1;
				temp13_att[2] = 2;
				temp13_att[3] = 3;
				temp13_att[4] = 4;
				temp13_att[5] = 5;
				temp13_att[6] = 6;
				temp13_att[7] = 6;
				temp13_att[8] = 6;
				temp13_att[9] = 6;
				temp13_att[10] = 6;
				temp13_att[11] = 6;
				temp13_att[12] = 6;
				temp13_att[13] = 7;
				temp13_att[14] = 7;	
				temp13_att[15] = 7;	
				temp13_att[16] = 8;	
				temp13_att[17] = 9;	
				setSeq(2, temp13_att);	
			}		
			break;
		// 波波編輯
		case 14:
			// Kind 14 reloads its attack sheet and frame size, which its ability overwrites with
			// the fly sheet.
			img_enemyAttack=null;
			img_enemyAttack = createImage(R.drawable.poopooassault_att);
			widthAtt = 133;
			heightAtt = 122;			
			int[] temp14_att = new int[16];
			temp14_att[1] = 1;
			temp14_att[2] = 2;
			temp14_att[3] = 3;
			temp14_att[4] = 4;
			temp14_att[5] = 5;
			temp14_att[6] = 6;
			temp14_att[7] = 7;
			temp14_att[8] = 8;
			temp14_att[9] = 9;
			temp14_att[10] = 10;
			temp14_att[11] = 11;
			temp14_att[12] = 12;
			temp14_att[13] = 13;
			temp14_att[14] = 14;	
			temp14_att[15] = 15;			
			setSeq(2, temp14_att);
			
			break;
		}
	}

	/**
	 * Builds each kind's dead list and switches to the dead state; draw holds the last entry.
	 */
	public void setDeadAction() {
		switch (kind) {
		// 小記者
		case 1:
			int[] temp_dead = new int[15];
			temp_dead[1] = 1;
			temp_dead[2] = 2;
			temp_dead[3] = 3;
			temp_dead[4] = 4;
			temp_dead[5] = 5;
			temp_dead[6] = 6;
			temp_dead[7] = 7;
			temp_dead[8] = 8;
			temp_dead[9] = 9;
			temp_dead[10] = 10;
			temp_dead[11] = 11;
			temp_dead[12] = 12;
			temp_dead[13] = 13;
			temp_dead[14] = 14;
			setSeq(3, temp_dead);
			temp_dead = null;
			break;
		// 光蛙
		case 2:
			int[] temp2_dead = new int[15];
			temp2_dead[1] = 1;
			temp2_dead[2] = 2;
			temp2_dead[3] = 3;
			temp2_dead[4] = 4;
			temp2_dead[5] = 5;
			temp2_dead[6] = 6;
			temp2_dead[7] = 7;
			temp2_dead[8] = 8;
			temp2_dead[9] = 9;
			temp2_dead[10] = 10;
			temp2_dead[11] = 11;
			temp2_dead[12] = 12;
			temp2_dead[13] = 12;
			temp2_dead[14] = 12;
			setSeq(3, temp2_dead);
			temp2_dead = null;
			break;
		// 強棕蟑
		case 3:
			int[] temp3_dead = new int[18];
			temp3_dead[1] = 1;
			temp3_dead[2] = 2;
			temp3_dead[3] = 3;
			temp3_dead[4] = 4;
			temp3_dead[5] = 5;
			temp3_dead[6] = 6;
			temp3_dead[7] = 7;
			temp3_dead[8] = 7;
			temp3_dead[9] = 7;
			temp3_dead[10] = 8;
			temp3_dead[11] = 7;
			temp3_dead[12] = 7;
			temp3_dead[13] = 7;
			temp3_dead[14] = 8;
			temp3_dead[15] = 7;
			temp3_dead[16] = 7;
			temp3_dead[17] = 7;
			setSeq(3, temp3_dead);
			temp3_dead = null;
			break;
		// 小強
		case 4:
			int[] temp4_dead = new int[18];
			temp4_dead[1] = 1;
			temp4_dead[2] = 2;
			temp4_dead[3] = 3;
			temp4_dead[4] = 4;
			temp4_dead[5] = 4;
			temp4_dead[6] = 4;
			temp4_dead[7] = 4;
			temp4_dead[8] = 4;
			temp4_dead[9] = 5;
			temp4_dead[10] = 6;
			temp4_dead[11] = 7;
			temp4_dead[12] = 8;
			temp4_dead[13] = 8;
			temp4_dead[14] = 8;
			temp4_dead[15] = 9;
			temp4_dead[16] = 10;
			temp4_dead[17] = 11;
			setSeq(3, temp4_dead);
			temp4_dead = null;
			break;
		// 炸蟑螂
		case 5:
			int[] temp5_dead = new int[19];
			temp5_dead[1] = 1;
			temp5_dead[2] = 2;
			temp5_dead[3] = 3;
			temp5_dead[4] = 4;
			temp5_dead[5] = 5;
			temp5_dead[6] = 6;
			temp5_dead[7] = 7;
			temp5_dead[8] = 8;
			temp5_dead[9] = 9;
			temp5_dead[10] = 10;
			temp5_dead[11] = 10;
			temp5_dead[12] = 10;
			temp5_dead[13] = 11;
			temp5_dead[14] = 12;
			temp5_dead[15] = 12;
			temp5_dead[16] = 12;
			temp5_dead[17] = 12;
			temp5_dead[18] = 12;
			setSeq(3, temp5_dead);
			temp5_dead = null;
			break;
		// 爐邊幫眾
		case 6:
			int[] temp6_dead = new int[14];
			temp6_dead[1] = 1;
			temp6_dead[2] = 2;
			temp6_dead[3] = 3;
			temp6_dead[4] = 4;
			temp6_dead[5] = 5;
			temp6_dead[6] = 6;
			temp6_dead[7] = 7;
			temp6_dead[8] = 8;
			temp6_dead[9] = 9;
			temp6_dead[10] = 9;
			temp6_dead[11] = 10;
			temp6_dead[12] = 11;
			temp6_dead[13] = 12;
			setSeq(3, temp6_dead);
			temp6_dead = null;
			break;
		// 青蛙
		case 7:
			int[] temp7_dead = new int[13];
			temp7_dead[1] = 1;
			temp7_dead[2] = 2;
			temp7_dead[3] = 3;
			temp7_dead[4] = 4;
			temp7_dead[5] = 5;
			temp7_dead[6] = 6;
			temp7_dead[7] = 7;
			temp7_dead[8] = 8;
			temp7_dead[9] = 9;
			temp7_dead[10] = 10;
			temp7_dead[11] = 11;
			temp7_dead[12] = 12;
			setSeq(3, temp7_dead);
			temp7_dead = null;
			break;
		// 胖達人
		case 8:
			// Kind 8 dies with the 14-entry lifted sequence when it is off its ground line, and
			// with the 6-entry grounded one otherwise.
			if (ypos != initialypos) {
				int[] temp8_dead = new int[14];
				temp8_dead[1] = 1;
				temp8_dead[2] = 2;
				temp8_dead[3] = 3;
				temp8_dead[4] = 4;
				temp8_dead[5] = 5;
				temp8_dead[6] = 6;
				temp8_dead[7] = 7;
				temp8_dead[8] = 8;
				temp8_dead[9] = 9;
				temp8_dead[10] = 10;
				temp8_dead[11] = 11;
				temp8_dead[12] = 12;
				temp8_dead[13] = 13;
				setSeq(3, temp8_dead);
				temp8_dead = null;
			}
			// 原來位置準備死亡
			else if (ypos == initialypos) {
				int[] temp8_dead = new int[6];
				temp8_dead[1] = 1;
				temp8_dead[2] = 2;
				temp8_dead[3] = 3;
				temp8_dead[4] = 4;
				temp8_dead[5] = 5;
				setSeq(3, temp8_dead);
			}
			break;
		// 炸彈人
		case 9:
			int[] temp9_dead = new int[18];
			temp9_dead[1] = 1;
			temp9_dead[2] = 2;
			temp9_dead[3] = 3;
			temp9_dead[4] = 4;
			temp9_dead[5] = 5;
			temp9_dead[6] = 6;
			temp9_dead[7] = 7;
			temp9_dead[8] = 8;
			temp9_dead[9] = 9;
			temp9_dead[10] = 9;
			temp9_dead[11] = 9;
			temp9_dead[12] = 9;
			temp9_dead[13] = 10;
			temp9_dead[14] = 11;
			temp9_dead[15] = 12;
			temp9_dead[16] = 12;
			temp9_dead[17] = 12;
			setSeq(3, temp9_dead);
			temp9_dead = null;
			break;
		// 拔毛器
		case 10:
			int[] temp10_dead = new int[15];
			temp10_dead[1] = 1;
			temp10_dead[2] = 2;
			temp10_dead[3] = 3;
			temp10_dead[4] = 4;
			temp10_dead[5] = 4;
			temp10_dead[6] = 4;
			temp10_dead[7] = 4;
			temp10_dead[8] = 5;
			temp10_dead[9] = 6;
			temp10_dead[10] = 7;
			temp10_dead[11] = 8;
			temp10_dead[12] = 9;
			temp10_dead[13] = 9;
			temp10_dead[14] = 9;
			setSeq(3, temp10_dead);
			temp10_dead = null;
			break;
		// 除鏽刷人
		case 11:
			int[] temp11_dead = new int[15];
			temp11_dead[2] = 1;
			temp11_dead[3] = 2;
			temp11_dead[4] = 3;
			temp11_dead[5] = 4;
			temp11_dead[6] = 4;
			temp11_dead[7] = 4;
			temp11_dead[8] = 5;
			temp11_dead[9] = 6;
			temp11_dead[10] = 7;
			temp11_dead[11] = 8;
			temp11_dead[12] = 8;
			temp11_dead[13] = 8;
			temp11_dead[14] = 8;
			setSeq(3, temp11_dead);
			temp11_dead = null;
			break;
		// 小強王
		case 12:
			int[] temp12_dead = new int[18];
			temp12_dead[1] = 1;
			temp12_dead[2] = 2;
			temp12_dead[3] = 3;
			temp12_dead[4] = 4;
			temp12_dead[5] = 4;
			temp12_dead[6] = 4;
			temp12_dead[7] = 4;
			temp12_dead[8] = 4;
			temp12_dead[9] = 5;
			temp12_dead[10] = 6;
			temp12_dead[11] = 7;
			temp12_dead[12] = 8;
			temp12_dead[13] = 8;
			temp12_dead[14] = 8;
			temp12_dead[15] = 9;
			temp12_dead[16] = 10;
			temp12_dead[17] = 11;
			setSeq(3, temp12_dead);
			temp12_dead = null;
			break;			
		// 爐邊大統領
		case 13:
			// The first five entries are zero, so kind 13 holds frame 0 for five draws before
			// collapsing.
			int[] temp13_dead = new int[30];
			temp13_dead[5] = 1;
			temp13_dead[6] = 2;
			temp13_dead[7] = 3;
			temp13_dead[8] = 4;
			temp13_dead[9] = 5;
			temp13_dead[10] = 6;
			temp13_dead[11] = 7;
			temp13_dead[12] = 8;
			temp13_dead[13] = 9;
			temp13_dead[14] = 10;
			temp13_dead[15] = 11;
			temp13_dead[16] = 11;
			temp13_dead[17] = 11;
			temp13_dead[18] = 12;
			temp13_dead[19] = 13;
			temp13_dead[20] = 14;
			temp13_dead[21] = 15;
			temp13_dead[22] = 16;
			temp13_dead[23] = 17;
			temp13_dead[24] = 18;
			temp13_dead[25] = 19;
			temp13_dead[26] = 20;
			temp13_dead[27] = 21;
			temp13_dead[28] = 21;
			temp13_dead[29] = 21;
			setSeq(3, temp13_dead);
			temp13_dead = null;
			break;
		// 波波編輯
		case 14:
			int[] temp14_dead = new int[15];
			temp14_dead[2] = 1;
			temp14_dead[3] = 2;
			temp14_dead[4] = 3;
			temp14_dead[5] = 4;
			temp14_dead[6] = 4;
			temp14_dead[7] = 4;
			temp14_dead[8] = 5;
			temp14_dead[9] = 6;
			temp14_dead[10] = 7;
			temp14_dead[11] = 8;
			temp14_dead[12] = 8;
			temp14_dead[13] = 8;
			temp14_dead[14] = 8;
			setSeq(3, temp14_dead);
			break;
		}

	}
	/**
	 * Starts the kind's special move. Kind 9 plays its ability as an attack-state sequence up to
	 * six times and dies on the seventh call. Kinds 5 and 14 count a single use. The kind 13 case
	 * falls through to default, which only breaks.
	 */
	public void setAbilityAction(){
		int[] temp_walk;
		switch (kind) {
		// 炸彈人
		case 9:
			if(counter_abilityTime<6){
				counter_abilityTime++;
				int[] temp9_att = new int[17];
				temp9_att[1] = 1;
				temp9_att[2] = 2;
				temp9_att[3] = 3;
				temp9_att[4] = 4;
				temp9_att[5] = 5;
				temp9_att[6] = 6;
				temp9_att[7] = 7;
				temp9_att[8] = 8;
				temp9_att[9] = 9;
				temp9_att[10] = 10;
				temp9_att[11] = 11;
				temp9_att[12] = 12;
				temp9_att[13] = 13;
				temp9_att[14] = 14;
				temp9_att[15] = 15;
				temp9_att[16] = 16;
				setSeq(2, temp9_att);
				temp9_att = null;
			}else if(counter_abilityTime>=6 || getHp()<=0){
				this.setDeadAction();
			}
			break;
		// 炸蟑螂
		case 5:
			if(counter_abilityTime<1)
				counter_abilityTime++;
			temp_walk = new int[5];
			temp_walk[1] = 1;
			temp_walk[2] = 2;
			temp_walk[3] = 3;
			temp_walk[4] = 4;
			// setSeq stores no frame list for kind 5 in case 4, so only the flags change and draw
			// keeps using seq_walk.
			setSeq(4, temp_walk);
			temp_walk = null;
			break;	
		// 波波編輯
		case 14:
			if(counter_abilityTime<1)
				counter_abilityTime++;
			img_enemyAttack=null;
			img_enemyAttack = createImage(R.drawable.poopooassault_fly);
			widthAtt = 156;
			heightAtt = 153;			
			int[] temp14_att = new int[16];
			temp14_att[1] = 1;
			temp14_att[2] = 2;
			temp14_att[3] = 3;
			temp14_att[4] = 4;
			temp14_att[5] = 5;
			temp14_att[6] = 6;
			temp14_att[7] = 7;
			temp14_att[8] = 8;
			temp14_att[9] = 9;
			temp14_att[10] = 10;
			temp14_att[11] = 11;
			temp14_att[12] = 12;
			temp14_att[13] = 13;
			temp14_att[14] = 14;	
			temp14_att[15] = 15;
			setSeq(4, temp14_att);
			break;
		// 爐邊大統領			
		case 13:
			img_enemyAttack=null;
			img_enemyAttack = createImage(R.drawable.mouldwizard_att2);
			int[] temp13_att = new int[16];
			temp13_att[1] = 1;
			temp13_att[2] = 2;
			temp13_att[3] = 3;
			temp13_att[4] = 4;
			temp13_att[5] = 5;
			temp13_att[6] = 6;
			temp13_att[7] = 7;
			temp13_att[8] = 8;
			temp13_att[9] = 9;
			temp13_att[10] = 10;
			temp13_att[11] = 11;
			temp13_att[12] = 12;
			temp13_att[13] = 13;	
			temp13_att[14] = 13;	
			temp13_att[15] = 13;		
			setSeq(4, temp13_att);
		default:
			break;
		}
	}
	public void setSeq(int seqKind, int[] seq_temp) {
		// Copies the caller's list element by element into a new array for the chosen state, so
		// the temporary arrays built by the action methods can be discarded.
		int total = seq_temp.length;
		// seqKind 1 is walk, 2 attack, 3 dead and 4 ability; each sets exactly one state flag. Frame
		// indexes are not reset here.
		switch (seqKind) {
		// walk
		case 1:
			seq_walk = null;
			// 瀏場宣告的陣列長度
			seq_walk = new int[total];
			// 設立當前使用的圖片編號
			for (int n = 0; n < total; n++) {
				seq_walk[n] = seq_temp[n];
			}
			// 狀態
			state_walk = true;
			state_att = false;
			state_dead = false;
			state_ability=false;
			break;
		// attack
		case 2:
			seq_att = null;
			// 瀏場宣告的陣列長度
			seq_att = new int[total];
			// 設立當前使用的圖片編號
			for (int n = 0; n < total; n++) {
				seq_att[n] = seq_temp[n];
			}
			// 狀態
			state_walk = false;
			state_att = true;
			state_dead = false;
			state_ability=false;
			break;
		// ability
		case 4:
			// 當使用技能的圖有所變時
			switch(kind){
			// Only kinds 13 and 14 replace seq_att for their ability, because their ability frames
			// come from the attack sheet.
			case 13:
			case 14:
				seq_att = null;
				// 瀏場宣告的陣列長度
				seq_att = new int[total];
				// 設立當前使用的圖片編號
				for (int n = 0; n < total; n++) {
					seq_att[n] = seq_temp[n];
				}
				break;
			}
			
			// 狀態
			state_walk =false;
			state_att = false;
			state_dead = false;
			state_ability = true;
			break;			
		// dead
		case 3:
			seq_dead = null;
			// 瀏場宣告的陣列長度
			seq_dead = new int[total];
			// 設立當前使用的圖片編號
			for (int n = 0; n < total; n++) {
				seq_dead[n] = seq_temp[n];
			}
			// 狀態
			state_walk = false;
			state_att = false;
			state_dead = true;
			state_ability = false;
			break;
		}

	}

}
