package com.evrivo.engine;

import java.util.HashMap;

/** Stand-in for the engine's info of a dictionary, sound base or morphology base. */
class sldInfo implements IDictionaryInfo
{
	final HashMap<String, String> texts = new HashMap<>();
	int id;
	int count;

	void put(int language, int field, String text)
	{
		texts.put(language + ":" + field, text);
		texts.putIfAbsent(":" + field, text);
	}

	/** The text in the given language, else in the first language the data gives for the field. */
	@Override
	public String getText(int language, int field)
	{
		String text = texts.get(language + ":" + field);
		return text != null ? text : texts.get(":" + field);
	}

	@Override
	public int getDictID()
	{
		return id;
	}

	@Override
	public int getNumberOfWords()
	{
		return count;
	}
}
