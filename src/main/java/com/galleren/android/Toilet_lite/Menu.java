/*
 * Runs the game's main menu: a map with five level banners that scroll sideways, an option bar,
 * and at most one open sub-screen (arrange, castle, soldier, skill or stage), chosen by `layer`.
 * Each frame, gameplay() first counts down the loading screen. It then builds a newly chosen
 * sub-screen or asks the open one whether it has closed, frees the one shown before it after a
 * short delay, and snaps the banner offset in Db.xposFix to the nearest level. Touches are scaled
 * to an 800x480 or 960x540 space and tested against the rectangles in wh2_touch. While Db.direct
 * is set, taps instead move a tutorial forward through Db.step.
 */
package com.galleren.android.Toilet_lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Much of the state is kept in static Db fields that other screens also read, so changes to
 * xposFix, step or GAME_STATE here reach beyond this class.
 */
public class Menu extends AMTool{
	
	private Context context;
	private Arrange arrange;
	private Upgrade upgradeCastle;
	private UpgradeSoldier upgradeSoldier;
	private UpgradeSkill upgradeSkill;
	private Stage stage;
	
	private Bitmap img_map, img_option, img_loading, img_warning, img_background;
	private Bitmap[] img_lv = new Bitmap[5];
	private Bitmap img_directPoint, img_directStage, img_directArrange, img_directBack;

	/**
	 * True while the loading screen shows. gameplay() clears it on frame 20, and until then onDown
	 * and onSingleTapUp ignore input.
	 */
	private boolean switch_init = true;
	/**
	 * Set when no soldier slot is filled. While it is set, the warning overlay is drawn and the
	 * next tap inside wh2_touch[0..3] opens the arrange layer.
	 */
	private boolean state_warning = false;
	private boolean switch_payment = false;
	/**
	 * Set by setLayer. For one frame, gameplay() builds the chosen sub-screen instead of updating
	 * it, and draw() skips drawing it so a sub-screen not yet built is never touched.
	 */
	private boolean layerChange = false;
	
	/**
	 * 0 means the bare map; 1 to 5 pick the sub-screen named by the constants below.
	 */
	private byte layer = 0;
	/**
	 * The sub-screen shown before the current one. gameplay() closes and frees it once
	 * count_recycle runs out; 0 means nothing is waiting to be freed.
	 */
	private byte oldLayer = 0;
	private final byte layer_arrange = 1;
	private final byte layer_castle = 2;
	private final byte layer_soldier = 3;
	private final byte layer_skill = 4;
	private final byte layer_stage = 5;
	
	private byte counter_load = 0;
	/**
	 * The level from 1 to 5 that the banners last snapped to; onSingleTapUp starts this level.
	 */
	private byte level_choice = 1;
	
	private int directPointX, directPointY;
	
	private int[] lvX, wh2_draw, wh2_touch;
	/**
	 * Banner x positions 400 apart, which matches the snap stops 0, -400 ... -1600. At xposFix
	 * -400, banner 2 sits at 652-400 = 252, the spot banner 1 holds at offset 0.
	 */
	private int[] lvX_800_480 = {252, 652, 1052, 1452, 1852}, lvX_960_540 = {312, 712, 1112, 1512, 1912};
	private int lvY,lvY_800_480 = 14, lvY_960_540 = 54;
	
	private int index = 0;
	
	private float fontSize = 40;
	
	private String[] str = new String[10];
	
	/**
	 * [0],[1] place full-screen images at the origin; [2],[3] place the tip text on the loading
	 * screen.
	 */
	private int[] wh_draw = {0, 0, 10, 100};	
	/**
	 * Four (x, y) pairs: the option bar, then the tutorial labels for stage, arrange and back.
	 */
	private int[] wh2_draw_800_480 = {0, 394, 282, 38, 134, 335, 665, 305};
	private int[] wh2_draw_960_540 = {0, 452, 350, 96, 283, 393, 814, 363};
	
