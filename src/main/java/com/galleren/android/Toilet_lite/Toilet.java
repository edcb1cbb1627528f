/*
 * Hosts the game as a full-screen activity. onCreate keeps the screen awake and unlocked, records
 * the display size in Db, then places the Center game view and an ad banner in separate layouts.
 * Touches are filtered by Db.GAME_STATE, update Db's release and keyUp flags, and go on to
 * center.detector. Lifecycle callbacks pause and resume Center together with the wake lock and
 * keyguard, and onDestroy releases resources and kills the process.
 */
package com.galleren.android.Toilet_lite;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Toilet extends Activity {
	
	private String tag = "Toilet";
	
	//螢幕不自動休眠
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private KeyguardManager.KeyguardLock mLock;
	
	//振動器
	private Vibrator vibrator;
	
	//已關閉遊戲
	private boolean isClose = false;
	
	Controller controller;
	android.view.Menu menu;
	private Center center;
	
	//Google Ads
	private FrameLayout backLayout; 
	private FrameLayout frontLayout;
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//全螢幕顯示
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//停用系統關閉螢幕
		KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		mLock = mKeyguardManager.newKeyguardLock(tag);
        // Re-enabled in onPause and disabled again in onResume.
        mLock.disableKeyguard();
        
        //停用螢幕自動休眠
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
		// Not counted: held while the game is in front, so one release in onPause lets it go.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		
		//取得振動器
		vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
		
		//设置屏幕分辨率
		multiResolution();
		
		// Db's screen and scale fields are filled by multiResolution above, before the layout and
		// Center are created.
		setContentView(R.layout.activity_main);
		
		backLayout = (FrameLayout)findViewById(R.id.backLayout);
		frontLayout = (FrameLayout)findViewById(R.id.frontLayout);
		
		center = new Center(this, vibrator);
		backLayout.addView(center);
		
		/* ad */
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		// The banner lives in frontLayout, apart from the game view, so onTouchEvent can detach
		// and reattach it by state.
		frontLayout.addView(adView);
		
		Log.i(tag, "onCreate()");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Calling onResume directly resumes Center, re-acquires the wake lock and disables the
		// keyguard again after a configuration change.
		onResume();
	}
	
	//關閉所有可能的Instance
	private void close() {
		Log.i(tag, "有close");
		// With center null afterwards, onPause and onResume skip the wake lock and keyguard, which
		// matters because wakeLock is nulled here too; isClose then makes onDestroy kill the
		// process.
		wakeLock.release();
		wakeLock = null;
		vibrator = null;
		center = null;
		powerManager = null;
		isClose = true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		boolean b = false;
		if(Db.GAME_STATE == Db.GAME_EXIT) {
			finish();
		}
		else {
			
			// Removing before adding keeps addView from being given a banner that already has a
			// parent, which it rejects. Every other state simply detaches the banner, so it shows
			// only on the home page.
			if(Db.GAME_STATE == Db.GAME_HOMEPAGE)
			{
				frontLayout.removeView(adView);
				frontLayout.addView(adView);
			}
			else
			{
				frontLayout.removeView(adView);
			}
			
			// In the controller state Db.release is true only for an ACTION_UP event and false for
			// every other action.
			if(Db.GAME_STATE == Db.GAME_CONTROLLER) {
				if(Db.scroll && event.getAction() == MotionEvent.ACTION_UP)
					Db.keyUp = true;
					
				if(event.getAction() == MotionEvent.ACTION_UP)
					Db.release = true;
				else
					Db.release = false;
			}
			else {
				if(Db.scroll && event.getAction() == MotionEvent.ACTION_UP) {
					Db.keyUp = true;
					Log.i(tag, "手指離開");
				}
				
			}
			
			// Center's detector gets each touch that is not an exit, and its answer is what this
			// method returns.
			b = center.detector.onTouchEvent(event);
		}
		
		return b;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Runtime.getRuntime().gc(); 
		close();
		
		Log.i(tag, "Close開關 = " + isClose);
		Log.i(tag, "onDestroy()");
		
		if(isClose) {
			Log.i(tag, "有自殺");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// center is null after close(), so this guard keeps onPause from using the nulled wake
		// lock.
		if(center != null) {
			center.pause();
			wakeLock.release();
			mLock.reenableKeyguard();
		}
		
		Log.i(tag, "onPause()");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(tag, "onRestart()");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(center != null) {
			center.resume();
			wakeLock.acquire();
			mLock.disableKeyguard();
		}
		
		Log.i(tag, "onResume()");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(center != null) {
			center.start();
		}
		Log.i(tag, "onStart()");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		Log.i(tag, "onStop()");
	}
	
	//多解析度設定
	private void multiResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Db.screenWidth = dm.widthPixels;
		Db.screenHeight = dm.heightPixels;
		
		// At 960 pixels wide or more, the 960*540 art is used with scales of 960/800 = 1.2 and
		// 540/480 = 1.125. Narrower screens use the 800*480 set and leave scaleWidth and
		// scaleHeight as Db already holds them.
		if(Db.screenWidth >= 960) {	//初始參數 800*480
			Db.resolution = 2;
			Db.scaleWidth = 1.2;
			Db.scaleHeight = 1.125;
			Db.resourceWidth = 960;
			Db.resourceHeight = 540;
		}
		else {
			Db.resolution = 1;
			Db.resourceWidth = 800;
			Db.resourceHeight = 480;
		}
		Db.resolutionSetting();
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys return false so the system can still change the volume. Every other key,
		// back included, is consumed without calling super, so the default key handling never runs
		// for it.
		if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
			return false;
		else
			return true;
	}
}
