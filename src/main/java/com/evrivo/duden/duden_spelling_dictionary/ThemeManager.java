package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The list's colour theme: black in the device's night mode, white otherwise.
 */
public class ThemeManager
{
	public enum Themes
	{
		THEME_WHITE,
		THEME_BLACK
	}

	public static Themes getTheme(Context context)
	{
		// Only the night bits of uiMode count; an undefined night mode also gives white.
		int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		return night == Configuration.UI_MODE_NIGHT_YES ? Themes.THEME_BLACK : Themes.THEME_WHITE;
	}
}
