/*
 * Asked by the list adapter to play a row's sound from a dictionary.
 */
package com.evrivo.duden.duden_spelling_dictionary;

public interface IPlaySound
{
	void play(ViewHolderList holder, int dictId);
}
