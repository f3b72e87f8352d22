/*
 * Holds the text, URIs and optional sound for one flash card's expression and its definition.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import com.evrivo.sound.SoundData;

final class CardData {
	
	CardData(FlashCardContentProvider flashCardContentProvider) {
		this.provider = flashCardContentProvider;
	}
	
	String definitionSoundUri;
	String definition;
	String definitionUri;
	String expressionSoundUri;
	String expressionUri;
	String expression;
	SoundData sound;
	private final FlashCardContentProvider provider;

	/**
	 * True only when a sound object exists and it carries data, so a sound object without data
	 * counts as no sound.
	 */
	public boolean hasSound() {
		return this.sound != null && this.sound.data != null;
	}
}
