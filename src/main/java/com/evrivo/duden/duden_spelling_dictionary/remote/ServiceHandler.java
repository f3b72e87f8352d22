/*
 * Runs the service's requests on the looper's thread and answers each one with a broadcast.
 * handleMessage chooses the reply action. For article requests it picks a dictionary by id or
 * direction, stores it in service.dictionary and fills the extras for the message type. putInfo
 * describes the default dictionary and, when all info is asked for, its reverse. putFound collects
 * the headwords that match a prefix. An sldExceptionResource becomes an error extra on the same
 * reply, so a resource error still produces the broadcast.
 */
package com.evrivo.duden.duden_spelling_dictionary.remote;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivo.duden.duden_spelling_dictionary.ClientState;
import com.evrivo.duden.duden_spelling_dictionary.Dictionary;
import com.evrivo.duden.duden_spelling_dictionary.Direction;
import com.evrivo.duden.duden_spelling_dictionary.Language;
import com.evrivo.duden.duden_spelling_dictionary.WordItem;
import com.evrivo.engine.sldExceptionResource;

import java.util.ArrayList;

/**
 * Answers the requests EvrivoService takes, each with the broadcast getBroadcastAction names:
 * 1 info, 2 article, 4 article name, 5 found articles, 3 an error (obj is the reply action).
 */
final class ServiceHandler extends Handler
{
	private final EvrivoService service;

	ServiceHandler(EvrivoService service, Looper looper)
	{
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg)
	{
		android.os.Bundle data = msg.getData();
		// Type 3 carries its reply action in obj, while the other types derive it from the action
		// string in the data bundle.
		Intent reply = new Intent(msg.what == 3 ? (String) msg.obj : EvrivoService.getBroadcastAction(data.getString("action")));
		try
		{
			if (msg.what == 3)
				reply.putExtra("error", "dictionary not loaded (" + msg.arg1 + ")");
			else if (msg.what == 1)
				putInfo(reply, (String) msg.obj, data.getString("action").endsWith("GET_ALL_INFO"));
			else
			{
				// A dictId of -1 means the dictionary is chosen by direction; an absent direction
				// is passed on as null.
				Dictionary dictionary = data.getInt("dictId") != -1 ? service.startBundle.getDictionary(data.getInt("dictId"))
						: service.startBundle.getDictionary(data.getString("dir") != null ? Direction.valueOf(data.getString("dir")) : null);
				if (dictionary == null)
					throw new sldExceptionResource("no dictionary " + data.getInt("dictId") + " " + data.getString("dir"));
				service.dictionary = dictionary;
				reply.putExtra("dictId", dictionary.dictId);
				String word = data.getString("word");
				if (msg.what == 5)
					putFound(reply, dictionary, word);
				else
				{
					// An explicit wordId wins, and the word is looked up only when wordId is -1
					// and a word is given. When wordId is -1 and word is null, -1 goes on to
					// getWordItem.
					int wordId = data.getInt("wordId") != -1 || word == null ? data.getInt("wordId") : dictionary.getWordIndex(word);
					WordItem item = dictionary.getWordItem(null, wordId, true);
					if (item == null)
						throw new sldExceptionResource("no article " + word + " " + data.getInt("wordId"));
					reply.putExtra("wordId", wordId);
					// The name is the headword, the display text up to the first tab.
					reply.putExtra("name", item.getDisplayText().split("\t")[0]);
					if (msg.what == 2)
						reply.putExtra("article", service.translation.translate(wordId));
				}
			}
		} catch (sldExceptionResource e)
		{
			reply.putExtra("error", e.getMessage());
		}
		service.sendBroadcast(reply);
	}

	/** names: a key a dictionary, each with a Bundle of its title, id, direction and word count. */
	private void putInfo(Intent reply, String language, boolean all)
	{
		Language requested = language != null ? Language.get(language) : null;
		// Where no language is given or Language.get gives null, the titles use the client's
		// current language.
		int code = (requested != null ? requested : ClientState.getLanguage()).getCode();
		Dictionary dictionary = service.startBundle.getDefaultDictionary();
		ArrayList<String> names = new ArrayList<>();
		// The loop visits the default dictionary, then its reverse only when all is set. On the
		// next step current == dictionary is false, so the loop ends, and a null reverse ends it
		// as well.
		for (Dictionary current = dictionary; current != null; current = all && current == dictionary ? dictionary.getReverse() : null)
		{
			android.os.Bundle info = new android.os.Bundle();
			info.putString("title", current.getInfo().getText(code, 0));
			info.putInt("id", current.dictId);
			info.putString("dir", current.getDirection().toString());
			info.putInt("count", current.getWordCount());
			// Each key is the package name, a slash and the dictionary id, e.g. ".../256" for id
			// 0x100. The same keys go into names so clients can find each Bundle.
			String name = service.getPackageName() + "/" + current.dictId;
			names.add(name);
			reply.putExtra(name, info);
		}
		reply.putExtra("names", names.toArray(new String[0]));
	}

	/** words and ids: the headwords that begin with word (ignoring case). */
	private void putFound(Intent reply, Dictionary dictionary, String word) throws sldExceptionResource
	{
		ArrayList<String> words = new ArrayList<>();
		ArrayList<Integer> ids = new ArrayList<>();
		// The scan starts at the index find gives for word and stops at the first headword that
		// does not begin with it. With a null word it starts at the word count, so the body never
		// runs and the empty result throws.
		for (int i = word != null ? dictionary.getResourceBase().find(word) : dictionary.getWordCount(); i < dictionary.getWordCount(); i++)
		{
			String headword = dictionary.getWordItem(null, i, true).getDisplayText().split("\t")[0];
			// A prefix test that ignores case, so "a" matches Abend.
			if (!headword.regionMatches(true, 0, word, 0, word.length()))
				break;
			words.add(headword);
			ids.add(i);
		}
		if (words.isEmpty())
			throw new sldExceptionResource("no words for " + word);
		reply.putExtra("words", words.toArray(new String[0]));
		// ids becomes an int array parallel to words.
		reply.putExtra("ids", ids.stream().mapToInt(Integer::intValue).toArray());
	}
}
