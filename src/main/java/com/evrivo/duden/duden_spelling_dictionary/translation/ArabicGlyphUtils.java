package com.evrivo.duden.duden_spelling_dictionary.translation;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Arabic letters in their contextual (presentation) forms, for pages that show them unshaped.
 */
public class ArabicGlyphUtils
{
  /**
   * Replaces letters with their positional forms; the input is taken in logical order.
   */
  private static final ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL);

  /** The Arabic vowel and other marks, which belong to the letter before them. */
  public static boolean isArabicMark(char c)
  {
    return c >= '\u064b' && c <= '\u065f' || c == '\u0670';
  }

  public static String shape(String text)
  {
    try
    {
      return shaping.shape(text);
    }
    catch (ArabicShapingException e)
    {
      // Text that cannot be shaped is returned unchanged.
      return text;
    }
  }
}
