/*
 * Runs the home menu screen. It shows a three-option carousel (new game, load, leave) with arrow
 * buttons, a language toggle, a tip for the full version, and confirmation dialogs. The
 * constructor reads a record, sets state from the Db fields and picks coordinate tables for a
 * 960x540 or 800x480 layout, then loads bitmaps. Each gameplay() call advances the logo and music
 * counters and starts a new game once it is requested. draw() renders whatever the flags select,
 * and onDown() maps a touch to the base layout and changes those flags.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

public class Homepage extends AMTool {
	private Context context;
	private Bitmap img_homepage=null, img_options=null, img_confirmExit=null, img_confirmNewGame=null, img_logo, img_language, img_languageTip, img_officialVersion;
	private Bitmap[] img_arrow=new Bitmap[2];
	/**
	 * wh_draw holds x,y pairs for the background and logo, language button, language tip and
	 * version tip. wh2_draw holds positions for the options strip and the two arrows. wh2_touch
	 * holds rectangles of four values (left, top, right, bottom) that onDown reads by offset.
	 * wh_cut gives one frame's width and height in the options strip (0,1) and in the language
	 * strip (2,3).
	 */
	private int[] wh_draw={0,0,720,430,600,330,10,360}, wh2_draw,
			wh2_draw_800_480={219,378,141,364,563,364},
			wh2_draw_960_540={309,418,231,404,653,404},
			wh2_touch,
			wh2_touch_800_480={252,279,343,330,442,279,536,330,141,364,226,449,580,364,665,449,
					235,364,570,449,290,230,385,280,400,230,490,280,700,410,800,480,10,360,120,470},
			wh2_touch_960_540={332,310,426,362,520,310,615,362,231,404,316,489,670,404,755,489,
					325,404,660,489,380,270,475,320,490,270,580,320,840,461,960,540,12,405,122,515},
			wh_cut={363,81,80,50};
	/**
	 * Maps the carousel index to a frame column in the options strip, so index 2 clips from x =
	 * 80*3 = 240.
	 */
	private int[] seq_options={0,1,3}, seq_language={0,1};
	private boolean state_exit=false, state_newGame=false, switch_newGame=false, backhome=false;
	/**
	 * index is the carousel position 0..2, index_language selects the language frame, and
	 * counter_load counts gameplay() calls for the logo and music delays.
	 */
	private byte index=0, index_language=0, counter_load=0;
	public int count_recycle=0;

	public Homepage(Context context) {
		super(context);
		this.context=context;
		
		// The record is opened, read and closed before init() and createImage(), which both branch
		// on Db fields.
		Record record=new Record(context);
		record.getFirstNumber();
		record.close();
		
		init();
		createImage();
	}
	
	private void createImage(){
		// Resolution 2 uses the 960x540 artwork; any other value falls back to the default set.
		if(Db.resolution==2){
			if(Db.switch_logo) img_logo=createImage(R.drawable.logo_960_540);
			img_homepage=createImage(R.drawable.menu_homepage_960_540);
			img_language=createImage(R.drawable.language);
		} else {
			if(Db.switch_logo) img_logo=createImage(R.drawable.logo);
			img_homepage=createImage(R.drawable.menu_homepage);
			img_language=createImage(R.drawable.language);
		}
		img_options=createImage(R.drawable.menu_option);
		img_arrow[0]=createImage(R.drawable.menu_arrow_left);
		img_arrow[1]=createImage(R.drawable.menu_arrow_right);
		img_confirmExit=createImage(R.drawable.confirm);
		// With neither language matched, the new-game dialog and the version tip stay null and
		// draw() skips them.
		if(Db.language==Db.ENGLISH){
			img_confirmNewGame=createImage(R.drawable.confirm_newgame_eng);
			if(Db.temp!=1) img_languageTip=createImage(R.drawable.tip_language_eng);
			img_officialVersion=createImage(R.drawable.official_version_eng);
		} else if(Db.language==Db.CHINESE){
			img_confirmNewGame=createImage(R.drawable.confirm_newgame);
			if(Db.temp!=1) img_languageTip=createImage(R.drawable.tip_language);
			img_officialVersion=createImage(R.drawable.official_version);
		}
	}

	private void init() {
		switch_newGame=false;

		// When Db.temp is 1, the carousel starts on the load option.
		if(Db.temp==1) index=1;
		
		if(Db.language==Db.ENGLISH) index_language=0;
		else if(Db.language==Db.CHINESE) index_language=1;

		// The first construction creates the player. Later constructions reuse it and set
		// backhome, so gameplay() swaps the track shortly afterwards.
		if(Db.media==null) Db.media=new CreatePlayer(context,R.raw.home);
		else backhome=true;

		if(Db.resolution==2){
			// Only the 960x540 layout passes wh_draw through setMultiPos; the 800x480 values are
			// used as written.
			wh_draw=setMultiPos(wh_draw, REGULAR);
			wh2_draw=wh2_draw_960_540;
			wh2_touch=wh2_touch_960_540;
		} else {
			wh2_draw=wh2_draw_800_480;
			wh2_touch=wh2_touch_800_480;
		}
	}
	
	/**
	 * Resets score, node code and every node flag before a new game.
	 */
	public void dataInit(){
		Db.score=1200;  //*reset
		Db.nodeCode=0;
		for(int i=0,ii=Db.node.length;i<ii;i++) Db.node[i]=false;
	}

	/**
	 * Drops the bitmap and table references and stops the shared player, which stays in Db.media
	 * for the next screen.
	 */
	public void close(){
		context=null;
		img_homepage=null;
		img_options=null;
		img_confirmExit=null;
		for(int i=0;i<img_arrow.length;i++) img_arrow[i]=null;
		img_arrow=null;
		img_logo=null;
		img_language=null;
		img_languageTip=null;
		seq_options=null;
		wh_draw=null;
		wh2_draw_800_480=null;
		wh2_draw_960_540=null;
		wh2_touch_800_480=null;
		wh2_touch_960_540=null;
		wh_cut=null;
		wh2_draw=null;
		wh2_touch=null;
		Db.media.stop();
	}

	public void gameplay(){
		if(Db.switch_logo){
			// After 30 calls the logo is released and music starts unless it is muted, which also
			// unlocks touch input in onDown.
			counter_load++;
			if(counter_load==30){
				if(!Db.musicPause) Db.media.start();
				Db.switch_logo=false;
				img_logo=null;
				counter_load=0;
			}
		}
		
		// A short wait of 3 calls passes before the player is switched back to the home track.
		if(backhome){
			counter_load++;
			if(counter_load==3){
				Db.media.mediaChange(context,R.raw.home);
				if(!Db.musicPause) Db.media.start();
				backhome=false;
				Log.i(Db.tag, "有媒體");
			}
		}

		// Once onDown sets this flag, the next call resets game data, starts at step 1 and moves
		// the game state to the menu.
		if(switch_newGame){
			Db.isLoad=false;
			Db.direct=true;
			Db.step=1;  //*level 1
			dataInit();
			Db.init();
			Db.setGameState(Db.GAME_MENU);
		}
	}
	
	@Override
	public void draw(Canvas canvas){
		super.onDraw(canvas);

		//homepage
		if(img_homepage!=null) drawImage(canvas, img_homepage, wh_draw[0], wh_draw[1], 0);

		//options
		if(img_options!=null) drawClipImage(canvas, img_options, wh2_draw[0], wh2_draw[1], wh_cut[0]*seq_options[index], 0, wh_cut[0], wh_cut[1], 0);

		//arrows
		if(img_arrow!=null){
			for(int i=0,ii=img_arrow.length;i<ii;i++){
				if(img_arrow[i]!=null){
					drawImage(canvas, img_arrow[0], wh2_draw[2], wh2_draw[3], 0);
					drawImage(canvas, img_arrow[1], wh2_draw[4], wh2_draw[5], 0);
				}
			}
		}

		//confirm exit
		if(state_exit&&img_confirmExit!=null) drawImage(canvas, img_confirmExit, Db.resourceWidth/2-img_confirmExit.getWidth()/2, Db.resourceHeight/2-img_confirmExit.getHeight()/2, 0);

		//confirm new game
		if(Db.temp!=0&&state_newGame&&img_confirmNewGame!=null) drawImage(canvas, img_confirmNewGame, Db.resourceWidth/2-img_confirmNewGame.getWidth()/2, Db.resourceHeight/2-img_confirmNewGame.getHeight()/2, 0);

		//language button
		if(img_language!=null) drawClipImage(canvas, img_language, wh_draw[2], wh_draw[3], wh_cut[2]*seq_language[index_language], 0, wh_cut[2], wh_cut[3], 0);
		
		//tip language
		if(img_languageTip!=null&&Db.temp!=1) drawImage(canvas, img_languageTip, wh_draw[4], wh_draw[5], 0);
		
		//official version tip
		if(img_officialVersion!=null&&!Db.payment) drawImage(canvas, img_officialVersion, wh_draw[6], wh_draw[7], 0);
		
		//logo
		if(img_logo!=null) drawImage(canvas, img_logo, wh_draw[0], wh_draw[1], 0);
	}

	public void start(){
	}
	
	/**
	 * Music resumes only after the logo phase and when it is not muted.
	 */
	public void resume(){
		if(!Db.switch_logo&&!Db.musicPause) Db.media.start();
		Db.gamePause=false;
	}
	
	public void pause(){
		Db.media.pause();
		Db.gamePause=true;
	}
	
	/**
	 * Saves the current language and the payment flag as byte 1 or 0.
	 */
	private void save(){
		Record record=new Record(context);
		record.update(Db.language, (byte)(1*(Db.payment?1:0)));
		record.close();
	}
	
	/**
	 * Raw coordinates are scaled into the 960x540 or 800x480 space that the wh2_touch rectangles
	 * use.
	 */
	public boolean onDown(MotionEvent e) {
		int x=(int)e.getX(), y=(int)e.getY();

		// A width of 1280 scales x=640 to 640*960/1280 = 480. A width of 854 maps to 800x480, and
		// widths of exactly 800 or 960 are left unscaled.
		if(Db.screenWidth>960){
			x=x*960/Db.screenWidth;
			y=y*540/Db.screenHeight;
		} else if(Db.screenWidth!=800&&Db.screenWidth!=960){
			x=x*800/Db.screenWidth;
			y=y*480/Db.screenHeight;
		}
		
		if(!Db.switch_logo){
			if(!state_exit){  //*normal state
				// While the new-game dialog is open, only its yes and no rectangles respond.
				if(Db.temp!=0&&state_newGame){  //*confirm new game
					if(x>=wh2_touch[0]&&x<=wh2_touch[2]&&y>=wh2_touch[1]&&y<=wh2_touch[3]){
						switch_newGame=true;
					} else if(x>=wh2_touch[4]&&x<=wh2_touch[6]&&y>=wh2_touch[5]&&y<=wh2_touch[7]){
						state_newGame=false;
					}
				} else { 
					if(x>=wh2_touch[8]&&x<=wh2_touch[10]&&y>=wh2_touch[9]&&y<=wh2_touch[11]){  //*arrow left(options)
						index--;
						// Moving left from 0 wraps to the last option, 2, and moving right from 2
						// wraps to 0.
						if(index<0) index=(byte)(seq_options.length-1);
					} else if(x>=wh2_touch[12]&&x<=wh2_touch[14]&&y>=wh2_touch[13]&&y<=wh2_touch[15]){  //*arrow right(options)
						index++;
						if(index>2) index=0;
					} else if(x>=wh2_touch[16]&&x<=wh2_touch[18]&&y>=wh2_touch[17]&&y<=wh2_touch[19]){  //*center(options)
						switch(index){
						case 0:  //*new game
							if(Db.temp!=0) state_newGame=true;
							else switch_newGame=true;
							break;
						case 1:  //*load game
							// Loading is offered only when Db.temp is 1; otherwise this option
							// ignores the tap.
							if(Db.temp==1){
								Record record=new Record(context);
								record.loadData();
								record.close();
								Db.isLoad=true;
								Db.setGameState(Db.GAME_MENU);
							}
							break;
						case 2:  //*leave
							state_exit=true;
							break;
						}
					} else if(x>wh2_touch[28]&&x<=wh2_touch[30]&&y>=wh2_touch[29]&&y<=wh2_touch[31]){  //*language button
						String str="";
						// Cycles through the two languages: 0 becomes 1, and 1 becomes 0.
						index_language=(index_language<seq_language.length-1)?(byte)(index_language+1):0;
						switch(index_language){
						case 0:  //*english
							str="Change the language to English.";
							img_officialVersion=createImage(R.drawable.official_version_eng);
							img_confirmNewGame=createImage(R.drawable.confirm_newgame_eng);
							Db.language=Db.ENGLISH;
							Log.i("tag", "Eng");
							break;
						case 1:  //*chinese
							str="變更語系為中文";
							img_officialVersion=createImage(R.drawable.official_version);
							img_confirmNewGame=createImage(R.drawable.confirm_newgame);
							Db.language=Db.CHINESE;
							Log.i("tag", "中文");
							break;
						}
						// The new language is saved at once, so it is still set when the game
						// starts again.
						save();
						Toast toast=new Toast(context);
						Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
					} else if(x>wh2_touch[32]&&x<=wh2_touch[34]&&y>wh2_touch[33]&&y<=wh2_touch[35]&&!Db.payment){  //*official version
						// The store page is opened only when an active network is connected;
						// otherwise a message is shown in the current language.
						ConnectivityManager obj_networkCheck=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo obj_networkInfo=obj_networkCheck.getActiveNetworkInfo();
						if(obj_networkInfo!=null&&obj_networkInfo.isConnected()){
							Uri uri_googlePlay=Uri.parse("market://details?id=com.example.android.Toilet_plus");
							Intent goToGoogle=new Intent(Intent.ACTION_VIEW, uri_googlePlay);
							context.startActivity(goToGoogle);
							save();
							Log.i("tag", "有連線");
						} else {
							if(Db.language==Db.ENGLISH){
								Toast toast=new Toast(context);
								Toast.makeText(context, "Please open network connection.", Toast.LENGTH_SHORT).show();
							} else if(Db.language==Db.CHINESE){
								Toast toast=new Toast(context);
								Toast.makeText(context, "請開啟網路連線!", Toast.LENGTH_SHORT).show();
							}
							Log.i("tag", "無連線");
						}
					}
				}
			} else {  //*exit state
				// In the exit dialog, yes ends the game and no returns to the carousel.
				if(x>=wh2_touch[20]&&x<=wh2_touch[22]&&y>=wh2_touch[21]&&y<=wh2_touch[23]){  //*button yes
					Db.setGameState(Db.GAME_EXIT);
				} else if(x>=wh2_touch[24]&&x<=wh2_touch[26]&&y>=wh2_touch[25]&&y<=wh2_touch[27]){  //*button no
					state_exit=false;
				}
			}
		}

		// Always returns false, whichever branch ran.
		return false;
	}
	
	/**
	 * The remaining gesture callbacks take no action and return false.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
