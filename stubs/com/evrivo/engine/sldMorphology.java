package com.evrivo.engine;

import java.util.HashMap;

/** Stand-in for the engine's morphology base: the base forms of each inflected form. */
public class sldMorphology
{
	final sldInfo info = new sldInfo();
	final HashMap<String, String[]> forms = new HashMap<>();
	private boolean closed;

	public IDictionaryInfo getInfo()
	{
		return info;
	}

	/** The base forms of an inflected form, or null where the base does not know it. */
	public String[] getBaseForms(String form) throws sldExceptionInternal
	{
		if (closed)
			throw new sldExceptionInternal("morphology closed");
		return forms.get(form);
	}

	public void close()
	{
		closed = true;
	}
}
