package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;

/**
 * Stand-in for the maker's registration (purchase) service, which is not here: the copy is
 * unregistered.
 */
public class RegistrationHandler
{
	private static RegistrationHandler instance;

	public static synchronized RegistrationHandler getInstance(Context context)
	{
		if (instance == null)
			instance = new RegistrationHandler();
		return instance;
	}

	public boolean isRegistered()
	{
		return false;
	}
}
