/*
 * Draws the in-game overlay: pause button, mana bar and number, five soldier slot icons with
 * cooldown masks and stack counts, three skill buttons with cooldown and mana dimming, arrow keys
 * and a sliding game menu. The constructor fixes layout coordinates, scaling them when
 * Db.resolution is 2, and loads every bitmap through createImage and slot_Arrange. Before draw
 * runs, init must create the paints, and setMask and setSoliderStack must hand in the soldier
 * cooldown and stack arrays. gameplay is ticked to advance skill cooldowns that other code starts
 * by setting cd and cdTime. close drops all bitmaps and arrays.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

/*
 * 介面
 * 1.遊戲Pause鈕
 * 2.魔力值
 * 3.Mobs
 * 4.技能按鈕
 */
public class Interface extends AMTool {
	/*** Image ***/
	//P_L
	private Bitmap img_pause;//Pause 按鈕
	private Bitmap img_mp;//魔力值
	private Bitmap img_mp2;
	private Bitmap img_gameMenu;//遊戲暫停選單
	private Bitmap img_upArrow;
	private Bitmap img_downArrow;
	
	//S2_3
	private Bitmap img_figureSmall;//數字
	private Bitmap[] img_iconSlotSoldier;//Mobs小頭像
	private Bitmap img_mask;//等待時間影像
	private Bitmap img_maskCircle;//圓形等待時間影像
	private Bitmap img_iconS;//小頭像底座
	private Bitmap img_iconN;//小頭像底座 冷卻中(noLight)
	private Bitmap img_iconM;//小頭像底座 亮燈(midLight)
	private Bitmap img_iconL;//小頭像底座 亮燈(largeLight)
	
	//S1_3
	private Bitmap[] img_skill;//技能按鈕
	private Bitmap img_skillLight;//技能亮燈
	private Bitmap img_maskSmall;//技能遮罩
	private Paint paint;
	private Paint paint2;
	
	/*** 狀態紀錄 ***/
	private int[] wh_oth;
	//0.底座CD遮罩, 1,2.技能MP數字, 3,4.魔力值數字
	private int[] wh_x;
	//0.底座位移X, 1.SkillSlot文字位移, 2.技能MP
	private int[] wh_y;
	//0.SkillSlot位移
	
	private int[] wh_draw=new int[0]; //Interface DrawImage位置
	//0,1:pause, 2,3:mp欄, 4,5:小頭像底座, 6,7:小頭像, 8,9:遮罩, 10,11:數字欄, 12,13:skill, 14,15:上箭頭, 16,17:下箭頭, 18,19:figure2
	
	private int temp_height;
	/**
	 * Filled by slot_Arrange from the first skill icon (its width, and its height minus 30); draw
	 * uses them as the x position and the y offset of every skill mana number.
	 */
	private int temp_width; //中介
	
	private int[] wh2_draw=new int[0];
	
	private int[] wh2_cut=new int[0]; //Interface cutPic Value
	/*
	 * 0~2. 底座遮罩裁切
	 * 4~7. figureSmall 數字參數
	 * 8, 10. 技能CD裁切
	 */
	
	//儲藏室
	private short[] counter_btnCd;//Mobs按鈕冷卻計數
	private short[] btnCd;//Mobs按鈕冷卻時間
	private byte[] soliderStack;//Mobs次數
	/**
	 * Set from outside; draw counts it down once per frame. Starting at 5 gives mid, large, large,
	 * mid, mid light, then it stops at 0. Values above 5 never decrement.
	 */
	public byte[] counter_twinkle; //亮燈效果
	
	public boolean[] cd;//技能CD
	public int[] cdTime;//技能CD值
	private int[] counter_skillCd;//技能CD計時器
	
	/**
	 * Compared against the argument of setArrowIcon.
	 */
	private final byte original=0;
	private final byte up=1;
	private final byte down=2;
	private byte arrowState;
	
	/**
	 * Public so other code can slide the menu; draw places it at this x each frame, starting off
	 * to the left at -157.
	 */
	public int gameMenuXpos;
	
	public Interface(Context c) {
		super(c);
		
		// Only wh_draw, wh_x and wh_y are rescaled below; wh_oth and wh2_cut keep these values at
		// both resolutions.
		wh_oth=new int[] { 100, 17, 20, 35, 41};
		wh_x=new int[] { 105, 15, 32};
		wh_y=new int[] { 80 };
		wh_draw=new int[] { 6,0, 100,20, 273,2, 270,0, 270,8, 278,86, 10,90, 10,325, 10,390, 150,22};
		
		wh2_cut=new int[] {0,8,113,0,0,17,20,0,0,0,66,0};
		
		if( Db.resolution==2 ){
			setMultiPos(wh_draw,REGULAR);
			setMultiPos(wh_x,XSIDE);
			setMultiPos(wh_y,YSIDE);
			Log.i("xxx", "wh_y[]"+wh_y[0] );
		}
		//初始化
		img_iconSlotSoldier=new Bitmap[5];
		// Five soldier slots and three skill buttons; draw and slot_Arrange loop over these sizes.
		img_skill=new Bitmap[3];
		counter_twinkle=new byte[5];
		
		cd=new boolean[3];
		cdTime=new int[3];
		counter_skillCd=new int[3];
		gameMenuXpos=-157;
		createImage();
	}
	
