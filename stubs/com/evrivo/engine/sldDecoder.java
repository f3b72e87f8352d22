package com.evrivo.engine;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/** Stand-in for the engine's decoder: one dictionary (one direction) of a data file read by sldBundle. */
public class sldDecoder
{
	final sldInfo info = new sldInfo();
	final ArrayList<String[]> words = new ArrayList<>();
	final ArrayList<ArrayList<String[]>> articles = new ArrayList<>();
	final HashMap<Integer, int[]> styles = new HashMap<>();
	final HashMap<String, byte[]> images = new HashMap<>();
	final sldBundle bundle;
	final int source, target;
	String version;
	private sldTranslatorListener[] listeners = new sldTranslatorListener[0];
	private boolean closed;

	sldDecoder(sldBundle bundle, int id, int source, int target)
	{
		this.bundle = bundle;
		info.id = id;
		this.source = source;
		this.target = target;
	}

	public IDictionaryInfo getInfo()
	{
		return info;
	}

	public int getSourceLanguage()
	{
		return source;
	}

	public int getTargetLanguage()
	{
		return target;
	}

	public String getVersion()
	{
		return version;
	}

	public int getWordCount()
	{
		return words.size();
	}

	/** {headword, second text ("" none), sound index (-1 none), extra info ("" none)} */
	public String[] getWord(int index) throws sldExceptionResource
	{
		if (closed || index < 0 || index >= words.size())
			throw new sldExceptionResource("no word " + index);
		return words.get(index);
	}

	/** The index where the text stands or would stand in the word list. */
	public int find(String text) throws sldExceptionResource
	{
		if (closed)
			throw new sldExceptionResource("decoder closed");
		Collator collator = Collator.getInstance(Locale.ROOT);
		int index = 0;
		while (index < words.size() && collator.compare(words.get(index)[0], text) < 0)
			index++;
		return index;
	}

	/** The dictionary of the opposite direction in the same data file, or null. */
	public sldDecoder getReverse()
	{
		for (sldDecoder decoder : bundle.decoders)
			if (decoder.source == target && decoder.target == source && decoder != this)
				return decoder;
		return null;
	}

	public int[] getStyle(int index)
	{
		int[] style = styles.get(index);
		return style != null ? style : new int[5];
	}

	public byte[] getImage(String id)
	{
		return images.get(id);
	}

	void setListeners(sldTranslatorListener[] listeners)
	{
		this.listeners = listeners != null ? listeners : new sldTranslatorListener[0];
	}

	/** Hands the styled blocks of a word's article to the listeners. */
	public void translate(int index) throws sldExceptionResource
	{
		getWord(index);
		for (sldTranslatorListener listener : listeners)
		{
			for (String[] block : articles.get(index))
				listener.onBlock(Integer.parseInt(block[0]), block[3], Integer.parseInt(block[2]), getStyle(Integer.parseInt(block[1])));
			listener.onArticleEnd();
		}
	}

	public void close() throws sldExceptionResource
	{
		closed = true;
	}
}
