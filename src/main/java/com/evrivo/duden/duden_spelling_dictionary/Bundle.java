/*
 * Owns one opened dictionary package: the decoder, the bundle, and optional sound and morphology
 * parts. The constructor creates the main Dictionary and, when it has one, its reverse, and
 * indexes both by ID and by direction string. close stops all sounds and closes the sound files
 * while holding the sound object's lock. It then closes bundle and decoder and releases
 * morphology. Each close failure is only printed, so the later steps still run.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import com.evrivo.engine.sldBundle;
import com.evrivo.engine.sldDecoder;
import com.evrivo.engine.sldExceptionResource;

import java.util.HashMap;

public class Bundle
{
	private sldDecoder decoder;
	private sldBundle bundle;
	private Sound sound;
	private Morphology morphology;
	private HashMap dictionariesById;
	private HashMap dictionariesByDirection;

	public Bundle(sldDecoder decoder, sldBundle bundle, Sound sound, Morphology morphology)
	{
		this.decoder = decoder;
		this.bundle = bundle;
		this.sound = sound;
		this.morphology = morphology;

		dictionariesById = new HashMap();
		dictionariesByDirection = new HashMap();

		// A missing sound or morphology part gives the dictionary a null player or engine.
		Dictionary dictionary = new Dictionary(decoder, sound != null ? sound.getPlayer() : null, morphology != null ? morphology.getEngine() : null);
		dictionariesById.put(dictionary.dictId, dictionary);
		dictionariesByDirection.put(dictionary.getDirection().toString(), dictionary);
		Dictionary reverse = dictionary.getReverse();
		if (reverse != null)
		{
			dictionariesById.put(reverse.dictId, reverse);
			dictionariesByDirection.put(reverse.getDirection().toString(), reverse);
		}
	}

	public final Dictionary getDefaultDictionary()
	{
		// Looks up the ID reported by the decoder's info.
		return getDictionary(decoder.getInfo().getDictID());
	}

	public final Dictionary getDictionary(int dictId)
	{
		return (Dictionary)dictionariesById.get(dictId);
	}

	public final Dictionary getDictionary(Direction direction)
	{
		// A null direction falls back to the default dictionary; an unknown direction gives null.
		return direction == null ? getDefaultDictionary() : (Dictionary)dictionariesByDirection.get(direction.toString());
	}

	public final void close()
	{
		if (sound != null)
		{
			synchronized (sound)
			{
				Sound.stopAll();
				if (sound.getPlayer().getSource() != null)
					try
					{
						sound.getPlayer().getSource().close();
					} catch (sldExceptionResource e)
					{
						e.printStackTrace();
					}

				if (sound.getPlayer().getSecondary().getFile() != null)
					try
					{
						sound.getPlayer().getSecondary().getFile().close();
					} catch (sldExceptionResource e)
					{
						e.printStackTrace();
					}
			}
		}
		
		if (bundle != null)
			try {
				bundle.close();
			} catch (sldExceptionResource e) {
				e.printStackTrace();
			}

		if (decoder != null)
			try {
				decoder.close();
			} catch (sldExceptionResource e) {
				e.printStackTrace();
			}
		if (morphology != null)
			morphology.release();
	}
}
