/*
 * Offers the activities that answer the flash-card run action and sends a word's card to the one
 * the user chooses. show builds one AppEntry with an explicit intent for each match and lists them
 * in a dialog; when there is no match, the dialog offers a get button instead. processSelectedApp
 * takes the word and the chosen entry. It reads the card back from FlashCardContentProvider,
 * copies its columns into the program's cards provider and starts the program.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.evrivo.duden.duden_spelling_dictionary.R;
import com.evrivo.duden.duden_spelling_dictionary.WordItem;

import java.util.ArrayList;

/**
 * Sends a word's card to the flash-card program the user picks; where none is installed it offers
 * the store link.
 */
public class FlashCardManager
{
  static final String ACTION_RUN = "com.paragon.all_flash.action.RUN";
  final Context context;

  public FlashCardManager(Context context)
  {
    this.context = context;
  }

  public void show(WordItem wordItem)
  {
    ArrayList<AppEntry> entries = new ArrayList<>();
    for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(new Intent(ACTION_RUN), 0))
    {
      AppEntry entry = new AppEntry(this);
      entry.resolveInfo = resolveInfo;
      // The class name makes the intent explicit, so startActivity goes straight to this activity
      // instead of showing a chooser.
      entry.intent = new Intent(ACTION_RUN).setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
      entries.add(entry);
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    if (entries.isEmpty())
      dialog.setMessage(R.string.flash_missing).setPositiveButton(R.string.flash_get, new GetFullVersionClickListener(this))
          .setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
    else
    {
      AppListAdapter adapter = new AppListAdapter(this, context, entries);
      dialog.setTitle(R.string.flash_choose).setAdapter(adapter, new ItemClickListener(this, wordItem, adapter));
    }
    dialog.show();
  }

  /** Puts the word's card into the program's cards and starts the program. */
  void processSelectedApp(WordItem wordItem, AppEntry entry)
  {
    entry.selected = true;
    WrappersActionDB.init(context);
    // Display text is the headword, a tab and the second text, so the part before the first tab is
    // the word: "Haus\tdas; -es, Häuser" gives Haus.
    String word = wordItem.getDisplayText().split("\t")[0];
    Cursor card = context.getContentResolver().query(Uri.parse("content://" + FlashCardContentProvider.AUTHORITY + "/card/" + Uri.encode(word)),
        null, null, null, null);
    // Without a cursor or a row the method returns without inserting anything or starting the
    // program, though entry.selected is already true.
    if (card == null || !card.moveToFirst())
      return;
    ContentValues values = new ContentValues();
    // Only the columns the card cursor has are copied, each read as a string.
    for (String column : WrappersActionDB.CARD_COLUMNS)
      if (card.getColumnIndex(column) >= 0)
        values.put(column, card.getString(card.getColumnIndex(column)));
    card.close();
    // created holds the insertion time in milliseconds since the epoch.
    values.put("created", System.currentTimeMillis());
    context.getContentResolver().insert(FlashCardsDB.CardsDB.CONTENT_URI, values);
    context.startActivity(entry.intent);
  }
}
