/*
 * These tests cover sending a dictionary word to a flash-card program and the app's own card
 * content provider. Long-pressing the first word opens a dialog. If a program handles ACTION_RUN,
 * the dialog lists it, and picking it writes the card into that program's provider and starts it.
 * If none does, the positive button opens a store link or a vendor link, depending on whether the
 * store package is installed, and the negative button only dismisses. The provider test queries
 * card and sound rows directly.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.duden.duden_spelling_dictionary.Start;
import com.evrivo.flashcards.CardsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashTest
{
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		// Idling the main looper runs any work the click posted before the assertions read its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog longPressFirstWord(Start start)
	{
		// The long-click listener is called directly for position 0, with a null view and id 0.
		start.getListView().getOnItemLongClickListener().onItemLongClick(start.getListView(), null, 0, 0);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private Cursor query(String uri)
	{
		return resolver.query(Uri.parse("content://" + FlashCardContentProvider.AUTHORITY + uri), null, null, null, null);
	}

	@Test
	public void pickedProgramGetsTheCardAndStarts()
	{
		// The program's provider is registered so that the card insert has a target and the query
		// below can read it back.
		Robolectric.setupContentProvider(CardsProvider.class, "org.example.cards.FlashCardsDB");
		ResolveInfo program = new ResolveInfo();
		program.activityInfo = new ActivityInfo();
		program.activityInfo.packageName = "org.example.cards";
		program.activityInfo.name = "org.example.cards.Run";
		program.activityInfo.nonLocalizedLabel = "Karteikarten";
		// The package manager now resolves ACTION_RUN to this program, so the dialog has an entry
		// to list.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(FlashCardManager.ACTION_RUN), program);
		Start start = Robolectric.setupActivity(Start.class);
		AlertDialog dialog = longPressFirstWord(start);
		View row = dialog.getListView().getAdapter().getView(0, null, dialog.getListView());
		assertEquals("Karteikarten", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(0x7f0b0001)).getDrawable());
		shadowOf(dialog).clickOnItem(0);
		Cursor cards = resolver.query(Uri.parse("content://org.example.cards.FlashCardsDB/cards"),
				new String[] {"expression", "definition", "expression_uri", "expression_sound_uri"}, null, null, null);
		assertEquals(1, cards.getCount());
		cards.moveToFirst();
		assertEquals("Abend", cards.getString(0));
		// The definition column holds the rendered article HTML, including its search links.
		assertTrue(cards.getString(1).contains("<a onClick=\"g('Abend',2);\""));
		// The expression and sound URIs point back at this app's own provider, at the /card/ and
		// /sound/ paths for the word.
		assertEquals("content://" + FlashCardContentProvider.AUTHORITY + "/card/Abend", cards.getString(2));
		assertEquals("content://" + FlashCardContentProvider.AUTHORITY + "/sound/Abend", cards.getString(3));
		assertEquals("org.example.cards.Run", shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutProgramTheStoreLinkIsOffered()
	{
		Start start = Robolectric.setupActivity(Start.class);
		click(longPressFirstWord(start), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://go.vendor.example/fcgid/go.fcg?prod=4722", shadowOf(start).getNextStartedActivity().getDataString());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// Installing the store package switches the positive button from the vendor link to the
		// store search.
		shadowOf(start.getPackageManager()).installPackage(store);
		click(longPressFirstWord(start), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://market.android.com/search?q=com.paragon.flash.noreg", shadowOf(start).getNextStartedActivity().getDataString());
		AlertDialog dialog = longPressFirstWord(start);
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// Cancelling closes the dialog and starts no activity.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void providerAnswersCardSoundAndUnknownWords() throws Exception
	{
		Cursor card = query("/card/Baum");
		assertTrue(card.moveToFirst());
		assertEquals("Baum", card.getString(card.getColumnIndex("expression")));
		assertTrue(card.getString(card.getColumnIndex("definition")).contains("Baum"));
		Cursor sound = query("/sound/Baum");
		assertTrue(sound.moveToFirst());
		byte[] wav = sound.getBlob(0);
		// The sound column is a blob that starts with a RIFF header.
		assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
		// An unknown word, or a word with no sound, yields an empty cursor rather than a row.
		assertEquals(0, query("/card/Unwort").getCount());
		assertEquals(0, query("/sound/Apfel").getCount());
	}
}
