package com.galleren.android.Toilet_lite;

import java.io.IOException;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The background music of the current screen: one looping track at a time.
 */
public class CreatePlayer {
	MediaPlayer player;
	private boolean stopped = false;

	public CreatePlayer(Context context, int id) {
		player = MediaPlayer.create(context, id);
		player.setLooping(true);
	}

	// A stopped player is prepared again before it plays.
	public void start() {
		if (stopped) {
			try {
				player.prepare();
			} catch (IOException e) {
				Log.e(Db.tag, "CreatePlayer.start()", e);
			}
			stopped = false;
		}
		player.start();
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void stop() {
		player.stop();
		stopped = true;
	}

	// Lets go of the old track before it takes the new one.
	public void mediaChange(Context context, int id) {
		player.release();
		player = MediaPlayer.create(context, id);
		player.setLooping(true);
		stopped = false;
	}
}
