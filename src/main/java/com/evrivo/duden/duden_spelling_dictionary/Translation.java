package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;

import com.evrivo.duden.duden_spelling_dictionary.translation.BlockContainer;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock$Style;
import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock$StyledBlockType;
import com.evrivo.duden.duden_spelling_dictionary.translation.builder.HtmlBuilder;
import com.evrivo.engine.sldExceptionResource;

/**
 * Turns a word of its dictionary into the article's HTML: the engine hands the article's blocks to
 * the listeners of Start.createListeners, which add them here, and an HtmlBuilder makes the page.
 */
public abstract class Translation
{
	protected final Context context;
	private BlockContainer container = new BlockContainer();

	public Translation(Context context)
	{
		this.context = context;
	}

	protected abstract Dictionary getDictionary();

	void addBlock(int type, String text, int language, int[] style)
	{
		TranslationStyledBlock block = new TranslationStyledBlock(text.length());
		text.getChars(0, text.length(), block.chars, 0);
		// The engine's type number indexes StyledBlockType, so the enum's order must match the
		// engine's numbers.
		block.type = TranslationStyledBlock$StyledBlockType.values()[type];
		block.languageId = language;
		block.style = new TranslationStyledBlock$Style(style);
		container.add(block);
	}

	/** The engine's blocks of a word's article, as they came through the listeners. */
	public BlockContainer getBlocks(int wordIndex) throws sldExceptionResource
	{
		// A fresh container per article; translate on the resource base calls back into addBlock
		// through the listeners, which fill it.
		container = new BlockContainer();
		getDictionary().getResourceBase().translate(wordIndex);
		return container;
	}

	public String translate(int wordIndex) throws sldExceptionResource
	{
		final Dictionary dictionary = getDictionary();
		HtmlBuilder builder = new HtmlBuilder(RegistrationHandler.getInstance(context), context)
		{
			@Override
			public Dictionary getDictionary()
			{
				return dictionary;
			}
		};
		BlockContainer blocks = getBlocks(wordIndex);
		// The headword only: the text before the tab that getWordItem puts before a second part.
		builder.getSettings().articleId = dictionary.getWordItem(null, wordIndex, true).getDisplayText().split("\t")[0];
		// The direction id, such as 201 for German-English.
		builder.getSettings().directionId = dictionary.getDirection().getId();
		return builder.build(blocks);
	}
}
