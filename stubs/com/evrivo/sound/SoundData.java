package com.evrivo.sound;

/** Stand-in for the maker's sound library's holder of one sound's bytes. */
public class SoundData
{
	public byte[] data;
}
