/*
 * Holds one app offered in the chooser: its resolved activity, a launch intent and a selection
 * flag, with toString giving the package name.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.Intent;
import android.content.pm.ResolveInfo;

final class AppEntry {
  boolean selected;
  ResolveInfo resolveInfo;
  Intent intent;
  final FlashCardManager manager;

  AppEntry(FlashCardManager flashCardManager) {
	this.manager = flashCardManager;
}

/**
 * resolveInfo must be set before this is called, because the package name is read straight from
 * it.
 */
public String getPackageName()
  {
    return this.resolveInfo.activityInfo.packageName;
  }
  
  @Override
  public String toString()
  {
    return getPackageName();
  }
}
