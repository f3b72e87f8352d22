package com.evrivo.engine;

import java.util.HashMap;

/** Stand-in for the engine's sound base: the audio bytes of each sound index of a data file. */
public class sldSoundBase
{
	final sldInfo info = new sldInfo();
	final HashMap<Integer, byte[]> sounds = new HashMap<>();
	private boolean closed;

	public IDictionaryInfo getInfo()
	{
		return info;
	}

	public byte[] getSound(int index) throws sldExceptionResource
	{
		byte[] data = closed ? null : sounds.get(index);
		if (data == null)
			throw new sldExceptionResource("no sound " + index);
		return data;
	}

	public void close() throws sldExceptionResource
	{
		closed = true;
	}
}
