package com.evrivo.duden.duden_spelling_dictionary.translation;

/**
 * One styled piece of an article, linked to its neighbours.
 */
public class TranslationStyledBlock
{
  public char[] chars;
  public int length;
  public TranslationStyledBlock prev;
  public TranslationStyledBlock next;
  public TranslationStyledBlock$StyledBlockType type = TranslationStyledBlock$StyledBlockType.BlockTypeText;
  public TranslationStyledBlock$Style style;
  public int languageId;
  public boolean active;
  public boolean link;
  public boolean rtl;
  public boolean containsRtl;
  public boolean searchable;

  public TranslationStyledBlock(int length)
  {
    this.length = length;
    // chars holds exactly length characters; getText reads only the first length.
    this.chars = new char[length];
  }

  /** The tail of block from position from, with the block's kind, style and language. */
  public TranslationStyledBlock(TranslationStyledBlock block, int from)
  {
    // from must lie between 0 and block.length; e.g. length 10 and from 4 give 6 chars. Link, rtl
    // and search flags are not copied.
    this(block.length - from);
    System.arraycopy(block.chars, from, chars, 0, length);
    type = block.type;
    style = block.style;
    languageId = block.languageId;
  }

  public String getText()
  {
    return new String(chars, 0, length);
  }

  public boolean hasSameStyle(TranslationStyledBlock block)
  {
    // Needs a non-null style on this block.
    return type == block.type && style.equals(block.style);
  }
}
