package com.evrivo.duden.duden_spelling_dictionary;

import android.app.Activity;
import android.app.Application;

public class EvriVoApplication extends Application
{
	private Launcher launcher;

	/** Loads the bundle on the first call; null where the dictionary cannot be loaded. */
	public synchronized Launcher getLauncher(Activity activity)
	{
		if (launcher == null)
		{
			// Synchronized, so two activities load once; a failed load leaves launcher null, and
			// the next call tries again.
			StartThread startThread = new StartThread(activity, null);
			startThread.load();
			if (startThread.getBundle() != null)
				launcher = new Launcher(startThread.getBundle());
		}
		return launcher;
	}
}
