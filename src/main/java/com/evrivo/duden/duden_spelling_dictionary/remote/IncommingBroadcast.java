/*
 * Answers an ordered broadcast: unless its abort flag is already set, it stops further delivery
 * and then broadcasts this package's name as the manager.
 */
package com.evrivo.duden.duden_spelling_dictionary.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncommingBroadcast extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    if (!getAbortBroadcast())
    {
      abortBroadcast();
      context.sendBroadcast(new Intent("com.paragon.evrivo.action.RECEIVE_MANAGER").putExtra("manager", "com.evrivo.duden.duden_spelling_dictionary"));
    }
  }
}
