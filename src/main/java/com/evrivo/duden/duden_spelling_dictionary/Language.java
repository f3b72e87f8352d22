package com.evrivo.duden.duden_spelling_dictionary;

/**
 * The languages of the dictionaries; the code is the one the data file and the engine use.
 */
public enum Language
{
	/**
	 * These codes are also the digits of Direction.getId, so changing one changes every direction
	 * id.
	 */
	English(1, "en"),
	German(2, "de"),
	French(3, "fr"),
	Spanish(4, "es"),
	Chinese(5, "zh"),
	Polish(6, "pl"),
	Arabic(7, "ar");

	private final int code;
	private final String iso;

	Language(int code, String iso)
	{
		this.code = code;
		this.iso = iso;
	}

	public int getCode()
	{
		return code;
	}

	/** The language of a code or of an ISO 639 name, or null. */
	public static Language get(Object codeOrIso)
	{
		for (Language language : values())
			if (codeOrIso.equals(language.code) || codeOrIso.equals(language.iso))
				return language;
		return null;
	}
}
