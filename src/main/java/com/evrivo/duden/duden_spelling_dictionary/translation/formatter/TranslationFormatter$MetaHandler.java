/*
 * Turns the tags parsed from one metadata block into HTML in a shared buffer, acting as the
 * handler a MetaParser calls on each start and end tag. Link and label tags become anchors, and
 * img tags become image elements. Table, row and cell tags become HTML table markup, or, when the
 * formatter's table state is GONE, a single link to the table while the cell layout is recorded in
 * the current table. The column position, rowspans, skipEnd and headerCell live on the formatter
 * and its table provider, so handlers for consecutive blocks keep one table consistent. A cell
 * start covered by a rowspan sets skipEnd so that the matching end tag is dropped.
 */
package com.evrivo.duden.duden_spelling_dictionary.translation.formatter;

import android.net.Uri;

import com.evrivo.duden.duden_spelling_dictionary.IMetaHandler;
import com.evrivo.duden.duden_spelling_dictionary.R;
import com.evrivo.duden.duden_spelling_dictionary.Start;
import com.evrivo.duden.duden_spelling_dictionary.TranslationUtils$Table;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock;

import java.util.HashMap;
import java.util.Locale;

public class TranslationFormatter$MetaHandler
  implements IMetaHandler
{
  /**
   * Back-reference whose table provider, table state, tableOpen and headerCell flags this handler
   * reads and writes.
   */
  final TranslationFormatter formatter;
  /**
   * Maps lower-cased source tag names to HTML tag names; tags without an entry pass through
   * unchanged.
   */
  private HashMap tagMap;
  private StringBuffer out;
  /**
   * Running sum of cell widths in the current row, used as the key for colspan and rowspan
   * lookups.
   */
  private int columnPos;
  private TranslationStyledBlock block;

  public TranslationFormatter$MetaHandler(TranslationFormatter formatter, StringBuffer out, TranslationStyledBlock block)
  {
    this.formatter = formatter;
    this.tagMap = new HashMap();
    this.tagMap.put("label", "a");
    this.tagMap.put("link", "a");
    this.tagMap.put("table", "table");
    this.tagMap.put("img", "img");
    this.tagMap.put("row", "tr");
    this.tagMap.put("cell", "td");
    this.out = out;
    this.block = block;
    // A handler serves one block, so the row's running column carries over in the table.
    this.columnPos = formatter.tableProvider.getCurrentTable().currentColumn;
  }

  private String mapTag(String tag)
  {
    // Lower-casing with the English locale makes "ROW" and "Row" map like "row"; an unknown tag
    // such as "b" is returned as given.
    String mapped = (String)this.tagMap.get(tag.toLowerCase(Locale.ENGLISH));
    return mapped == null ? tag : mapped;
  }

  @Override
  public final void onTagEnd(String tag)
  {
    // In GONE mode no table markup was opened, so row and cell end tags write nothing; the table
    // end tag records this block as the table's last block.
    if (this.formatter.getTableState() == TranslationFormatter$TableState.GONE)
    {
      if (tag.equalsIgnoreCase("row") || tag.equalsIgnoreCase("cell"))
        return;
      if (tag.equalsIgnoreCase("table"))
      {
        this.formatter.tableProvider.getCurrentTable().setLastBlock(this.block);
        this.formatter.tableOpen = true;
      }
    }
    // skipEnd is a one-shot flag set by a covered cell start, and it swallows exactly the next end
    // tag.
    if (this.formatter.tableProvider.skipEnd)
      this.formatter.tableProvider.skipEnd = false;
    else
    {
      if (this.formatter.getTableState() == TranslationFormatter$TableState.VISIBLE && mapTag(tag).equals("td"))
        this.formatter.tableOpen = false;
      // A cell whose start was written as th is closed with th, so the tags match.
      this.out.append("</").append(mapTag(tag).equals("td") && this.formatter.headerCell ? "th" : mapTag(tag)).append('>');
    }
  }

  @Override
  public final void onTagStart(String tag, HashMap attributes)
  {
    String link = (String)attributes.get("link");
    String label = (String)attributes.get("label");
    String dir = (String)attributes.get("dir");
    if (tag.equalsIgnoreCase("link"))
    {
      // A link to the article being shown becomes an in-page jump to the anchor written for the
      // matching label tag.
      if (link.equals(this.formatter.htmlBuilder.getSettings().getArticleId()))
        this.out.append("<a href=\"#" + label + "\">");
      else
      {
        this.out.append("<a onClick=\"javascript: window.location='");
        int directionId;
        try
        {
          // A dir other than null, "0" or "2" uses the dictionary's reverse direction id; if that
          // lookup throws a NullPointerException, the settings' direction is used instead.
          directionId = dir != null && !dir.equals("0") && !dir.equals("2")
              ? this.formatter.htmlBuilder.getDictionary().getReverseDirection().getId()
              : this.formatter.htmlBuilder.getSettings().getDirectionId();
        }
        catch (NullPointerException e)
        {
          directionId = this.formatter.htmlBuilder.getSettings().getDirectionId();
        }
        // A dir of "2" or "3" builds an "info" URI, and anything else builds a "link" URI.
        Uri uri = Start.buildUri(dir != null && (dir.equals("2") || dir.equals("3")) ? "info" : "link", directionId,
            label, link);
        this.out.append(uri);
        this.out.append("'\">");
      }
    }
    else if (tag.equalsIgnoreCase("label"))
    {
      this.out.append("<a name=\"" + label + "\">");
    }
    else if (tag.equalsIgnoreCase("table"))
    {
      // In GONE mode the table is registered with the formatter and replaced by a link that shows
      // the localized table text.
      if (this.formatter.getTableState() == TranslationFormatter$TableState.GONE)
      {
        this.formatter.tableOpen = false;
        this.out.append("<a onClick=\"javascript: window.location='");
        this.out.append(this.formatter.buildTableUrl("table", new TranslationUtils$Table(this.block)));
        this.out.append("'\">");
        this.out.append("<U><font color=\"#00008B\">" + this.formatter.htmlBuilder.getContext().getString(R.string.table_link) + "<BR><BR></font></U> ");
        this.out.append("</a>");
      }
      else
        this.out.append("<table width=100% border=1 cellpadding=1 cellspacing=0 rules=all frame=box bordercolor=gray>");
    }
    else if (tag.equalsIgnoreCase("row"))
    {
      // Each row restarts column counting at 0, both here and in the shared table, so widths sum
      // per row.
      this.columnPos = 0;
      this.formatter.tableProvider.getCurrentTable().currentColumn = 0;
      if (this.formatter.getTableState() == TranslationFormatter$TableState.VISIBLE)
        this.out.append("<tr>");
    }
    else if (tag.equalsIgnoreCase("cell"))
    {
      String width = (String)attributes.get("width");
      String rowspan = (String)attributes.get("rowspan");
      // Widths "30%" then "70%" make columnPos 30 and then 100, and both lookups below use that
      // end position.
      this.columnPos += Integer.valueOf(width.replace("%", "")).intValue();
      int colspan = this.formatter.tableProvider.getColspan(this.columnPos);
      // A positive count means a rowspan from an earlier row covers this column, so the cell is
      // not written and one row of the span is used up.
      int remainingRows = this.formatter.tableProvider.getCurrentTable().getRowspan(this.columnPos);
      if (remainingRows > 0)
      {
        // Cell is covered by a rowspan from a previous row
        this.formatter.tableProvider.getCurrentTable().setRowspan(this.columnPos, remainingRows - 1);
        this.formatter.tableProvider.skipEnd = true;
      }
      else
      {
        // A cell whose width is 100% fills the whole row and is written as a header cell.
        String cellTag = Integer.valueOf(width.replace("%", "")).intValue() == 100 ? "th" : "td";
        if (this.formatter.getTableState() == TranslationFormatter$TableState.GONE)
          this.formatter.tableProvider.getCurrentTable().addCell(this.columnPos);
        else
        {
          this.formatter.headerCell = cellTag.equals("th");
          this.out.append("<" + cellTag + " width=\"" + width + "\" ");
          if (rowspan != null)
          {
            // The attribute plus one is written, while the raw count is stored and later covered
            // cells decrement it; for example, rowspan "2" writes rowspan="3" and skips this
            // column in the next two rows.
            this.out.append("rowspan=\"" + (Integer.parseInt(rowspan) + 1) + "\" ");
            this.formatter.tableProvider.getCurrentTable().setRowspan(this.columnPos, Integer.parseInt(rowspan));
          }
          if (colspan > 1)
            this.out.append(" colspan=" + colspan);
          this.out.append(">");
          this.formatter.tableOpen = true;
        }
      }
    }
    else if (tag.equalsIgnoreCase("img"))
    {
      String url = (String)attributes.get("url");
      String id = (String)attributes.get("id");
      String imageUrl = this.formatter.getImageUrl(url, id);
      Uri uri = Uri.parse(imageUrl);
      // The src is rebuilt with the http scheme from only the authority and path of the image URL,
      // while the onClick keeps the full image URL.
      this.out.append("<img style='max-width: 90%;' src=\"").append(new Uri.Builder().scheme("http").encodedAuthority(uri.getAuthority()).encodedPath(uri.getPath()).build().toString());
      this.out.append("\" onClick=\"javascript: window.location='");
      this.out.append(imageUrl);
      this.out.append("'\">");
    }
  }
}
