package com.galleren.android.Toilet_lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game in its host, Robolectric, at 800x480 landscape, lets it run past the
 * logo and writes a picture of the screen under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Player {
	@Test
	public void run() throws Exception {
		start();
		ticks(5);
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file);
	}
}
