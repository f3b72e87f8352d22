package com.evrivo.duden.duden_spelling_dictionary.translation;

import java.util.Arrays;

/**
 * A block's style as the engine gives it; equal styles are equal objects, so a cache gives them one
 * index.
 */
public class TranslationStyledBlock$Style
{
  private final int[] values;

  /** {vertical align, font style bits, underline, size, colour} */
  public TranslationStyledBlock$Style(int[] values)
  {
    // Copied, so later changes to the caller's array cannot alter a style already cached.
    this.values = values.clone();
  }

  public TranslationStyledBlock$Style(TranslationStyledBlock$Style style)
  {
    this(style.values);
  }

  /** 1 sub, 2 super. */
  public int getVerticalAlign()
  {
    return values[0];
  }

  /** Bit 1 bold, bit 2 italic. */
  public int getFontStyle()
  {
    return values[1];
  }

  public boolean isUnderline()
  {
    return values[2] != 0;
  }

  /** 1 larger, 2 smaller. */
  public int getSize()
  {
    return values[3];
  }

  public int getColor()
  {
    return values[4];
  }

  @Override
  public boolean equals(Object other)
  {
    // Compared by contents: two styles with the same five values share one cache entry and one CSS
    // class.
    return other instanceof TranslationStyledBlock$Style && Arrays.equals(values, ((TranslationStyledBlock$Style) other).values);
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(values);
  }
}
