/*
 * Robolectric tests that drive the app against its bundled dictionary data. They cover the start
 * list's rows and search field, sound playback, the About page and its HTML asset, the dictionary
 * bundle and its closing, a failed load, and small helpers. Several tests change the static
 * StartThread.dataFile or AboutActivity's hasAboutHtml and restore them in finally, so later tests
 * load the default data file again.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrilor.PenNative.TouchEventWrapper;
import com.evrivo.engine.sldBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Builds a fresh row view for position and returns the ViewHolderList the adapter stored as
	 * its tag.
	 */
	private static ViewHolderList row(Start start, int position)
	{
		return (ViewHolderList) start.getListAdapter().getView(position, null, start.getListView()).getTag();
	}

	@Test
	public void startListsWordsWithSoundAndDetails() throws Exception
	{
		Start start = Robolectric.setupActivity(Start.class);
		// With an empty search the list has 11 rows; the search test below sees 12 while a base
		// form is shown.
		assertEquals(11, start.getListAdapter().getCount());
		// Positions 0, 1, 3 and 4 cover a word with sound and second text, one without sound, one
		// without second text and one with details.
		ViewHolderList abend = row(start, 0), apfel = row(start, 1), bisschen = row(start, 3), fahrrad = row(start, 4);
		assertEquals("Abend", abend.wordText.getText().toString());
		assertEquals("der; -s, -e", abend.secondaryText.getText().toString());
		assertEquals(View.VISIBLE, abend.soundButton.getVisibility());
		assertEquals(View.GONE, apfel.soundButton.getVisibility());
		assertEquals(View.GONE, bisschen.secondaryText.getVisibility());
		assertEquals(View.GONE, abend.detailsIndicator.getVisibility());
		assertEquals(View.VISIBLE, fahrrad.detailsIndicator.getVisibility());
		// An adapter whose dictionary is a field of its own, set after Adp's constructor ran.
		Dictionary arabic = new Dictionary(new sldBundle(new ByteArrayInputStream(
				"DICT\t0300\t7\t2\nWORD\t\u0643\u062a\u0627\u0628\tBuch\t-1\t\n".getBytes(StandardCharsets.UTF_8))).getDecoder(0), null, null);
		// The anonymous subclass overrides getDictionary and getSoundPlayer, so getView runs on
		// the one-word dictionary with no sound player.
		Adp rtl = new Adp(start)
		{
			private final Dictionary dictionary = arabic;

			@Override
			protected Dictionary getDictionary()
			{
				return dictionary;
			}

			@Override
			protected IPlaySound getSoundPlayer()
			{
				return null;
			}
		};
		TextView word = ((ViewHolderList) rtl.getView(0, null, start.getListView()).getTag()).wordText;
		// Only the horizontal gravity bits are compared, so whatever vertical gravity the layout
		// sets does not matter; the word must be right-aligned.
		assertEquals(android.view.Gravity.RIGHT, word.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void soundButtonPlaysTheWordsSound()
	{
		// Every media source reports a 500 ms duration and a zero preparation delay, so the shadow
		// player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Start start = Robolectric.setupActivity(Start.class);
		row(start, 2).soundButton.performClick();
		// Advancing the main looper by 20 ms lets the posted preparation and start run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		// Sound.playing holds the active players; the first is the one the click started.
		MediaPlayer player = Sound.playing.get(0);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void searchFieldShowsTheBaseFormsAtTheWordsPlace()
	{
		Start start = Robolectric.setupActivity(Start.class);
		Adp adapter = (Adp) start.getListAdapter();
		TextView search = start.findViewById(R.id.search);
		// Typing "ging" selects position 6 and raises the count from 11 to 12, with gehen at 6 and
		// Haus after it at 7.
		search.setText("ging");
		assertEquals(6, adapter.getSelectedPosition());
		assertEquals(6, start.getListView().getSelectedItemPosition());
		assertEquals(12, adapter.getCount());
		assertEquals("gehen", ((WordItem) adapter.getItem(6)).getDisplayText());
		assertEquals("Haus\tdas; -es, Häuser", ((WordItem) adapter.getItem(7)).getDisplayText());
		// An unknown word keeps the previous selection and the extra row.
		search.setText("unbekannt");
		assertEquals(6, adapter.getSelectedPosition());
		assertEquals(12, adapter.getCount());
		// Äpfel moves the selection to 2, in both the adapter and the list view.
		search.setText("Äpfel");
		assertEquals(2, adapter.getSelectedPosition());
		assertEquals(2, start.getListView().getSelectedItemPosition());
		// Clearing the field drops the selection to -1 and the count back to 11.
		search.setText("");
		assertEquals(-1, adapter.getSelectedPosition());
		assertEquals(11, adapter.getCount());
	}

	@Test
	public void aboutPageIsBuiltFromTheDictionary()
	{
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("Softwareinfo", ((TextView) about.findViewById(android.R.id.title)).getText().toString());
		WebView web = about.findViewById(R.id.content);
		// The page is taken from the last loadDataWithBaseURL call on the WebView's shadow.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// Each string must appear in the generated page, including the red Demoversion line that
		// matches the demo notice HtmlBuilder puts on article pages.
		for (String part : new String[] {"Duden – German Spelling Dictionary for Android", "Version 1.0", "Wörterbuchversion 2.1",
				"<font color=\"#FF0000\">Demoversion", "\">www.evrivo.example/feedback</a>", "© Example Dictionaries Inc.",
				"Internet: <a href=\"http://www.evrivo.example\">", "Bibliographisches Institut", "Fragen zum Inhalt: info@duden.example",
				"http://www.duden.example\"", "Duden Aussprache", "ton@duden.example", "Duden Formenlehre"})
			assertTrue(part, html.contains(part));
		assertFalse(html.contains("Tonaufnahmen"));
		// The WebView client starts no activity for a mailto link, but for an http link it starts
		// ACTION_VIEW with that URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:info@duden.example");
		assertNull(shadowOf(about).getNextStartedActivity());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.duden.example");
		Intent view = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.duden.example", view.getDataString());
	}

	/**
	 * Swaps in the test's AssetManager so the activity reads the test's own about.html and data
	 * file.
	 */
	public static class BrandAbout extends AboutActivity
	{
		static android.content.res.AssetManager assets;

		@Override
		public android.content.res.AssetManager getAssets()
		{
			return assets;
		}
	}

	@Test
	public void aboutHtmlAssetGetsItsPlaceholders() throws Exception
	{
		// Writes a temporary archive with an about.html template and a small data file, then adds
		// it as the asset path of a newly made AssetManager.
		java.io.File apk = java.io.File.createTempFile("brand", ".apk");
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(apk)))
		{
			zip.putNextEntry(new java.util.zip.ZipEntry("assets/about.html"));
			zip.write("<p>${name}: ${dict_info}, ${word_number}</p>\n<sound>${sound_number}</sound><morpho>M</morpho>".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new java.util.zip.ZipEntry("assets/brand.txt"));
			zip.write("DICT\t0200\t2\t2\nINFO\t2\t0\tKlein\nWORD\tA\t\t-1\t\n".getBytes(StandardCharsets.UTF_8));
		}
		BrandAbout.assets = android.content.res.AssetManager.class.getDeclaredConstructor().newInstance();
		BrandAbout.assets.addAssetPath(apk.getPath());
		// hasAboutHtml is static and is set to true by reflection so AboutActivity takes the asset
		// branch; finally puts null back.
		java.lang.reflect.Field hasAboutHtml = AboutActivity.class.getDeclaredField("hasAboutHtml");
		hasAboutHtml.setAccessible(true);
		hasAboutHtml.set(null, true);
		StartThread.dataFile = "brand.txt";
		try
		{
			BrandAbout about = Robolectric.setupActivity(BrandAbout.class);
			// The placeholders become the app name, the info title and the word count 1, and the
			// template's second line, with its sound and morpho parts, ends up as two trailing
			// spaces.
			assertEquals("<p>Duden: Klein, 1</p>  ", shadowOf((WebView) about.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
		} finally
		{
			hasAboutHtml.set(null, null);
			StartThread.dataFile = "dictionary.txt";
		}
	}

	@Test
	public void bundleFindsDictionariesAndCloses() throws Exception
	{
		// A data set of two dictionaries with a sound base, read straight into an engine bundle
		// without the app's loader.
		String data = "DICT\t0100\t2\t1\nINFO\t2\t0\tDeutsch-Englisch\nWORD\tHaus\thouse\t-1\t\n"
				+ "DICT\t0101\t1\t2\nWORD\thouse\tHaus\t0\t\nSOUNDBASE\nSOUND\t0\tAAAA\n";
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		sldBundle engine = new sldBundle(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
		Sound sound = new Sound(engine.getSoundBase(), RuntimeEnvironment.getApplication().getCacheDir());
		Bundle bundle = new Bundle(engine.getDecoder(0), engine, sound, null);
		Dictionary german = bundle.getDefaultDictionary();
		assertEquals(0x100, german.dictId);
		assertEquals("German-English", german.getDirection().toString());
		Dictionary english = bundle.getDictionary(0x101);
		// Reverse links point both ways, lookup by reverse direction returns the same object, and
		// a null direction gives the default dictionary.
		assertSame(english, german.getReverse());
		assertSame(german, english.getReverse());
		assertSame(english, bundle.getDictionary(german.getReverseDirection()));
		assertSame(german, bundle.getDictionary((Direction) null));
		// getWordItem joins the headword and the second text with a tab.
		assertEquals("house\tHaus", english.getWordItem(null, 0, false).getDisplayText());
		// Playing leaves a file on the sound player, which the checks after close expect to be
		// deleted.
		english.playSound(0);
		assertNotNull(sound.getPlayer().getSecondary().getFile());
		// After close nothing is playing, the sound file is gone, word lookups give null and the
		// sound source throws sldExceptionResource.
		bundle.close();
		assertTrue(Sound.playing.isEmpty());
		assertFalse(new java.io.File(sound.getPlayer().getSecondary().getFile().getPath()).exists());
		assertNull(german.getWordItem(null, 0, false));
		try
		{
			sound.getPlayer().getSource().getSound(0);
			fail();
		} catch (com.evrivo.engine.sldExceptionResource expected)
		{
		}
	}

	@Test
	public void failedLoadGivesNoLauncherAndAboutFinishes()
	{
		// A data file that does not exist makes the load fail, so the about activity is already
		// finishing after create and the application returns no launcher.
		StartThread.dataFile = "missing.txt";
		try
		{
			ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).create();
			assertTrue(about.get().isFinishing());
			assertNull(((EvriVoApplication) RuntimeEnvironment.getApplication()).getLauncher(about.get()));
		} finally
		{
			StartThread.dataFile = "dictionary.txt";
		}
	}

	@Test
	public void cacheTouchWrapperAndManagerBroadcast()
	{
		// Cache numbers values in first-seen order, and intern returns the first stored equal
		// object, here the literal "a".
		Cache cache = new Cache();
		assertEquals(0, cache.indexOf("a"));
		assertEquals(1, cache.indexOf("b"));
		assertSame("a", cache.intern(new String("a")));
		assertEquals(0, cache.indexOf("a"));

		// A down event at x 3, y 4. The wrapper reports the side button pressed only once
		// BUTTON_STYLUS_PRIMARY is in the button state.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0);
		assertFalse(new TouchEventWrapper(event, null).sideButtonPressed());
		event.setButtonState(MotionEvent.BUTTON_STYLUS_PRIMARY);
		TouchEventWrapper wrapper = new TouchEventWrapper(event, null);
		assertTrue(wrapper.sideButtonPressed());
		assertEquals(3f, wrapper.getX(), 0);

		android.app.Application app = RuntimeEnvironment.getApplication();
		// The ordered GET_MANAGER broadcast is answered by a RECEIVE_MANAGER broadcast with this
		// package's name. The answer is at index 1 because Robolectric records the request itself
		// at index 0.
		app.sendOrderedBroadcast(new Intent("com.paragon.evrivo.action.GET_MANAGER"), null);
		shadowOf(Looper.getMainLooper()).idle();
		Intent answer = shadowOf(app).getBroadcastIntents().get(1);
		assertEquals("com.paragon.evrivo.action.RECEIVE_MANAGER", answer.getAction());
		assertEquals(app.getPackageName(), answer.getStringExtra("manager"));
	}

	@Test
	public void placeholdersAndHex()
	{
		HashMap values = new HashMap();
		values.put("name", "Duden");
		values.put("year", 2026);
		// A placeholder with a value is replaced whatever the value's type, and an unknown one
		// such as ${gone} stays as written.
		assertEquals("Duden 2026 ${gone}", Utils.replacePlaceholders("${name} ${year} ${gone}", values, "\\$\\{.*?\\}"));
		// parseHex reads its argument in base 16, so "03B7" gives 0x3B7, which is 951.
		assertEquals(Integer.valueOf(0x3B7), Utils.parseHex("03B7"));
	}
}
