/*
 * Lays styled text out with StaticLayout and draws each line into its own bitmap, cropped to that
 * line's size. init stores the display density in one shared instance, so getInstance returns null
 * until init has run.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws styled text that a page font may lack (phonetics) into bitmaps, one a line.
 */
public class PhoneticRenderer
{
	private static PhoneticRenderer instance;
	private final float density;

	private PhoneticRenderer(float density)
	{
		this.density = density;
	}

	public static void init(Context context)
	{
		instance = new PhoneticRenderer(context.getResources().getDisplayMetrics().density);
	}

	public static PhoneticRenderer getInstance()
	{
		return instance;
	}

	public float getDensity()
	{
		return density;
	}

	public List<Bitmap> render(CharSequence spanned, float textSize, int maxWidth)
	{
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		// The width is what the text needs, capped at maxWidth so longer text wraps into more
		// lines; it is at least 1 pixel so empty text still builds.
		int width = Math.max(1, Math.min(maxWidth, (int) Math.ceil(Layout.getDesiredWidth(spanned, paint))));
		StaticLayout layout = StaticLayout.Builder.obtain(spanned, 0, spanned.length(), paint, width).build();
		ArrayList<Bitmap> bitmaps = new ArrayList<>();
		for (int line = 0; line < layout.getLineCount(); line++)
		{
			int top = layout.getLineTop(line);
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(layout.getLineWidth(line))),
					Math.max(1, layout.getLineBottom(line) - top), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Shifting by the line's left edge and top puts only this line at the bitmap's origin;
			// the rest of the layout is clipped.
			canvas.translate(-layout.getLineLeft(line), -top);
			layout.draw(canvas);
			bitmaps.add(bitmap);
		}
		return bitmaps;
	}
}
