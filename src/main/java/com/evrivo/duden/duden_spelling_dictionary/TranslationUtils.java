package com.evrivo.duden.duden_spelling_dictionary;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Character rules of the article formatter. isWordChar and isPhoneticChar tell the characters that
 * stand between words (of text and of phonetics); the formatter splits blocks where they begin and
 * end.
 */
public class TranslationUtils
{
	/** The bitmap as PNG bytes in base64, for a data: URI. */
	public static String toBase64(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless; the quality 100 has no effect on it.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP keeps the string on one line, as a data: URI needs.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** White space and punctuation, which stand between the words of a text. */
	public static boolean isWordChar(char c)
	{
		// Hyphens, apostrophes and combining marks count as part of a word, so "don't" and
		// "well-known" stay one word each.
		return !Character.isLetterOrDigit(c) && !isCombiningChar(c) && c != '-' && c != '\'';
	}

	/** White space, brackets, slashes and separators, which stand between phonetic transcriptions. */
	public static boolean isPhoneticChar(char c)
	{
		return Character.isWhitespace(c) || "[]/,;()".indexOf(c) >= 0;
	}

	/** A mark drawn on the character before it. */
	public static boolean isCombiningChar(char c)
	{
		return Character.getType(c) == Character.NON_SPACING_MARK;
	}

	public static boolean containsRtl(char[] chars)
	{
		for (char c : chars)
			if (isRtl(c))
				return true;
		return false;
	}

	/** Text that starts with a right-to-left letter. */
	public static boolean isRtlText(String text)
	{
		// Only the first character decides; empty text is not right to left.
		return !text.isEmpty() && isRtl(text.charAt(0));
	}

	private static boolean isRtl(char c)
	{
		byte direction = Character.getDirectionality(c);
		// Both right-to-left classes count, Hebrew-type and Arabic-type letters.
		return direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
	}
}
