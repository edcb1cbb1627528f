/*
 * Runs one battle of a lane-defence game. A staged loader spread over gameplay() calls builds the
 * stage. After it finishes, each later call advances soldiers, enemies, skills, arrows and the
 * interface, spawns enemy waves and regenerates mana and soldier stock. draw() renders that state
 * in layer order, and onDown() and onScroll() map screen points into an 800x480 or 960x540 layout
 * to spend soldiers, cast skills, change castle.angle, scroll the field and drive the pause menu
 * and summary. State is shared between this object's fixed pools and static Db fields such as mp,
 * switchState, sortLayer and xposFix. Play logic, drawing of the field and input act only after
 * switch_init clears, and summary() scores the run once a castle breaks.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * Every image load and draw here goes through the AMTool helpers createImage, drawImage, drawNum,
 * drawString and setMultiPos.
 */
public class Controller extends AMTool{
	/**
	 * Layout tables in the 800x480 base. wh_draw holds x,y pairs for full-screen images, the tip
	 * text, the mute icon and the four tutorial panels. wh_touch holds rectangles as left, top,
	 * right, bottom, so rectangle k starts at index 4k. wh2_x and wh2_y place the summary digits.
	 */
	private int[] wh_draw,wh_y,wh_cut,space,wh_touch,wh2_x,wh2_y,wh2_oth,wh2_oth_960_540;
	/**
	 * counter_enemyWave is the wave clock that produceEnemy() tests spawn periods against, and
	 * counter_mp paces manaPlus(). counter_randomS and counter_randomE cycle 0..9 through
	 * randomY/randomX for soldier and enemy spawns.
	 */
	private int counter_enemyWave,counter_mp,counter_randomS,counter_randomE;	//地圖內計時器
	/**
	 * Nonzero while produceEnemy() holds its pause after every 600 waves; no group spawns until it
	 * is back to 0.
	 */
	private byte delaytime_enemyWave;
	private Skill[] skill;			//技能
	private Soldier[] soldier;		//士兵
	private Enemy[] enemy;			//怪物
	private Interface surface;		//表層
	private Castle castle;			//城堡
	private CastleOfEnemy castleofenemy;
	/**
	 * sortNum lists pool indices in back-to-front order: 0..39 are soldiers and 40..79 are
	 * enemies, where subtracting 40 gives the enemy index. sortYpos holds the matching foot y used
	 * as the sort key.
	 */
	private int[] sortNum,sortYpos;//可以排列物件顯示層次
	private Bitmap[] img_soldierWalk;		//士兵_走路
	private Bitmap[] img_soldierAtt;			//士兵_攻擊
	private Bitmap[] img_soldierDead;		//士兵_死亡動畫
	private Bitmap[] img_enemyWalk;		//怪物_走路
	private Bitmap[] img_enemyAtt;		//怪物_攻擊
	private Bitmap[] img_enemyDead;		//怪物_死亡動畫
	private Bitmap img_loading;		//讀取中畫面
	private Bitmap img_summary;		//結算圖
	private Bitmap img_calculateKill;			//結算用的數字圖片
	private Bitmap img_mute;
	private Bitmap img_tempBackground,img_tempStool,img_tempGray,img_tempBlack;	//用來製造過場閃爍
	private Bitmap img_directMana,img_directSoldier,img_directSkill,img_directAngle;
	private Bitmap img_arrow;
	private Bitmap img_background;		//當前關卡背景
	private Bitmap img_colon;		//冒號
	private Vector<Arrow> arrows;
	/**
	 * amount counts stage-36 spawn requests for enemy slot 1. counter_load counts loader steps
	 * while switch_init is true, then elapsed play ticks, which summary() divides by 10 to get
	 * seconds.
	 */
	private int amount,counter_load;
	/**
	 * Per soldier button, the ticks since its last stacked soldier; buttonCount() compares this
	 * with btnCd.
	 */
	private short[] counter_btnCd;
	private int bonus;
	private int scrollFix,scrollFix_960_540;	//滑動時的x軸修正
	private int count_shoot;	//發射的時間
	/**
	 * switch_init is true while the staged load and the opening flicker run. switch_minus reports
	 * whether the last soldierCreated() found a free entry. switch_boss gates the stage-36 slot 1
	 * and slot 5 spawns.
	 */
	private boolean switch_init,switch_minus,switch_boss;
	private byte[] enemyList;	//該關卡會出現的怪物種類
	private int[] produceTime;	//各群怪物的產生週期
	private byte[] produceDelay;	//各群怪物的產生延遲
	/**
	 * Row i is spawn group i, holding (enemyList slot, count) pairs in columns 0/1, 2/3 and 4/5; a
	 * zero count spawns nothing.
	 */
	private byte[][] enemyCombination;	//一次最多允許三種怪物同時出現，若需要更多種，產生怪物的method需要多新增一個參數
	private short[] btnCd;	//各個按鈕冷卻時間
	/**
	 * Capped at 5 by buttonCount(); a tap spends one only when a free soldier entry exists.
	 */
	private byte[] soliderStack;	//士兵堆疊
	private int temp_score;
	private int[] randomY;	//怪物生出時隨機給值的y座標bias
	private int[] randomX;	//怪物生出時隨機給值的x座標bias
	private int index; 				//亂數抓取提示
	private String[] tips;			//提示文字
	private float fontSize;
	private Context context;
	private Vibrator vibrator;
	
