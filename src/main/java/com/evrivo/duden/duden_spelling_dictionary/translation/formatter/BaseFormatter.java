package com.evrivo.duden.duden_spelling_dictionary.translation.formatter;

import com.evrivo.duden.duden_spelling_dictionary.translation.BlockContainer;

/**
 * Formats the blocks of a container.
 */
public abstract class BaseFormatter
{
  protected BlockContainer container;

  public BaseFormatter(BlockContainer container)
  {
    this.container = container;
  }

  public abstract void format();

  /** Drops the blocks, so the formatter can take the next article. */
  public void reset()
  {
    // The old container is dropped, not cleared; anything still holding it keeps its blocks.
    this.container = new BlockContainer();
  }
}
