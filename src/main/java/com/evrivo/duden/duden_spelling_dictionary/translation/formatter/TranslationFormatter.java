/*
 * Renders a BlockContainer's linked list of styled blocks as HTML through an HtmlBuilder.
 * prepareBlocks must run first: it splits metadata blocks at adjacent tags, merges or splits text
 * blocks, and sets the active, link, rtl and searchable flags that formatBlock reads. format and
 * formatRange walk the list, wrapping right-to-left runs in divs when the dictionary is RTL.
 * formatBlock writes spans, search anchors, web links and, through MetaHandler, metadata tags.
 * Characters the builder cannot show as text are drawn into bitmaps and embedded as base64 images.
 */
package com.evrivo.duden.duden_spelling_dictionary.translation.formatter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import com.evrivo.duden.duden_spelling_dictionary.ClientState;
import com.evrivo.duden.duden_spelling_dictionary.Direction;
import com.evrivo.duden.duden_spelling_dictionary.Language;
import com.evrivo.duden.duden_spelling_dictionary.MetaParser;
import com.evrivo.duden.duden_spelling_dictionary.PhoneticRenderer;
import com.evrivo.duden.duden_spelling_dictionary.R;
import com.evrivo.duden.duden_spelling_dictionary.ResourceServer;
import com.evrivo.duden.duden_spelling_dictionary.TranslationUtils;
import com.evrivo.duden.duden_spelling_dictionary.TranslationUtils$Table;
import com.evrivo.duden.duden_spelling_dictionary.TranslationUtils$TableProvider;
import com.evrivo.duden.duden_spelling_dictionary.Utils;
import com.evrivo.duden.duden_spelling_dictionary.translation.ArabicGlyphUtils;
import com.evrivo.duden.duden_spelling_dictionary.translation.BlockContainer;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock$Style;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock$StyledBlockType;
import com.evrivo.duden.duden_spelling_dictionary.translation.builder.HtmlBuilder;
import com.evrivo.duden.duden_spelling_dictionary.translation.builder.HtmlBuilder$FormattedMode;

