/*
 * Turns the first tag in a text into one handler call: onTagEnd for a closing tag, otherwise
 * onTagStart with its attributes.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses one metadata tag, <name a="v" b=v ...> or </name>, into its handler's calls.
 */
public class MetaParser
{
	private static final Pattern TAG = Pattern.compile("<(/?)\\s*(\\w+)([^>]*)>");
	/**
	 * A value is either quoted, kept without its quotes, or a bare run of characters with no space
	 * or quote.
	 */
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s\"]+))");
	private IMetaHandler handler;

	public void setHandler(IMetaHandler handler)
	{
		this.handler = handler;
	}

	public void parse(String text)
	{
		Matcher tag = TAG.matcher(text);
		// Text with no tag makes no call, and anything after the first tag is ignored; the handler
		// must be set first.
		if (!tag.find())
			return;
		if (!tag.group(1).isEmpty())
		{
			handler.onTagEnd(tag.group(2));
			return;
		}
		HashMap attributes = new HashMap();
		for (Matcher attribute = ATTRIBUTE.matcher(tag.group(3)); attribute.find(); )
			attributes.put(attribute.group(1), attribute.group(2) != null ? attribute.group(2) : attribute.group(3));
		handler.onTagStart(tag.group(2), attributes);
	}
}
