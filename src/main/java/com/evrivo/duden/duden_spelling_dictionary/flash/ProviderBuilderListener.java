/*
 * Callback that writes the builder handed over by FlashTranslationProgress into the content
 * provider's builder field, so the provider keeps whichever builder was set last.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import com.evrivo.duden.duden_spelling_dictionary.translation.FlashTranslationProgress;
import com.evrivo.duden.duden_spelling_dictionary.translation.builder.BaseBuilder;

final class ProviderBuilderListener
  implements FlashTranslationProgress.OnSetBuilderListener
{
  ProviderBuilderListener(FlashCardContentProvider flashCardContentProvider) {
	  this.provider = flashCardContentProvider;
  }

@Override
public void setBuilder(BaseBuilder baseBuilder)
  {
    this.provider.builder = baseBuilder;
  }
  
  private final FlashCardContentProvider provider;
}