	private void createImage(){
		img_pause=createImage(R.drawable.button_pause);
		img_mp=createImage(R.drawable.mp);
		img_mp2=createImage(R.drawable.figure);
		
		if( Db.resolution==2 )
			img_gameMenu=createImage( R.drawable.game_menu_960_540);
		else
			img_gameMenu=createImage( R.drawable.game_menu);
		img_upArrow=createImage(R.drawable.keypad_up1);
		img_downArrow=createImage(R.drawable.keypad_down1);
		
		img_figureSmall=createImage(R.drawable.figure_small);
		img_mask=createImage(R.drawable.icon_mask);
		img_maskCircle=createImage(R.drawable.icon_mask2);
		img_iconN=createImage(R.drawable.icon_nolight);
		img_iconS=createImage(R.drawable.icon_smalllight);
		img_iconM=createImage(R.drawable.icon_midlight);
		img_iconL=createImage(R.drawable.icon_largelight);
		img_skillLight=createImage(R.drawable.skilllight);
		// Loaded only while null, so a second call keeps the existing mask.
		if( img_maskSmall==null )
			img_maskSmall=createImage(R.drawable.mask_small);
		slot_Arrange();
	}
	
	/**
	 * Must run before draw, since draw passes paint and paint2 to drawBitmap. Clears any running
	 * skill cooldown.
	 */
	public void init(){
		for( int a=0;a<cd.length;a++ )
		{
			cd[a]=false;
			counter_skillCd[a]=0;
		}
		/*
		 * 透明技能cd繪圖
		 */
		paint=new Paint();
		// Alpha 80 of 255 draws the faded full skill icon under a cooldown; alpha 150 draws the
		// darkening mask.
		paint.setAlpha(80);
		paint2=new Paint();
		paint2.setAlpha(150);
	}

	/**
	 * Nulls the arrays that gameplay and draw index, so neither may run after this.
	 */
	public void close() {
		/*** Image ***/
		//P_L
		img_pause=null;
		img_mp=null;
		img_mp2=null;
		img_gameMenu=null;
		img_upArrow=null;
		img_downArrow=null;
		//S2_3
		for( int a=0;a<img_iconSlotSoldier.length;a++ )
			img_iconSlotSoldier[a]=null;
		img_iconSlotSoldier=null;
		for( int a=0;a<img_skill.length;a++ )
			img_skill[a]=null;
		img_skill=null;
		img_skillLight=null;
		img_figureSmall=null;
		img_mask=null;
		img_maskCircle=null;
		img_iconN=null;
		img_iconS=null;
		img_iconM=null;
		img_iconL=null;
		img_maskSmall=null;
		/*** 狀態紀錄 ***/
		soliderStack=null;
		btnCd=null;
		counter_btnCd=null;
		counter_twinkle=null;
		cd=null;
		cdTime=null;
		counter_skillCd=null;
	}

	/**
	 * One call per tick. With cdTime 3 the counter goes 1, 2, 3, then the next tick resets it and
	 * clears cd, so a cooldown lasts cdTime+1 ticks.
	 */
	public void gameplay() {
		/*
		 * 技能CD
		 */
		for( int a=0;a<3;a++ ){
			if( cd[a] ){
				if( counter_skillCd[a]<cdTime[a] )
					counter_skillCd[a]++;
				else{
					counter_skillCd[a]=0;
					cd[a]=false;
				}
			}
		}
	}

