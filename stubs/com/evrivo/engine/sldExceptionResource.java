package com.evrivo.engine;

/** Stand-in for the dictionary engine's exception: a resource (data file, sound) cannot be used. */
public class sldExceptionResource extends Exception
{
	public sldExceptionResource(String message)
	{
		super(message);
	}
}
