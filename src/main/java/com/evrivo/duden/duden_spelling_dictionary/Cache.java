/*
 * Interns objects by equality and gives each a stable index in first-seen order. For example,
 * intern("a") stores "a" at index 0, and a later equal "a" returns the stored instance. indexOf
 * interns unknown objects first, so every object gets an index.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Cache
{
	HashMap indexByObject = new HashMap();
	ArrayList items = new ArrayList();

	public final Object intern(Object obj)
	{
		Integer index = (Integer)indexByObject.get(obj);
		if (index != null)
			return items.get(index);

		index = items.size();
		indexByObject.put(obj, index);
		items.add(obj);
		return obj;
	}

	public final List getItems()
	{
		return Collections.unmodifiableList(items);
	}

	public final int indexOf(Object obj)
	{
		Integer index = (Integer)indexByObject.get(obj);
		if (index == null)
		{
			intern(obj);
			index = (Integer)indexByObject.get(obj);
		}
		return index;
	}

	public final void clear()
	{
		indexByObject.clear();
		items.clear();
	}
}
