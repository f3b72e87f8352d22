package com.evrivo.duden.duden_spelling_dictionary;

import android.content.res.Configuration;

/**
 * The client's settings, taken once from the device configuration (Start.getClientConfig).
 */
public class ClientState
{
	private static Language language;
	private static int fontScale = 100;
	/**
	 * -1 until Start sets it from the display metrics.
	 */
	private static int displayWidth = -1;

	public static boolean isConfigured()
	{
		return language != null;
	}

	public static void setConfig(Configuration config)
	{
		Language locale = Language.get(config.getLocales().get(0).getLanguage());
		// An unknown device language falls back to German, so isConfigured is true after the first
		// call.
		language = locale != null ? locale : Language.German;
		// Kept in percent: a fontScale of 1.15 is stored as 115, and getFontSize then gives 18 *
		// 115 / 100 = 20.7 sp.
		fontScale = Math.round(config.fontScale * 100);
	}

	public static void setDisplayWidth(int width)
	{
		displayWidth = width;
	}

	public static int getScreenWidth()
	{
		return displayWidth;
	}

	/** German, the dictionary's language, until configured. */
	public static Language getLanguage()
	{
		return language != null ? language : Language.German;
	}

	/** The word list's text size in sp. */
	public static float getFontSize()
	{
		return 18f * fontScale / 100;
	}

	/** In percent, 100 normal. */
	public static int getFontScale()
	{
		return fontScale;
	}

	public static boolean isMorphologyEnabled()
	{
		return true;
	}
}