	/**
	 * Rectangles as left, top, right, bottom: [0-3] warning confirm, [4-7] arrange, [8-11] castle,
	 * [12-15] soldier, [16-19] skill, [20-23] back to home, [24-27] the whole screen, [28-31] the
	 * banner area, [32-35] the scroll strip at the bottom. Most tests use strict comparisons, so
	 * edge pixels don't count.
	 */
	private int[] wh2_touch_800_480 = {330, 260, 460, 310, 150, 405, 300, 477,
			  305, 405, 455, 477, 460, 405, 611, 477, 622, 411, 704, 461, 707, 400, 795, 477,
			  0, 0, 800, 480, 252, 14, 532, 383, 0, 396, 800, 480};
	private int[] wh2_touch_960_540 = {420, 292, 550, 342, 295, 465, 445, 537,
			  450, 465, 600, 537, 605, 465, 756, 537, 767, 471, 849, 521, 852, 460, 940, 537,
			  0, 0, 960, 540, 312, 54, 592, 423, 0, 452, 960, 540};
	
	/**
	 * Counts frames before oldLayer's sub-screen is closed: 0, 1, 2, and then it is freed.
	 */
	private int count_recycle = 0;
	
	/**
	 * init() must run before createImage(), because createImage reads switch_payment, which init
	 * sets.
	 */
	public Menu(Context mContext){
		super(mContext);
		context = mContext;
		// The snap logic in gameplay runs only while GAME_STATE is GAME_MENU.
		Db.GAME_STATE = Db.GAME_MENU;
		
		init();
		createImage();
	}
	
	/**
	 * Resolution 2 picks the 960x540 assets; any other value uses the 800x480 ones.
	 */
	private void createImage(){
		if(Db.resolution == 2){
			img_background = createImage(R.drawable.arrange_background_960_540);
			img_loading = createImage(R.drawable.loading_960_540);
			img_map = createImage(R.drawable.map_960_540);
			img_option = createImage(R.drawable.option_960_540);
		}else{
			img_background = createImage(R.drawable.arrange_background);
			img_loading = createImage(R.drawable.loading);
			img_map = createImage(R.drawable.map);
			img_option = createImage(R.drawable.option);
		}
		
		if(img_warning == null)
			img_warning = createImage(R.drawable.warning);

		img_lv[0] = createImage(R.drawable.lv1);
		img_lv[1] = createImage(R.drawable.lv2);
		// Without payment, the third banner reuses the lv4 image.
		img_lv[2] = switch_payment ? createImage(R.drawable.lv3):createImage(R.drawable.lv4);
		img_lv[3] = createImage(R.drawable.lv4);
		img_lv[4] = createImage(R.drawable.lv5);
		
		// Tutorial images are loaded only in tutorial mode; draw() uses them on step 1 and the
		// pointer on steps 2, 7, 12, 18 and 25.
		if(Db.direct){//step 1
			img_directPoint = createImage(R.drawable.keypad_down2);
			
			if(Db.language == Db.ENGLISH){
				img_directStage = createImage(R.drawable.direct_stage_eng);
				img_directArrange = createImage(R.drawable.direct_arrange_eng);
				img_directBack = createImage(R.drawable.direct_back_eng); 
			}else if(Db.language == Db.CHINESE){
				img_directStage = createImage(R.drawable.direct_stage);
				img_directArrange = createImage(R.drawable.direct_arrange);
				img_directBack = createImage(R.drawable.direct_back);
			}
		}
	}

	/**
	 * Resets the banner scroll to level 1. Coming back from GAME_CONTROLLER reopens the stage
	 * layer, and setLayer raises layerChange so the next gameplay() builds a Stage for
	 * Db.bigStage.
	 */
	public void init() {
		Db.xposFix = 0;
		
		if(Db.OLD_GAME_STATE == Db.GAME_CONTROLLER)
			setLayer(layer_stage);
		
		if(Db.resolution == 2){
			lvX = lvX_960_540;
			lvY = lvY_960_540;
			wh2_touch = wh2_touch_960_540;
			wh2_draw = wh2_draw_960_540;
		}else{
			lvX = lvX_800_480;
			lvY = lvY_800_480;
			wh2_touch = wh2_touch_800_480;
			wh2_draw = wh2_draw_800_480;
		}
		
		if(Db.language == Db.ENGLISH)
			str = getResources().getStringArray(R.array.tip_ENG);
		else if(Db.language == Db.CHINESE)
			str = getResources().getStringArray(R.array.tip_CHT);
		
		// Math.random()*10 yields 0 to 9. The loop draws again until the tip differs from the one
		// shown last time.
		do{
			index = (int) (Math.random()*10);
		}while(index == Db.old_index);
		Db.old_index = index;
		
		switch_payment = Db.payment ? true:false;
		Log.i("tag", switch_payment + ", " + Db.payment);
	}

	public void start() {
	
	}

