package com.evrivo.duden.duden_spelling_dictionary.translation.builder;

/**
 * What one page is built for: the article's id (its headword) and direction, and whether www and
 * e-mail text become links (and like-styled text is merged) instead of search anchors.
 */
public class HtmlBuilder$Settings
{
  public String articleId;
  public int directionId;
  public boolean linksEnabled;
  /**
   * Read by the formatter through the getters; a new HtmlBuilder starts with both flags off and
   * articleId null.
   */
  public boolean textMergeEnabled;

  public String getArticleId()
  {
    return articleId;
  }

  public int getDirectionId()
  {
    return directionId;
  }

  public boolean isLinksEnabled()
  {
    return linksEnabled;
  }

  public boolean isTextMergeEnabled()
  {
    return textMergeEnabled;
  }
}
