/*
 * Launches the main activity under Robolectric and prints each list row: the word, followed by the
 * secondary text, sound label and details label when each is visible.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints the word list it shows (README: mvn -B test -Dtest=RunApp). */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
	@Test
	public void run()
	{
		Start start = Robolectric.setupActivity(Start.class);
		ListAdapter adapter = start.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// A null convert view asks the adapter for a new row, whose tag is read as its
			// ViewHolderList.
			ViewHolderList row = (ViewHolderList) adapter.getView(i, null, start.getListView()).getTag();
			System.out.println(row.wordText.getText() + (row.secondaryText.getVisibility() == View.VISIBLE ? " | " + row.secondaryText.getText() : "")
					+ (row.soundButton.getVisibility() == View.VISIBLE ? " [" + ((TextView) row.soundButton).getText() + "]" : "")
					+ (row.detailsIndicator.getVisibility() == View.VISIBLE ? " (" + ((TextView) row.detailsIndicator).getText() + ")" : ""));
		}
	}
}
