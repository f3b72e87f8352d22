package com.evrivo.duden.duden_spelling_dictionary;

/**
 * The base forms of a looked-up word and the list row where they are shown.
 */
public class MorphoState
{
	public String[] entries;
	/**
	 * Set from ClientState.isMorphologyEnabled when the state is found.
	 */
	public boolean disabled;
	/**
	 * From decoder.find, so the row need not hold this exact word.
	 */
	public int position;
}
