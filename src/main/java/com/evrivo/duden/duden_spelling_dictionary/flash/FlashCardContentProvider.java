/*
 * Answers content queries for a headword's flash card or for its sound. query picks the column set
 * from the URI's first path segment and asks getCard for the card. getCard loads the default
 * dictionary once through load, looks the word up and fills a CardData with the page that builder
 * makes from the article's blocks. query then turns that card into at most one row. load and
 * getCard are synchronized on the provider, so concurrent queries do not load twice, and insert,
 * update and delete change nothing.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.evrivo.duden.duden_spelling_dictionary.Dictionary;
import com.evrivo.duden.duden_spelling_dictionary.RegistrationHandler;
import com.evrivo.duden.duden_spelling_dictionary.Start;
import com.evrivo.duden.duden_spelling_dictionary.StartThread;
import com.evrivo.duden.duden_spelling_dictionary.WordItem;
import com.evrivo.duden.duden_spelling_dictionary.translation.FlashTranslationProgress;
import com.evrivo.duden.duden_spelling_dictionary.translation.builder.BaseBuilder;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.lvl.EvrivoLicenseChecker;
import com.evrivo.sound.SoundData;

/**
 * Serves a word's flash card to flash-card programs: content://AUTHORITY/card/word gives the card's
 * expression, definition (the article's page) and URIs; content://AUTHORITY/sound/word the word's
 * sound bytes (column data).
 */
public class FlashCardContentProvider extends ContentProvider
{
  static final String AUTHORITY = "com.evrivo.duden.duden_spelling_dictionary.flash";
  BaseBuilder builder;
  Dictionary dictionary;
  private FlashTranslationProgress progress;

  @Override
  public boolean onCreate()
  {
    // Nothing is loaded here; the dictionary loads lazily on the first query.
    return true;
  }

  /** Loads the dictionary on the first request, with the listeners of the cards' own translation. */
  private synchronized boolean load()
  {
    // progress doubles as the loaded-once flag. It is set before the dictionary loads, so after a
    // load that yields no bundle every later call skips loading and returns false.
    if (progress == null)
    {
      // FlashTranslationProgress's constructor hands the new ProviderHtmlBuilder to
      // ProviderBuilderListener's setBuilder before it returns.
      progress = new FlashTranslationProgress(getContext(), new ProviderHtmlBuilder(this, RegistrationHandler.getInstance(getContext()), getContext()),
          new ProviderBuilderListener(this));
      // demo is true only when license checking is in use and the checker's check returns true.
      boolean demo = Start.usesLicenseCheck(getContext()) && EvrivoLicenseChecker.getInstance(getContext()).check();
      StartThread startThread = new StartThread(getContext(), Start.createListeners(getContext(), progress, demo));
      startThread.load();
      if (startThread.getBundle() != null)
        dictionary = startThread.getBundle().getDefaultDictionary();
    }
    return dictionary != null;
  }

  /** The card of a headword, null where the dictionary does not hold it. */
  synchronized CardData getCard(String word) throws sldExceptionResource
  {
    // A failed load gives -1 just as a missing word does, so both cases return null.
    int index = load() ? dictionary.getWordIndex(word) : -1;
    if (index < 0)
      return null;
    CardData card = new CardData(this);
    card.expression = word;
    card.definition = builder.build(progress.getBlocks(index));
    card.expressionUri = "content://" + AUTHORITY + "/card/" + Uri.encode(word);
    // The definition has no address of its own and reuses the card URI.
    card.definitionUri = card.expressionUri;
    WordItem item = dictionary.getWordItem(null, index, true);
    // Sound bytes and the sound URI are set only for words with a sound index. getCard never sets
    // definitionSoundUri.
    if (item.getSoundIndex() != -1)
    {
      card.sound = new SoundData();
      card.sound.data = dictionary.getSound(item.getSoundIndex());
      card.expressionSoundUri = "content://" + AUTHORITY + "/sound/" + Uri.encode(word);
    }
    return card;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    boolean sound = "sound".equals(uri.getPathSegments().get(0));
    MatrixCursor cursor = new MatrixCursor(sound ? new String[] {"data"}
        : new String[] {"expression", "definition", "expression_uri", "definition_uri", "expression_sound_uri", "definition_sound_uri"});
    try
    {
      // getLastPathSegment returns the segment decoded, so the word matches what getCard encoded
      // with Uri.encode.
      CardData card = getCard(uri.getLastPathSegment());
      // An unknown word, or a sound request for a word without sound, returns an empty cursor, not
      // null.
      if (card != null && sound && card.hasSound())
        cursor.addRow(new Object[] {card.sound.data});
      else if (card != null && !sound)
        cursor.addRow(new Object[] {card.expression, card.definition, card.expressionUri, card.definitionUri, card.expressionSoundUri, card.definitionSoundUri});
    }
    catch (sldExceptionResource e)
    {
      // A resource error is only logged, and the caller gets the cursor without rows.
      e.printStackTrace();
    }
    return cursor;
  }

  @Override
  public String getType(Uri uri)
  {
    // The provider serves no MIME type and accepts no writes.
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
}
