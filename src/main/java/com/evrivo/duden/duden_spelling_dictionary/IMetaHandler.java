/*
 * Takes MetaParser's calls: a tag's start with its attributes, or its end.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import java.util.HashMap;

public interface IMetaHandler
{
	void onTagStart(String tag, HashMap attributes);

	void onTagEnd(String tag);
}
