package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine's info interface. Fields: 0 title, 2 appendix text,
 * 9 support e-mail, 10 web address.
 */
public interface IDictionaryInfo
{
	String getText(int language, int field);

	int getDictID();

	int getNumberOfWords();
}
