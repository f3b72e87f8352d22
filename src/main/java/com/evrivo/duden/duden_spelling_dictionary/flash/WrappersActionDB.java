/*
 * Process-wide singleton that keeps a context and its content resolver and defines the column
 * names of the card, tag, name and last-test tables; a static helper finds the database name of an
 * installed flash card app.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class WrappersActionDB
{
  private static WrappersActionDB instance;
  private Context context;
  private ContentResolver contentResolver;
  
  private WrappersActionDB(Context context)
  {
    this.context = context;
    this.contentResolver = new ContextWrapper(context).getContentResolver();
  }
  
  /**
   * Synchronized so that concurrent first calls create only one instance; later calls keep the
   * first context but still run the cards database init each time.
   */
  public static synchronized void init(Context context)
  {
    if (instance == null)
      instance = new WrappersActionDB(context);
    FlashCardsDB.CardsDB.init(context);
  }

  public static String findFlashCardsDbName(Context context) {
	PackageManager packageManager = context.getPackageManager();
	List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
			new Intent("com.paragon.all_flash.action.RUN"), 0);
	// When several activities answer the action, the first in the package manager's result list is
	// used; when none answer, null is returned.
	if (resolveInfos.size() > 0) {
		// For example, an answering package a.b gives the name a.b.FlashCardsDB.
		return resolveInfos.get(0).activityInfo.packageName + ".FlashCardsDB";
	}
	return null;
}

  
  public static final String CARD_COLUMNS[] = { "_id", "expression", "expression_uri", "expression_sound_uri", "definition", "definition_uri", "definition_sound_uri", "created", "factId", "ease", "type", "due", "due_cram", "answerAgain", "answerBad", "answerGood", "answerEasy", "lastAnswer", "dueAnswer" };
  public static final String TAG_COLUMNS[] = { "_id", "tag_id", "fact_id" };
  public static final String NAME_COLUMNS[] = { "_id", "name" };
  public static final String LAST_TEST_COLUMNS[] = { "_id", "lastTest" };
  private static HashSet CARD_COLUMN_SET = new HashSet(Arrays.asList(CARD_COLUMNS));

}
