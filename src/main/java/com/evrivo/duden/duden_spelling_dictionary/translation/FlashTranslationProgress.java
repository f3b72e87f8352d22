package com.evrivo.duden.duden_spelling_dictionary.translation;

import android.content.Context;

import com.evrivo.duden.duden_spelling_dictionary.Dictionary;
import com.evrivo.duden.duden_spelling_dictionary.Translation;
import com.evrivo.duden.duden_spelling_dictionary.translation.builder.BaseBuilder;

/**
 * The translation of a flash card: it takes the blocks of the builder's dictionary, and its listener
 * is handed the builder that makes the card's page.
 */
public class FlashTranslationProgress
  extends Translation
{
  public interface OnSetBuilderListener
  {
    void setBuilder(BaseBuilder builder);
  }

  private final BaseBuilder builder;

  public FlashTranslationProgress(Context context, BaseBuilder builder, OnSetBuilderListener listener)
  {
    super(context);
    this.builder = builder;
    // The listener gets the builder during construction, before any translation runs.
    listener.setBuilder(builder);
  }

  @Override
  protected Dictionary getDictionary()
  {
    // Blocks come from whichever dictionary the builder reports at call time.
    return builder.getDictionary();
  }
}
