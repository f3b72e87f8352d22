package com.evrivo.ui;

import android.app.ListActivity;

/** Stand-in for the maker's themed ListActivity base; the plain ListActivity does its work here. */
public class ThemeListActivity extends ListActivity
{
}
