/*
 * These tests render articles from the shipped data file with the app's Translation and
 * HtmlBuilder. Both are subclassed to read the test's dictionary field, which a test may swap for
 * a small dictionary parsed from an inline data string. The checks cover styles, search and
 * cross-reference links, anchors, web and mail links, and tables shown inline or collapsed. They
 * also cover images served over a loopback HTTP server, phonetic images, and right-to-left
 * shaping.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import static org.junit.Assert.*;

import android.content.Context;

import com.evrivo.duden.duden_spelling_dictionary.translation.builder.HtmlBuilder;
import com.evrivo.duden.duden_spelling_dictionary.translation.formatter.TranslationFormatter;
import com.evrivo.duden.duden_spelling_dictionary.translation.formatter.TranslationFormatter$TableState;
import com.evrivo.engine.sldBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The article renderer's branches, on the full (licensed) articles of the shipped data file. */
@RunWith(RobolectricTestRunner.class)
public class RenderTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private Dictionary dictionary;
	/**
	 * Overriding getDictionary makes a later reassignment of the field redirect every translation
	 * without reloading anything.
	 */
	private final Translation translation = new Translation(context)
	{
		@Override
		protected Dictionary getDictionary()
		{
			return dictionary;
		}
	};
	private final StringBuilder out = new StringBuilder();
	/**
	 * Each appended chunk is copied into out and also passed to the real builder, so a test can
	 * inspect raw formatter output.
	 */
	private final HtmlBuilder builder = new HtmlBuilder(RegistrationHandler.getInstance(context), context)
	{
		@Override
		public Dictionary getDictionary()
		{
			return dictionary;
		}

		@Override
		public void append(String text)
		{
			out.append(text);
			super.append(text);
		}
	};

	@Before
	public void load()
	{
		PhoneticRenderer.init(context);
		StartThread start = new StartThread(context, Start.createListeners(context, translation, false));
		// load() is called directly instead of starting a thread, so the dictionary is ready
		// before any test runs.
		start.load();
		dictionary = start.getBundle().getDefaultDictionary();
	}

	@Test
	public void stylesSearchAnchorsLinksAndLabels() throws Exception
	{
		String abend = translation.translate(0);
		assertTrue(abend.contains(".S1{color:#000000;font-weight:bold;font-size:larger}"));
		assertTrue(abend.contains("<a onClick=\"g('Tageszeit',2);\" class=\"S"));
		assertTrue(abend.contains("window.location='link://202/Tag#Tag'"));
		assertTrue(abend.contains("<a name=\"bed\">"));
		assertTrue(abend.contains("<a href=\"#bed\">"));
		assertTrue(translation.translate(5).contains("window.location='info://202/Gehen#Gehen'"));
		// With links enabled, web and mail text in the article is turned into location links.
		builder.getSettings().linksEnabled = true;
		String fahrrad = builder.build(translation.getBlocks(4));
		assertTrue(fahrrad.contains("window.location='http://www.duden.example'"));
		// The "@" of the mail address is percent-encoded as %40.
		assertTrue(fahrrad.contains("window.location='mailto:info%40duden.example'"));
		assertFalse(fahrrad.contains("g('"));
		// The inline dictionary has hex id 0400, languages 2 and 2, and two styles. Its second
		// word splits web addresses across several blocks.
		String data = "DICT\t0400\t2\t2\nSTYLE\t0\t0\t0\t0\t0\t000000\nSTYLE\t1\t0\t2\t0\t0\t00008B\n"
				+ "WORD\tgeht's\t\t-1\t\nBLOCK\t0\t1\t2\t\u00bbgeht's\u00ab\nBLOCK\t0\t0\t2\t.\n"
				+ "WORD\tWeb\t\t-1\t\nBLOCK\t0\t0\t2\tWeb: \nBLOCK\t0\t1\t2\twww.duden.example/regeln\n"
				+ "BLOCK\t0\t0\t2\t oder \nBLOCK\t0\t1\t2\thttps://\nBLOCK\t0\t1\t2\twww.duden.example\n";
		sldBundle engine = new sldBundle(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
		engine.setListeners(Start.createListeners(context, translation, false));
		dictionary = new Dictionary(engine.getDecoder(0), null, null);
		String quoted = translation.translate(0);
		// The search word drops the guillemets, and its apostrophe becomes %27 so it cannot end
		// the JavaScript string literal.
		assertTrue(quoted, quoted.contains("g('geht%27s',2);"));
		assertTrue(quoted, quoted.contains(">.</span>"));
		String web = builder.build(translation.getBlocks(1));
		assertTrue(web, web.contains("window.location='http://www.duden.example/regeln'"));
		assertTrue(web, web.contains("window.location='https://www.duden.example'"));
	}

	@Test
	public void tablesInlineAndCollapsed() throws Exception
	{
		String haus = translation.translate(6);
		assertTrue(haus.contains("<table width=100%"));
		assertTrue(haus, haus.contains("<tr><th width=\"100%\"  colspan=2><span class=\"S3\">Formen</span></th>"));
		assertTrue(haus.contains("<td width=\"30%\" rowspan=\"2\" >"));
		// Splitting on "<td" gives one more piece than there are cells, so 4 pieces mean 3 cells.
		assertEquals(3, haus.split("<td").length - 1);
		TranslationFormatter formatter = new TranslationFormatter(builder, translation.getBlocks(6));
		formatter.prepareBlocks();
		// In the GONE state the formatter writes a link with the table: scheme and index 0 instead
		// of the table itself.
		formatter.setTableState(TranslationFormatter$TableState.GONE);
		formatter.format();
		assertTrue(out.toString().contains("window.location='table:/0'\"><U><font color=\"#00008B\">Tabelle anzeigen"));
		assertFalse(out.toString().contains("<table"));
	}

	@Test
	public void imagesAreServedAndPhoneticsDrawn() throws Exception
	{
		String baum = translation.translate(2);
		// The image URL points at the loopback address on any port, with path /1, image id "1".
		Matcher src = Pattern.compile("src=\"(http://127.0.0.1:\\d+/1)\" onClick=\"javascript: window.location='image://127").matcher(baum);
		assertTrue(baum, src.find());
		HttpURLConnection connection = (HttpURLConnection) new URL(src.group(1)).openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream())
		{
			// The server must return exactly the bytes the resource base holds for id "1".
			assertArrayEquals(dictionary.getResourceBase().getImage("1"), in.readAllBytes());
		}
		assertTrue(translation.translate(0).contains("<img width='"));
	}

	@Test
	public void arabicDictionaryIsRightToLeftAndShaped() throws Exception
	{
		// The static rtlEnabled field is set to null before and after the test, so no value left
		// by another test carries in or out.
		java.lang.reflect.Field rtlEnabled = TranslationFormatter.class.getDeclaredField("rtlEnabled");
		rtlEnabled.setAccessible(true);
		rtlEnabled.set(null, null);
		try
		{
			String data = "DICT\t0300\t7\t2\nWORD\t\u0643\u062a\u0627\u0628\tBuch\t-1\t\nBLOCK\t0\t0\t7\t\u0643\u062a\u0627\u0628\n";
			sldBundle engine = new sldBundle(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
			engine.setListeners(Start.createListeners(context, translation, false));
			dictionary = new Dictionary(engine.getDecoder(0), null, null);
			String page = translation.translate(0);
			assertTrue(page.contains("<div class=\"rtl\">"));
			// The page must hold the shaped letter sequence, not the plain letters of the data
			// string.
			assertTrue(page, page.contains("\ufedb\ufe98\ufe8e\ufe8f"));
		} finally
		{
			rtlEnabled.set(null, null);
		}
	}
}
