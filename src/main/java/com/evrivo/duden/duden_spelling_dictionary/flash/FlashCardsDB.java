package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.Context;
import android.net.Uri;

/**
 * The database of the installed flash-card program, which it serves as a content provider.
 */
public class FlashCardsDB
{
  public static class CardsDB
  {
    /** The program's cards, null where no flash-card program is installed. */
    static Uri CONTENT_URI;

    /**
     * Must run before CONTENT_URI is read; each call looks the program up again, so a removed
     * program gives null.
     */
    public static void init(Context context)
    {
      String authority = WrappersActionDB.findFlashCardsDbName(context);
      CONTENT_URI = authority != null ? Uri.parse("content://" + authority + "/cards") : null;
    }
  }
}
