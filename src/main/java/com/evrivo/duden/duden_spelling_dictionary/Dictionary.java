package com.evrivo.duden.duden_spelling_dictionary;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldDecoder;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldMorphology;

/**
 * One direction of the bundle: its word list, info, sound and morphology.
 */
public class Dictionary
{
	public final int dictId;
	private final sldDecoder decoder;
	private final SoundPlayer player;
	private final sldMorphology morphology;
	private Dictionary reverse;

	public Dictionary(sldDecoder decoder, SoundPlayer player, sldMorphology morphology)
	{
		this.decoder = decoder;
		this.player = player;
		this.morphology = morphology;
		dictId = decoder.getInfo().getDictID();
		sldDecoder reverseDecoder = decoder.getReverse();
		if (reverseDecoder != null)
		{
			// The private constructor does not look for a further reverse, so building stops after
			// one level; the reverse points back here and has no morphology.
			reverse = new Dictionary(reverseDecoder, player, null, this);
		}
	}

	private Dictionary(sldDecoder decoder, SoundPlayer player, sldMorphology morphology, Dictionary reverse)
	{
		this.decoder = decoder;
		this.player = player;
		this.morphology = morphology;
		this.reverse = reverse;
		dictId = decoder.getInfo().getDictID();
	}

	public Direction getDirection()
	{
		return new Direction(Language.get(decoder.getSourceLanguage()), Language.get(decoder.getTargetLanguage()));
	}

	/** The dictionary of the opposite direction, or null. */
	public Dictionary getReverse()
	{
		return reverse;
	}

	public Direction getReverseDirection()
	{
		return reverse != null ? reverse.getDirection() : null;
	}

	public IDictionaryInfo getInfo()
	{
		return decoder.getInfo();
	}

	public IDictionaryInfo getSoundInfo()
	{
		return player != null ? player.getSource().getInfo() : null;
	}

	public IDictionaryInfo getMorphologyInfo()
	{
		return morphology != null ? morphology.getInfo() : null;
	}

	public String getVersion()
	{
		return decoder.getVersion();
	}

	public String getContactInfo(int language)
	{
		return decoder.getInfo().getText(language, 2);
	}

	public int getWordCount()
	{
		return decoder.getWordCount();
	}

	/**
	 * The word at index, filled into reuse where one is given; without extra info when skipExtra.
	 * null where the index is outside the list.
	 */
	public WordItem getWordItem(WordItem reuse, int index, boolean skipExtra)
	{
		try
		{
			String[] word = decoder.getWord(index);
			WordItem item = reuse != null ? reuse : new WordItem();
			// A second word part is joined with a tab; Translation.translate splits on it to get
			// the headword back.
			item.displayText = word[1].isEmpty() ? word[0] : word[0] + "\t" + word[1];
			// word[2] must be a decimal number; parseInt throws NumberFormatException otherwise,
			// and that is not caught here.
			item.soundIndex = Integer.parseInt(word[2]);
			// An empty extra part is stored as null, as is any extra when skipExtra is set.
			item.extraInfo = skipExtra || word[3].isEmpty() ? null : word[3];
			return item;
		} catch (sldExceptionResource e)
		{
			return null;
		}
	}

	/** The index of a headword, -1 where the list does not hold it. */
	public int getWordIndex(String word) throws sldExceptionResource
	{
		int index = decoder.find(word);
		// find gives the place where the word would stand; only an exact headword at that place
		// counts, and a place past the end counts as not found.
		return index < getWordCount() && decoder.getWord(index)[0].equals(word) ? index : -1;
	}

	/**
	 * The base forms of an inflected word and the row where the word stands in the list; null where
	 * there is no morphology base or it does not know the word.
	 */
	public MorphoState findMorphoState(String word) throws sldExceptionResource, sldExceptionInternal
	{
		if (morphology == null)
			return null;
		String[] entries = morphology.getBaseForms(word);
		if (entries == null)
			return null;
		MorphoState state = new MorphoState();
		state.entries = entries;
		state.disabled = !ClientState.isMorphologyEnabled();
		// The row where the word would stand, whether or not it is a headword.
		state.position = decoder.find(word);
		return state;
	}

	/** The row that shows the base forms of a morphology state. */
	public WordItem getMorphoItem(int position, MorphoState state)
	{
		// Only displayText is set: the entries joined with ", ".
		WordItem item = new WordItem();
		item.displayText = String.join(", ", state.entries);
		return item;
	}

	public sldDecoder getResourceBase()
	{
		return decoder;
	}

	public byte[] getSound(int soundIndex) throws sldExceptionResource
	{
		// Unlike playSound, which does nothing without a sound base, this throws.
		if (player == null)
			throw new sldExceptionResource("no sound base");
		return player.getSource().getSound(soundIndex);
	}

	/** Plays the sound of a word's sound index. */
	public void playSound(int soundIndex) throws sldExceptionResource
	{
		if (player != null)
			player.play(soundIndex);
	}
}
