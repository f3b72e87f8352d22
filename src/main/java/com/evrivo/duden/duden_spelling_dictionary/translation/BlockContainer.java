package com.evrivo.duden.duden_spelling_dictionary.translation;

/**
 * The blocks of one article as a linked list; the list starts with an empty block, so no merge of
 * blocks replaces its head.
 */
public class BlockContainer
{
  private final TranslationStyledBlock first = new TranslationStyledBlock(0);
  private TranslationStyledBlock last = first;

  public BlockContainer()
  {
    // Gives the head a style, so style comparisons with it never meet null.
    first.style = new TranslationStyledBlock$Style(new int[5]);
  }

  public TranslationStyledBlock getFirstBlock()
  {
    return first;
  }

  public void add(TranslationStyledBlock block)
  {
    // Catches up with blocks linked after last without add, so the new block goes at the true end.
    while (last.next != null)
      last = last.next;
    last.next = block;
    block.prev = last;
    last = block;
  }
}
