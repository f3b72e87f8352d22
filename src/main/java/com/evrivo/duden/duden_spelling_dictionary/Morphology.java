/*
 * Holds the bundle's engine morphology base; release closes it.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import com.evrivo.engine.sldMorphology;

/**
 * The bundle's morphology base.
 */
public class Morphology
{
	private final sldMorphology engine;

	public Morphology(sldMorphology engine)
	{
		this.engine = engine;
	}

	public sldMorphology getEngine()
	{
		return engine;
	}

	/**
	 * After this the engine base returned by getEngine is closed.
	 */
	public void release()
	{
		engine.close();
	}
}