	public void resume() {
		if(!Db.musicPause)
			Db.media.start();
		Db.gamePause = false;
	}

	public void pause() {
		Db.media.pause();
		Db.gamePause = true;
	}

	/**
	 * Drops references to the sub-screens, images and tables, and stops the music.
	 */
	public void close() {
		context = null;
		arrange = null;
		upgradeCastle = null;
		upgradeSoldier = null;
		upgradeSkill = null;
		stage = null;
		img_map = null;
		img_option = null;
		img_loading = null;
		img_warning = null;
		img_background = null;
		img_directPoint = null;
		img_directStage = null;
		img_directArrange = null;
		img_directBack = null;
		
		for(int i=0;i<img_lv.length;i++)
			img_lv[i] = null;
		img_lv = null;
		
		lvX_800_480 = null;
		lvX_960_540 = null;
		
		for(int i=0;i<str.length;i++)
			str[i] = null;
		str = null;
		
		wh_draw = null;
		wh2_draw_800_480 = null;
		wh2_draw_960_540 = null;
		
		wh2_touch_800_480 = null;
		wh2_touch_960_540 = null;
		
		lvX = null;
		
		wh2_draw = null;
		wh2_touch = null;
		
		Db.media.stop();
	}
	
	public void gameplay() {
		// counter_load rises once per frame. At 20 it switches to the map track, plays it unless
		// music is muted, and ends loading; after that it stops counting, so the byte never
		// overflows.
		if(switch_init){
			counter_load++;
			switch(counter_load){
				case 20:
					Db.media.mediaChange(context, R.raw.map);
					if(!Db.musicPause)
						Db.media.start();
					switch_init = false;
				break;
			}
		}
		
		// On the first frame after setLayer, builds the chosen sub-screen if it is null. A
		// sub-screen reopened before it was recycled is reused, because setLayer then clears
		// oldLayer.
		if(layerChange){ //初始化
			switch(layer){
				case layer_arrange:
					if(arrange == null)
						arrange = new Arrange(context);
				break;
				case layer_castle:
					if(upgradeCastle == null)
						upgradeCastle = new Upgrade(context);
				break;
				case layer_soldier:
					if(upgradeSoldier == null)
						upgradeSoldier = new UpgradeSoldier(context);
				break;
				case layer_skill:
					if(upgradeSkill == null)
						upgradeSkill = new UpgradeSkill(context);
				break;
				case layer_stage:
					if(stage == null)
						stage = new Stage(context, Db.bigStage);
				break;
			}
			layerChange = false;
		}else{ //清除
			switch(layer){
				case layer_arrange:
					arrange.gameplay();
					if(arrange.layerClose())
						setLayer((byte)0);
				break;
				case layer_castle:
					if(upgradeCastle.layerClose())
						setLayer((byte)0);
				break;
				case layer_soldier:
					if(upgradeSoldier.layerClose())
						setLayer((byte)0);
				break;
				case layer_skill:
					if(upgradeSkill.layerClose())
						setLayer((byte)0);
				break;
				case layer_stage:
					if(stage.layerClose())
						setLayer((byte)0);
				break;
			}
		}
		
		// The sub-screen left behind is closed on the third frame after leaving it: count_recycle
		// goes 0 to 1, 1 to 2, then close() runs, and both the counter and oldLayer reset.
		switch(oldLayer){
			case layer_arrange:
				if(arrange != null){
					if(count_recycle < 2)
						count_recycle++;
					else{
						arrange.close();
						arrange = null;
						oldLayer = 0; 
						count_recycle = 0;
						Log.i("tag", "arrange recycle");
					}
				}
			break;
			
			case layer_castle:
				if(upgradeCastle != null){
					if(count_recycle < 2)
						count_recycle++;
					else{
						upgradeCastle.close();
						upgradeCastle = null;
						oldLayer = 0;
						count_recycle = 0;
						Log.i("tag", "castle recycle");
					}
				}
			break;
			
			case layer_soldier:
				if(upgradeSoldier != null){
					if(count_recycle < 2)
						count_recycle++;
					else{
						upgradeSoldier.close();
						upgradeSoldier = null;
						oldLayer = 0;
						count_recycle = 0;
						Log.i("tag", "soldier recycle");
					}
				}
			break;
			case layer_skill:
				if(upgradeSkill != null){
					if(count_recycle < 2)
						count_recycle++;
					else{
						upgradeSkill.close();
						upgradeSkill = null;
						oldLayer = 0;
						count_recycle = 0;
						Log.i("tag", "skill recycle");
					}
				}
			break;
			case layer_stage:
				if(stage != null){
					if(count_recycle < 2)
						count_recycle++;
					else{
						stage.close();
						stage = null;
						oldLayer = 0;
						count_recycle = 0;
						Log.i("tag", "stage recycle");
					}
				}
			break;
		}
		
		// After the finger lifts, moves xposFix 10 per frame toward the nearest stop in 0, -400
		// ... -1600 and records its level. For example, -250 lies in (-400,-200] and falls -260,
		// -270 ... until -390 is within 10 of -400, then it is set to -400 with level 2. -150
		// rises to -10 and becomes 0 with level 1.
		if(Db.keyUp && Db.GAME_STATE == Db.GAME_MENU){
			int temp = 10;
			if(Db.xposFix > 0){
				Db.xposFix -= temp;
				if(Math.abs(Db.xposFix - 0) <= temp){
					level_choice = 1;
					Db.xposFix = 0;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -200 && Db.xposFix <= 0){
				Db.xposFix += temp;
				if(Math.abs(Db.xposFix - 0) <= temp){
					level_choice = 1;
					Db.xposFix = 0;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -400 && Db.xposFix <= -200){
				Db.xposFix -= temp;
				if(Math.abs(Db.xposFix - -400) <= temp){
					level_choice = 2;
					Db.xposFix = -400;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -600 && Db.xposFix <= -400){
				Db.xposFix += temp;
				if(Math.abs(Db.xposFix - -400) <= temp){
					level_choice = 2;
					Db.xposFix = -400;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -800 && Db.xposFix <= -600){
				Db.xposFix -= temp;
				if(Math.abs(Db.xposFix - -800) <= temp){
					level_choice = 3;
					Db.xposFix = -800;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -1000 && Db.xposFix <= -800){
				Db.xposFix += temp;
				if(Math.abs(Db.xposFix - -800) <= temp){
					level_choice = 3;
					Db.xposFix = -800;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -1200 && Db.xposFix <= -1000){
				Db.xposFix -= temp;
				if(Math.abs(Db.xposFix - -1200) <= temp){
					level_choice = 4;
					Db.xposFix = -1200;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -1400 && Db.xposFix <= -1200){
				Db.xposFix += temp;
				if(Math.abs(Db.xposFix - -1200) <= temp){
					level_choice = 4;
					Db.xposFix = -1200;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix > -1600 && Db.xposFix <= -1400){
				Db.xposFix -= temp;
				if(Math.abs(Db.xposFix - -1600) <= temp){
					level_choice = 5;
					Db.xposFix = -1600;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}else if(Db.xposFix <= -1600){
				Db.xposFix += temp;
				if(Math.abs(Db.xposFix - -1600) <= temp){
					level_choice = 5;
					Db.xposFix = -1600;
					Db.keyUp = false;
					Db.scroll = false;
					Db.fpsIncrease = false;
				}
			}
		}
		
		// Drives the pointer bob. It runs while no save is loaded and the tutorial isn't on step
		// 3, or in the arrange layer when a save is loaded.
		if((Db.step != 3 && !Db.isLoad) || (layer == layer_arrange && Db.isLoad)) //第一次或是重新整理
			motion();
	}

	@Override
	public void draw(Canvas canvas) {		
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setARGB(150, 255, 255, 0);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		
		if(img_map != null && layer != layer_stage)
			drawImage(canvas, img_map, wh_draw[0], wh_draw[1], 0);
		
		if(layer != layer_stage){
			drawImage(canvas, img_option, wh2_draw[0], wh2_draw[1], 0);
		
			for(byte i=0;i<img_lv.length;i++)
				drawImage(canvas, img_lv[i], lvX[i] + Db.xposFix, lvY, 0);
		}
		
		if(!layerChange){
			switch(layer){
				case layer_arrange:
					arrange.draw(canvas);
				break;
				case layer_castle:
					upgradeCastle.draw(canvas);
				break;
				case layer_soldier:
					upgradeSoldier.draw(canvas);
				break;
				case layer_skill:
					upgradeSkill.draw(canvas);
				break;
				case layer_stage:
					stage.draw(canvas);
				break;
			}
		}
		
		if(state_warning && img_warning != null && img_background != null){
			drawImage(canvas, img_background, wh_draw[0], wh_draw[1], 0);
			// Centres the warning image on the resource-sized screen.
			drawImage(canvas, img_warning, Db.resourceWidth/2-img_warning.getWidth()/2, Db.resourceHeight/2-img_warning.getHeight()/2, 0);
		}
		
		if(Db.step == 1 && Db.direct){
			drawImage(canvas, img_directStage, wh2_draw[2], wh2_draw[3], 0);
			drawImage(canvas, img_directArrange, wh2_draw[4], wh2_draw[5], 0);
			drawImage(canvas, img_directBack, wh2_draw[6], wh2_draw[7], 0);
		}

		// Pointer position for each tutorial step. Steps 7, 12 and 18 set only X, so they keep the
		// Y that step 2 set (340 or 400) and slide along the option bar.
		if(Db.step == 2 || Db.step == 7 || Db.step == 12 || Db.step == 18 || Db.step == 25){//Step 2, 7, 12, 18, 25
			if(Db.resolution == 2){
				switch(Db.step){
					case 2: directPointX = 775; directPointY = 400; break;
					case 7: directPointX = 649; break;
					case 12: directPointX = 491; break;
					case 18: directPointX = 334; break;
					case 25: directPointX = 414; directPointY = 50; break;
				}
			}else{
				switch(Db.step){
					case 2: directPointX = 626; directPointY = 340; break;
					case 7: directPointX = 500; break;
					case 12: directPointX = 342; break;
					case 18: directPointX = 185; break;
					case 25: directPointX = 354; directPointY = 10; break;
				}
			}
			
			// Db.tempMove adds 0 or 20 from motion(), which makes the pointer bob.
			drawImage(canvas, img_directPoint, directPointX, directPointY+Db.tempMove, 0);
		}
		
		if(switch_init){
			drawImage(canvas, img_loading, wh_draw[0], wh_draw[1], 0);
			drawString(canvas, str[index], wh_draw[2], wh_draw[3], paint);
		}
	}

	/**
	 * A six-frame cycle: when tempCount hits 3 the pointer drops 20, and at 6 it returns and the
	 * count resets, so it sits low for frames 3 to 5.
	 */
	public void motion() {
		Db.tempCount++;
		if(Db.tempCount == 3)
			Db.tempMove = 20;
		else if(Db.tempCount == 6){
			Db.tempMove = 0;
			Db.tempCount = 0;
		}
	}
	
	/**
	 * Shown when a locked level is tapped. The OK listener is empty, since pressing an AlertDialog
	 * button dismisses it.
	 */
	private void warningDialog(Context context){
		String message = "";
		if(Db.language == Db.ENGLISH)
			message = "It will be unlocked for official version.";
		else if(Db.language == Db.CHINESE)
			message = "此為付費版本內容";
		
		new AlertDialog.Builder(context)
		.setTitle("Tip")
		.setMessage(message)
		.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	
	/**
	 * Saves a non-zero current layer as oldLayer for recycling. If the new layer equals oldLayer,
	 * the clear keeps that instance alive: closing arrange gives oldLayer 1, and reopening arrange
	 * inside the delay resets oldLayer to 0, so the same Arrange is reused.
	 */
	private void setLayer(byte mLayer){
		if(layer != 0){
			oldLayer = layer;
		}

		if(mLayer == oldLayer)
			oldLayer = 0;
		
		layer = mLayer;
		layerChange = true;
	}
	
	
	public boolean onDown(MotionEvent e) {
		int pointX = (int) e.getX(), pointY = (int) e.getY();
		
		// Screens wider than 960 map to 960x540, and other widths except exactly 800 or 960 map to
		// 800x480. Those two pass unscaled. A 1280x720 tap at (640,360) becomes (480,270).
		if(Db.screenWidth > 960){
			pointX = (pointX * 960)/Db.screenWidth;
			pointY = (pointY * 540)/Db.screenHeight;
		}else if(Db.screenWidth != 800 && Db.screenWidth != 960){
			pointX = (pointX * 800)/Db.screenWidth;
			pointY = (pointY * 480)/Db.screenHeight;
		}
		
		// A finger down stops the snap until keyUp is set again.
		Db.keyUp = false;

		if(!switch_init){
			if(state_warning){
				if(pointX > wh2_touch[0] &&  pointX < wh2_touch[2] && pointY > wh2_touch[1] && pointY < wh2_touch[3]){
					setLayer(layer_arrange);
					state_warning = false;
				}
			}else{
				// An open sub-screen takes the raw event. On the bare map, the option buttons work
				// only outside tutorial mode.
				switch(layer){
					case layer_arrange:
						if(arrange != null)
							arrange.onDown(e);
					break;
					case layer_castle:
						if(upgradeCastle != null)
							upgradeCastle.onDown(e);
					break;
					case layer_soldier:
						if(upgradeSoldier != null)
							upgradeSoldier.onDown(e);
					break;
					case layer_skill:
						if(upgradeSkill != null)
							upgradeSkill.onDown(e);
					break;
					case layer_stage:
						if(stage != null)
							stage.onDown(e);
					break;
					default:
						if(!Db.direct){	//單擊
							if(pointX > wh2_touch[4] && pointX < wh2_touch[6] && pointY > wh2_touch[5] && pointY < wh2_touch[7])
								setLayer(layer_arrange);
							else if(pointX > wh2_touch[8] && pointX < wh2_touch[10] && pointY > wh2_touch[9] && pointY < wh2_touch[11])
								setLayer(layer_castle);
							else if(pointX > wh2_touch[12] && pointX < wh2_touch[14] && pointY > wh2_touch[13] && pointY < wh2_touch[15])
								setLayer(layer_soldier);
							else if(pointX > wh2_touch[16] && pointX < wh2_touch[18] && pointY > wh2_touch[17] && pointY < wh2_touch[19])
								setLayer(layer_skill);
							else if(pointX > wh2_touch[20] && pointX < wh2_touch[22] && pointY > wh2_touch[21] && pointY < wh2_touch[23])
								Db.setGameState(Db.GAME_HOMEPAGE);
						}
					break;
				}
				
				// In the tutorial, each listed step accepts only a tap on its highlighted button,
				// opens that screen and moves Db.step forward by one. Step 1 accepts a tap
				// anywhere and drops the label images.
				if(Db.direct){
					switch(Db.step){
						case 1: //說明選單功能
							if(pointX > wh2_touch[24] && pointX < wh2_touch[26] && pointY > wh2_touch[25] && pointY < wh2_touch[27]){
								img_directStage = null;
								img_directArrange = null;
								img_directBack = null;
								Log.i(Db.tag, "第 " + Db.step + " 步");
								Db.step++;
							}
						break;
						case 2:
							if(pointX > wh2_touch[16] && pointX < wh2_touch[18] && pointY > wh2_touch[17] && pointY < wh2_touch[19]){
								Log.i(Db.tag, "第 " + Db.step + " 步");
								setLayer(layer_skill);
								Db.step++;
							}
						break;
						case 7:
							if(pointX > wh2_touch[12] && pointX < wh2_touch[14] && pointY > wh2_touch[13] && pointY < wh2_touch[15]){
								Log.i(Db.tag, "第 " + Db.step + " 步");
								setLayer(layer_soldier);
								Db.step++;
							}
						break;
						case 12:
							if(pointX > wh2_touch[8] && pointX < wh2_touch[10] && pointY > wh2_touch[9] && pointY < wh2_touch[11]){
								Log.i(Db.tag, "第 " + Db.step + " 步");
								setLayer(layer_castle);
								Db.step++;
							}
						break;
						case 18:
							if(pointX > wh2_touch[4] && pointX < wh2_touch[6] && pointY > wh2_touch[5] && pointY < wh2_touch[7]){
								Log.i(Db.tag, "第 " + Db.step + " 步");
								setLayer(layer_arrange);
								Db.step++;
							}
						break;
						// Starts stage 1 if soldierSlot[1] is filled, or else raises the warning.
						// The step moves forward either way, and nothing opens when either slot
						// array has fewer than two entries.
						case 25: //出戰
							if(pointX >= wh2_touch[28] && pointX < wh2_touch[30] && pointY > wh2_touch[29] && pointY < wh2_touch[31]){
								Log.i(Db.tag, "第 " + Db.step + " 步");
								
								// only the first slot is checked here
								if(Db.soldierSlot.length > 1 && Db.skillSlot.length > 1){
									if(Db.soldierSlot[1] != 0){
										Db.bigStage = 1;
										setLayer(layer_stage);
									}else
										state_warning = true;
								}
								Db.step++;
							}
						break;
					}
				}
			}
		}
		
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,	float velocityY) {
		
		return false;
	}

	public void onLongPress(MotionEvent e) {
		
	}

	/**
	 * Scrolls the banners only on the bare map, outside the tutorial, and only when both the start
	 * point and the current point lie in the bottom strip. distanceX gets the same scale factor as
	 * the coordinates.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		if(e1 != null && e2 != null && !Db.direct){
			int pointX_e1 = (int) e1.getX();
			int pointY_e1 = (int) e1.getY();
			int pointX_e2 = (int) e2.getX();
			int pointY_e2 = (int) e2.getY();
			
			if(Db.screenWidth > 960){
				pointX_e1 = (pointX_e1 * 960)/Db.screenWidth;
				pointY_e1 = (pointY_e1 * 540)/Db.screenHeight;
				pointX_e2 = (pointX_e2 * 960)/Db.screenWidth;
				pointY_e2 = (pointY_e2 * 540)/Db.screenHeight;
				distanceX = (960.0f * distanceX)/Db.screenWidth;
			}else if(Db.screenWidth != 800 && Db.screenWidth != 960){
				pointX_e1 = (pointX_e1 * 800)/Db.screenWidth;
				pointY_e1 = (pointY_e1 * 480)/Db.screenHeight;
				pointX_e2 = (pointX_e2 * 800)/Db.screenWidth;
				pointY_e2 = (pointY_e2 * 480)/Db.screenHeight;
				distanceX = (800.0f * distanceX)/Db.screenWidth;
			}
			
			if(layer == 0){
				if(pointX_e1 > wh2_touch[32] && pointX_e1 < wh2_touch[34] && pointY_e1 > wh2_touch[33] && pointY_e1 < wh2_touch[35]
				&& pointX_e2 > wh2_touch[32] && pointX_e2 < wh2_touch[34] && pointY_e2 > wh2_touch[33] && pointY_e2 < wh2_touch[35]){
					// A finger moving left gives a positive distanceX, so the banners shift left.
					// The range -1700 to 100 allows 100 of overscroll past each end, which the
					// snap then pulls back.
					Db.xposFix -= (int) distanceX; 
					
					if(Db.xposFix < -1700){
						Db.xposFix = -1700;
					}else if(Db.xposFix > 100){
						Db.xposFix = 100;
					}
					
					// These flags stay on until the snap in gameplay() settles on a stop.
					Db.fpsIncrease = true;
					Db.scroll = true;
				}
			}
		}
		
		return false;
	}

	public void onShowPress(MotionEvent e) {
		
	}

	/**
	 * Taps use the same scaling as onDown. A tap in the banner area on the map, with no snap
	 * running, starts level_choice. Levels 1 and 2 always open, level 3 needs payment, and levels
	 * 4 and 5 only show the dialog.
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		int pointX = (int) e.getX(), pointY = (int) e.getY();
		
		if(Db.screenWidth > 960){
			pointX = (pointX * 960)/Db.screenWidth;
			pointY = (pointY * 540)/Db.screenHeight;
		}else if(Db.screenWidth != 800 && Db.screenWidth != 960){
			pointX = (pointX * 800)/Db.screenWidth;
			pointY = (pointY * 480)/Db.screenHeight;
		}
		
		if(!switch_init){
			if(!Db.direct && !state_warning){
				if(layer == 0){
					if(pointX >= wh2_touch[28] && pointX < wh2_touch[30] && pointY > wh2_touch[29] && pointY < wh2_touch[31] && !Db.keyUp){
						// Slot 0 is skipped. The first non-empty slot from index 1 starts the
						// chosen level and ends the loop; the warning shows only when all are empty.
						for(byte i=1;i<Db.soldierSlot.length;i++){
							if(Db.soldierSlot[i] != 0){
								switch(level_choice){
									case 1: Db.bigStage = 1; setLayer(layer_stage); break;
									case 2: Db.bigStage = 2; setLayer(layer_stage); break;
									case 3: if(switch_payment){ Db.bigStage = 3; setLayer(layer_stage); } else warningDialog(context); break;
									case 4: warningDialog(context); break;
									case 5: warningDialog(context); break;
								}
								break;
							}else if(i == Db.soldierSlot.length - 1)
								state_warning = true;
						}
					}else
						Db.GAME_STATE = Db.GAME_MENU;
				}else if(layer == layer_stage){
					// In the stage layer, the tap goes to the Stage sub-screen.
					stage.onSingleTapUp(e);
				}
			}
		}
		return false;
	}

}
