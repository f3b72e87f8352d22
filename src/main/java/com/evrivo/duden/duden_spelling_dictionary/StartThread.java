/*
 * Reads the asset data file into an engine bundle and wraps its first decoder, sound base and
 * morphology in a Bundle. getBundle is null before load and after a failed one.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;
import android.util.Log;

import com.evrivo.engine.sldBundle;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldTranslatorListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the dictionary data file the app ships in its assets and makes the Bundle with its sound
 * and morphology.
 */
public class StartThread
{
	static String dataFile = "dictionary.txt";
	private final Context context;
	private final sldTranslatorListener[] listeners;
	private Bundle bundle;

	public StartThread(Context context, sldTranslatorListener[] listeners)
	{
		this.context = context;
		this.listeners = listeners;
	}

	public void load()
	{
		// The asset stream is closed when load ends, whether it succeeds or fails.
		try (InputStream in = context.getAssets().open(dataFile))
		{
			sldBundle engineBundle = new sldBundle(in);
			engineBundle.setListeners(listeners);
			// Sound and morphology are optional; where the data has none, the Bundle gets null in
			// their place.
			Sound sound = engineBundle.getSoundBase() != null ? new Sound(engineBundle.getSoundBase(), context.getCacheDir()) : null;
			Morphology morphology = engineBundle.getMorphology() != null ? new Morphology(engineBundle.getMorphology()) : null;
			bundle = new Bundle(engineBundle.getDecoder(0), engineBundle, sound, morphology);
		} catch (IOException | sldExceptionResource e)
		{
			Log.e("StartThread", "cannot load " + dataFile, e);
			bundle = null;
		}
	}

	/** null where load failed. */
	public Bundle getBundle()
	{
		return bundle;
	}
}
