package com.evrivo.duden.duden_spelling_dictionary;

/**
 * The loaded bundle that the activities work with.
 */
public class Launcher
{
	private final Bundle bundle;

	public Launcher(Bundle bundle)
	{
		this.bundle = bundle;
	}

	public Dictionary getDictionary()
	{
		// Always the default dictionary; its reverse is reached through Dictionary.getReverse.
		return bundle.getDefaultDictionary();
	}
}
