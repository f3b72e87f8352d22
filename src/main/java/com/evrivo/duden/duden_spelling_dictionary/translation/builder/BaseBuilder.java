package com.evrivo.duden.duden_spelling_dictionary.translation.builder;

import com.evrivo.duden.duden_spelling_dictionary.Dictionary;
import com.evrivo.duden.duden_spelling_dictionary.translation.BlockContainer;

/**
 * Makes a page of an article's blocks.
 */
public abstract class BaseBuilder
{
  /** The dictionary the article comes from. */
  public abstract Dictionary getDictionary();

  /**
   * Returns the finished page text for all blocks of the container.
   */
  public abstract String build(BlockContainer container);
}
