package com.evrivo.lvl;

import android.content.Context;

/**
 * Stand-in for the maker's licence checker. The licence server is not here, so the check always
 * refuses: check() answers true, "demo".
 */
public class EvrivoLicenseChecker
{
	private static EvrivoLicenseChecker instance;

	public static synchronized EvrivoLicenseChecker getInstance(Context context)
	{
		if (instance == null)
			instance = new EvrivoLicenseChecker();
		return instance;
	}

	/** @return true where the copy runs in demo mode (the licence was refused) */
	public boolean check()
	{
		return true;
	}
}
