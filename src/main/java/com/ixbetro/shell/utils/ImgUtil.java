package com.ixbetro.shell.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for the logo view.
 */
public class ImgUtil {

	private static final int REFLECTION_GAP = 4;

	/**
	 * A BitmapDrawable gives its own bitmap. Other drawables are drawn into a new ARGB_8888
	 * bitmap of their intrinsic size (at least 1x1).
	 */
	public static Bitmap drawableToBitmap(Drawable d) {
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return bitmap;
	}

	/**
	 * Returns a bitmap 1.5 times as tall as b: b on top, a transparent 4 px gap, then the lower half of b
	 * flipped vertically and faded out towards the bottom.
	 */
	public static Bitmap createReflectionImageWithOrigin(Bitmap b) {
		int width = b.getWidth();
		int height = b.getHeight();

		Bitmap result = Bitmap.createBitmap(width, height + height / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(b, 0, 0, null);
		// A bitmap only 1 px tall has no lower half to reflect.
		if (height / 2 == 0) {
			return result;
		}

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(b, 0, height / 2, width, height / 2, matrix, false);
		canvas.drawBitmap(reflection, 0, height + REFLECTION_GAP, null);

		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, height, 0, result.getHeight() + REFLECTION_GAP, 0x70ffffff,
				0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight() + REFLECTION_GAP, paint);
		return result;
	}
}
