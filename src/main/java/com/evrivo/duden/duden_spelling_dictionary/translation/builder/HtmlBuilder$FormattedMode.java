package com.evrivo.duden.duden_spelling_dictionary.translation.builder;

/**
 * MODE_NORMAL draws the characters a page font may lack as images.
 */
public enum HtmlBuilder$FormattedMode
{
  /**
   * The only mode; getFormattedMode always returns it.
   */
  MODE_NORMAL
}