	/**
	 * Builds empty pools and fixed layout tables. The soldier and enemy objects themselves are
	 * created later by load step 2, so the pools must not be used before gameplay() has run the
	 * load.
	 */
	public Controller(Context context,Vibrator vibrator) {
		super(context);
		//螢幕尺寸設定為800*480，如果非這個尺寸都會等比例縮放
		wh_draw = new int[]{0,0,10,100,48,47,-2,78,90,2,258,-2,6,325};	//畫圖要用的座標
		wh_y = new int[]{230};		//y軸畫圖座標
		wh_cut = new int[]{30,40};	//數字圖片大小
		space = new int[]{30};		//間隔
		wh_touch = new int[]//觸碰範圍(座標軸左上,右下)
		{
			0,9,80,90,				//標籤開關
			277,9,368,95,			//第一隻兵
			383,9,470,95,			//第二隻兵
			485,9,575,95,			//第三隻兵
			585,9,688,95,			//第四隻兵
			692,9,793,95,			//第五隻兵
			14,94,77,155,			//第一道技能
			14,173,77,236,			//第二道技能
			14,254,77,315,			//第三道技能
			10,325,80,385,			//上開關
			10,390,80,450,			//下開關
			45,140,115,210,			//暫停選單-回到主選單
			45,230,115,310,			//暫停選單-再玩一次
			45,385,115,445,			//暫停選單-回到遊戲
			150,0,800,480,			//暫停選單-其他區域
			35,40,127,127,			//靜音
			530,285,605,330,		//結算-確定
			100,110,800,480,		//滑動範圍
		};
		wh2_x = new int[]{350,380,415,440,470};	//結算x軸
		wh2_y = new int[]{135,178,180,225,290};		//結算y軸
		wh2_oth = new int[]{168,117};//結算雜圖位置
		wh2_oth_960_540 = new int[]{274,152};//結算雜圖位置
		// Fixed pools of 40 soldiers and 40 enemies, matching the 80 sort entries and the split at
		// 40 used by draw() and sortLayer().
		soldier = new Soldier[40];
		enemy= new Enemy[40];
		// skill[k] holds the active skill of kind k+1; null means no skill of that kind is
		// running.
		skill = new Skill[5];
		sortNum = new int[80];
		sortYpos = new int[80];
		img_soldierWalk= new Bitmap[6];
		img_soldierAtt= new Bitmap[6];
		img_soldierDead= new Bitmap[6];
		img_enemyWalk= new Bitmap[6];
		img_enemyAtt= new Bitmap[6];
		img_enemyDead= new Bitmap[6];
		arrows = new Vector<Arrow>();
		amount =0;		//第幾隻怪物
		counter_load=0;
		counter_btnCd = new short[5];
		bonus=0;
		// Lowest allowed Db.xposFix; onScroll() clamps scrolling to the range scrollFix..0.
		scrollFix=-800;
		scrollFix_960_540=-640;
		count_shoot=0;
		switch_init=true;		//初始化開關
		switch_minus=true;
		switch_boss=false;
		enemyList = new byte[6];	//這關會出現的怪物總類
		produceTime = new int[5];
		produceDelay = new byte[5];
		enemyCombination = new byte[5][6];
		btnCd = new short[5];		//各個按鈕的冷卻時間
		soliderStack = new byte[5];		//各個按鈕累積的士兵數量
		temp_score=0;
		randomY = new int[10];		//怪物生出就隨機給的y軸座標
		randomX = new int[10];		//怪物生出就隨機給的x軸座標
		index=0;
		tips = new String[10];
		fontSize = 40.0f;
		this.context=context;
		surface = new Interface(context);
		castle = new Castle(context);
		castleofenemy = new CastleOfEnemy(context);
		img_summary=createImage(R.drawable.summary);		//結算背景圖片
		Db.currentStartTime = System.currentTimeMillis();//取得遊戲開始時間(毫秒)
		this.vibrator=vibrator;
		//960*540解析度的UI調整
		if(Db.resolution==2){
			scrollFix=scrollFix_960_540;
			wh2_oth=wh2_oth_960_540;
			for(int i=0;i<wh2_x.length;i++)
				wh2_x[i]=wh2_x[i]+106;
			for(int i=0;i<wh2_y.length;i++)
				wh2_y[i]=wh2_y[i]+35;
			setMultiPos(wh_draw,REGULAR);
			setMultiPos(wh_y,YSIDE);
			setMultiPos(wh_touch,REGULAR);
		}
		// Picks the first tip now, so the loading screen has text before any load step runs.
		init();
	}
	//讀取提示文字並隨機挑選一則，不與上次相同
	private void init(){
		// If Db.language matches neither constant, tips keeps its ten null entries, and draw()
		// then skips the tip because tips[0] is null.
		if(Db.language==Db.ENGLISH)
			tips=getResources().getStringArray(R.array.tip_ENG);
		else if(Db.language==Db.CHINESE)
			tips=getResources().getStringArray(R.array.tip_CHT);
		// Math.random()*10 truncates to 0..9. The loop draws again until the result differs from
		// Db.old_index, so the same index never appears twice in a row.
		do{index= (int) (Math.random() *10.0);}while(index==Db.old_index);
		Db.old_index=index;
	}
	//分段初始化，每次呼叫執行一段
	private void init(int counter_load){
		// These resets run on every loader call, including steps 11..49 that do nothing else, so
		// mp, the scroll offset and the left-enemy marker stay cleared for the whole load.
		Db.keyUp=false;
		Db.scroll=false;		//滑動狀態歸零
		Db.release=false;
		Db.isWin=false;		//遊戲輸贏歸零
		Db.mp=0;			//mp歸零
		Db.xposFix=0;			//x軸位移修正歸零
		Db.leftEnemy=null;		//左方怪物歸零
		Db.leftXpos=2000;		//左方怪物x座標重設
		switch(counter_load){
			// Step 0 puts up the loading image and clears the kill count, the wave clock, the boss
			// counter and the per-button stacks and timers. Skill objects are dropped here without
			// close().
			case 0:
				if(Db.resolution==2)
					img_loading = createImage(R.drawable.loading_960_540);//讀取中圖片
				else
					img_loading = createImage(R.drawable.loading);//讀取中圖片
				Db.kill=0;				//歸零殺戮
				amount=0;
				count_shoot=0;
				counter_enemyWave=0;
				delaytime_enemyWave=0;
				for(int i=0;i<soliderStack.length;i++){
					soliderStack[i]=0;		//歸零士兵堆疊
					counter_btnCd[i]=0;		//歸零按鈕計時器
					//技能歸零,GC釋放堆積記憶體
					if(skill[i]!=null)
						skill[i]=null;
				}
				surface.init();
				castle.init();
				castleofenemy.init();
				break;
			// Step 1 must come before steps 3, 5, 7 and 9, because stageInitSetting() fills
			// enemyList, which loadEnemyImage() reads. The zeroing comes first because a stage may
			// set only some spawn groups (stage 14 never sets group 2), and a group left with
			// produceTime 0 is skipped by produceEnemy().
			case 1:
				//先把用到的陣列做歸零
				int len1=enemyCombination.length;
				int len2=enemyCombination[0].length;
				int len3=produceTime.length;
				for(int i=0;i<len1;i++){
					for(int j=0;j<len2;j++)
						enemyCombination[i][j]=0;
				}
				for(int i=0;i<len3;i++)
					produceTime[i]=0;
				surface.setSoliderStack(soliderStack);
				surface.setMask(counter_btnCd,btnCd);
				stageInitSetting(Db.stage);				//每關各種怪物的出現設定以及怪物可以出現的種類設定
				setBtnCd();
				// Image loading is split one slot per step (1, 3, 5, 7, 9), spreading the decoding
				// over several loader calls.
				loadSoldierImage(1);
				loadEnemyImage(1);
				break;
			// Step 2 creates all 40 soldiers and 40 enemies anew on every load. Until then the
			// entries are null, which gameplay(), draw() and the touch handlers do not reach
			// because they wait for switch_init to clear.
			case 2:
				int soldierLen=soldier.length;
				int enemyLen=enemy.length;
				//建立士兵及怪物物件
				for(int i=0;i<soldierLen;i++)
					soldier[i]= new Soldier(getContext());
				for(int i=0;i<enemyLen;i++)
					enemy[i]= new Enemy(getContext());
				break;
			case 3:
				//依節點選擇箭矢圖片
				if(Db.node[9])
					img_arrow = createImage(R.drawable.arrow3);
				else if(Db.node[4])
					img_arrow = createImage(R.drawable.arrow2);
				else
					img_arrow = createImage(R.drawable.arrow1);
				loadSoldierImage(2);
				loadEnemyImage(2);
				break;
			case 4:
				// randomY holds offsets 0..19, and randomX, filled in step 6, holds 0..99. Spawns
				// reuse these ten values in rotation rather than drawing new random numbers.
				for(int i=0;i<10;i++)
					randomY[i]=(int) (20*Math.random());	//隨機給的y軸座標
				break;
			case 5:
				loadSoldierImage(3);
				loadEnemyImage(3);
				break;
			case 6:
				for(int i=0;i<10;i++)
					randomX[i]=(int) (100*Math.random());
				break;
			case 7:
				loadSoldierImage(4);
				loadEnemyImage(4);
				break;
			case 8:
				// The mute icon is loaded here only if music was already paused; onDown() loads or
				// drops it when mute is toggled later.
				if(Db.musicPause){
					if(Db.resolution==2)
						img_mute = createImage(R.drawable.mute_960_540);
					else
						img_mute = createImage(R.drawable.mute);
				}
				break;
			case 9:
				loadSoldierImage(5);
				loadEnemyImage(5);
				break;
			case 10:
				// Tutorial panels: the soldier and skill panels have separate 960x540 art, while
				// the mana and angle panels are shared by both layouts. A language other than the
				// two constants leaves them all null.
				if(Db.direct){
					if(Db.resolution==2){
						if(Db.language==Db.ENGLISH){
							img_directSoldier = createImage(R.drawable.direct_soldier_eng_960_540);
							img_directSkill = createImage(R.drawable.direct_skill_eng_960_540);
						}
						else if(Db.language==Db.CHINESE){
							img_directSoldier = createImage(R.drawable.direct_soldier_960_540);
							img_directSkill = createImage(R.drawable.direct_skill_960_540);
						}
					}
					else{
						if(Db.language==Db.ENGLISH){
							img_directSoldier = createImage(R.drawable.direct_soldier_eng);
							img_directSkill = createImage(R.drawable.direct_skill_eng);
						}
						else if(Db.language==Db.CHINESE){
							img_directSoldier = createImage(R.drawable.direct_soldier);
							img_directSkill = createImage(R.drawable.direct_skill);
						}
					}
					if(Db.language==Db.ENGLISH){
						img_directMana = createImage(R.drawable.direct_mana_eng);
						img_directAngle = createImage(R.drawable.direct_angle_eng);
					}
					else if(Db.language==Db.CHINESE){
						img_directMana = createImage(R.drawable.direct_mana);
						img_directAngle = createImage(R.drawable.direct_angle);
					}
				}
				break;
		}
	}
	public void resume() {	//繼續
		// Restarts music only when the player has not muted it.
		if(!Db.musicPause)
			Db.media.start();
		Db.gamePause=false;
	}
	public void pause() {	//暫停
		Db.media.pause();
		Db.gamePause=true;
	}
	public void close() {	//關閉
		// Releases sub-objects and drops every reference. The pool loop closes soldier[i] and
		// enemy[i] together, so both pools must have equal length and every entry must exist,
		// which means load step 2 must have run.
		vibrator=null;
		context=null;
		surface.close();
		surface=null;
		castle.close();
		castle=null;
		castleofenemy.close();
		castleofenemy=null;
		for (int i=0;i<soldier.length;i++) { 
			soldier[i].close();
			soldier[i]=null;
			enemy[i].close();
			enemy[i]=null;
		}
		soldier=null;
		enemy=null;
		for(int i=0;i<skill.length;i++){
			if(skill[i]!=null){
				skill[i].close();
				skill[i]=null;
			}
		}
		skill=null;
		sortNum=null;
		sortYpos=null;
		img_background=null;
		img_loading=null;
		img_tempBackground=null;
		img_tempStool=null;
		img_tempBlack=null;
		img_tempGray=null;
		img_summary=null;
		img_calculateKill=null;
		img_arrow=null;
		img_mute=null;
		img_colon=null;
		for(int i=0;i<img_soldierWalk.length;i++){
			img_soldierWalk[i]=null;
			img_soldierAtt[i]=null;
			img_soldierDead[i]=null;
			img_enemyWalk[i]=null;
			img_enemyAtt[i]=null;
			img_enemyDead[i]=null;
		}
		img_soldierWalk=null;
		img_soldierAtt=null;
		img_soldierDead=null;
		img_enemyWalk=null;
		img_enemyAtt=null;
		img_enemyDead=null;
		arrows=null;
		counter_btnCd=null;
		enemyList=null;
		produceTime=null;
		produceDelay=null;
		enemyCombination=null;
		btnCd=null;
		soliderStack=null;
		randomY=null;
		randomX=null;
		for(int i=0;i<tips.length;i++)
			tips[i]=null;
		tips=null;
	}
	//怪物圖片載入
	private void loadEnemyImage(int i){
		// Loads the walk, attack and death sheets for the kind stored in enemyList[i] into index
		// i, the same slot number that enemyCreated() and callEnemy() read. A slot holding kind 0
		// loads nothing and keeps whatever image was there.
		switch(enemyList[i]){
			case 1:
				img_enemyWalk[i] = createImage(R.drawable.mould_walk);
				img_enemyAtt[i] = createImage(R.drawable.mould_att);
				img_enemyDead[i] = createImage(R.drawable.mould_dead);
				break;
			case 2:
				img_enemyWalk[i] = createImage(R.drawable.poopoo_walk);
				img_enemyAtt[i] = createImage(R.drawable.poopoo_att);
				img_enemyDead[i] = createImage(R.drawable.poopoo_dead);
				break;
			case 3:
				img_enemyWalk[i] = createImage(R.drawable.cockroach_walk);
				img_enemyAtt[i] = createImage(R.drawable.cockroach_att);
				img_enemyDead[i] = createImage(R.drawable.cockroach_dead);
				break;
			case 4:
				img_enemyWalk[i] = createImage(R.drawable.mouldgangster_walk);
				img_enemyAtt[i] = createImage(R.drawable.mouldgangster_att);
				img_enemyDead[i] = createImage(R.drawable.mouldgangster_dead);
				
				break;
			case 5:
				img_enemyWalk[i] = createImage(R.drawable.cockroachfly_walk);
				img_enemyAtt[i] = createImage(R.drawable.cockroachfly_att);
				img_enemyDead[i] = createImage(R.drawable.cockroachfly_dead);
				break;
			case 6:
				img_enemyWalk[i] = createImage(R.drawable.poopoodry_walk);
				img_enemyAtt[i] = createImage(R.drawable.poopoodry_att);
				img_enemyDead[i] = createImage(R.drawable.poopoodry_dead);
				break;
			case 7:
				img_enemyWalk[i] = createImage(R.drawable.poopooiron_walk);
				img_enemyAtt[i] = createImage(R.drawable.poopooiron_att);
				img_enemyDead[i] = createImage(R.drawable.poopooiron_dead);
				break;
			case 8:
				img_enemyWalk[i] = createImage(R.drawable.mouldknight_walk);
				img_enemyAtt[i] = createImage(R.drawable.mouldknight_att);
				img_enemyDead[i] = createImage(R.drawable.mouldknight_dead1);
				break;
			case 9:
				img_enemyWalk[i] = createImage(R.drawable.cockroachgrandpa_walk);
				img_enemyAtt[i] = createImage(R.drawable.cockroachgrandpa_att);
				img_enemyDead[i] = createImage(R.drawable.cockroachgrandpa_dead);
				break;
			case 10:
				img_enemyWalk[i] = createImage(R.drawable.cockroachmucus_walk);
				img_enemyAtt[i] = createImage(R.drawable.cockroachmucus_att);
				img_enemyDead[i] = createImage(R.drawable.cockroachmucus_dead);
				break;
			case 11:
				img_enemyWalk[i] = createImage(R.drawable.poopoogold_walk);
				img_enemyAtt[i] = createImage(R.drawable.poopoogold_att);
				img_enemyDead[i] = createImage(R.drawable.poopoogold_dead);
				break;
			case 12:
				img_enemyWalk[i] = createImage(R.drawable.moulddualguns_walk);
				img_enemyAtt[i] = createImage(R.drawable.moulddualguns_att);
				img_enemyDead[i] = createImage(R.drawable.moulddualguns_dead);
				break;
			case 13:
				// Kind 13 uses this art; gameplay() gives kind 13 its summoning step.
				img_enemyWalk[i] = createImage(R.drawable.mouldwizard_walk);
				img_enemyAtt[i] = createImage(R.drawable.mouldwizard_att1);
				img_enemyDead[i] = createImage(R.drawable.mouldwizard_dead);
				break;
			case 14:
				img_enemyWalk[i] = createImage(R.drawable.poopooassault_walk);
				img_enemyAtt[i] = createImage(R.drawable.poopooassault_att);
				img_enemyDead[i] = createImage(R.drawable.poopoogold_dead);
				break;
		}
	}
	public void gameplay() {//內部
		// Runs one tick. The first block advances the loader and flicker, or once loaded runs
		// unit, skill and arrow logic; it acts only on the play and summary screens, so an open
		// pause menu freezes units. The second block moves the pause menu and advances the clock,
		// spawns and mana, and none of it runs while Db.gamePause is set.
		if(Db.switchState==Db.switch_game||Db.switchState==Db.switch_summary){			//內部遊戲trigger
			if(switch_init==true){ 	//開場動畫順序
				// Load timeline: calls 0..49 run init(step), calls 50..66 run the flicker frames
				// in light(), and the following call starts the fight music and ends the opening.
				if(counter_load<50){
					init(counter_load);
					counter_load+=1;
				}
				else if(counter_load>=50 && counter_load<=66){
					light(counter_load);
					counter_load+=1;
				}
				else{
					//音樂過場
					Db.media.mediaChange(context,R.raw.fight);
					if(!Db.musicPause)
						Db.media.start();
					//全部參數歸零
					counter_load=0;
					img_tempBackground=null;
					img_tempStool=null;
					img_tempGray=null;
					img_tempBlack=null;
					switch_init=false;
				}
			}
			else if(Db.direct==false){
				//左方怪物死亡就清除
				if(Db.leftEnemy!=null&&Db.leftEnemy.state_dead){
					Db.leftEnemy=null;
					Db.leftXpos=2000;
				}
				//看是否需要層次排序
				if(Db.sortLayer)
					sortLayer();
				//士兵邏輯
				int soldierLen=soldier.length;
				for(int i=0;i<soldierLen;i++){
					if(soldier[i].used){
						// Once the player's castle is broken, every active soldier is switched to
						// its death action instead of acting.
						if(castle.stool_broken==false){
							if(!soldier[i].isClose()){
								if(soldier[i].state_walk&&enemy!=null)
									soldier[i].collidesHandle(enemy,castleofenemy);
								//小兵主動作
								soldier[i].gameplay(soldier,i,enemy);
							}
							else{
								//適當的延遲回收避免閃爍
								if(soldier[i].count_recycle<2)
									soldier[i].count_recycle++;
								else{
									soldier[i].close();
									Log.i("xxx","士兵回收");}
							}
						}
						else
							soldier[i].setDeadAction();
					};
				}
				//怪物邏輯
				int enemyLen=enemy.length;
				for(int i=0;i<enemyLen;i++){
					if(enemy[i].used){
						// Mirrors the soldier loop: when the enemy castle breaks, every active
						// enemy is switched to its death action.
						if(castleofenemy.stool_broken==false){
							if(!enemy[i].isClose()){
								if(enemy[i].state_walk){
									if(soldier!=null&&castle!=null)
										enemy[i].collidesHandle(soldier,castle);
								}
								//怪物主動作
								enemy[i].gameplay(castle,enemy,i);
								//種類13的怪物召喚時，額外叫出兩隻怪物
								if(enemy[i].kind==13&&enemy[i].state_call==true){
									for(int j=0;j<2;j++)
										callEnemy(enemyCombination[3][0],(int)enemy[i].getX());
								}
							}
							else{
								//適當的延遲回收避免閃爍
								if(enemy[i].count_recycle<2)
									enemy[i].count_recycle++;
								else{
									enemy[i].close();
									Log.i("xxx","怪物回收");}
							}
						}
						else
							enemy[i].setDeadAction();
					};
				}
				// A skill that flags itself closed is closed and its entry freed here, which lets
				// checkSkill() create a new one of that kind.
				int skillLen=skill.length;
				for(int i=0;i<skillLen;i++){
					if (skill[i]!=null) {				
						if(skill[i].close==false)		
							skill[i].gameplay(enemy,soldier);	//執行技能
						else{
							skill[i].close();
							skill[i]=null;
						}
					}
				}
				if(surface!=null)
					surface.gameplay();				//執行Interface
				//任一方碉堡被破壞就進入結算
				if((castle.stool_broken||castleofenemy.stool_broken)&&counter_enemyWave==5){
					vibrator.vibrate(500);
					summary();
				}
				// Db.release sets the arrow icon to state 3; onDown() sets states 1 and 2 for the
				// angle buttons.
				if(Db.release)
					surface.setArrowIcon((byte)3);
				shootHandle();		//箭矢處理
			}
		}
		if(!Db.gamePause){	//如果遊戲為暫停狀態則選單功能也不能開放
			if(!Db.direct){	//非教學模式
				if(Db.switchState==Db.switch_showMenu&&Db.GAME_STATE==Db.GAME_CONTROLLER){		//暫停選單開啟時把選單滑出
					// Slides the pause menu in by 50 per tick. From -198 it goes -148, -98, -48,
					// 2, then 0.
					surface.gameMenuXpos=(surface.gameMenuXpos<0?surface.gameMenuXpos+50:0);
				}
				else if(Db.switchState==Db.switch_game||Db.switchState==Db.switch_summary){				//如果為遊戲內
					// The play clock, spawning, mana and button stock advance only after loading
					// and while at least one castle stands, and they keep running on the summary
					// screen.
					if(!switch_init&&(castle.stool_broken==false||castleofenemy.stool_broken==false)){		//非開場狀態且至少一方碉堡未被破壞
						counter_load+=1;
						// Stage 36 opens the boss gate at play ticks 450 and 480; enemyCreated()
						// closes it again.
						if(Db.stage==36){
							switch(counter_load){
								case 450:
								case 480:
									switch_boss=true;
									break;
							}
						}
						produceEnemy();		//實行小怪生成
						manaPlus();			//魔力增加方法
						buttonCount();		//按鈕計數增加方法
					}
					//收回選單
					if(surface!=null)
						surface.gameMenuXpos=(surface.gameMenuXpos<=-198?-198:surface.gameMenuXpos-50);
				}
			}
			//教學
			else{
				if(Db.switchState==Db.switch_showMenu&&Db.GAME_STATE==Db.GAME_CONTROLLER){		//暫停選單開啟時把選單滑出
					surface.gameMenuXpos=(surface.gameMenuXpos<0?surface.gameMenuXpos+50:0);
				}
				else
					surface.gameMenuXpos=(surface.gameMenuXpos>-198?surface.gameMenuXpos-50:-198);
				// Tutorial mode only animates Db.tempMove; no clock or spawns run there.
				motion();
			}
		}
	}
	@Override
	public void draw(Canvas canvas) {		//繪製
		// Renders one frame. While switch_init is set, only the loading and flicker images and the
		// tip are drawn, so the pools and skills are not touched before they exist.
		super.onDraw(canvas);
		Paint paint = new Paint();				//可設定文字畫筆
		paint.setARGB(150, 255, 255, 0);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		//載入或過場時畫面
		if(switch_init){
			// The images are stacked in this order so that whichever ones light() has loaded cover
			// the loading screen: black first, then background, stool and the gray overlay.
			if(img_loading!=null)
				drawImage(canvas, img_loading, wh_draw[0], wh_draw[1],0);
			if(img_tempBlack!=null)
				drawImage(canvas, img_tempBlack, wh_draw[0], wh_draw[1],0);
			if(img_tempBackground!=null)
				drawImage(canvas, img_tempBackground, wh_draw[0], wh_draw[1],0);
			if(img_tempStool!=null)
				drawImage(canvas, img_tempStool, 106, wh_y[0],0);
			if(img_tempGray!=null)
				drawImage(canvas, img_tempGray, wh_draw[0], wh_draw[1],0);
			// The tip shows only during the 50 loader steps; a null tips[0] means no language
			// array was loaded.
			if(tips[0]!=null&&counter_load<50)
				drawString(canvas,tips[index],wh_draw[2],wh_draw[3],paint);
		}
		else{
			//先印背景 再印弓箭跟碉堡 然後依層次印士兵與怪物 再來是技能 最後是UI、靜音與結算
			if(img_background!=null)
				drawImage(canvas,img_background, wh_draw[0], wh_draw[1],Db.xposFix);
			if(Db.direct==false){
				//弓箭
				if (arrows.isEmpty()==false&&Db.switchState!=Db.switch_summary) {
					int len=arrows.size();
					for(int i=0;i<len;i++){
						arrows.elementAt(i).draw(canvas);
					}
				}
				castle.draw(canvas);	//己方碉堡
				castleofenemy.draw(canvas);	//敵方碉堡

				//士兵+怪物 依排序後的順序繪製
				int temp=sortNum.length;
				// Back-to-front pass over the 80 sorted entries; a unit whose used flag is false
				// is skipped but keeps its place in the order.
				for(int i=0;i<temp;i++){
					int temp_sortNum;
					//該顯示的是士兵
					if(sortNum[i]<40){
						temp_sortNum = sortNum[i];
						//士兵已使用才畫
						if(soldier[temp_sortNum].used)
							soldier[temp_sortNum].draw(canvas);

						// The bubble is centred on each live soldier right after that soldier is
						// drawn, so it shares his layer; for that reason the skill loop below
						// skips index 3.
						if(skill[3]!=null){													//無敵技能:在士兵身上畫泡泡
							if(soldier[temp_sortNum]!=null&&soldier[temp_sortNum].used&&!soldier[temp_sortNum].state_dead){						//首先不可為空 接著要被使用 最後不能是死亡狀態
								int tempX = (int)(soldier[temp_sortNum].getX()+soldier[temp_sortNum].width/2);		//剛好中心點
								int tempY = (int)(soldier[temp_sortNum].getY()+soldier[temp_sortNum].height/2);		//剛好中心點
								skill[3].drawBubble(canvas, tempX, tempY);								
							}
						}
					}
					//該顯示的是怪物
					else{
						temp_sortNum = sortNum[i]-40;
						//怪物已使用才畫
						if(enemy[temp_sortNum].used)
							enemy[temp_sortNum].draw(canvas);
					}
				}
				//技能
				int temp3=skill.length;
				for(int i=0;i<temp3;i++){
					if(skill[i]!=null&&i!=3)		//第3個技能的泡泡已在上面畫過
						skill[i].draw(canvas);			//畫技能
				}
				//調整角度後畫出射線
				if(castle.counter_line>0)
					castle.drawTrace(canvas);	//碉堡射出線
				surface.drawMp(canvas, Db.mp);		//魔力
				surface.draw(canvas);		//畫Interface
				
				if(Db.musicPause)				//靜音
					drawImage(canvas, img_mute, surface.gameMenuXpos+wh_draw[4], wh_draw[5],0);
				if(Db.switchState==Db.switch_summary)
					drawSummary(canvas);		//結算
			}
			else{
				castle.draw(canvas);
				surface.draw(canvas);
				// Tutorial screen 27 shows all four help panels together; a tap on it ends the
				// tutorial in onDown().
				switch(Db.step){
					case 27:
						drawImage(canvas, img_directSkill, wh_draw[6], wh_draw[7],0);
						drawImage(canvas, img_directMana, wh_draw[8], wh_draw[9],0);
						drawImage(canvas, img_directSoldier, wh_draw[10], wh_draw[11],0);
						drawImage(canvas, img_directAngle, wh_draw[12], wh_draw[13],0);
						break;
				}
			}
		}
	}
	//動畫
	public void motion(){
		// Six-tick cycle: Db.tempMove is 20 on counts 3, 4 and 5, and 0 from count 6, when the
		// count restarts, through counts 1 and 2.
		Db.tempCount++;
		if (Db.tempCount==3)
			Db.tempMove=20;
		else if (Db.tempCount==6) {
			Db.tempMove=0;
			Db.tempCount=0;
		}
	}
	/**按鈕冷卻計數，冷卻完成就累積一隻士兵*/
	public void buttonCount(){
		// Each button counts only while it holds fewer than 5 soldiers. For example, a slot of
		// type 2 has btnCd 60, so it gains one soldier every 60 ticks until five are stacked, and
		// surface.counter_twinkle[i] is set to 5 each time one arrives.
		int temp=counter_btnCd.length;
		for(int i=0;i<temp;i++){
			if(soliderStack[i]<5){
				counter_btnCd[i]+=1;
				if(counter_btnCd[i]==btnCd[i]){
					soliderStack[i]+=1;
					surface.counter_twinkle[i]=5;
					counter_btnCd[i]=0;
				}
			}
		}
	}
	/**在指定x座標附近召喚怪物*/
	public void callEnemy(int j,int xpos){
		Db.sortLayer=true;		//怪物是會動的，有動就需要排序
		int tempIndex=-1;		//-1表示沒有空位
		int temp=enemy.length;	//先求出enemy陣列大小
		for(int i=0;i<temp;i++){	//找出第一個未使用的怪物
			if(enemy[i].used==false){
				tempIndex=i;
				break;
			}
		}
		//有空位
		if(tempIndex!=-1){		
			//依怪物種類設定
			switch(j){
				case 1:
					enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[1], img_enemyAtt[1], img_enemyDead[1],randomX[counter_randomE], randomY[counter_randomE]);
					break;
				case 2:
					enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[2], img_enemyAtt[2], img_enemyDead[2],randomX[counter_randomE], randomY[counter_randomE]);
					break;
				case 3:
					enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[3], img_enemyAtt[3], img_enemyDead[3],randomX[counter_randomE], randomY[counter_randomE]);
					break;
				case 4:
					enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[4], img_enemyAtt[4], img_enemyDead[4],randomX[counter_randomE], randomY[counter_randomE]);
					break;
				case 5:
					enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[5], img_enemyAtt[5], img_enemyDead[5],randomX[counter_randomE], randomY[counter_randomE]);
					break;
			}
			// Example: xpos 500, randomX 37, Db.scaleHeight 1.0 and randomY 12 place the enemy at
			// (537, 352).
			enemy[tempIndex].setPosition(xpos+randomX[counter_randomE], (int)(340.0*Db.scaleHeight)+randomY[counter_randomE]);
		}
		counter_randomE++;
		if(counter_randomE==10)
			counter_randomE=0;
	
	};
	//技能種類
	public void checkSkill(int i,int j){	//引數i 為技能種類 引數j為第幾個介面技能
		// Kind i (1..5) maps to skill[i-1], and j is the interface button whose cooldown flag and
		// time are set. A button still cooling down ignores the tap. With enough Db.mp, the cost
		// for the skill's current level is deducted; otherwise the entry for that kind is set to
		// null.
		if(surface.cd[j]==false){
			switch(i){
			case 1:
				// Example: with mp 120 and a cost of 100, mp drops to 20 and button j cools down
				// for 150.
				if(Db.mp>=Db.skill_rocketGunMana[Db.levelOfSkill[0]]){		//有足夠的魔力
					Db.mp=Db.mp-Db.skill_rocketGunMana[Db.levelOfSkill[0]];		//扣掉魔力
					vibrator.vibrate(50);
					surface.cd[j]=true;			//技能必須開始正常冷卻
					surface.cdTime[j]=150;		//技能冷卻時間
					int[] temp = 
						{
							0,0,0,0,0,0,1,1,2,2
						};
					skill[0] = new Skill(getContext(),1,3,temp);
					temp=null;
				}
				else
					skill[0]=null;		//魔力不足則不啟用技能
				break;
			case 2:
				// Kind 2 has a single flat cost, with no level lookup.
				if(Db.mp>=Db.skill_shootMana){
					Db.mp=Db.mp-Db.skill_shootMana;
					vibrator.vibrate(50);
					surface.cd[j]=true;
					surface.cdTime[j]=200;
					skill[1] = new Skill(getContext(),2,0,null);
				}
				else
					skill[1]=null;
				break;
			case 3:
				if(Db.mp>=Db.skill_brushMana[Db.levelOfSkill[2]]){
					Db.mp=Db.mp-Db.skill_brushMana[Db.levelOfSkill[2]];
					vibrator.vibrate(50);
					surface.cd[j]=true;
					surface.cdTime[j]=400;
					
					int[] temp =
						{
							0,1,1,2,3,3,4
						};
					skill[2] = new Skill(getContext(),3,1,temp);
					temp=null;
				}
				else
					skill[2]=null;
				break;
			case 4:
				if(Db.mp>=Db.skill_invincibleMana[Db.levelOfSkill[3]]){
					Db.mp=Db.mp-Db.skill_invincibleMana[Db.levelOfSkill[3]];
					vibrator.vibrate(50);
					surface.cd[j]=true;
					surface.cdTime[j]=450;
					int[] temp =
						{
							0,1,2,3,4,5
						};
					skill[3] = new Skill(getContext(),4,soldier.length,temp);
					Db.sortLayer =true;					//泡泡依附士兵，需要重新排序
					temp=null;
				}
				else
					skill[3]=null;
				break;
			case 5:
				if(Db.mp>=Db.skill_rainMana[Db.levelOfSkill[4]]){
					Db.mp=Db.mp-Db.skill_rainMana[Db.levelOfSkill[4]];
					vibrator.vibrate(50);
					surface.cd[j]=true;
					surface.cdTime[j]=650;
					
					int[] temp = 
						{
							0,1,2
						};
					skill[4]= new Skill(getContext(),5,5,temp);
					temp=null;
				}
				else
					skill[4]=null;
				break;
			}
		}
	};
	//畫出結算畫面
	public void drawSummary(Canvas canvas){
		// Draws the result panel from the summary_figure digit strip loaded by summary(): kills,
		// then minutes and seconds as two single digits each with a colon between them, then bonus
		// and score. For example, time_min 3 and time_sec 7 draw 0 3 : 0 7.
		img_colon=createImage(R.drawable.colon);
		drawImage(canvas, img_summary, wh2_oth[0], wh2_oth[1],0);
		drawNum(canvas,img_calculateKill,Db.kill,wh2_x[0],wh2_y[0],space[0],wh_cut[0],wh_cut[1],0);
		drawNum(canvas,img_calculateKill,(Db.time_min/10),wh2_x[0],wh2_y[1],space[0],wh_cut[0],wh_cut[1],0);
		drawNum(canvas,img_calculateKill,(Db.time_min%10),wh2_x[1],wh2_y[1],space[0],wh_cut[0],wh_cut[1],0);
		if(img_colon!=null)
			drawImage(canvas, img_colon, wh2_x[2],wh2_y[2],0);
		drawNum(canvas,img_calculateKill,(Db.time_sec/10),wh2_x[3],wh2_y[1],space[0],wh_cut[0],wh_cut[1],0);
		drawNum(canvas,img_calculateKill,(Db.time_sec%10),wh2_x[4],wh2_y[1],space[0],wh_cut[0],wh_cut[1],0);
		drawNum(canvas,img_calculateKill,bonus,wh2_x[0],wh2_y[3],space[0],wh_cut[0],wh_cut[1],0);
		drawNum(canvas,img_calculateKill,temp_score,wh2_x[0],wh2_y[4],space[0],wh_cut[0],wh_cut[1],0);
	}
	/**產生一隻怪物，第36關有特殊處理*/
	public void enemyCreated(int j){		//j為怪物種類在enemyList中的位置
		// Spawns one enemy of enemyList slot j (1..5) into the first unused entry, with that
		// slot's images and the current randomX/randomY offset; the position is left to
		// Enemy.setEnemy. Any other j matches no case, and without a free entry nothing spawns,
		// but counter_randomE advances either way.
		Db.sortLayer=true;		//怪物是會動的，有動就需要排序
		int tempIndex=-1;		//-1表示沒有空位
		int temp=enemy.length;	//先求出enemy陣列大小
		for(int i=0;i<temp;i++){	//找出第一個未使用的怪物
			if(enemy[i].used==false){
				tempIndex=i;
				break;
			}
		}
		//有空位
		if(tempIndex!=-1){		
			//依怪物種類設定
			switch(Db.stage){
				// Stage 36: slot 1 spawns only while switch_boss is open. Slot 5 also spawns only
				// then, and each slot-5 request shuts the gate.
				case 36:
					switch(j){
						case 1:
							if(switch_boss)		
								enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[1], img_enemyAtt[1], img_enemyDead[1],randomX[counter_randomE], randomY[counter_randomE]);
							// amount counts every slot-1 request in stage 36, whether gated or
							// not. When it reaches enemyCombination[3][1], which is 10 there, the
							// gate closes; load step 0 resets amount.
							amount+=1;
							if(amount==enemyCombination[3][1])
								switch_boss=false;//產生足夠數量後關閉
							break;
						case 2:	
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[2], img_enemyAtt[2], img_enemyDead[2],randomX[counter_randomE], randomY[counter_randomE]);
							break;
						case 3:
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[3], img_enemyAtt[3], img_enemyDead[3],randomX[counter_randomE], randomY[counter_randomE]);
							break;
						case 4:
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[4], img_enemyAtt[4], img_enemyDead[4],randomX[counter_randomE], randomY[counter_randomE]);
							break;
						case 5:
							if(switch_boss)
								enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[5], img_enemyAtt[5], img_enemyDead[5],randomX[counter_randomE], randomY[counter_randomE]);
							switch_boss=false;
							break;
					}
					break;
				default:
					switch(j){
						case 1:
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[1], img_enemyAtt[1], img_enemyDead[1],randomX[counter_randomE], randomY[counter_randomE]);		
							break;
						case 2:	
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[2], img_enemyAtt[2], img_enemyDead[2],randomX[counter_randomE], randomY[counter_randomE]);
							break;
						case 3:
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[3], img_enemyAtt[3], img_enemyDead[3],randomX[counter_randomE], randomY[counter_randomE]);
							break;
						case 4:
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[4], img_enemyAtt[4], img_enemyDead[4],randomX[counter_randomE], randomY[counter_randomE]);
							break;
						case 5:
							enemy[tempIndex].setEnemy(enemyList[j], img_enemyWalk[5], img_enemyAtt[5], img_enemyDead[5],randomX[counter_randomE], randomY[counter_randomE]);
							break;
					}
					break;
			}
		}
		counter_randomE++;
		if(counter_randomE==10)
			counter_randomE=0;
	};
	/**過場動畫Bitmap*/
	public void light(int counter_load){
		// Flicker frames during loader calls 50..66. Call 50 replaces the loading image with
		// black. Calls 55 and 58 show background, stool and gray overlay, and calls 57 and 60
		// clear them. Call 61 shows background and stool without the overlay, which stays until
		// gameplay() clears the temporaries.
		switch(counter_load){
		case 50://初始化畫面
			img_loading=null;
			if(Db.resolution==2)
				img_tempBlack=createImage(R.drawable.black_960_540);
			else
				img_tempBlack=createImage(R.drawable.black);
			break;
		case 55://進入關卡
			// The stage background object is reused rather than loaded again, so nulling
			// img_tempBackground later leaves img_background in place.
			img_tempBackground = img_background;
			if(Db.node[4])
				img_tempStool=createImage(R.drawable.stool2);
			else
				img_tempStool=createImage(R.drawable.stool);
			if(Db.resolution==2)
				img_tempGray=createImage(R.drawable.arrange_background_960_540);
			else
				img_tempGray=createImage(R.drawable.arrange_background);
			break;
		case 57:
			img_tempBackground=null;
			img_tempGray=null;
			img_tempStool=null;
			break;
		case 58:
			img_tempBackground = img_background;
			if(Db.node[4])
				img_tempStool=createImage(R.drawable.stool2);
			else
				img_tempStool=createImage(R.drawable.stool);
			if(Db.resolution==2)
				img_tempGray=createImage(R.drawable.arrange_background_960_540);
			else
				img_tempGray=createImage(R.drawable.arrange_background);
			break;
		case 60:
			img_tempBackground=null;
			img_tempGray=null;
			img_tempStool=null;
			break;
		case 61:
			img_tempBackground = img_background;
			if(Db.node[4])
				img_tempStool=createImage(R.drawable.stool2);
			else
				img_tempStool=createImage(R.drawable.stool);
			break;
		}
	};
	/**士兵圖片載入*/
	private void loadSoldierImage(int i){
		// Loads the art for the soldier type in Db.soldierSlot[i] into index i, the index
		// soldierCreated() reads for button i. Type 5 loads no attack sheet and leaves
		// img_soldierAtt[i] as it was; types with no case, such as 13, load nothing.
		switch(Db.soldierSlot[i]){
			case 1:
				img_soldierWalk[i] = createImage(R.drawable.sponge_walk);
				img_soldierAtt[i] = createImage(R.drawable.sponge_att);
				img_soldierDead[i] = createImage(R.drawable.sponge_dead);
				break;
			case 2:
				img_soldierWalk[i] = createImage(R.drawable.bubble_walk);
				img_soldierAtt[i] = createImage(R.drawable.bubble_att);
				img_soldierDead[i] = createImage(R.drawable.bubble_dead);
				break;
			case 3:
				img_soldierWalk[i] = createImage(R.drawable.toothpaste_walk);
				img_soldierAtt[i] = createImage(R.drawable.toothpaste_att);
				img_soldierDead[i] = createImage(R.drawable.toothpaste_dead);
				break;
			case 4:
				img_soldierWalk[i] = createImage(R.drawable.spongemuscle_walk);
				img_soldierAtt[i] = createImage(R.drawable.spongemuscle_att);
				img_soldierDead[i] = createImage(R.drawable.spongemuscle_dead);
				break;
			case 5:
				img_soldierWalk[i] = createImage(R.drawable.bubblebomb_walk);
				img_soldierDead[i] = createImage(R.drawable.bubblebomb_dead);
				break;
			case 6:
				img_soldierWalk[i] = createImage(R.drawable.toothpastethrower_walk);
				img_soldierAtt[i] = createImage(R.drawable.toothpastethrower_att);
				img_soldierDead[i] = createImage(R.drawable.toothpastethrower_dead);
				break;
			case 7:
				img_soldierWalk[i] = createImage(R.drawable.spongeguard_walk);
				img_soldierAtt[i] = createImage(R.drawable.spongeguard_att);
				img_soldierDead[i] = createImage(R.drawable.spongeguard_dead);
				break;
			case 8:
				img_soldierWalk[i] = createImage(R.drawable.bubblefencing_walk);
				img_soldierAtt[i] = createImage(R.drawable.bubblefencing_att);
				img_soldierDead[i] = createImage(R.drawable.bubblefencing_dead);
				break;
			case 9:
				img_soldierWalk[i] = createImage(R.drawable.toothpasteblack_walk);
				img_soldierAtt[i] = createImage(R.drawable.toothpasteblack_att);
				img_soldierDead[i] = createImage(R.drawable.toothpasteblack_dead);
				break;
			case 10:
				img_soldierWalk[i] = createImage(R.drawable.spongeknight_walk);
				img_soldierAtt[i] = createImage(R.drawable.spongeknight_att);
				img_soldierDead[i] = createImage(R.drawable.spongeknight_dead);
				break;
			case 11:
				img_soldierWalk[i] = createImage(R.drawable.bubblenurse_walk);
				img_soldierAtt[i] = createImage(R.drawable.bubblenurse_att);
				img_soldierDead[i] = createImage(R.drawable.bubblenurse_dead);
				break;
			case 12:
				img_soldierWalk[i] = createImage(R.drawable.toothpaste_archer_walk);
				img_soldierAtt[i] = createImage(R.drawable.toothpaste_archer_att);
				img_soldierDead[i] = createImage(R.drawable.toothpaste_archer_dead);
				break;
			case 14:
				img_soldierWalk[i] = createImage(R.drawable.bubblex_walk);
				img_soldierAtt[i] = createImage(R.drawable.bubblex_att);
				img_soldierDead[i] = createImage(R.drawable.bubblex_dead);
				break;
		};
	};
	/**魔力增加method*/
	public void manaPlus(){
		// Adds Db.manaRegen every 15 ticks while the player's castle stands, capped at 999.
		// Example: mp 990 with regen 20 gives 1010, which is not below 999, so mp becomes 999.
		if(castle.stool_broken==false){
			counter_mp+=1;
			if(counter_mp==15){
				counter_mp=0;
				if(Db.mp+Db.manaRegen<999)
					Db.mp=Db.mp+Db.manaRegen;
				else
					Db.mp=999;
			}
		}
	}
	/**產出怪物method*/
	public void produceEnemy(){
		// The wave clock normally advances one per tick. At a nonzero multiple of 600 it holds:
		// the delay is set to 1, counted up to 60, then cleared. Example: the clock stays at 600
		// for 61 ticks and then becomes 601.
		if(delaytime_enemyWave==0){
			if(counter_enemyWave>0&&(counter_enemyWave%600)==0)
				delaytime_enemyWave=1;
			else
				counter_enemyWave=counter_enemyWave+1;
		}
		else{
			if(delaytime_enemyWave<60){
				delaytime_enemyWave=(byte) (delaytime_enemyWave+1);
			}
			else{
				delaytime_enemyWave=0;
				counter_enemyWave=counter_enemyWave+1;
			}
		}
		// Group i fires when the clock minus its delay is a multiple of its period, except when
		// the clock equals the delay. Example: stage 3 group 1 (period 150, delay 20, two of slot
		// 1) fires at 170, 320, 470 and so on, but not at 20.
		if(castle.stool_broken==false&&castleofenemy.stool_broken==false&&delaytime_enemyWave==0){
			for(int i=0;i<5;i++){						//第幾群敵人
				if(produceTime[i]!=0&&counter_enemyWave!=produceDelay[i]){
					if(((counter_enemyWave-produceDelay[i])%produceTime[i])==0){
						// Spawning stops once the summary screen is up.
						if(Db.switchState!=Db.switch_summary){
							for(int j=0;j<enemyCombination[i][1];j++)				//第一種怪物
								enemyCreated(enemyCombination[i][0]);
							for(int j=0;j<enemyCombination[i][3];j++)				//第二種怪物
								enemyCreated(enemyCombination[i][2]);
							for(int j=0;j<enemyCombination[i][5];j++)				//第三種怪物
								enemyCreated(enemyCombination[i][4]);
						}
					}
				}
			}
		}
		else if((castle.stool_broken||castleofenemy.stool_broken)&&counter_enemyWave>5&&Db.switchState!=Db.switch_summary){
			counter_enemyWave=0;										//重設計數器
		}
	};
	/**設定按鈕冷卻時間method*/
	private void setBtnCd(){
		// Sets cooldown ticks per soldier button from the type in Db.soldierSlot[i+1], so buttons
		// 0..4 read slots 1..5. A type with no case leaves btnCd[i] unchanged.
		for(int i=0;i<5;i++){
			switch(Db.soldierSlot[i+1]){
				case 1:btnCd[i]=75;break;
				case 2:btnCd[i]=60;break;
				case 3:btnCd[i]=80;break;
				case 4:btnCd[i]=100;break;
				case 5:btnCd[i]=80;break;
				case 6:btnCd[i]=105;break;
				case 7:btnCd[i]=95;break;
				case 8:btnCd[i]=80;break;
				case 9:btnCd[i]=105;break;
				case 10:btnCd[i]=125;break;
				case 11:btnCd[i]=100;break;
				case 12:	btnCd[i]=130;break;
				case 14:	btnCd[i]=100;break;
			}
		}
	};
	/**排列圖層大小method*/
	private void sortLayer(){
		// Orders all 80 units by foot y in ascending order, so units higher on screen are drawn
		// first and lower ones cover them. Equal y values are never swapped, which keeps pool
		// order for ties.
		int temp=soldier.length+enemy.length;
		int first=80;
		//取出編號跟腳底y軸座標，用來排列大小
		for(int i=0;i<temp;i++){
			sortNum[i]=i;
			sortYpos[i]=(i<40?soldier[i].getFootYpos():enemy[i-40].getFootYpos());
		};
		//泡沫排序
		for(int i=1;i<first;i++){
			if(sortYpos[i]<sortYpos[i-1]){
				int tempNum=sortNum[i-1];
				int tempYpos=sortYpos[i-1];
				//交換前後兩個
				sortNum[i-1]=sortNum[i];
				sortYpos[i-1]=sortYpos[i];
				sortNum[i]=tempNum;
				sortYpos[i]=tempYpos;
			}
			if(i==first-1){
				first=first-1;
				i=0;	//迴圈遞增後從1重新開始
			}
		}
		Db.sortLayer=false;
	};
	/**關卡設定method*/
	public void stageInitSetting(byte stage){
		// Loads stage data: background art for stages 1-12, 13-24 and 25-36; the enemy kind in
		// each enemyList slot 1..5, where 0 means none and index 0 is never set; and spawn groups
		// via setEnemy(group, period, slot, count, delay). Example: stage 2 spawns one slot-1
		// enemy (kind 1) every 60 waves and one slot-2 enemy (kind 2) every 150. A stage outside
		// 1..36 changes only the kill and win resets.
		Db.kill=0;
		Db.isWin=false;
		if(Db.resolution==2){
			switch(stage){
				case 1:case 2:case 3:case 4:case 5:case 6:case 7:case 8:case 9:case 10:case 11:case 12:
					img_background = createImage(R.drawable.level_1_960_540);
					break;
				case 13:case 14:case 15:case 16:case 17:case 18:case 19:case 20:case 21:case 22:case 23:case 24:
					img_background = createImage(R.drawable.level_2_960_540);
					break;
				case 25:case 26:case 27:case 28:case 29:case 30:case 31:case 32:case 33:case 34:case 35:case 36:
					img_background = createImage(R.drawable.level_3_960_540);
					break;
			}
		}
		else{
			switch(stage){
				case 1:case 2:case 3:case 4:case 5:case 6:case 7:case 8:case 9:case 10:case 11:case 12:
					img_background = createImage(R.drawable.level_1);
					break;
				case 13:case 14:case 15:case 16:case 17:case 18:case 19:case 20:case 21:case 22:case 23:case 24:
					img_background = createImage(R.drawable.level_2);
					break;
				case 25:case 26:case 27:case 28:case 29:case 30:case 31:case 32:case 33:case 34:case 35:case 36:
					img_background = createImage(R.drawable.level_3);
					break;
			}
		}
		switch(stage){
			case 1:
				enemyList[1]=1;
				enemyList[2]=0;
				enemyList[3]=0;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,50,(byte)1,(byte)1,(byte)0);
				break;
			case 2:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=0;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,60,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)1,(byte)0);
				break;
			case 3:
				enemyList[1]=1;
				enemyList[2]=0;
				enemyList[3]=0;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)1,(byte)2,(byte)20);
				break;
			case 4:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=0;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)2,(byte)60);
				setEnemy((byte)2,450,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)3,450,(byte)1,(byte)2,(byte)30);
				break;
			case 5:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,140,(byte)3,(byte)2,(byte)0);
				setEnemy((byte)2,450,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)3,450,(byte)1,(byte)2,(byte)30);
				break;
			case 6:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)1,(byte)50);
				setEnemy((byte)2,150,(byte)3,(byte)3,(byte)100);
				setEnemy((byte)3,450,(byte)1,(byte)3,(byte)30);
				break;
			case 7:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,140,(byte)2,(byte)3,(byte)30);
				setEnemy((byte)2,140,(byte)3,(byte)2,(byte)100);
				setEnemy((byte)3,440,(byte)2,(byte)2,(byte)3,(byte)2,(byte)30);
				setEnemy((byte)4,440,(byte)1,(byte)3,(byte)50);
				break;
			case 8:
				enemyList[1]=1;
				enemyList[2]=3;
				enemyList[3]=4;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)2,(byte)30);
				setEnemy((byte)2,150,(byte)3,(byte)1,(byte)60);
				setEnemy((byte)3,450,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)4,450,(byte)1,(byte)3,(byte)30);
				break;
			case 9:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=4;
				enemyList[4]=0;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)3,(byte)30);
				setEnemy((byte)2,150,(byte)3,(byte)1,(byte)60);
				setEnemy((byte)3,450,(byte)2,(byte)5,(byte)0);
				break;
			case 10:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=4;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)3,(byte)2,(byte)30);
				setEnemy((byte)2,150,(byte)4,(byte)1,(byte)60);
				setEnemy((byte)3,400,(byte)2,(byte)1,(byte)3,(byte)2,(byte)0);
				setEnemy((byte)4,400,(byte)1,(byte)3,(byte)30);
				break;
			case 11:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=4;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)2,(byte)50);
				setEnemy((byte)2,150,(byte)3,(byte)1,(byte)4,(byte)1,(byte)80);
				setEnemy((byte)3,450,(byte)3,(byte)2,(byte)0);
				setEnemy((byte)4,450,(byte)4,(byte)1,(byte)30);
				break;
			case 12:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=4;
				enemyList[5]=6;

				setEnemy((byte)0,40,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)3,(byte)30);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)4,(byte)1,(byte)60);
				setEnemy((byte)3,450,(byte)5,(byte)2,(byte)0);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)30);
				break;
			case 13:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=5;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)2,(byte)50);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)40);
				setEnemy((byte)3,300,(byte)3,(byte)3,(byte)0);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)30);
				break;
			case 14:
				enemyList[1]=2;
				enemyList[2]=3;
				enemyList[3]=4;
				enemyList[4]=5;
				enemyList[5]=0;

				setEnemy((byte)0,50,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)1,(byte)3,(byte)60);
				setEnemy((byte)3,300,(byte)3,(byte)2,(byte)0);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)30);
				break;
			case 15:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=3;
				enemyList[4]=4;
				enemyList[5]=5;

				setEnemy((byte)0,50,(byte)1,(byte)3,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)3,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)1,(byte)40);
				setEnemy((byte)3,300,(byte)4,(byte)2,(byte)80);
				setEnemy((byte)4,450,(byte)5,(byte)3,(byte)30);
				break;
			case 16:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=4;
				enemyList[4]=6;
				enemyList[5]=0;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)2,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)1,(byte)2,(byte)50);
				setEnemy((byte)2,150,(byte)3,(byte)1,(byte)80);
				setEnemy((byte)3,450,(byte)3,(byte)3,(byte)30);
				setEnemy((byte)4,450,(byte)4,(byte)3,(byte)0);
				break;
			case 17:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=4;
				enemyList[4]=5;
				enemyList[5]=6;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)2,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)1,(byte)2,(byte)50);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)80);
				setEnemy((byte)3,450,(byte)4,(byte)3,(byte)0);
				setEnemy((byte)4,450,(byte)5,(byte)3,(byte)30);
				break;
			case 18:
				enemyList[1]=3;
				enemyList[2]=4;
				enemyList[3]=6;
				enemyList[4]=7;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)2,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)1,(byte)2,(byte)30);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)0);
				setEnemy((byte)3,450,(byte)4,(byte)2,(byte)3,(byte)2,(byte)30);
				break;
			case 19:
				enemyList[1]=2;
				enemyList[2]=4;
				enemyList[3]=6;
				enemyList[4]=7;
				enemyList[5]=0;

				setEnemy((byte)0,40,(byte)2,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)1,(byte)3,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)50);
				setEnemy((byte)3,150,(byte)2,(byte)2,(byte)80);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)3,(byte)2,(byte)30);
				break;
			case 20:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=4;
				enemyList[4]=6;
				enemyList[5]=7;

				setEnemy((byte)0,40,(byte)3,(byte)1,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,300,(byte)2,(byte)4,(byte)10);
				setEnemy((byte)2,300,(byte)4,(byte)3,(byte)0);
				setEnemy((byte)3,300,(byte)5,(byte)3,(byte)30);
				break;
			case 21:
				enemyList[1]=3;
				enemyList[2]=4;
				enemyList[3]=6;
				enemyList[4]=5;
				enemyList[5]=8;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,40,(byte)2,(byte)1,(byte)30);
				setEnemy((byte)2,160,(byte)3,(byte)2,(byte)4,(byte)2,(byte)0);
				setEnemy((byte)3,160,(byte)2,(byte)1,(byte)50);
				setEnemy((byte)4,400,(byte)5,(byte)2,(byte)30);
				break;
			case 22:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=4;
				enemyList[4]=6;
				enemyList[5]=7;

				setEnemy((byte)0,45,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)4,(byte)3,(byte)0);
				setEnemy((byte)2,150,(byte)5,(byte)2,(byte)15);
				setEnemy((byte)3,350,(byte)1,(byte)5,(byte)3,(byte)4,(byte)0);
				break;
			case 23:
				enemyList[1]=1;
				enemyList[2]=2;
				enemyList[3]=4;
				enemyList[4]=6;
				enemyList[5]=8;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)3,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)1,(byte)4,(byte)2,(byte)50);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)80);
				setEnemy((byte)3,150,(byte)5,(byte)1,(byte)0);
				setEnemy((byte)4,450,(byte)5,(byte)2,(byte)30);
				break;
			case 24:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=7;
				enemyList[4]=8;
				enemyList[5]=11;

				setEnemy((byte)0,55,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)3,(byte)30);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)50);
				setEnemy((byte)3,400,(byte)4,(byte)1,(byte)0);
				setEnemy((byte)4,600,(byte)5,(byte)2,(byte)3,(byte)2,(byte)2,(byte)2,(byte)0);
				break;
			case 25:
				enemyList[1]=4;
				enemyList[2]=3;
				enemyList[3]=6;
				enemyList[4]=9;
				enemyList[5]=0;

				setEnemy((byte)0,55,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)3,(byte)3,(byte)0);
				setEnemy((byte)2,150,(byte)2,(byte)3,(byte)10);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)30);
				break;
			case 26:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=7;
				enemyList[4]=9;
				enemyList[5]=0;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)3,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)20);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)30);
				break;
			case 27:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=7;
				enemyList[4]=9;
				enemyList[5]=5;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)2,(byte)20);
				setEnemy((byte)3,150,(byte)4,(byte)1,(byte)40);
				setEnemy((byte)4,300,(byte)5,(byte)2,(byte)2,(byte)1,(byte)10);
				break;
			case 28:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=7;
				enemyList[4]=10;
				enemyList[5]=5;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)5,(byte)1,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)3,(byte)10);
				setEnemy((byte)3,150,(byte)4,(byte)1,(byte)20);
				setEnemy((byte)4,450,(byte)3,(byte)2,(byte)4,(byte)1,(byte)30);
				break;
			case 29:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=7;
				enemyList[4]=10;
				enemyList[5]=8;

				setEnemy((byte)0,40,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,160,(byte)2,(byte)3,(byte)0);
				setEnemy((byte)2,160,(byte)3,(byte)3,(byte)10);
				setEnemy((byte)3,160,(byte)4,(byte)2,(byte)20);
				setEnemy((byte)4,240,(byte)5,(byte)1,(byte)30);
				break;
			case 30:
				enemyList[1]=4;
				enemyList[2]=5;
				enemyList[3]=7;
				enemyList[4]=10;
				enemyList[5]=9;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)1,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)3,(byte)10);
				setEnemy((byte)3,150,(byte)4,(byte)1,(byte)20);
				setEnemy((byte)4,450,(byte)5,(byte)2,(byte)2,(byte)2,(byte)30);
				break;
			case 31:
				enemyList[1]=4;
				enemyList[2]=11;
				enemyList[3]=10;
				enemyList[4]=9;
				enemyList[5]=0;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)2,150,(byte)4,(byte)1,(byte)10);
				setEnemy((byte)3,450,(byte)3,(byte)4,(byte)30);
				break;
			case 32:
				enemyList[1]=4;
				enemyList[2]=3;
				enemyList[3]=10;
				enemyList[4]=9;
				enemyList[5]=5;

				setEnemy((byte)0,50,(byte)1,(byte)1,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)3,(byte)0);
				setEnemy((byte)2,150,(byte)5,(byte)2,(byte)10);
				setEnemy((byte)3,150,(byte)3,(byte)2,(byte)20);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)5,(byte)2,(byte)3,(byte)2,(byte)30);
				break;
			case 33:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=7;
				enemyList[4]=11;
				enemyList[5]=0;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)3,(byte)10);
				setEnemy((byte)4,450,(byte)4,(byte)2,(byte)3,(byte)2,(byte)2,(byte)2,(byte)30);
				break;
			case 34:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=8;
				enemyList[4]=11;
				enemyList[5]=9;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)3,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)1,(byte)4,(byte)1,(byte)20);
				setEnemy((byte)3,300,(byte)3,(byte)1,(byte)5,(byte)1,(byte)30);
				setEnemy((byte)4,1200,(byte)3,(byte)4,(byte)0);
				break;
			case 35:
				enemyList[1]=4;
				enemyList[2]=6;
				enemyList[3]=7;
				enemyList[4]=11;
				enemyList[5]=9;

				setEnemy((byte)0,50,(byte)1,(byte)2,(byte)0);
				setEnemy((byte)1,150,(byte)2,(byte)1,(byte)0);
				setEnemy((byte)2,150,(byte)3,(byte)3,(byte)10);
				setEnemy((byte)3,300,(byte)4,(byte)2,(byte)2,(byte)1,(byte)30);
				setEnemy((byte)4,300,(byte)5,(byte)1,(byte)30);
				break;
			case 36:
				enemyList[1]=4;
				enemyList[2]=5;
				enemyList[3]=7;
				enemyList[4]=11;
				enemyList[5]=13;

				setEnemy((byte)0,75,(byte)2,(byte)2,(byte)0);
				setEnemy((byte)1,75,(byte)3,(byte)2,(byte)20);
				setEnemy((byte)2,150,(byte)4,(byte)2,(byte)3,(byte)1,(byte)2,(byte)1,(byte)30);
				// Group 3 is the boss group: ten slot-1 requests every 450 waves. enemyCreated()
				// turns them into spawns only while switch_boss is open, and column 0 of this row
				// is also the slot that kind-13 summoners call.
				setEnemy((byte)3,450,(byte)1,(byte)10,(byte)0);
				setEnemy((byte)4,450,(byte)5,(byte)1,(byte)30);
				break;
			}


	};
	/**計算結算分數*/
	public void summary(){
		// Seconds are play ticks divided by 10; for example, 1234 ticks give 123 s, shown as 2 min
		// 3 s. A win scores by stage band, keeps two thirds, adds a speed bonus, then adds 10%
		// more with Db.Bonus. A loss scores by kills only. The result is added to Db.score, capped
		// at 999999.
		int temp_calculate=counter_load/10;
		Db.time_sec=temp_calculate%60;
		Db.time_min=temp_calculate/60;
		if(Db.isWin){
			switch(Db.stage){
				case 1:case 2:case 3:case 4:case 5:case 6:case 7:case 8:case 9:case 10:case 11:
					temp_score=Db.stage*10+190;
					break;
				case 12:
					temp_score=350;
					break;
				case 13:case 14:case 15:case 16:case 17:case 18:case 19:case 20:
					temp_score=Db.stage*10+150;
					break;
				case 21:case 22:case 23:
					temp_score=Db.stage*20-50;
					break;
				case 24:
					temp_score=470;
					break;
				case 25:case 26:case 27:case 28:case 29:case 30:case 31:case 32:case 33:case 34:case 35:
					temp_score=Db.stage*20-170;
					break;
				case 36:
					temp_score=600;
					break;
			}
			// Example: stage 5 won in 70 s gives 5*10+190=240, and two thirds of that is 160. The
			// bonus is 0.4*160=64, making 224, and with Db.Bonus the score is (int)(224*1.1)=246.
			temp_score=temp_score*2/3;
			//越快過關獎勵越多
			if(temp_calculate<80)
				bonus=(int)(temp_score*0.4);
			else if(temp_calculate>=80&&temp_calculate<150)
				bonus=(int)(temp_score*0.3);
			else if(temp_calculate>=150&&temp_calculate<240)
				bonus=(int)(temp_score*0.2);
			else if(temp_calculate>=240)
				bonus=0;
			temp_score+=bonus;
			if(Db.Bonus)
				temp_score=(int)(temp_score*1.1);
		}
		//輸了依殺敵數給分
		else if(Db.kill>19&&Db.kill<41)
			temp_score=35;
		else if(Db.kill>40&&Db.kill<101)
			temp_score=75;
		else if(Db.kill>100)
			temp_score=100;
		else
			temp_score=0;
		Db.score+=temp_score;
		if(Db.score>=999999)
			Db.score=999999;
		Db.switchState=Db.switch_summary;
		// The digit strip is loaded on first use and kept for later summaries.
		if(img_calculateKill==null)
			img_calculateKill=createImage(R.drawable.summary_figure);
		//解鎖下一關
		if(castleofenemy.stool_broken&&Db.stage+1>Db.stageMax&&Db.stage<Db.MAX_STAGE)
			Db.stageMax=(byte)(Db.stage+1);
	};
	/**
	 * Fills spawn group INDEX with period PT in waves, one (slot, count) pair and start offset
	 * EDP. Columns 2..5 keep the zeros from load step 1, so they spawn nothing.
	 */
	public void setEnemy(byte INDEX,int PT,byte ET_1,byte EA_1,byte EDP){
		produceTime[INDEX]=PT;
		enemyCombination[INDEX][0]=ET_1;
		enemyCombination[INDEX][1]=EA_1;
		produceDelay[INDEX]=EDP;
	};
	/**
	 * Same as above, with a second (slot, count) pair.
	 */
	public void setEnemy(byte INDEX,int PT,byte ET_1,byte EA_1,byte ET_2,byte EA_2,byte EDP){
		produceTime[INDEX]=PT;
		enemyCombination[INDEX][0]=ET_1;
		enemyCombination[INDEX][1]=EA_1;
		enemyCombination[INDEX][2]=ET_2;
		enemyCombination[INDEX][3]=EA_2;
		produceDelay[INDEX]=EDP;
	};
	/**
	 * Same as above, with a third (slot, count) pair, filling all six columns.
	 */
	public void setEnemy(byte INDEX,int PT,byte ET_1,byte EA_1,byte ET_2,byte EA_2,byte ET_3,byte EA_3,byte EDP){
		produceTime[INDEX]=PT;
		enemyCombination[INDEX][0]=ET_1;
		enemyCombination[INDEX][1]=EA_1;
		enemyCombination[INDEX][2]=ET_2;
		enemyCombination[INDEX][3]=EA_2;
		enemyCombination[INDEX][4]=ET_3;
		enemyCombination[INDEX][5]=EA_3;
		produceDelay[INDEX]=EDP;
	};
	public void shootHandle(){
		//檢查每支箭是否落地或命中怪物
		if(!arrows.isEmpty()){
			for(int i=0;i<arrows.size();i++){
				Arrow tempArrow = arrows.elementAt(i);
				//超過地面也刪掉
				if(tempArrow.ypos+40>Db.resourceHeight){
					tempArrow.close();
					// The i-- makes the loop revisit the index that the following arrow shifts
					// into after the removal.
					arrows.removeElementAt(i--);
				}
				else{
					if(enemy!=null){
						if (tempArrow.collidesHandle(enemy)) {
							tempArrow.close();
							arrows.removeElementAt(i--);
						}
					}
				}
			}
		}
		//發射間格
		if(count_shoot<Db.shootTime)
			count_shoot+=1;
		else{	//依碉堡角度發射新箭
			Arrow newArrow = new Arrow(getContext(), img_arrow);
			newArrow.setAngle(castle.angle);
			arrows.addElement(newArrow);	//加入箭矢列表
			count_shoot=0;
		}
	};
	/**產生士兵，沒有空位時不扣士兵堆疊*/
	public void soldierCreated(int slot){
		// Spawns the type in Db.soldierSlot[slot] into the first unused entry, with that slot's
		// images and a randomY offset. switch_minus ends true if a free entry was found and false
		// if all 40 were in use; onDown() checks it before spending a stacked soldier.
		Db.sortLayer=true;
		int tempIndex=-1;
		int temp=soldier.length;
		for(int i=0;i<temp;i++){	//找出第一個未使用的士兵
			if(soldier[i].used==false){
				tempIndex=i;
				switch_minus=true;
				break;
			}
			switch_minus=false;
		}
		Log.i("toilet",""+tempIndex);
		if(tempIndex!=-1){
			switch(slot){
				case 1:
					soldier[tempIndex].setSolider(Db.soldierSlot[1], img_soldierWalk[1], img_soldierAtt[1], img_soldierDead[1],randomY[counter_randomS]);
					break;
				case 2:
					soldier[tempIndex].setSolider(Db.soldierSlot[2], img_soldierWalk[2], img_soldierAtt[2], img_soldierDead[2],randomY[counter_randomS]);
					break;
				case 3:
					soldier[tempIndex].setSolider(Db.soldierSlot[3], img_soldierWalk[3], img_soldierAtt[3], img_soldierDead[3],randomY[counter_randomS]);
					break;
				case 4:
					soldier[tempIndex].setSolider(Db.soldierSlot[4], img_soldierWalk[4], img_soldierAtt[4], img_soldierDead[4],randomY[counter_randomS]);
					break;
				case 5:
					soldier[tempIndex].setSolider(Db.soldierSlot[5], img_soldierWalk[5], img_soldierAtt[5], img_soldierDead[5],randomY[counter_randomS]);
					break;
			}
			// The offset index advances only when a soldier actually spawned.
			counter_randomS++;
			if(counter_randomS==10)
				counter_randomS=0;
		}
	};
	//點擊
	public boolean onDown(MotionEvent e) { 	
		// Maps the tap into the layout's base size, then hit-tests the wh_touch rectangles for the
		// current screen. Taps act only after loading, and in tutorial mode only screen 27 reacts.
		int pointX = (int) e.getX();
    	int pointY = (int) e.getY();
    	// Screens wider than 960 map into 960x540; any other width except 800 or 960 maps into
    	// 800x480. Example: on a 1280x720 screen, the point (640, 360) becomes (480, 270).
    	if(Db.screenWidth>960){
    		pointX=pointX*960/Db.screenWidth;
    		pointY=pointY*540/Db.screenHeight;
    	}
		else if(Db.screenWidth != 800 && Db.screenWidth != 960){
			pointX=pointX*800/Db.screenWidth;
    		pointY=pointY*480/Db.screenHeight;
		}
    	if(switch_init==false){
			if(Db.direct==false){
				if(Db.switchState==Db.switch_game){
					//標籤開關
					if(pointX>wh_touch[0]&&pointX<wh_touch[2]&&pointY>wh_touch[1]&&pointY<wh_touch[3]){
						Db.switchState=Db.switch_showMenu;		//開啟暫停選單
						vibrator.vibrate(50);
					}
					//第一行按扭(士兵)
					if(pointX>wh_touch[4]&&pointX<wh_touch[6]&&pointY>wh_touch[5]&&pointY<wh_touch[7]){
						if(soliderStack[0]>0){
							vibrator.vibrate(50);
							soldierCreated(1);
							if(switch_minus)
								soliderStack[0]-=1;
						}
					}
					else if(pointX>wh_touch[8]&&pointX<wh_touch[10]&&pointY>wh_touch[9]&&pointY<wh_touch[11]){
						if(soliderStack[1]>0){
							vibrator.vibrate(50);
							soldierCreated(2);
							if(switch_minus)
								soliderStack[1]-=1;
						}
					}
					else if(pointX>wh_touch[12]&&pointX<wh_touch[14]&&pointY>wh_touch[13]&&pointY<wh_touch[15]){
						if(soliderStack[2]>0){
							vibrator.vibrate(50);
							soldierCreated(3);
							if(switch_minus)
								soliderStack[2]-=1;
						}
					}
					else if(pointX>wh_touch[16]&&pointX<wh_touch[18]&&pointY>wh_touch[17]&&pointY<wh_touch[19]){
						if(soliderStack[3]>0){
							vibrator.vibrate(50);
							soldierCreated(4);
							if(switch_minus)
								soliderStack[3]-=1;
						}
					}
					else if(pointX>wh_touch[20]&&pointX<wh_touch[22]&&pointY>wh_touch[21]&&pointY<wh_touch[23]){
						if(soliderStack[4]>0){
							vibrator.vibrate(50);
							soldierCreated(5);
							if(switch_minus)
								soliderStack[4]-=1;
						}
					}
					//第一行按钮(技能)
					if(pointX>wh_touch[24]&&pointX<wh_touch[26]&&pointY>wh_touch[25]&&pointY<wh_touch[27])
						checkSkill(Db.skillSlot[1],0);
					if(pointX>wh_touch[28]&&pointX<wh_touch[30]&&pointY>wh_touch[29]&&pointY<wh_touch[31])
						checkSkill(Db.skillSlot[2],1);
					if(pointX>wh_touch[32]&&pointX<wh_touch[34]&&pointY>wh_touch[33]&&pointY<wh_touch[35])
						checkSkill(Db.skillSlot[3],2);

					//上下拉桿
					if(pointX>wh_touch[36]&&pointX<wh_touch[38]&&pointY>wh_touch[37]&&pointY<wh_touch[39]){
						castle.angle=castle.angle+5>40?40:castle.angle+5;
						surface.setArrowIcon((byte)1);
						castle.counter_line=20;
						vibrator.vibrate(50);
					}
					else if(pointX>wh_touch[40]&&pointX<wh_touch[42]&&pointY>wh_touch[41]&&pointY<wh_touch[43]){
						castle.angle=castle.angle-5<0?0:castle.angle-5;
						surface.setArrowIcon((byte)2);
						castle.counter_line=20;
						vibrator.vibrate(50);
					}

				}
				else if(Db.switchState==Db.switch_showMenu){	//暫停選單
					// Rectangle 11 goes to the main menu; switch_init is set again, which stops
					// play logic and drawing of the field.
					if(pointX>wh_touch[44]&&pointX<wh_touch[46]&&pointY>wh_touch[45]&&pointY<wh_touch[47]){
						Db.media.stop();
						Db.setGameState(Db.GAME_MENU);
						Db.switchState=Db.switch_game;
						switch_init=true;
						vibrator.vibrate(50);
					}
					else if(pointX>wh_touch[48]&&pointX<wh_touch[50]&&pointY>wh_touch[49]&&pointY<wh_touch[51]){
						Db.media.stop();
						counter_load=0;
						Db.switchState=Db.switch_game;
						switch_init=true;
						init();
						init(counter_load);
						vibrator.vibrate(50);
					}
					//回到遊戲
					if(pointX>wh_touch[52]&&pointX<wh_touch[54]&&pointY>wh_touch[53]&&pointY<wh_touch[55]){
						Db.switchState=Db.switch_game;
					}
					//點擊選單以外區域也回到遊戲
					if(pointX>wh_touch[56]&&pointX<wh_touch[58]&&pointY>=wh_touch[57]&&pointY<=wh_touch[59]){
						Db.switchState=Db.switch_game;
					}
				    
					// Rectangle 15 toggles mute, pausing or restarting Db.media and loading or
					// dropping the icon that draw() shows.
					if(pointX>wh_touch[60]&&pointX<wh_touch[62]&&pointY>=wh_touch[61]&&pointY<=wh_touch[63])
					{
						if(!Db.musicPause){
							Db.musicPause=true;
							Db.media.pause();
							if(Db.resolution==2)
								img_mute = createImage(R.drawable.mute_960_540);
							else
								img_mute = createImage(R.drawable.mute);
						}
						else{
							Db.musicPause=false;
							Db.media.start();
							img_mute = null;
						}
						vibrator.vibrate(50);
					}
				}
				else if(Db.switchState==Db.switch_summary&&(pointX>wh_touch[64]&&pointX<wh_touch[66]&&pointY>wh_touch[65]&&pointY<wh_touch[67])){
					Db.setGameState(Db.GAME_MENU);
					Db.switchState=Db.switch_game;	//關閉結算
					Db.media.pause();
				}
			}
			else{
				// In the tutorial, a tap on screen 27 frees its four panels and leaves tutorial
				// mode with Db.step set back to 1.
				switch(Db.step){
					case 27:
						img_directMana=null;
						img_directSoldier=null;
						img_directSkill=null;
						img_directAngle=null;
						Db.step=1;
						Db.direct=false;
						break;
				}
			}
		}
		return false;
	}
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	public void onLongPress(MotionEvent e) {
		
	}
	
	//滑動
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Ignored while loading and on the summary screen. Points and distanceX are mapped as in
		// onDown(); Android's GestureDetector gives distanceX as the previous x minus the current
		// x since the last call.
		if(switch_init==false&&Db.switchState!=Db.switch_summary){
			if(e1!=null&&e2!=null){
				int pointX_e1 = (int) e1.getX();
				int pointY_e1 = (int) e1.getY();
				int pointX_e2 = (int) e2.getX();
				int pointY_e2 = (int) e2.getY();
				if(Db.screenWidth>960){
					pointX_e1=pointX_e1*960/Db.screenWidth;
					pointY_e1=pointY_e1*540/Db.screenHeight;
					pointX_e2=pointX_e2*960/Db.screenWidth;
					pointY_e2=pointY_e2*540/Db.screenHeight;
					distanceX=distanceX*960/Db.screenWidth;
				}
				else if(Db.screenWidth != 800 && Db.screenWidth != 960){
					pointX_e1=pointX_e1*800/Db.screenWidth;
					pointY_e1=pointY_e1*480/Db.screenHeight;
					pointX_e2=pointX_e2*800/Db.screenWidth;
					pointY_e2=pointY_e2*480/Db.screenHeight;
					distanceX=distanceX*800/Db.screenWidth;
				}
		    	if(Db.direct==false){
		    		if(Db.switchState==Db.switch_game){
		    			//拖曳技能位置
		    			if(skill[2]!=null&&skill[2].checkState()){
		    				Db.scroll=true;
		    				skill[2].setPosition(pointX_e2-Db.xposFix, pointY_e2);
						}
						// Rectangle 17 scrolls only if both the gesture's start point and its
						// current point lie inside it. Example: distanceX 20 lowers Db.xposFix by
						// 30, and the result is clamped to scrollFix..0, which is -800..0 or
						// -640..0 in the 960x540 layout.
						if(pointX_e1>wh_touch[68]&&pointX_e1<wh_touch[70]&&pointY_e1>wh_touch[69]&&pointY_e1<wh_touch[71]&&pointX_e2>wh_touch[68]&&pointX_e2<wh_touch[70]&&pointY_e2>wh_touch[69]&&pointY_e2<wh_touch[71]){
							Db.xposFix=Db.xposFix-(int)(distanceX*1.5);
							//限制滾動x軸範圍
							if(Db.xposFix<scrollFix)
								Db.xposFix=scrollFix;
							else if(Db.xposFix>0)
								Db.xposFix=0;
						}
		    		}
		    	}
			}
		}
		return false;
	}
	public void onShowPress(MotionEvent e) {
	}
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	
}
