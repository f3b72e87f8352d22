package com.evrivo.duden.duden_spelling_dictionary.translation.builder;

import android.content.Context;

import com.evrivo.duden.duden_spelling_dictionary.Cache;
import com.evrivo.duden.duden_spelling_dictionary.R;
import com.evrivo.duden.duden_spelling_dictionary.RegistrationHandler;
import com.evrivo.duden.duden_spelling_dictionary.Utils;
import com.evrivo.duden.duden_spelling_dictionary.translation.BlockContainer;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock$Style;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock$StyledBlockType;
import com.evrivo.duden.duden_spelling_dictionary.translation.formatter.TranslationFormatter;
import com.evrivo.duden.duden_spelling_dictionary.translation.formatter.TranslationFormatter$TableState;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the whole HTML page of an article: a CSS class S<n> per style, the search function g that
 * the search anchors call, and the body from TranslationFormatter, with tables inline.
 */
public abstract class HtmlBuilder
  extends BaseBuilder
{
  private final RegistrationHandler registrationHandler;
  private final Context context;
  private final HtmlBuilder$Settings settings = new HtmlBuilder$Settings();
  /**
   * Styles get their class numbers in first-use order; the same style always gets the same number.
   */
  private final Cache styles = new Cache();
  private final ArrayList<String> words = new ArrayList<>();
  /**
   * Replaced between the two format passes, so only the second pass's output reaches the page.
   */
  private StringBuffer body = new StringBuffer();

  public HtmlBuilder(RegistrationHandler registrationHandler, Context context)
  {
    this.registrationHandler = registrationHandler;
    this.context = context;
  }

  public HtmlBuilder$Settings getSettings()
  {
    return settings;
  }

  public Context getContext()
  {
    return context;
  }

  public HtmlBuilder$FormattedMode getFormattedMode()
  {
    return HtmlBuilder$FormattedMode.MODE_NORMAL;
  }

  /** The phonetic characters (IPA, modifier letters, combining marks) a page font may lack. */
  public boolean needsImage(char c)
  {
    return c >= '\u0250' && c <= '\u036f';
  }

  public void append(String text)
  {
    body.append(text);
  }

  public int getStyleIndex(TranslationStyledBlock$Style style)
  {
    return styles.indexOf(style);
  }

  /** A text block with a letter in it can be searched for. */
  public boolean isSearchable(TranslationStyledBlock block)
  {
    // Only text blocks with at least one letter; e.g. "1." or "; " gives no search anchor.
    if (block.type != TranslationStyledBlock$StyledBlockType.BlockTypeText)
      return false;
    for (int i = 0; i < block.length; i++)
      if (Character.isLetter(block.chars[i]))
        return true;
    return false;
  }

  /** The word a searchable block stands for, or null. */
  public String getWord(TranslationStyledBlock block)
  {
    // Surrounding spaces are trimmed, so " Haus " searches for "Haus".
    return block.searchable ? block.getText().trim() : null;
  }

  public void addWord(String word)
  {
    // Null words, which come from blocks that cannot be searched, are skipped.
    if (word != null)
      words.add(word);
  }

  @Override
  public String build(BlockContainer container)
  {
    TranslationFormatter formatter = new TranslationFormatter(this, container);
    formatter.prepareBlocks();
    // A first pass with tables collapsed records their cells, which give the colspans of the
    // inline tables of the second.
    formatter.setTableState(TranslationFormatter$TableState.GONE);
    formatter.format();
    body = new StringBuffer();
    formatter.setTableState(TranslationFormatter$TableState.VISIBLE);
    formatter.format();

    StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>.rtl{direction:rtl;text-align:right}");
    List items = styles.getItems();
    for (int i = 0; i < items.size(); i++)
    {
      TranslationStyledBlock$Style style = (TranslationStyledBlock$Style) items.get(i);
      // The colour's alpha byte is dropped; e.g. 0xFF336699 gives color:#336699.
      page.append(".S").append(i).append("{color:#").append(String.format("%06X", style.getColor() & 0xffffff));
      if ((style.getFontStyle() & 1) != 0)
        page.append(";font-weight:bold");
      if ((style.getFontStyle() & 2) != 0)
        page.append(";font-style:italic");
      if (style.isUnderline())
        page.append(";text-decoration:underline");
      // Any size other than 0 or 1 becomes smaller; likewise any align other than 0 or 1 becomes
      // super.
      if (style.getSize() != 0)
        page.append(style.getSize() == 1 ? ";font-size:larger" : ";font-size:smaller");
      if (style.getVerticalAlign() != 0)
        page.append(style.getVerticalAlign() == 1 ? ";vertical-align:sub" : ";vertical-align:super");
      page.append("}");
    }
    page.append("</style><script>function g(w,l){window.location='search://'+l+'/'+w;}</script></head><body>");
    // The same rule as the About page: without the forever flag, registration or the lock flag the
    // copy is a demo.
    if (!Utils.isFlagSet(context, R.string.lock_flag_forever) && !registrationHandler.isRegistered() && !Utils.isFlagSet(context, R.string.lock_flag))
      page.append("<font color=\"#FF0000\">").append(context.getString(R.string.about_demoversion)).append("</font><BR>");
    // The demo notice, when shown, comes before the article body.
    return page.append(body).append("</body></html>").toString();
  }
}
