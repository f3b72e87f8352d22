/*
 * Handles a tap in the app chooser dialog: the tapped position indexes the adapter, and the
 * matching AppEntry goes with the stored word to the manager's processSelectedApp.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.DialogInterface;

import com.evrivo.duden.duden_spelling_dictionary.WordItem;

final class ItemClickListener implements DialogInterface.OnClickListener
{
  
  ItemClickListener(FlashCardManager flashCardManager, WordItem wordItem, AppListAdapter appListAdapter) {
	this.manager = flashCardManager;
	this.wordItem = wordItem;
	this.adapter = appListAdapter;
}

@Override
public void onClick(DialogInterface dialog, int which)
  {
	  // which is the tapped row's position, so the adapter must still hold the same list that the
	  // dialog shows.
	  AppEntry entry = this.adapter.getItem(which);
	    this.manager.processSelectedApp(this.wordItem, entry);
  }
  
  final FlashCardManager manager;
  final WordItem wordItem;
  final AppListAdapter adapter;
}