	/**
	 * Reads btnCd, counter_btnCd and soliderStack for five slots, so setMask and setSoliderStack
	 * must have supplied arrays of at least five entries.
	 */
	@Override
	public void draw(Canvas g) {
		int temp;
		if( img_pause!=null ) drawImage(g,img_pause, wh_draw[0], wh_draw[1], 0);
		if( img_mp!=null ) drawImage(g,img_mp, wh_draw[2], wh_draw[3], 0);
		/*
		 * Soliders
		 */
		for( int a=0;a<5;a++ ){
			temp=0;
			// Remaining-cooldown height of the mask, scaled to wh_oth[0]. With btnCd 200 and
			// counter 50: 100*150/200 = 75. A zero cooldown skips the division and gives no mask.
			if( btnCd[a]!=0 )
				temp=(wh_oth[0]*(btnCd[a]-counter_btnCd[a]))/btnCd[a];
			
			// Empty stack: unlit base, icon, then square mask on top. Full stack (5): lit base
			// with twinkle and no mask. Otherwise the round mask goes under the icon.
			if( soliderStack[a]==0 ){
				drawImage(g,img_iconN, wh_draw[4]+wh_x[0]*a, wh_draw[5], 0);
				if( img_iconSlotSoldier[a] != null )
					drawImage(g,img_iconSlotSoldier[a], wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
				drawClipImage(g,img_mask, wh_draw[8]+wh_x[0]*a, wh_draw[9], wh2_cut[0], wh2_cut[1], wh2_cut[2], temp, 0);
			}
			else if( soliderStack[a]==5 ){//上限 亮燈效果
				drawImage(g, img_iconS, wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
				// Cases 0 and above 5 draw no extra light and leave the counter unchanged.
				switch( counter_twinkle[a] ){
				case 1: case 2: case 5:
					drawImage(g, img_iconM, wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
					counter_twinkle[a]--;
					break;
				case 3: case 4:
					drawImage(g, img_iconL, wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
					counter_twinkle[a]--;
					break;
				}
				drawImage(g,img_iconSlotSoldier[a], wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
			}
			else{
				drawImage(g,img_iconS, wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
				switch( counter_twinkle[a] ){
				case 1: case 2: case 5:
					drawImage(g, img_iconM, wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
					counter_twinkle[a]--;
					break;
				case 3: case 4:
					drawImage(g, img_iconL, wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
					counter_twinkle[a]--;
					break;
				}
				
				drawClipImage(g,img_maskCircle, wh_draw[8]+wh_x[0]*a, wh_draw[9], wh2_cut[0], wh2_cut[1], wh2_cut[2], temp, 0);
				drawImage(g,img_iconSlotSoldier[a], wh_draw[6]+wh_x[0]*a, wh_draw[7], 0);
			}
			// The stack count is drawn in every state, including 0.
			drawNum(g, img_figureSmall, soliderStack[a], wh_draw[10]+wh_x[0]*a, wh_draw[11], wh2_cut[4],wh2_cut[5],wh2_cut[6],wh2_cut[7]);
		}
		/*
		 * Buttons
		 */
		int temp2=img_skill.length;
		for(int a=0; a<temp2; a++ ){
			// cdTime 0 would divide by zero below, so such a skill falls to the normal branch.
			if( cd[a] && cdTime[a]!=0 )
			{
				g.drawBitmap(img_skill[a], wh_draw[12], wh_draw[13]+wh_y[0]*a, paint);
				// Offset shrinks as counter_skillCd rises. With cdTime 100 and counter 25:
				// 66*75/100 = 49, so only the part below 49 is redrawn at full opacity.
				temp=(wh2_cut[10]*(cdTime[a]-counter_skillCd[a]))/cdTime[a];
				drawClipImage(g, img_skill[a], wh_draw[12], wh_draw[13]+wh_y[0]*a+temp, 
						wh2_cut[8], temp, wh2_cut[10], wh2_cut[10]-temp, 0);
				g.drawBitmap(img_maskSmall, wh_draw[12], wh_draw[13]+wh_y[0]*a, paint2);
			}
			else{
				temp=0;
				// Mana cost of the slot's skill. Each costed type reads its own Db.levelOfSkill
				// entry; type 2 has a fixed cost.
				switch( Db.skillSlot[a+1] ){
				case 1://Rocket
					temp=Db.skill_rocketGunMana[Db.levelOfSkill[0]];
					break;
				case 2:
					temp=Db.skill_shootMana;
					break;
				case 3://Brush
					temp=Db.skill_brushMana[Db.levelOfSkill[2]];
					break;
				case 4://Invincible
					temp=Db.skill_invincibleMana[Db.levelOfSkill[3]];
					break;
				case 5://Rain
					temp=Db.skill_rainMana[Db.levelOfSkill[4]];
					break;
				}
				drawImage(g, img_skill[a], wh_draw[12], wh_draw[13]+wh_y[0]*a, 0);
				// Slot type 0 or an unlisted type leaves the cost at 0, so it is never dimmed. The
				// fixed cost Db.skill_shootMana here is the one drawn below.
				if( Db.mp < temp ){
					g.drawBitmap(img_maskSmall, wh_draw[12], wh_draw[13]+wh_y[0]*a, paint2);
				}
			}
			// The cost number is drawn whether or not the skill is cooling down, using the same
			// per-type lookup.
			switch( Db.skillSlot[a+1] ){//技能對應魔力值
			case 1://Rocket
				drawNum(g, img_figureSmall, Db.skill_rocketGunMana[Db.levelOfSkill[0]], temp_width, 
						wh_draw[13]+wh_y[0]*a+temp_height, wh_x[1],wh_oth[1],wh_oth[2],0);
				break;
			case 2:
				drawNum(g, img_figureSmall, Db.skill_shootMana, temp_width, 
						wh_draw[13]+wh_y[0]*a+temp_height, wh_x[1],wh_oth[1],wh_oth[2],0);
				break;
			case 3:
				drawNum(g, img_figureSmall, Db.skill_brushMana[Db.levelOfSkill[2]], temp_width, 
						wh_draw[13]+wh_y[0]*a+temp_height, wh_x[1],wh_oth[1],wh_oth[2],0);
				break;
			case 4:
				drawNum(g, img_figureSmall, Db.skill_invincibleMana[Db.levelOfSkill[3]], temp_width, 
						wh_draw[13]+wh_y[0]*a+temp_height, wh_x[1],wh_oth[1],wh_oth[2],0);
				break;
			case 5:
				drawNum(g, img_figureSmall, Db.skill_rainMana[Db.levelOfSkill[4]], temp_width, 
						wh_draw[13]+wh_y[0]*a+temp_height, wh_x[1],wh_oth[1],wh_oth[2],0);
				break;
			}
		}
		drawImage(g,img_upArrow, wh_draw[14], wh_draw[15], 0);
		drawImage(g,img_downArrow, wh_draw[16], wh_draw[17], 0);
		// Drawn last so the menu covers everything else when slid in.
		drawImage(g,img_gameMenu, gameMenuXpos,0, 0);
	}
	
	/**
	 * Draws the current mana with the large digit bitmap, using wh_x[2] and wh_oth[3], wh_oth[4]
	 * as its layout values.
	 */
	public void drawMp(Canvas g,int mp){
		drawNum(g,img_mp2, mp, wh_draw[18], wh_draw[19], wh_x[2], wh_oth[3], wh_oth[4], 0);//數字
	}
	
	/**
	 * up or down only swaps that one arrow to its pressed image; any other value restores both.
	 * Each call loads a new bitmap.
	 */
	public void setArrowIcon(byte state){
		if( state==up )
			img_upArrow=createImage(R.drawable.keypad_up2);
		else if( state==down )
			img_downArrow=createImage(R.drawable.keypad_down2);
		else{//either
			img_upArrow=createImage(R.drawable.keypad_up1);
			img_downArrow=createImage(R.drawable.keypad_down1);
		}
	}
	
	/**
	 * Stores the caller's arrays, not copies, so later changes by the caller appear on the next
	 * draw.
	 */
	public void setMask(short[] counter_btnCd, short[] btnCd){
		this.counter_btnCd=counter_btnCd;
		this.btnCd=btnCd;
	}
	public void setSoliderStack(byte[] soliderStack){
		this.soliderStack=soliderStack;
	}
	
	/**
	 * Public so slot icons can be reloaded when the slot setup changes. Reads Db.soldierSlot and
	 * Db.skillSlot from index 1, so those arrays need six and four entries.
	 */
	public void slot_Arrange(){
		int temp=img_iconSlotSoldier.length;
		for( int a=0;a<temp;a++ ){
			// A type with no case, such as 0 or 13, leaves the slot's previous bitmap, which is
			// null on first load.
			switch( Db.soldierSlot[a+1] ){
			case 1:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier1);
				break;
			case 2:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier2);
				break;
			case 3:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier3);
				break;
			case 4:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier4);
				break;
			case 5:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier5);
				break;
			case 6:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier6);
				break;
			case 7:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier7);
				break;
			case 8:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier8);
				break;
			case 9:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier9);
				break;
			case 10:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier10);
				break;
			case 11:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier11);
				break;
			case 12:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier12);
				break;
			case 14:
				img_iconSlotSoldier[a]=createImage(R.drawable.ui_soldier14);
				break;
			}
		}
		
		temp=img_skill.length;
		for( int a=0;a<temp;a++ ){
			// Type 0 loads the plain button; other unlisted types keep the old bitmap.
			switch( Db.skillSlot[a+1] ){
			case 0:
				img_skill[a]=createImage(R.drawable.button_skill);
				break;
			case 1:
				img_skill[a]=createImage(R.drawable.icon_skill1);
				break;
			case 2:
				img_skill[a]=createImage(R.drawable.icon_skill2);
				break;
			case 3:
				img_skill[a]=createImage(R.drawable.icon_skill3);
				break;
			case 4:
				img_skill[a]=createImage(R.drawable.icon_skill4);
				break;
			case 5:
				img_skill[a]=createImage(R.drawable.icon_skill5);
				break;
			}
		}
		// img_skill[0] must have been loaded by the loop above, so skill slot 1 must hold a type
		// from 0 to 5.
		temp_width=img_skill[0].getWidth();
		temp_height=img_skill[0].getHeight()-30;
	}
}
