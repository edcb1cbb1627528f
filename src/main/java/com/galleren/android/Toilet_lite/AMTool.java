/*
 * Shared helpers that the game's views inherit or call statically. Bitmaps are decoded from raw
 * resources and then drawn whole, clipped, scaled, rotated or mirrored onto a Canvas, each one
 * drawn at x plus the given xposFix. Trigonometry works in degrees, and coordinate arrays are
 * scaled in place by the global Db factors.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class AMTool extends View {
	
	public static final int REGULAR = 1;
	public static final int XSIDE   = 2;
	public static final int YSIDE   = 3;

	public AMTool(Context context) {
		super(context);
	}

	//--------------------------------建立圖片
	public Bitmap createImage(int id) {
		Bitmap tempImage = null;
		InputStream is = getResources().openRawResource(id);
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inSampleSize = 1;
        
        try {
            // The option is set by reflection, so decoding still runs where the field is absent;
            // any failure is ignored.
            BitmapFactory.Options.class
                     .getField("inNativeAlloc").setBoolean(options, true);
    }catch (Exception e) {}
		tempImage = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		return tempImage;
	}

	// --------------------------------依座標繪製圖片
	public static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y, int xposFix) {
		canvas.drawBitmap(bitmap, x+xposFix, y, null);
	}

	public static void drawClipImage(Canvas canvas, Bitmap bitmap, int x, int y, int cx, int cy, int w, int h, int xposFix) {
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = cx;
		src.top = cy;
		src.right = cx + w;
		src.bottom = cy + h;
		dst.left = x+xposFix;
		dst.top = y;
		dst.right = x + w + xposFix;
		dst.bottom = y + h;

		canvas.drawBitmap(bitmap, src, dst, null);
	}

	/**
	 * The destination is w*sw by h*sh, truncated to int: w 100 with sw 1.5 gives a 150 px wide
	 * target.
	 */
	public static void drawScaleImage(Canvas canvas, Bitmap bitmap, int x, int y, int cx, int cy, int w, int h,
			double sw, double sh,int xposFix) {
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = cx;
		src.top = cy;
		src.right = cx + w;
		src.bottom = cy + h;
		dst.left = x+xposFix;
		dst.top = y;
		dst.right = (int) (x + w * sw + xposFix);
		dst.bottom = (int) (y + h * sh);

		canvas.drawBitmap(bitmap, src, dst, null);
	}

	public static void drawRotaleImage(Canvas canvas, Bitmap bitmap, int x, int y, float angle) {
		Matrix matrix = new Matrix();
		matrix.reset();
		// ---------角度------//
		matrix.setRotate(angle);
		// The rotated bitmap is the bounding box of the turned image, so shifting by half the size
		// difference keeps its center fixed: 100x20 turned 90 degrees becomes 20x100, giving xFix
		// 40 and yFix -40.
		Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		int xFix = (bitmap.getWidth() - rotateBitmap.getWidth()) / 2;
		int yFix = (bitmap.getHeight() - rotateBitmap.getHeight()) / 2;
		drawImage(canvas, rotateBitmap, x + xFix, y + yFix,Db.xposFix);
	}
	//-------------------------↓↓↓↓↓--------------------翻轉圖片
	public Bitmap drawMatrix(Bitmap bitmap, int bmpWidth, int bmpHeight){
		Matrix matrixMirrorY = new Matrix();
      matrixMirrorY.setValues(new float[]{
                        -1,0,0,   //左右翻轉設定
                        0,1,0,
                        0,0,1
      });
      Matrix matrix = new Matrix();
      matrix.postConcat(matrixMirrorY);
      return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight,matrix, true);
  }

	public double getSin(int angle) {
		// Pi is taken as 3.14 and the result is rounded half-up to two places: getSin(30) is about
		// 0.4998, which is returned as 0.5.
		double degree = 3.14 / 180;
		BigDecimal bd1 = new BigDecimal(Math.sin(angle * degree)).setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd1.doubleValue();
	}

	public double getCos(int angle) {
		double degree = 3.14 / 180;
		BigDecimal bd1 = new BigDecimal(Math.cos(angle * degree)).setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd1.doubleValue();
	}

	public int getAtan(double value) {
		// The result is truncated toward zero: getAtan(1) is 0.7854 * 57.32 = 45.02, returned as
		// 45.
		return (int) (Math.atan(value) * (180 / 3.14));
	}

	// --------------------------------------------------------------------------------字元(int)顯示
	public void drawNum(Canvas canvas, Bitmap bitmap, int score, int x, int y, int space, int w, int h,int xposFix) {
		// Each digit selects the w-wide cell at digit * w in the strip, so 305 draws cells 3, 0
		// and 5, each space pixels apart. The score must be non-negative, because every character
		// is parsed as a digit.
		String s = "" + score;
		for (int i = 0; i < s.length(); i++) {
			drawClipImage(canvas, bitmap, x + (i * space), y, w * Integer.parseInt("" + s.charAt(i)), 0, w, h,xposFix);
		}
	}

	// --------------------------------------------------------------------------------↓↓↓↓↓↓↓↓--------------------字元(String)顯示
	public void drawString(Canvas canvas, String str, int x, int y, Paint paint) {
		try {
			// Each line's baseline sits one text size below the previous one; a null string is
			// caught and logged.
			String[] lines = str.split(System.getProperty("line.separator"));
			int height = (int) paint.getTextSize();
			for (int i = 0; i < lines.length; i++) {
				canvas.drawText(lines[i], x, (i * height) + y, paint);
			}
		} catch (NullPointerException e) {
			Log.e("AMTool.drawString()", "String is null.");
			e.printStackTrace();
		}
	}

	/**
	 * The array is changed in place and also returned. REGULAR treats the entries as x,y pairs, so
	 * {100, 50} with factors 1.2 and 1.0 becomes {120, 50}; an unknown kind changes nothing.
	 */
	public int[] setMultiPos(int[] wh, int kind) {
		switch (kind) {
		case REGULAR: {
			for (int i = 0; i < wh.length; i += 2) {
				wh[i] = (int) (wh[i] * Db.scaleWidth);
			}
			for (int j = 1; j < wh.length; j += 2) {
				wh[j] = (int) (wh[j] * Db.scaleHeight);
			}
		}
			break;
		case XSIDE: {
			for (int i = 0; i < wh.length; i++) {
				wh[i] = (int) (wh[i] * Db.scaleWidth);
			}
		}
			break;
		case YSIDE: {
			for (int j = 0; j < wh.length; j++) {
				wh[j] = (int) (wh[j] * Db.scaleHeight);
			}
		}
			break;
		}
		return wh;
	}

	/**
	 * The array is read in groups of left, top, right, bottom, so its length must be a multiple of
	 * four; a group whose left or top is 0 is skipped.
	 */
	public void drawRec(Canvas canvas, int[] touch) {

		int temp = touch.length;
		Paint p = new Paint();
		p.setColor(0xFFFFFF00);
		for (int i = 0; i < temp; i++) {
			if ((i % 4) == 0) {
				if ((touch[i] != 0 && touch[i + 1] != 0)) {
					canvas.drawRect(touch[i], touch[i + 1], touch[i + 2], touch[i + 3], p);
				}
			}
		}
	}
}
