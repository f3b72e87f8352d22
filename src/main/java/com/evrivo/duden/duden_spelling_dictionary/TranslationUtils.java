package com.evrivo.duden.duden_spelling_dictionary;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class TranslationUtils
{
	/** The bitmap as PNG bytes in base64, for a data: URI. */
	public static String toBase64(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
