/*
 * Translation that reads its dictionary from the owning EvrivoService's field on each call, so it
 * always sees the dictionary the service holds at that moment.
 */
package com.evrivo.duden.duden_spelling_dictionary.remote;

import android.content.Context;

import com.evrivo.duden.duden_spelling_dictionary.Dictionary;
import com.evrivo.duden.duden_spelling_dictionary.Translation;

final class ServiceTranslation extends Translation
{
  ServiceTranslation(EvrivoService evrivoService, Context context)
  {
    super(context);
    this.service = evrivoService;
  }
  
  @Override
  protected Dictionary getDictionary()
  {
    return this.service.dictionary;
  }
  
  private final EvrivoService service;
}
