/*
 * These tests drive the dictionary's remote-request service under Robolectric. Each test builds an
 * intent whose action is the app package plus a verb, starts the service with it, runs all
 * loopers, and reads the newest broadcast the application sent as the reply. The checks cover info
 * in two languages, article lookup by word, id, dictionary id and direction, name lookup, prefix
 * search, and error replies for unknown input and for a failed data load. A final test covers the
 * manager service, which asks for all info and rebroadcasts what it collects.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evrivo.duden.duden_spelling_dictionary.remote.EvrivoService;
import com.evrivo.duden.duden_spelling_dictionary.remote.ManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest
{
	private static final String PACKAGE = "com.evrivo.duden.duden_spelling_dictionary";

	/** Starts EvrivoService the way Android does and returns its reply broadcast. */
	static Intent ask(Intent request)
	{
		// The intent goes in as if Android started the service, with flags 0 and start id 1.
		Robolectric.buildService(EvrivoService.class, request).create().startCommand(0, 1);
		// Every known looper is idled, not only the main one, so that work the service posted to
		// any of them finishes and its reply is broadcast before the list is read.
		for (Looper looper : ShadowLooper.getAllLoopers())
			shadowOf(looper).idle();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The list keeps every broadcast sent during the test, so the last one is this request's
		// reply. If nothing was sent, the index is -1 and the test fails with an exception.
		return sent.get(sent.size() - 1);
	}

	private static Intent request(String action)
	{
		// For example, "GET_INFO" becomes PACKAGE + ".GET_INFO".
		return new Intent(PACKAGE + "." + action);
	}

	@Test
	public void infoInTheRequestedLanguage()
	{
		Intent info = ask(request("GET_INFO").putExtra("language", "en"));
		assertEquals("com.paragon.evrivo.action.RECEIVE_INFO", info.getAction());
		String[] names = info.getStringArrayExtra("names");
		assertEquals(1, names.length);
		// The reply holds one bundle per dictionary, keyed by each entry of "names".
		android.os.Bundle dictionary = info.getBundleExtra(names[0]);
		assertEquals("Duden – German Spelling Dictionary", dictionary.getString("title"));
		assertEquals(0x3A1, dictionary.getInt("id"));
		assertEquals("German-German", dictionary.getString("dir"));
		assertEquals(11, dictionary.getInt("count"));
		// Asking in German returns the German title, so titles follow the "language" extra.
		Intent all = ask(request("GET_ALL_INFO").putExtra("language", "de"));
		assertEquals("com.paragon.evrivo.action.RECEIVE_ALL_INFO", all.getAction());
		assertEquals("Duden – Die deutsche Rechtschreibung", all.getBundleExtra(all.getStringArrayExtra("names")[0]).getString("title"));
	}

	@Test
	public void articleByWordIdDictionaryAndDirectionInDemoMode()
	{
		Intent byWord = ask(request("GET_ARTICLE").putExtra("word", "Abend"));
		assertEquals("com.paragon.evrivo.action.RECEIVE_ARTICLE", byWord.getAction());
		String article = byWord.getStringExtra("article");
		// Article 0 is HTML with a search call for a linked word and an inline PNG data URI.
		assertTrue(article, article.contains("Abend") && article.contains("g('der',2)") && article.contains("data:image/png;base64,"));
		// The copy is unregistered, so the reply carries the demo notice and leaves out article
		// text that the full article holds.
		assertTrue(article.contains("Demoversion"));
		assertFalse(article.contains("Tageszeit"));
		// Article 0 comes back the same whether the dictionary is named by id or by direction. A
		// direction the data lacks yields an "error" extra instead of an article.
		assertEquals(article, ask(request("GET_ARTICLE").putExtra("articleId", 0).putExtra("dictId", 0x3A1)).getStringExtra("article"));
		assertEquals(article, ask(request("GET_ARTICLE").putExtra("articleId", 0).putExtra("dir", "German-German")).getStringExtra("article"));
		assertNotNull(ask(request("GET_ARTICLE").putExtra("articleId", 0).putExtra("dir", "German-English")).getStringExtra("error"));
	}

	@Test
	public void articleNameAndFoundArticles()
	{
		assertEquals("Baum", ask(request("GET_ARTICLE_NAME").putExtra("articleId", 2)).getStringExtra("name"));
		// The prefix "t" matches two headwords. Their ids 9 and 10 are their places in the
		// alphabetical word list.
		Intent found = ask(request("FIND_ARTICLES").putExtra("word", "t"));
		assertEquals("com.paragon.evrivo.action.RECEIVE_FIND_ARTICLES", found.getAction());
		assertArrayEquals(new String[] {"Tag", "Tisch"}, found.getStringArrayExtra("words"));
		assertArrayEquals(new int[] {9, 10}, found.getIntArrayExtra("ids"));
		assertNotNull(ask(request("GET_ARTICLE").putExtra("word", "Unwort")).getStringExtra("error"));
		assertNotNull(ask(request("GET_ARTICLE_NAME").putExtra("articleId", 99)).getStringExtra("error"));
		assertNotNull(ask(request("FIND_ARTICLES").putExtra("word", "q")).getStringExtra("error"));
		// A sticky restart hands in no intent; another app may send one without an action.
		EvrivoService service = Robolectric.buildService(EvrivoService.class).create().get();
		// A null intent and an intent without an action must both return without throwing; the
		// test has no other check.
		service.onStartCommand(null, 0, 1);
		service.onStartCommand(new Intent(), 0, 2);
	}

	@Test
	public void failedLoadAnswersEachRequestWithAnError()
	{
		// dataFile is static, so pointing it at a file that does not exist makes loading fail. The
		// finally block restores it so that later tests in the same JVM load normally.
		StartThread.dataFile = "missing.txt";
		try
		{
			Intent reply = ask(request("GET_ARTICLE").putExtra("word", "Abend"));
			// A failed load still answers on the action that matches the request, with an "error"
			// extra.
			assertEquals("com.paragon.evrivo.action.RECEIVE_ARTICLE", reply.getAction());
			assertNotNull(reply.getStringExtra("error"));
		} finally
		{
			StartThread.dataFile = "dictionary.txt";
		}
	}

	@Test
	public void managerServiceCollectsEveryDictionarysInfo()
	{
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric only records a service start, so the request the manager sent is fetched and
		// passed to ask by hand.
		Robolectric.buildService(ManagerService.class).create().startCommand(0, 1);
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals(PACKAGE + ".GET_ALL_INFO", request.getAction());
		ask(request);
		// Idling the main looper lets the manager handle the info reply and send its own
		// broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent services = sent.get(sent.size() - 1);
		assertEquals("com.paragon.evrivo.action.RECEIVE_SERVICES", services.getAction());
		String name = services.getStringArrayExtra("names")[0];
		// 11 matches the count the service reported for the same dictionary.
		assertEquals(11, services.getBundleExtra(name).getInt("count"));
	}
}