public class TranslationFormatter
  extends BaseFormatter
{
  /**
   * Static and set once by the first constructed instance, so every later instance uses that
   * dictionary's RTL setting.
   */
  private static Boolean rtlEnabled = null;
  TranslationFormatter$TableState tableState;
  /**
   * Holds tables registered for GONE-mode links; reset clears it.
   */
  TranslationUtils$TableProvider tableProvider = new TranslationUtils$TableProvider();
  /**
   * Written by formatBlock and MetaHandler as cells and table links open and close.
   */
  boolean tableOpen;
  // Whether the open inline cell is a header cell, so its end tag closes a th.
  boolean headerCell;
  /**
   * Toggled by each metadata block that does not start with "<LABEL". While it is set,
   * neighbouring blocks count as part of a search run, so an anchor stays open across the tag.
   */
  boolean metaFlag = false;
  HtmlBuilder htmlBuilder;

  public TranslationFormatter(HtmlBuilder htmlBuilder, BlockContainer container)
  {
    super(container);
    if (rtlEnabled == null)
      rtlEnabled = Utils.isRtlDictionary(htmlBuilder.getDictionary());
    this.htmlBuilder = htmlBuilder;
  }

  /**
   * With escape set, characters go through appendChar; otherwise the raw text is used. Runs of
   * letters and Arabic marks are shaped as whole words. In MODE_NORMAL, if any character needs an
   * image or forceStyled is set, the whole result is replaced by renderStyledText output.
   */
  private String renderText(TranslationStyledBlock block, boolean escape, boolean forceStyled)
  {
    String text;
    if (escape)
    {
      StringBuffer escaped = new StringBuffer();
      // When the brand is "Merriam-Webster", slashes are dropped entirely rather than followed by
      // <wbr>.
      boolean merriamWebster = this.htmlBuilder.getContext().getString(R.string.title_brand).equals("Merriam-Webster");
      for (int i = 0; i < block.length; i++)
        appendChar(escaped, block.chars[i], merriamWebster);
      text = escaped.toString();
    }
    else
      text = block.getText();
    // Runs of letters are passed through Arabic glyph shaping
    StringBuffer shaped = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
    {
      if (Character.isLetter(text.charAt(i)))
      {
        StringBuffer word = new StringBuffer();
        // The inner loop moves i past the word, so i then points at the first non-letter, which is
        // appended below; "ab c" shapes "ab", appends the space, then shapes "c".
        for (; i < text.length() && (Character.isLetter(text.charAt(i)) || ArabicGlyphUtils.isArabicMark(text.charAt(i))); i++)
          word.append(text.charAt(i));
        shaped.append(ArabicGlyphUtils.shape(word.toString()));
      }
      // Stops when a word ran to the end of the text, because there is no character left to
      // append.
      if (i >= text.length())
        break;
      shaped.append(text.charAt(i));
    }
    String result = shaped.toString();
    if (this.htmlBuilder.getFormattedMode() == HtmlBuilder$FormattedMode.MODE_NORMAL)
    {
      boolean hasSpecial = false;
      // Once one character needs an image, hasSpecial stays true for the rest of the loop.
      for (int k = 0; k < block.length; k++)
        if (hasSpecial || this.htmlBuilder.needsImage(block.chars[k]))
          hasSpecial = true;
      if (hasSpecial || forceStyled)
        result = renderStyledText(block);
    }
    return result;
  }

  private void formatBlock(TranslationStyledBlock block)
  {
    this.tableOpen = true;
    switch (block.type)
    {
    case BlockTypeText:
      if (this.tableOpen)
      {
        if (block.active)
        {
          // The previous block continues a search run, or a metadata tag is toggled open, so an
          // anchor is already open and no new one is started.
          boolean prevLinked = block.prev != null && block.prev.type == TranslationStyledBlock$StyledBlockType.BlockTypeText
              && block.prev.searchable && block.prev.active || this.metaFlag;
          boolean sameStyle;
          if (block.searchable && !prevLinked && !block.link)
          {
            int language = block.languageId;
            Direction direction = this.htmlBuilder.getDictionary().getDirection();
            // Language id 5 is remapped unless the source language is Chinese: to 1 when the
            // target is Chinese, otherwise to 4.
            if (language == 5 && !direction.getSourceLanguage().equals(Language.Chinese))
            {
              if (direction.getTargetLanguage().equals(Language.Chinese))
                language = 1;
              else
                language = 4;
            }
            sameStyle = true;
            // sameStyle stays true only if every block in the following search run shares this
            // block's style; the anchor then carries the style class, and the per-block span is
            // left out.
            for (TranslationStyledBlock current = block; current != null
                && current.type == TranslationStyledBlock$StyledBlockType.BlockTypeText && current.searchable
                && current.active; current = current.next)
              sameStyle = current.hasSameStyle(block) & sameStyle;
            String word;
            if (!block.searchable)
              word = null;
            else
            {
              StringBuilder builder = new StringBuilder();
              for (TranslationStyledBlock current = block; current != null
                  && current.type == TranslationStyledBlock$StyledBlockType.BlockTypeText && current.searchable
                  && current.active; current = current.next)
                builder.append(current.getText());
              word = builder.toString();
            }
            if (word != null)
            {
              StringBuffer script = new StringBuffer();
              // The whole run of searchable blocks becomes one search word, URI-encoded so quotes
              // in it cannot break the onClick attribute; Uri.encode leaves ' as it is.
              script.append("g('").append(Uri.encode(word).replace("'", "%27")).append("',").append(language).append(");");
              this.htmlBuilder.append("<a onClick=\"");
              this.htmlBuilder.append(script.toString());
              this.htmlBuilder.append("\"");
              if (sameStyle)
              {
                this.htmlBuilder.append(" class=\"S");
                this.htmlBuilder.append(String.valueOf(this.htmlBuilder.getStyleIndex(block.style)));
                this.htmlBuilder.append("\"");
              }
              this.htmlBuilder.append("/>");
            }
          }
          else
            sameStyle = false;
          if (block.link)
          {
            this.htmlBuilder.append("<a onClick=\"javascript: window.location='");
            String address = block.getText().trim();
            if (address.contains("@"))
              this.htmlBuilder.append("mailto:");
            else
            {
              if (address.startsWith("http://"))
                address = address.substring("http://".length());
              if (!address.startsWith("https://"))
                this.htmlBuilder.append("http://");
            }
            this.htmlBuilder.append(Uri.encode(address, ":/"));
            this.htmlBuilder.append("'\">");
          }
          if (!sameStyle)
          {
            this.htmlBuilder.append("<span class=\"S");
            this.htmlBuilder.append(String.valueOf(this.htmlBuilder.getStyleIndex(block.style)));
            this.htmlBuilder.append("\">");
          }
          this.htmlBuilder.append(renderText(block, false, false));
          if (!sameStyle)
            this.htmlBuilder.append("</span>");
          if (block.link)
            this.htmlBuilder.append("</a>");
          // True when the next block does not continue the search run and metaFlag is clear, so
          // the anchor opened at the run's first block is closed after this block.
          boolean lastLinked = !(block.next != null && (block.next.type == TranslationStyledBlock$StyledBlockType.BlockTypeText
              && block.next.searchable && block.next.active || this.metaFlag));
          if (block.searchable && lastLinked)
            this.htmlBuilder.append("</a>");
          break;
        }
        appendPlainSpan(block);
      }
      break;
    case BlockTypePhonetic:
      if (block.active)
      {
        this.htmlBuilder.append("<span class=\"S");
        this.htmlBuilder.append(String.valueOf(this.htmlBuilder.getStyleIndex(block.style)));
        this.htmlBuilder.append("\">");
        this.htmlBuilder.append(renderText(block, false, true));
        this.htmlBuilder.append("</span>");
        break;
      }
      appendPlainSpan(block);
      break;
    case BlockTypeMetaData:
    {
      String text = block.getText();
      StringBuffer out = new StringBuffer();
      MetaParser parser = new MetaParser();
      parser.setHandler(new TranslationFormatter$MetaHandler(this, out, block));
      if (text.length() > 0)
      {
        // Only the first "<...>" in the text is parsed; prepareBlocks splits adjacent tags so that
        // each block holds one.
        int start = text.indexOf('<', 0);
        if (start != -1)
        {
          int end = text.indexOf('>', start);
          if (end != -1 && start < end)
            parser.parse(text.substring(start, end + 1));
        }
      }
      if (!block.getText().startsWith("<LABEL"))
        this.metaFlag = !this.metaFlag;
      this.htmlBuilder.append(out.toString());
      break;
    }
    case BlockTypeMorphoNoPressed:
      appendPlainSpan(block);
      break;
    default:
      break;
    }
  }

  /**
   * Cuts the block at position into a head of position chars and a new tail linked right after it;
   * for example, length 5 at position 2 gives 2 and 3 chars. A position at or past the length
   * changes nothing. The head's active flag is recomputed from its first char.
   */
  private static void splitBlock(TranslationStyledBlock block, int position)
  {
    if (position < block.length)
    {
      TranslationStyledBlock tail = new TranslationStyledBlock(block, position);
      block.length = position;
      char[] oldChars = block.chars;
      block.chars = new char[position];
      System.arraycopy(oldChars, 0, block.chars, 0, position);
      if (block.next != null)
        block.next.prev = tail;
      tail.next = block.next;
      block.next = tail;
      tail.prev = block;
      if (block.length > 0)
        block.active = !isWordChar(block, block.chars[0]);
    }
  }

  /**
   * Escapes angle brackets, turns both newline characters into <br>, and adds a <wbr> break point
   * after a slash unless the slash is dropped for the brand checked in renderText.
   */
  private static void appendChar(StringBuffer out, char c, boolean merriamWebster)
  {
    switch (c)
    {
    case '\n':
    case '\r':
      out.append("<br>");
      break;
    case '/':
      if (!merriamWebster)
        out.append("/<wbr>");
      break;
    case '<':
      out.append("&lt;");
      break;
    case '>':
      out.append("&gt;");
      break;
    default:
      out.append(c);
      break;
    }
  }

  /**
   * Draws the collected spannable into bitmaps no wider than the screen width minus 10, or 400
   * when that is negative. Each bitmap is embedded as a base64 PNG and then recycled, and the
   * builder is cleared so the next batch starts empty.
   */
  private static void appendPhoneticImages(StringBuffer out, SpannableStringBuilder phonetic, boolean standalone)
  {
    if (phonetic.length() > 0)
    {
      int width = ClientState.getScreenWidth() - 10;
      int maxWidth = width < 0 ? 400 : width;
      PhoneticRenderer renderer = PhoneticRenderer.getInstance();
      float density = renderer.getDensity();
      float textSize = ClientState.getFontScale() * 16 / 100;
      // At font scale 100, textSize is 16 and offset is (43-16)/4.375 ≈ 6.17, so inline images get
      // a bottom margin of about -3.83px.
      float offset = (43.0F - textSize) / 4.375F;
      for (Bitmap bitmap : renderer.render(phonetic, textSize * density, maxWidth))
      {
        int imageWidth = (int) (bitmap.getWidth() / density);
        String base64 = TranslationUtils.toBase64(bitmap);
        out.append("<img width='").append(imageWidth).append("' src=\"data:image/png;base64,");
        if (standalone)
          out.append(base64 + "\" style=\"margin-bottom:0px;\"/>");
        else
          out.append(base64 + "\" style=\"margin-bottom:-").append(10.0F - offset).append("px;\"/>");
        bitmap.recycle();
      }
      phonetic.clear();
    }
  }

  /**
   * Phonetic blocks use the phonetic character test; in RTL dictionaries « and » also count as
   * word characters.
   */
  private static boolean isWordChar(TranslationStyledBlock block, char c)
  {
    if (block.type != TranslationStyledBlock$StyledBlockType.BlockTypePhonetic)
    {
      if (rtlEnabled.booleanValue())
        return TranslationUtils.isWordChar(c) || c == '\u00ab' || c == '\u00bb';
      return TranslationUtils.isWordChar(c);
    }
    return TranslationUtils.isPhoneticChar(c);
  }

  private void formatBlocks(TranslationStyledBlock block)
  {
    if (rtlEnabled)
    {
      boolean divOpen = false;
      for (; block != null; block = block.next)
      {
        // A div opens at an rtl block whose predecessor is not rtl, or at a block containing "("
        // whose next block is rtl or contains RTL text. It closes when no block follows, or when
        // the next block is active and not rtl.
        boolean openDiv = !((block.prev != null && block.prev.rtl || !block.rtl)
            && (!block.getText().contains("(") || block.next == null || !block.next.rtl && !block.next.containsRtl));
        boolean closeDiv = !(block.next != null && (block.next.rtl || !block.next.active));
        // A "~" or "(" inside an open div before a non-rtl block ends the div early and suppresses
        // both the open and the close for this block.
        if ((block.getText().contains("~") || block.getText().contains("(")) && divOpen && block.next != null && !block.next.rtl)
        {
          this.htmlBuilder.append("</div>");
          openDiv = false;
          closeDiv = false;
          divOpen = false;
        }
        if (openDiv && !divOpen)
        {
          this.htmlBuilder.append("<div class=\"rtl\">");
          divOpen = true;
        }
        formatBlock(block);
        if (closeDiv)
        {
          this.htmlBuilder.append("</div>");
          divOpen = false;
        }
      }
    }
    else
    {
      for (; block != null; block = block.next)
        formatBlock(block);
    }
  }

  private void appendPlainSpan(TranslationStyledBlock block)
  {
    TranslationStyledBlock prev = block.prev;
    TranslationStyledBlock next = block.next;
    // The block is written only when the previous block has no « or the next block does not start
    // with »; a missing neighbour has neither.
    if (prev == null || !String.valueOf(prev.chars).contains(String.valueOf('\u00ab'))
        || next == null || next.chars.length > 0 && next.chars[0] != '\u00bb')
    {
      this.htmlBuilder.append("<span class=\"S");
      this.htmlBuilder.append(String.valueOf(this.htmlBuilder.getStyleIndex(block.style)));
      this.htmlBuilder.append("\">");
      this.htmlBuilder.append(renderText(block, true, false));
      this.htmlBuilder.append("</span>");
    }
  }

  /**
   * Plain characters are appended escaped. Characters that need images, or every character of a
   * phonetic block, are collected into a spannable with style spans. That spannable is flushed as
   * images when plain text resumes, at each newline, and at the end.
   */
  private String renderStyledText(TranslationStyledBlock block)
  {
    StringBuffer out = new StringBuffer();
    SpannableStringBuilder phonetic = new SpannableStringBuilder();
    boolean standalone = false;
    boolean isPhonetic = block.type == TranslationStyledBlock$StyledBlockType.BlockTypePhonetic;
    boolean merriamWebster = this.htmlBuilder.getContext().getString(R.string.title_brand).equals("Merriam-Webster");
    if (isPhonetic)
    {
      // A phonetic block with a line break on both sides, or no neighbour, is standalone and gets
      // no negative bottom margin.
      boolean lineBefore = block.prev != null ? block.prev.getText().contains("\n") : true;
      boolean lineAfter = block.next != null ? block.next.getText().contains("\n") : true;
      standalone = lineBefore && lineAfter;
    }
    char[] chars = block.chars;
    int length = block.length;
    boolean special = false;
    boolean combined = false;
    int i = 0;
    boolean pending = false;
    while (i < length)
    {
      char c = chars[i];
      char following = length > i + 1 ? chars[i + 1] : '\0';
      if (!isPhonetic)
      {
        special = this.htmlBuilder.needsImage(c);
        // A base character followed by a combining character, where either one needs an image, is
        // taken as a pair; the pair's spans cover 2 chars and i skips the combining char.
        combined = special && TranslationUtils.isCombiningChar(following)
            || TranslationUtils.isCombiningChar(following) && this.htmlBuilder.needsImage(following);
        // Flush collected image text once plain text starts again
        if (pending && !special && !combined)
          appendPhoneticImages(out, phonetic, standalone);
      }
      if (c == '\n')
      {
        appendPhoneticImages(out, phonetic, standalone);
        out.append("<BR>");
      }
      else if (!isPhonetic && !special && !combined)
        appendChar(out, c, merriamWebster);
      else
      {
        // U+0317 at the very start of a block gets a leading space in the image text.
        if (c == '\u0317' && i == 0)
          phonetic.append(" ");
        TranslationStyledBlock$Style style = block.style;
        phonetic.append(c);
        if (combined)
        {
          phonetic.append(following);
          i++;
        }
        int spanLength = combined ? 2 : 1;
        if (style.getVerticalAlign() == 1)
          phonetic.setSpan(new SubscriptSpan(), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style.getVerticalAlign() == 2)
          phonetic.setSpan(new SuperscriptSpan(), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if ((style.getFontStyle() & 1) != 0 && !isPhonetic)
          phonetic.setSpan(new StyleSpan(Typeface.BOLD), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if ((style.getFontStyle() & 2) != 0)
          phonetic.setSpan(new StyleSpan(Typeface.ITALIC), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style.isUnderline())
          phonetic.setSpan(new UnderlineSpan(), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style.getSize() == 1)
          phonetic.setSpan(new RelativeSizeSpan(1.25F), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style.getSize() == 2)
          phonetic.setSpan(new RelativeSizeSpan(0.8F), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Forces the alpha bits on so the glyph colour is always opaque.
        phonetic.setSpan(new ForegroundColorSpan(style.getColor() | 0xff000000), phonetic.length() - spanLength, phonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      i++;
      // Records whether this char went into the image buffer, so the next plain char flushes it.
      pending = special || combined;
    }
    appendPhoneticImages(out, phonetic, standalone);
    return out.toString();
  }

  public final String buildTableUrl(String scheme, TranslationUtils$Table table)
  {
    // The scheme "table" with a registration result r gives "table:/r".
    return scheme + ":/" + this.tableProvider.register(table);
  }

  public final String getImageUrl(String url, String id)
  {
    return ResourceServer.getInstance(this.htmlBuilder.getDictionary().getResourceBase()).getUrl(url, new SpannableStringBuilder(id)).toString().replaceFirst("http", "image");
  }

  @Override
  public final void format()
  {
    formatBlocks(this.container.getFirstBlock());
  }

  public final void formatRange(TranslationStyledBlock first, TranslationStyledBlock last)
  {
    if (first != null && last != null)
    {
      // Cuts the shared list after last, so blocks beyond it stay unlinked from it after
      // formatting.
      last.next = null;
      formatBlocks(first);
    }
  }

  public final void setTableState(TranslationFormatter$TableState tableState)
  {
    this.tableState = tableState;
  }

  public final TranslationFormatter$TableState getTableState()
  {
    return this.tableState;
  }

  public final TranslationUtils$TableProvider getTableProvider()
  {
    return this.tableProvider;
  }

  @Override
  public final void reset()
  {
    super.reset();
    this.tableProvider.clear();
  }

  /**
   * Must run before formatting, since it sets the flags formatBlock and formatBlocks read, and it
   * changes the list by splitting and merging blocks.
   */
  public final void prepareBlocks()
  {
    TranslationStyledBlock block = this.container.getFirstBlock();
    boolean linksEnabled = this.htmlBuilder.getSettings().isLinksEnabled();
    boolean mergeText = this.htmlBuilder.getSettings().isTextMergeEnabled();
    while (block != null)
    {
      if (block.length > 0)
      {
        if (block.type == TranslationStyledBlock$StyledBlockType.BlockTypeMetaData)
        {
          // Split adjacent tags into separate blocks
          char[] chars = block.chars;
          // For "<a><b>", a split at index 3 leaves "<a>" here, and the tail is checked on the
          // next pass. Later splits in this loop do nothing because the head is already shorter.
          for (int i = 0; i < chars.length - 2; i++)
            if (chars[i] == '>' && chars[i + 1] == '<')
              splitBlock(block, i + 1);
          block = block.next;
          continue;
        }
        if (linksEnabled && block.length > 4)
        {
          String text = block.getText();
          if (text.startsWith("www.") || text.contains("@") || text.startsWith("http:"))
            block.link = true;
        }
        if ((linksEnabled || mergeText) && block.type == TranslationStyledBlock$StyledBlockType.BlockTypeText)
        {
          TranslationStyledBlock merged;
          // Merge with the previous block when the styles match
          if (block.prev != null && block.prev.length > 0 && block.hasSameStyle(block.prev))
          {
            TranslationStyledBlock prev = block.prev;
            merged = new TranslationStyledBlock(prev.length + block.length);
            System.arraycopy(prev.chars, 0, merged.chars, 0, prev.length);
            System.arraycopy(block.chars, 0, merged.chars, prev.length, block.length);
            merged.languageId = block.languageId;
            merged.type = block.type;
            merged.searchable = block.searchable;
            merged.link = block.link;
            merged.style = new TranslationStyledBlock$Style(block.style);
            merged.prev = prev.prev;
            merged.next = block.next;
            if (merged.prev != null)
              merged.prev.next = merged;
            if (merged.next != null)
              merged.next.prev = merged;
          }
          else
            merged = block;
          // On this path active equals the link flag, so only link blocks take the active branch
          // of formatBlock.
          merged.active = merged.link;
          block = merged.next;
          continue;
        }
        boolean startsWithWordChar = isWordChar(block, block.chars[0]);
        block.active = !startsWithWordChar;
        // RTL detection looks only at letters, after spaces and punctuation are stripped; a block
        // also counts as rtl when it follows an rtl block and contains RTL characters.
        String letters = new String(block.chars, 0, block.chars.length).replaceAll("[\\p{Space}\\p{Punct}]+", "");
        block.containsRtl = TranslationUtils.containsRtl(block.chars);
        block.rtl = block.active && TranslationUtils.isRtlText(letters) || block.prev != null && block.prev.rtl && block.containsRtl;
        // Splits at the first char whose word-ness differs from the first char, so "ab, " becomes
        // "ab" and ", "; the tail is handled on the next pass.
        for (int i = 0; i < block.length; i++)
          if (startsWithWordChar != isWordChar(block, block.chars[i]))
          {
            splitBlock(block, i);
            break;
          }
      }
      // Reached by empty blocks and by blocks that do not take the metadata or merge branches,
      // which skip it with continue.
      block.searchable = this.htmlBuilder.isSearchable(block);
      block = block.next;
    }
  }

  /**
   * Hands the word of each text block, in list order, to the HtmlBuilder.
   */
  public final void applyTextBlocks()
  {
    for (TranslationStyledBlock block = this.container.getFirstBlock(); block != null; block = block.next)
      if (block.type == TranslationStyledBlock$StyledBlockType.BlockTypeText)
        this.htmlBuilder.addWord(this.htmlBuilder.getWord(block));
  }
}
