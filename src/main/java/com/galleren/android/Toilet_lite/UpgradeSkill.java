/*
 * Runs the skill-upgrade screen: it draws five skill icons, the details of the selected skill, its
 * upgrade cost and the player's score, and handles taps on that screen. The constructor picks
 * layout tables for the resolution in Db.resolution, then loads the images and calls create() for
 * the default skill. Each tap in onDown either picks a skill, buys an upgrade, dismisses the
 * not-enough-money warning, or closes the layer; after most taps, create() reloads the detail
 * images and recomputes mana and cost from the shared Db tables. When Db.direct is set, a tutorial
 * runs instead, driven by Db.step from 3 to 6, and each step advances only on a tap in its
 * expected spot.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

public class UpgradeSkill extends AMTool {
	private Bitmap img_background,img_upgradeSkill,img_bigIcon,img_illustration,img_iconMask,img_rank,img_money,img_frameOfMoney,img_warningOfMoney;
	private Bitmap img_directPoint,img_directMoney,img_directLv,img_directContent,img_directUp;																// tutorial images
	/**
	 * Widens each icon's hit box by 4 px on every side; for skill 1 at 800x480, x must be in
	 * 115..185 and y in 106..180.
	 */
	private final int touchRange=4;
	private boolean layerClose = false;
	/**
	 * The selected skill, numbered from 1 to 5 to match the constants below; every Db array lookup
	 * uses icon-1.
	 */
	private byte icon = 1;
	private final byte icon_rocketGun = 1;
	private final byte icon_shoot = 2;
	private final byte icon_brush = 3;
	private final byte icon_bubble = 4;
	private final byte icon_rain = 5;
	/**
	 * Icon size in pixels, used both for the icon hit boxes and to place each rank digit at an
	 * icon's bottom-right corner.
	 */
	private final byte width = 66;
	private final byte height = 66;
	/**
	 * Upgrades stop once a skill's level in Db.levelOfSkill reaches this value.
	 */
	private final byte Maximum_RANK = 3;
	/**
	 * Entry i is the left edge of icon i+1 and pairs with Db.levelOfSkill[i].
	 */
	private int[] wh_xPosition_800_480={
			119,					// skill 1
			236,					// skill 2
			352,					// skill 3
			468,					// skill 4
			584,					// skill 5
	};
	private int wh_yPosition_800_480=110;																// skill icon row
	private int[] wh_xPosition_960_540={
			209,					// skill 1
			326,					// skill 2
			442,					// skill 3
			558,					// skill 4
			674,					// skill 5
	};
	private int wh_yPosition_960_540=150;																// skill icon row
	private int[] wh_xPosition;
	private int wh_yPosition;
	private boolean state_warningOfMoney=false;
	
	private int[] wh_draw={
			0,																				// x background
			0,																				// y background
	};
	private int[] wh2_draw_800_480={
			73,																				// x panel
			7,																				// y panel
			271,																			// x illustration
			227,																			// y illustration
			142,																			// x big icon
			227,																			// y big icon
			585,																			// x mana value
			340,																			// y mana value
			815,																			// x money frame (right edge)
			0,																				// y money frame
			130,																			// x upgrade cost
			390,																			// y upgrade cost
			950,																			// x score (right edge)
			15,																				// y score
	};
	private int[] wh2_draw_960_540={
			163,																			// x panel
			47,																				// y panel
			361,																			// x illustration
			267,																			// y illustration
			232,																			// x big icon
			267,																			// y big icon
			675,																			// x mana value
			380,																			// y mana value
			975,																			// x money frame (right edge)
			0,																				// y money frame
			220,																			// x upgrade cost
			430,																			// y upgrade cost
			1110,																			// x score (right edge)
			15,																				// y score
	};
	/**
	 * Cell sizes passed to drawNum: the first pair is used for levels and mana, the second pair
	 * for cost and score.
	 */
	private int[] wh_cut={
			17,																				// w rank digit
			20,																				// h rank digit
			30,																				// w money digit
			40,																				// h money digit
	};
	private int[] wh_space={
			20,																				// rank digit spacing
			24,																				// money digit spacing
	};
	/**
	 * Each rectangle is four values, x1,y1,x2,y2, in 800x480 space; onDown scales taps into that
	 * space before testing them.
	 */
	private int[] wh2_touch_800_480={
			580,																			// x1 close button
			370,																			// y1 close button
			660,																			// x2 close button
			425,																			// y2 close button
			495,																			// x1 upgrade button
			375,																			// y1 upgrade button
			575,																			// x2 upgrade button
			430,																			// y2 upgrade button
			355,																			// x1 warning dismiss
			250,																			// y1 warning dismiss
			440,																			// x2 warning dismiss
			310,																			// y2 warning dismiss
			0,																				// x1 tutorial area
			0,																				// y1 tutorial area
			800,																			// x2 tutorial area
			480,																			// y2 tutorial area
	};
	private int[] wh2_touch_960_540={
			666,																			// x1 close button
			406,																			// y1 close button
			754,																			// x2 close button
			474,																			// y2 close button
			581,																			// x1 upgrade button
			406,																			// y1 upgrade button
			669,																			// x2 upgrade button
			474,																			// y2 upgrade button
			441,																			// x1 warning dismiss
			286,																			// y1 warning dismiss
			534,																			// x2 warning dismiss
			354,																			// y2 warning dismiss
			0,																				// x1 tutorial area
			0,																				// y1 tutorial area
			960,																			// x2 tutorial area
			540,																			// y2 tutorial area
	};
	/**
	 * Set once in init() to the 800x480 or 960x540 tables, so draw and onDown index one layout
	 * without checking the resolution again.
	 */
	private int[] wh2_touch, wh2_draw;																				// arrays for the current resolution
	/**
	 * Mana of the selected skill, or 0 while that skill is still at level 0; drawn under the
	 * details.
	 */
	private int mana;
	/**
	 * Upgrade cost of the selected skill at its current level, set by create() and drawn by
	 * draw().
	 */
	private int money;
	private byte rank;
	/**
	 * Tutorial positions; draw() reassigns them on every frame for the current step and
	 * resolution.
	 */
	private int directPointX,directPointY,directMoneyX,directMoneyY,directLvX,directLvY,directUpX,directUpY,directContentX,directContentY;
	
	/**
	 * init() chooses the layout tables and createImage() ends with create(), so the first frame
	 * already shows skill 1's details.
	 */
	public UpgradeSkill(Context c) {
		super(c);
		init();
		createImage();
	}
	
	private void createImage(){
		// A Db.resolution of 2 selects the 960x540 art; any other value uses the 800x480 art.
		if(Db.resolution==2){																		// (960x540)
			img_background=createImage(R.drawable.arrange_background_960_540);
		}else{
			img_background=createImage(R.drawable.arrange_background);
		}
		
		img_upgradeSkill=createImage(R.drawable.upgrade_skill);
		img_iconMask=createImage(R.drawable.mask_small);
		img_rank=createImage(R.drawable.figure_small);
		img_money=createImage(R.drawable.summary_figure);
		img_frameOfMoney=createImage(R.drawable.frame_money);
		
		
		// Tutorial hints are loaded only in tutorial mode and only for English or Chinese;
		// otherwise these fields stay null.
		if(Db.direct){
			if(Db.language==Db.ENGLISH){
				img_directMoney=createImage(R.drawable.direct_money_eng);
				img_directLv=createImage(R.drawable.direct_lvskill_eng);
				img_directContent=createImage(R.drawable.direct_content_eng);
				img_directUp=createImage(R.drawable.direct_up_eng);
			}else if(Db.language==Db.CHINESE){
				img_directMoney=createImage(R.drawable.direct_money);
				img_directLv=createImage(R.drawable.direct_lvskill);
				img_directContent=createImage(R.drawable.direct_content);
				img_directUp=createImage(R.drawable.direct_up);
			}
			img_directPoint=createImage(R.drawable.keypad_down2);
		}
		this.create();
	}
	
	
	private void init(){
		if(Db.resolution==2){																		// (960x540)
			wh_xPosition = wh_xPosition_960_540;
			wh_yPosition = wh_yPosition_960_540;
			wh2_draw=wh2_draw_960_540;
			wh2_touch=wh2_touch_960_540;
		}else{
			wh_xPosition = wh_xPosition_800_480;
			wh_yPosition = wh_yPosition_800_480;
			wh2_draw=wh2_draw_800_480;
			wh2_touch=wh2_touch_800_480;
		}
	}
	
	/**
	 * Drops every bitmap and table reference. onDown indexes wh2_touch and wh_xPosition, so taps
	 * must not reach this object after close().
	 */
	public void close(){
		img_background=null;
		img_upgradeSkill=null;
		img_bigIcon=null;
		img_illustration=null;
		img_iconMask=null;
		img_rank=null;
		img_money=null;
		img_frameOfMoney=null;
		img_warningOfMoney=null;
		img_directPoint=null;
		img_directMoney=null;
		img_directLv=null;
		img_directContent=null;
		img_directUp=null;
		wh_xPosition_800_480=null;
		wh_xPosition_960_540=null;
		wh_draw=null;
		wh2_draw_800_480=null;
		wh2_draw_960_540=null;
		wh_cut=null;
		wh_space=null;
		wh2_touch_800_480=null;
		wh2_touch_960_540=null;
		wh_xPosition=null;
		wh2_draw=null;
		wh2_touch=null;
	};
	public void gameplay(){
		
	}
	
	@Override
	public void draw(Canvas c){
		int i;
		if(img_background != null){
			this.drawImage(c,img_background,wh_draw[0],wh_draw[1],0);
		}
		if(img_upgradeSkill != null){
			this.drawImage(c,img_upgradeSkill,wh2_draw[0],wh2_draw[1],0);
		}
		if(img_iconMask !=null){
			// Skills still at level 0 get a mask over their icon. The loop indexes wh_xPosition by
			// the length of Db.levelOfSkill, so that array must not be longer than 5.
			for(i=0;i<Db.levelOfSkill.length;i++){
				if(Db.levelOfSkill[i]<1){
					this.drawImage(c,img_iconMask,wh_xPosition[i],wh_yPosition,0);
				}
			}
		}
		
			
		if(img_illustration !=null){
			this.drawImage(c,img_illustration,wh2_draw[2],wh2_draw[3],0);
		}
			
		if(img_bigIcon !=null){
			this.drawImage(c, img_bigIcon, wh2_draw[4], wh2_draw[5],0);
		}
		
		if(img_rank !=null){
			for(i=0;i<Db.levelOfSkill.length;i++){
				// Each level is drawn at its icon's bottom-right corner; for skill 2 at 800x480
				// that is (236+66, 110+66) = (302, 176).
				this.drawNum(c,img_rank,Db.levelOfSkill[i],wh_xPosition[i]+width,wh_yPosition+height,wh_space[0],wh_cut[0],wh_cut[1],0);
			}
			this.drawNum(c,img_rank,mana,wh2_draw[6],wh2_draw[7],wh_space[0],wh_cut[0],wh_cut[1],0);
		}
		
		if(img_frameOfMoney !=null){
			// The frame is right-aligned: its width is subtracted from the edge value, so a 200 px
			// frame at 800x480 would start at x = 615.
			this.drawImage(c, img_frameOfMoney, wh2_draw[8]-img_frameOfMoney.getWidth(), wh2_draw[9], 0);
		}
			
		if(img_money !=null){
			this.drawNum(c, img_money, money, wh2_draw[10], wh2_draw[11], wh_space[1], wh_cut[2], wh_cut[3], 0);
			// The score is placed by subtracting the digit sheet's width from the edge value in
			// wh2_draw[12].
			this.drawNum(c, img_money, Db.score, wh2_draw[12]-img_money.getWidth(), wh2_draw[13], wh_space[1], wh_cut[2], wh_cut[3], 0);
		}
		
		if(img_warningOfMoney !=null){
			if(state_warningOfMoney){
				// Centred in resource space; state_warningOfMoney decides visibility even while
				// the image is loaded.
				this.drawImage(c, img_warningOfMoney, Db.resourceWidth/2-img_warningOfMoney.getWidth()/2, Db.resourceHeight/2-img_warningOfMoney.getHeight()/2, 0);
			}
		}
		// Step 3 shows four hint images together; onDown clears them and advances to step 4 on any
		// tap inside the tutorial area.
		if(Db.step==3){
			if(Db.resolution==2){																		// (960x540)
				directMoneyX=171;
				directMoneyY=410;
				directLvX=256;
				directLvY=198;
				directUpX=583;
				directUpY=400;
				directContentX=254;
				directContentY=59;
			}else{
				directMoneyX=81;
				directMoneyY=370;
				directLvX=166;
				directLvY=158;
				directUpX=493;
				directUpY=360;
				directContentX=164;
				directContentY=19;
			}
			
			this.drawImage(c, img_directMoney,directMoneyX,directMoneyY,0);
			this.drawImage(c, img_directLv, directLvX, directLvY, 0);
			this.drawImage(c, img_directContent, directContentX,directContentY,0);
			this.drawImage(c, img_directUp, directUpX, directUpY, 0);
		}else if(Db.step==4 || Db.step==5 || Db.step==6){
			if(Db.resolution==2){
				switch(Db.step){
				case 4:
					img_directPoint=null;
					img_directPoint=createImage(R.drawable.keypad_up2);																// points at the first skill icon
					directPointX=208;
					directPointY=195;
					break;
				case 5:
					img_directPoint=null;
					img_directPoint=createImage(R.drawable.keypad_down2);															// points at the upgrade button
					directPointX=587;
					directPointY=340;
					break;
				case 6:
					img_directPoint=null;
					img_directPoint=createImage(R.drawable.keypad_down2);															// points at the close button
					directPointX=675;
					directPointY=340;
					break;
				}
			}else{
				switch(Db.step){
				case 4:
					img_directPoint=null;
					img_directPoint=createImage(R.drawable.keypad_up2);																// points at the first skill icon
					directPointX=118;
					directPointY=155;
					break;
				case 5:
					img_directPoint=null;
					img_directPoint=createImage(R.drawable.keypad_down2);															// points at the upgrade button
					directPointX=497;
					directPointY=300;
					break;
				case 6:
					img_directPoint=null;
					img_directPoint=createImage(R.drawable.keypad_down2);															// points at the close button
					directPointX=585;
					directPointY=300;
					break;
				}
			}
			
			// The pointer's y is offset by Db.tempMove each frame.
			this.drawImage(c, img_directPoint, directPointX, directPointY+Db.tempMove, 0);
		}
	}
	
	/**
	 * Only the English and Chinese branches load images; for any other language both stay null,
	 * and draw() skips them. Expects icon to be 1..5.
	 */
	public void create(){
		img_bigIcon=null;
		img_illustration=null;
		
		if(Db.language==Db.ENGLISH){
			switch(icon){
				case icon_rocketGun:
					img_bigIcon=createImage(R.drawable.iconbig_skill1);
					img_illustration=createImage(R.drawable.illustration_skill1_eng);
					break;
				case icon_shoot:
					img_bigIcon=createImage(R.drawable.iconbig_skill2);
					img_illustration=createImage(R.drawable.illustration_skill2_eng);
					break;
				case icon_brush:
					img_bigIcon=createImage(R.drawable.iconbig_skill3);
					img_illustration=createImage(R.drawable.illustration_skill3_eng);
					break;
				case icon_bubble:
					img_bigIcon=createImage(R.drawable.iconbig_skill4);
					img_illustration=createImage(R.drawable.illustration_skill4_eng);
					break;
				case icon_rain:
					img_bigIcon=createImage(R.drawable.iconbig_skill5);
					img_illustration=createImage(R.drawable.illustration_skill5_eng);
					break;
			}
		}else if(Db.language==Db.CHINESE){
			switch(icon){
				case icon_rocketGun:
					img_bigIcon=createImage(R.drawable.iconbig_skill1);
					img_illustration=createImage(R.drawable.illustration_skill1);
					break;
				case icon_shoot:
					img_bigIcon=createImage(R.drawable.iconbig_skill2);
					img_illustration=createImage(R.drawable.illustration_skill2);
					break;
				case icon_brush:
					img_bigIcon=createImage(R.drawable.iconbig_skill3);
					img_illustration=createImage(R.drawable.illustration_skill3);
					break;
				case icon_bubble:
					img_bigIcon=createImage(R.drawable.iconbig_skill4);
					img_illustration=createImage(R.drawable.illustration_skill4);
					break;
				case icon_rain:
					img_bigIcon=createImage(R.drawable.iconbig_skill5);
					img_illustration=createImage(R.drawable.illustration_skill5);
					break;
			}
		}
		// Mana, level and cost are read from Db here, so calling create() after upgrade() shows
		// the new level's values.
		setSkillMana(icon);
		rank = Db.levelOfSkill[icon-1];
		// The cost is indexed by the current level: a level-0 skill shows the first cost in its
		// row.
		money = Db.moneyOfSkillUpgrade[icon-1][rank];
	}
	/**
	 * Polled by the owner to know when to leave this screen; nothing in this class sets it back to
	 * false.
	 */
	public boolean layerClose(){
		return layerClose;
	}
	
	/**
	 * Gives 0 at level 0. Otherwise the skill's mana table is indexed by its current level, except
	 * the shoot skill, which has a single fixed value.
	 */
	private void setSkillMana(int m){
		if(Db.levelOfSkill[m-1]>0){
			switch(m){
			case icon_rocketGun:
				mana=Db.skill_rocketGunMana[Db.levelOfSkill[0]];
				break;
			case icon_shoot:
				mana=Db.skill_shootMana;
				break;
			case icon_brush:
				mana=Db.skill_brushMana[Db.levelOfSkill[2]];
				break;
			case icon_bubble:
				mana=Db.skill_invincibleMana[Db.levelOfSkill[3]];
				break;
			case icon_rain:
				mana=Db.skill_rainMana[Db.levelOfSkill[4]];
				break;
			}
		}else{
			mana=0;
		}
	}
	
	/**
	 * Does nothing at the top level. Otherwise the cost for the current level comes out of
	 * Db.score and the level rises by one; e.g. a level-0 skill pays the first cost in its row and
	 * becomes level 1. If the score is short, the score and level stay unchanged and the warning
	 * is raised instead.
	 */
	public void upgrade(){
		if(Db.levelOfSkill[icon-1]<Maximum_RANK){
			if(Db.score>=Db.moneyOfSkillUpgrade[icon - 1][Db.levelOfSkill[icon-1]]){
				// enough money: pay and raise the skill level
				img_warningOfMoney=null;
				state_warningOfMoney=false;
				Db.score-=Db.moneyOfSkillUpgrade[icon - 1][Db.levelOfSkill[icon-1]];
				Db.levelOfSkill[icon-1]+=1;
				// Refreshes mana at once; money and the level display follow on the next create().
				setSkillMana(icon);
			}else{
				// not enough money: show the warning
				if(Db.language==Db.ENGLISH){
					img_warningOfMoney=createImage(R.drawable.money_not_enough_eng);
				}else if(Db.language==Db.CHINESE){
					img_warningOfMoney=createImage(R.drawable.money_not_enough);
				}
				state_warningOfMoney=true;
			}
		}
	}
	
	/**
	 * Scales the raw tap into the layout space: wider than 960 maps to 960x540, e.g. x=640 on a
	 * 1280-wide screen becomes 480. Widths of 800 or 960 are used as they are, and every other
	 * width maps to 800x480. Always returns false.
	 */
	public boolean onDown(MotionEvent e) {
		int x=(int)e.getX(),y=(int)e.getY();
		if(Db.screenWidth>960){
			x=x*960/Db.screenWidth;
			y=y*540/Db.screenHeight;
		}else if(Db.screenWidth==800 || Db.screenWidth==960){
			
		}else{
			x=x*800/Db.screenWidth;
			y=y*480/Db.screenHeight;
		}
		if(!Db.direct){
			// While the warning is up, only its dismiss rectangle responds; all other taps are
			// ignored.
			if(!state_warningOfMoney){
				if(x>=wh2_touch[0] && x<=wh2_touch[2] && y>=wh2_touch[1] && y<=wh2_touch[3]){
					layerClose=true;
				}else if(x>=wh2_touch[4] && x<=wh2_touch[6] && y>=wh2_touch[5] && y<=wh2_touch[7]){
					this.upgrade();
				}
				
				// Icon tests run separately from the button tests. Because the test subtracts
				// touchRange and then adds it twice, the hit box spans from the icon's edge minus
				// 4 to its edge plus width plus 4.
				if(x>=wh_xPosition[0]-touchRange && x<=wh_xPosition[0]-touchRange+width+touchRange*2 && y>=wh_yPosition-touchRange && y<=wh_yPosition-touchRange+height+touchRange*2){
					icon=icon_rocketGun;
				}else if(x>=wh_xPosition[1]-touchRange && x<=wh_xPosition[1]-touchRange+width+touchRange*2 && y>=wh_yPosition-touchRange && y<=wh_yPosition-touchRange+height+touchRange*2){
					icon=icon_shoot;
				}else if(x>=wh_xPosition[2]-touchRange && x<=wh_xPosition[2]-touchRange+width+touchRange*2 && y>=wh_yPosition-touchRange && y<=wh_yPosition-touchRange+height+touchRange*2){
					icon=icon_brush;
				}else if(x>=wh_xPosition[3]-touchRange && x<=wh_xPosition[3]-touchRange+width+touchRange*2 && y>=wh_yPosition-touchRange && y<=wh_yPosition-touchRange+height+touchRange*2){
					icon=icon_bubble;
				}else if(x>=wh_xPosition[4]-touchRange && x<=wh_xPosition[4]-touchRange+width+touchRange*2 && y>=wh_yPosition-touchRange && y<=wh_yPosition-touchRange+height+touchRange*2){
					icon=icon_rain;
				}
				// Runs after every unblocked tap, even one that hits nothing, so an upgrade or a
				// new selection reloads the images and refreshes mana and cost.
				this.create();
			}else if(x>=wh2_touch[8] && x<=wh2_touch[10] && y>=wh2_touch[9] && y<=wh2_touch[11]){
				img_warningOfMoney=null;
				state_warningOfMoney=false;
			}
		}else{
			// Each tutorial step advances Db.step only when the tap lands where that step expects
			// it; other taps are only logged.
			switch(Db.step){
			case 3:
				// Strict comparisons here, so taps exactly on the screen border do not count.
				if(x>wh2_touch[12] && x<wh2_touch[14] && y>wh2_touch[13] && y<wh2_touch[15]){
					img_directMoney=null;
					img_directLv=null;
					img_directContent=null;
					img_directUp=null;
					Log.i(Db.tag, "第 " + Db.step + " 步");
					Db.step++;
				}
				break;
			case 4:
				if(x>=wh_xPosition[0]-touchRange && x<=wh_xPosition[0]-touchRange+width+touchRange*2 && y>=wh_yPosition-touchRange && y<=wh_yPosition-touchRange+height+touchRange*2){
					Log.i(Db.tag, "第 " + Db.step + " 步");
					icon = icon_rocketGun;
					this.create();
					Db.step++;
				}
				break;
			case 5:
				if(x>=wh2_touch[4] && x<=wh2_touch[6] && y>=wh2_touch[5] && y<=wh2_touch[7]){
					Log.i(Db.tag, "第 " + Db.step + " 步");
					this.upgrade();
					// Step 5 advances whether or not the upgrade succeeded; create() redraws the
					// level and cost afterwards.
					this.create();
					Db.step++;
				}
				break;
			case 6:
				if(x>=wh2_touch[0] && x<=wh2_touch[2] && y>=wh2_touch[1] && y<=wh2_touch[3]){
					Log.i(Db.tag, "第 " + Db.step + " 步");
					layerClose=true;
					Db.step++;
				}
				break;
			}
			// Logs the scaled coordinates of every tap in tutorial mode.
			Log.i(Db.tag, "X = " + x);
			Log.i(Db.tag, "Y = " + y);
		}
		return false;
	}
}
