package com.evrivo.duden.duden_spelling_dictionary.translation;

/**
 * The kinds of an article's blocks, in the order of the engine's block type numbers.
 */
public enum TranslationStyledBlock$StyledBlockType
{
  /**
   * Ordinals are the engine's numbers; do not reorder or insert values.
   */
  BlockTypeText,
  BlockTypePhonetic,
  BlockTypeMetaData,
  BlockTypeMorphoNoPressed
}
