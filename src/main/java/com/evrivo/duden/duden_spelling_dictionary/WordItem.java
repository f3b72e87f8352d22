package com.evrivo.duden.duden_spelling_dictionary;

/**
 * One row of the word list: the headword, a tab and the second text where there is one.
 */
public class WordItem
{
	/**
	 * The headword, then a tab and the second text; callers split on the tab to get the headword
	 * alone.
	 */
	String displayText;
	int soundIndex = -1;
	String extraInfo;

	public String getDisplayText()
	{
		return displayText;
	}

	/** -1 where the word has no sound. */
	public int getSoundIndex()
	{
		return soundIndex;
	}

	/** null where the word has no extra info. */
	public String getExtraInfo()
	{
		return extraInfo;
	}
}
