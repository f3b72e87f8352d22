package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine's callback: sldDecoder.translate hands each styled piece of an
 * article to its listeners, then ends the article.
 */
public interface sldTranslatorListener
{
	int BLOCK_TEXT = 0, BLOCK_PHONETIC = 1, BLOCK_METADATA = 2;

	/**
	 * @param style {vertical align (1 sub, 2 super), font style bits (1 bold, 2 italic),
	 *              underline (0/1), size (1 larger, 2 smaller), colour (RGB)}
	 */
	void onBlock(int type, String text, int language, int[] style);

	void onArticleEnd();
}
