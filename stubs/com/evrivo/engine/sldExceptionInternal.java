package com.evrivo.engine;

/** Stand-in for the dictionary engine's exception: the engine is in a state that forbids the call. */
public class sldExceptionInternal extends Exception
{
	public sldExceptionInternal(String message)
	{
		super(message);
	}
}
