package com.evrivo.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Stand-in for the dictionary engine's bundle. It reads a dictionary data file of a plain text
 * format of its own (UTF-8, one record a line, fields split by tabs, "\n" and "\t" in a field stand
 * for a line break and a tab, lines starting with # are comments):
 * <pre>
 * DICT       id (hex)  source language  target language   starts a dictionary (a decoder)
 * VERSION    version
 * INFO       language  field  text      info text of the dictionary, sound or morphology base
 * STYLE      index  vertical align  font style bits  underline  size  colour (hex RGB)
 * WORD       headword  second text  sound index (-1 none)  extra info   (in alphabetical order)
 * BLOCK      type (0 text, 1 phonetic, 2 metadata)  style  language  text   (of the last WORD)
 * IMAGE      id  bytes (base64)
 * SOUNDBASE                                     starts the sound base
 * SOUND      index  audio bytes (base64)
 * MORPHOBASE                                    starts the morphology base
 * FORM       inflected form  base forms (comma separated)
 * </pre>
 * Languages are the codes of the app's Language enum.
 */
public class sldBundle
{
	final ArrayList<sldDecoder> decoders = new ArrayList<>();
	private sldSoundBase soundBase;
	private sldMorphology morphology;

	public sldBundle(InputStream in) throws sldExceptionResource
	{
		int lineNumber = 0;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
		{
			sldDecoder decoder = null;
			sldInfo info = null;
			for (String line; (line = reader.readLine()) != null; )
			{
				lineNumber++;
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.split("\t", -1);
				for (int i = 0; i < f.length; i++)
					f[i] = f[i].replace("\\n", "\n").replace("\\t", "\t");
				switch (f[0])
				{
				case "DICT":
					decoder = new sldDecoder(this, Integer.parseInt(f[1], 16), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
					decoders.add(decoder);
					info = decoder.info;
					break;
				case "VERSION":
					decoder.version = f[1];
					break;
				case "INFO":
					info.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3]);
					break;
				case "STYLE":
					decoder.styles.put(Integer.parseInt(f[1]), new int[] {Integer.parseInt(f[2]), Integer.parseInt(f[3]),
							Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6], 16)});
					break;
				case "WORD":
					decoder.words.add(new String[] {f[1], f[2], f[3], f[4]});
					decoder.articles.add(new ArrayList<>());
					decoder.info.count++;
					break;
				case "BLOCK":
					decoder.articles.get(decoder.articles.size() - 1).add(new String[] {f[1], f[2], f[3], f[4]});
					break;
				case "IMAGE":
					decoder.images.put(f[1], Base64.getDecoder().decode(f[2]));
					break;
				case "SOUNDBASE":
					soundBase = new sldSoundBase();
					info = soundBase.info;
					break;
				case "SOUND":
					soundBase.sounds.put(Integer.parseInt(f[1]), Base64.getDecoder().decode(f[2]));
					soundBase.info.count++;
					break;
				case "MORPHOBASE":
					morphology = new sldMorphology();
					info = morphology.info;
					break;
				case "FORM":
					morphology.forms.put(f[1], f[2].split(","));
					morphology.info.count++;
					break;
				default:
					throw new IllegalArgumentException(f[0]);
				}
			}
		} catch (IOException | RuntimeException e)
		{
			throw new sldExceptionResource("data file, line " + lineNumber + ": " + e);
		}
		if (decoders.isEmpty())
			throw new sldExceptionResource("data file holds no dictionary");
	}

	public sldDecoder getDecoder(int index)
	{
		return decoders.get(index);
	}

	public sldSoundBase getSoundBase()
	{
		return soundBase;
	}

	public sldMorphology getMorphology()
	{
		return morphology;
	}

	/** The listeners that get the blocks of each article any decoder translates. */
	public void setListeners(sldTranslatorListener[] listeners)
	{
		for (sldDecoder decoder : decoders)
			decoder.setListeners(listeners);
	}

	public void close() throws sldExceptionResource
	{
		for (sldDecoder decoder : decoders)
			decoder.close();
	}
}
