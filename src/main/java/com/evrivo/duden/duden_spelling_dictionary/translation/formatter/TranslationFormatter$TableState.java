/*
 * Table display modes: GONE shows tables as links, VISIBLE inline.
 */
package com.evrivo.duden.duden_spelling_dictionary.translation.formatter;

public enum TranslationFormatter$TableState
{
  GONE,
  VISIBLE
}
