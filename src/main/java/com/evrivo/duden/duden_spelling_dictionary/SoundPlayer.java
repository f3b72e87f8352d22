package com.evrivo.duden.duden_spelling_dictionary;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldSoundBase;

/**
 * Plays a sound index of the sound base (the source) through the output (the secondary).
 */
public class SoundPlayer
{
	private final sldSoundBase source;
	private final SoundOutput secondary;

	SoundPlayer(sldSoundBase source, SoundOutput secondary)
	{
		this.source = source;
		this.secondary = secondary;
	}

	public sldSoundBase getSource()
	{
		return source;
	}

	public SoundOutput getSecondary()
	{
		return secondary;
	}

	public void play(int soundIndex) throws sldExceptionResource
	{
		// Errors of the sound base and of the output both come through as sldExceptionResource.
		secondary.play(source.getSound(soundIndex));
	}
}
