package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evrivo.duden.duden_spelling_dictionary.flash.FlashCardManager;
import com.evrivo.engine.sldTranslatorListener;

/**
 * The launcher: lists the dictionary's words; the search field shows the base forms of a typed word,
 * the menu opens the About screen, a long press sends a word to a flash-card program.
 */
public class Start extends BaseActivity
{
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// ClientState is static, so only the first Start of a process sets configuration and
		// width; later ones keep them.
		if (!ClientState.isConfigured())
		{
			ClientState.setConfig(getClientConfig(this));
			ClientState.setDisplayWidth(getResources().getDisplayMetrics().widthPixels);
			PhoneticRenderer.init(this);
		}
		launcher = ((EvriVoApplication) getApplication()).getLauncher(this);
		// The bundle could not be loaded; the activity closes instead of showing an empty list.
		if (launcher == null)
		{
			finish();
			return;
		}
		setContentView(R.layout.start);
		final Adp adapter = new Adp(this)
		{
			@Override
			protected Dictionary getDictionary()
			{
				return launcher.getDictionary();
			}

			@Override
			protected IPlaySound getSoundPlayer()
			{
				return Start.this;
			}
		};
		setListAdapter(adapter);
		// The typed word's base forms are shown in a row at its place in the list.
		((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable text)
			{
				// An emptied field clears the base-form row; a word only moves the list where
				// lookupWord gives true.
				if (text.length() == 0)
					adapter.clearSelection();
				else if (adapter.lookupWord(text.toString()))
					getListView().setSelection(adapter.getSelectedPosition());
			}
		});
		// A long press sends the word to a flash-card program.
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> list, View row, int position, long id)
			{
				// The cast relies on the adapter's items being WordItems.
				new FlashCardManager(Start.this).show((WordItem) getListAdapter().getItem(position));
				return true;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// A single menu entry, so any selected item opens About.
		menu.add(R.string.title_about);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu item lands here; there is only the About entry.
		startActivity(new Intent(this, AboutActivity.class));
		return true;
	}

	/** This copy checks its licence; the check stays in force. */
	public static boolean usesLicenseCheck(Context context)
	{
		return true;
	}

	/** The URI of a cross-reference: scheme://direction/link#label. */
	public static Uri buildUri(String scheme, int directionId, String label, String link)
	{
		return new Uri.Builder().scheme(scheme).authority(String.valueOf(directionId)).appendPath(link).fragment(label).build();
	}

	/**
	 * The listeners that carry the engine's blocks into the translation; in demo mode (the licence
	 * refused) each article is cut after its first line.
	 */
	public static sldTranslatorListener[] createListeners(Context context, final Translation translation, final boolean demo)
	{
		return new sldTranslatorListener[] {new sldTranslatorListener()
		{
			private boolean cut;

			@Override
			public void onBlock(int type, String text, int language, int[] style)
			{
				if (cut)
					return;
				// In demo mode the first block with a line break is kept up to and with it, and
				// later blocks are dropped until onArticleEnd.
				if (demo && text.indexOf('\n') >= 0)
				{
					text = text.substring(0, text.indexOf('\n') + 1);
					cut = true;
				}
				translation.addBlock(type, text, language, style);
			}

			@Override
			public void onArticleEnd()
			{
				// Resets for the next article, so each one keeps its first line.
				cut = false;
			}
		}};
	}

	public static Configuration getClientConfig(Context context)
	{
		return context.getResources().getConfiguration();
	}
}
