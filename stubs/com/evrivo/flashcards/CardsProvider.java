/*
 * Keeps copies of inserted rows in memory; query returns every row, ignoring selection and sort,
 * while delete and update change nothing.
 */
package com.evrivo.flashcards;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for the flash-card program, another app: its cards provider (authority
 * <package>.FlashCardsDB) keeps the rows inserted into it and gives them back.
 */
public class CardsProvider extends ContentProvider
{
	private final ArrayList<ContentValues> cards = new ArrayList<>();

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values)
	{
		cards.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, cards.size());
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues card : cards)
		{
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : projection)
				row.add(card.get(column));
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
