package com.evrivo.duden.duden_spelling_dictionary;

/**
 * The source and target language of a dictionary; the string form ("German-English") keys the
 * bundle's dictionaries and travels as the remote service's "dir" extra.
 */
public class Direction
{
	private final Language source;
	private final Language target;

	public Direction(Language source, Language target)
	{
		this.source = source;
		this.target = target;
	}

	public Language getSourceLanguage()
	{
		return source;
	}

	public Language getTargetLanguage()
	{
		return target;
	}

	public int getId()
	{
		// Each code gets two decimal places: German-English gives 2 * 100 + 1 = 201.
		return source.getCode() * 100 + target.getCode();
	}

	/** The direction of its string form, or null. */
	public static Direction valueOf(String text)
	{
		// Language.valueOf takes enum names, so "German-English" parses but "de-en" does not; a
		// missing part or unknown name gives null.
		String[] languages = text.split("-");
		try
		{
			return new Direction(Language.valueOf(languages[0]), Language.valueOf(languages[1]));
		} catch (RuntimeException e)
		{
			return null;
		}
	}

	@Override
	public String toString()
	{
		return source + "-" + target;
	}
}
