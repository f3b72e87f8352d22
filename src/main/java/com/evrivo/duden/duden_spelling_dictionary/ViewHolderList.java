/*
 * Caches the child views of one word-list row, found once by id in the constructor, together with
 * the row's list position and sound index.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

/**
 * The views of one word list row.
 */
public class ViewHolderList
{
	public ViewStub holderStub;
	public TextView wordText;
	public TextView secondaryText;
	public View soundButton;
	public View extraView;
	public View detailsIndicator;
	/**
	 * -1 means the word has no sound, as in WordItem.getSoundIndex.
	 */
	public int soundIndex = -1;
	public int position;

	public ViewHolderList(View row)
	{
		holderStub = row.findViewById(R.id.holder_stub);
		soundButton = row.findViewById(R.id.sound);
		extraView = row.findViewById(R.id.extra);
		detailsIndicator = row.findViewById(R.id.details);
	}
}
