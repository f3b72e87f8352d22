package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: lists the dictionary's words; the menu opens the About screen.
 */
public class Start extends BaseActivity
{
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!ClientState.isConfigured())
		{
			ClientState.setConfig(getClientConfig(this));
			ClientState.setDisplayWidth(getResources().getDisplayMetrics().widthPixels);
		}
		launcher = ((EvriVoApplication) getApplication()).getLauncher(this);
		if (launcher == null)
		{
			finish();
			return;
		}
		setListAdapter(new Adp(this)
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
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(R.string.title_about);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		startActivity(new Intent(this, AboutActivity.class));
		return true;
	}

	public static Configuration getClientConfig(Context context)
	{
		return context.getResources().getConfiguration();
	}
}
