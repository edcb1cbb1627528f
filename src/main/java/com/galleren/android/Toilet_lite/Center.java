/*
 * Top-level game view that owns the Homepage, Menu and Controller pages and drives them from a
 * background tick. Each tick either builds the page for a newly entered Db.GAME_STATE or advances
 * the current one, then releases the page named by Db.OLD_GAME_STATE, and requests a redraw.
 * onDraw, drawing through a screen-fitting scale matrix, and the touch callbacks forward to the
 * current page only while no state change is pending. save writes progress to Record on entering
 * the controller state and on moving from the menu back to the homepage.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class Center extends AMTool implements Runnable, GestureDetector.OnGestureListener {
	// --------------------------------畫面物件--------------------------------//
	private Homepage homepage;
	private Controller controller;
	private Menu menu;
	private Context context;
	private Matrix matrix;
	public GestureDetector detector;
	private Vibrator vibrator;
	private Thread thread;

	/**
	 * The update thread is started only after init, so the homepage already exists on the first
	 * tick. It ends when the view leaves its window.
	 */
	public Center(Context context, Vibrator vibrator) {
		super(context);
		this.context = context;
		detector = new GestureDetector(context, this);
		this.vibrator = vibrator;
		init();
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		thread.interrupt();
	}

	private void init() {
		if (homepage == null) {
			homepage = new Homepage(context);
			Db.setGameState(Db.GAME_HOMEPAGE);
			System.gc();
		}
		matrix = new Matrix();
		matrix.reset();
		// Screens wider than 960 scale from a 960x540 base, widths of exactly 800 or 960 draw
		// unscaled, and all others scale from 800x480: a 1280x720 screen scales by 1.33 both ways,
		// and a 480x320 screen by 0.6 by 0.67.
		if (Db.screenWidth > 960) {
			float tempX = ((float) Db.screenWidth / 960);
			float tempY = ((float) Db.screenHeight / 540);
			Log.i("tag", "" + tempX + "x" + tempY);
			matrix.setScale(tempX, tempY);
		} else if (Db.screenWidth == 800 || Db.screenWidth == 960) {
			matrix.setScale(1, 1);
		} else {
			float tempX = ((float) Db.screenWidth / 800);
			float tempY = ((float) Db.screenHeight / 480);
			Log.i("tag", "" + tempX + "x" + tempY);
			matrix.setScale(tempX, tempY);
		}
	}

	// ------------------------↓↓↓-------------------畫面控制函式
	// Pages are made and closed here; this and every method of the UI thread that reaches a page
	// hold the view's lock, so none meets a page half made or closed.
	private synchronized void gameplay() { // Page Control
		// Only a missing page is built; the flag is cleared here, so the next tick advances the
		// page instead of building it again.
		if (Db.gameStateChange) {
			switch (Db.GAME_STATE) {
			case Db.GAME_HOMEPAGE:
				if (homepage == null) {
					homepage = new Homepage(context);
				}
				if (Db.OLD_GAME_STATE == Db.GAME_MENU) {
					save();
				}
				break;
			case Db.GAME_MENU:
				if (menu == null) {
					menu = new Menu(context);
				}
				break;
			case Db.GAME_CONTROLLER:
				if (controller == null) {
					controller = new Controller(context, vibrator);
				}
				save();
				break;
			}
			Db.gameStateChange = false;
		} else {
			switch (Db.GAME_STATE) {
			case Db.GAME_HOMEPAGE:
				homepage.gameplay();
				break;
			case Db.GAME_CONTROLLER:
				controller.gameplay();
				break;
			case Db.GAME_MENU:
				menu.gameplay();
				break;
			}
		}
		// This runs after the new page is set up, so the old page is released only once the next
		// one exists. The homepage survives two more ticks (count_recycle 0 and 1) and closes on
		// the third, while the menu and controller close at once. Resetting OLD_GAME_STATE to 0
		// stops repeated closing.
		switch (Db.OLD_GAME_STATE) {
		case Db.GAME_HOMEPAGE:
			if (homepage != null) {
				if (homepage.count_recycle < 2) {
					homepage.count_recycle++;
				} else {
					homepage.count_recycle = 0;
					homepage.close();
					homepage = null;
					Db.OLD_GAME_STATE = 0;
				}
			}
			break;
		case Db.GAME_MENU:
			if (menu != null) {
				menu.close();
				menu = null;
				Db.OLD_GAME_STATE = 0;
			}
			break;
		case Db.GAME_CONTROLLER:
			if (controller != null) {
				controller.close();
				controller = null;
				Db.OLD_GAME_STATE = 0;
			}
			break;
		}
	}

	// ------------------------↓↓↓--------------------繪圖函式
	public synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas); // ----將主畫面送入
		canvas.setMatrix(matrix);
		canvas.drawColor(Color.BLACK);
		// Only black is drawn while a change is pending, since the new page may not exist until
		// the next tick.
		if (!Db.gameStateChange) {
			switch (Db.GAME_STATE) {
			case Db.GAME_HOMEPAGE:
				homepage.draw(canvas);
				break;
			case Db.GAME_CONTROLLER:
				controller.draw(canvas);
				break;
			case Db.GAME_MENU:
				menu.draw(canvas);
				break;
			}
		} 

	}

	// ------------------------↓↓↓------------------------Thread
	public void run() {
		// The tick is 20 ms when Db.fpsIncrease is set, otherwise 100 ms. The interrupt flag is
		// set again so the loop ends.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				if(Db.fpsIncrease){
					Thread.sleep(20);
				}else{
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// While paused, the loop keeps sleeping but neither advances nor redraws.
			if (!Db.gamePause) {
				gameplay();
				this.postInvalidate(0, 0, Db.screenWidth, Db.screenHeight);
			}
		}
	}

	public void start() {
	}

	/**
	 * A page that is due on this tick is made first, so the page for the current state exists
	 * here.
	 */
	public synchronized void resume() {
		if (Db.gameStateChange)
			gameplay();
		switch (Db.GAME_STATE) {
		case Db.GAME_HOMEPAGE:
			homepage.resume();
			break;
		case Db.GAME_CONTROLLER:
			controller.resume();
			break;
		case Db.GAME_MENU:
			menu.resume();
			break;
		}
	}

	/**
	 * Like resume, builds any pending page first, so the current page exists before it is told to
	 * pause.
	 */
	public synchronized void pause() {
		if (Db.gameStateChange)
			gameplay();
		switch (Db.GAME_STATE) {
		case Db.GAME_HOMEPAGE:
			homepage.pause();
			break;
		case Db.GAME_CONTROLLER:
			controller.pause();
			break;
		case Db.GAME_MENU:
			menu.pause();
			break;
		}
	}

	/**
	 * Skill and soldier levels and the open flags are encoded one string per entry, the flags
	 * after booleanToByte; the Record is closed once updateData has run.
	 */
	public void save() {
		Record record = new Record(context);
		String temp = record.encode(Db.levelOfSkill);
		String[] temp2 = new String[Db.levelOfSolider.length];
		for(int i=0;i<temp2.length;i++){
			temp2[i] = record.encode(Db.levelOfSolider[i]);
		}
		byte[][] temp3 = record.booleanToByte(Db.stateOfOpen);
		String[] temp4 = new String[temp3.length];
		for(int i=0;i<temp4.length;i++){
			temp4[i] = record.encode(temp3[i]);
		}
		temp3 = null;
		record.updateData(Db.score, Db.stageMax, temp, temp2, temp4, Db.nodeCode, 1);
		temp= null;
		temp2= null;
		temp4= null;
		record.close();
	}
	// ------------------------↓↓↓------------------------onTouch
	public synchronized boolean onDown(MotionEvent e) {
		if (!Db.gameStateChange) {
			switch (Db.GAME_STATE) {
			case Db.GAME_HOMEPAGE:
				homepage.onDown(e);
				break;
			case Db.GAME_CONTROLLER:
				controller.onDown(e);
				break;
			case Db.GAME_MENU:
				menu.onDown(e);
				break;
			}
		}
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	/**
	 * Only the controller and the menu receive scrolls; the homepage ignores them.
	 */
	public synchronized boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!Db.gameStateChange) {
			switch (Db.GAME_STATE) {
			case Db.GAME_CONTROLLER:
				controller.onScroll(e1, e2, distanceX, distanceY);
				break;
			case Db.GAME_MENU:
				menu.onScroll(e1, e2, distanceX, distanceY);
				break;
			}
		}
		return false;
	}

	public void onShowPress(MotionEvent arg0) {
	}

	/**
	 * Taps go only to the menu.
	 */
	public synchronized boolean onSingleTapUp(MotionEvent e1) {
		if (!Db.gameStateChange) {
			switch (Db.GAME_STATE) {
			case Db.GAME_MENU:
				menu.onSingleTapUp(e1);
				break;
			}
		}
		return false;
	}

}
