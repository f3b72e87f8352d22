/*
 * HtmlBuilder variant that reads its dictionary from the content provider on each call instead of
 * keeping its own, so it sees whatever dictionary the provider holds at that moment.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.Context;

import com.evrivo.duden.duden_spelling_dictionary.Dictionary;
import com.evrivo.duden.duden_spelling_dictionary.RegistrationHandler;
import com.evrivo.duden.duden_spelling_dictionary.translation.builder.HtmlBuilder;

final class ProviderHtmlBuilder extends HtmlBuilder
{
  ProviderHtmlBuilder(FlashCardContentProvider flashCardContentProvider, RegistrationHandler registrationHandler, Context context) {
	super(registrationHandler, context);
	this.provider = flashCardContentProvider;
}

@Override
public Dictionary getDictionary()
  {
    return this.provider.dictionary;
  }
  
  private final FlashCardContentProvider provider;
}
