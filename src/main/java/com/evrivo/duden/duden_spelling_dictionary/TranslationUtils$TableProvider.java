package com.evrivo.duden.duden_spelling_dictionary;

import java.util.ArrayList;

/**
 * The tables of the article being formatted; a registered table is the current one and has the key
 * of its table:/ URL.
 */
public class TranslationUtils$TableProvider
{
	private final ArrayList<TranslationUtils$Table> tables = new ArrayList<>();
	private TranslationUtils$Table current;
	public boolean skipEnd;

	public TranslationUtils$Table getCurrentTable()
	{
		// Before any register, a table with no first block is made and kept as the current one.
		if (current == null)
			current = new TranslationUtils$Table(null);
		return current;
	}

	/**
	 * The columns a cell that ends at columnPos spans: the cell boundaries of the table from the
	 * cell's start (the last position asked for in the row) to its end.
	 */
	public int getColspan(int columnPos)
	{
		TranslationUtils$Table table = getCurrentTable();
		// Counts the boundaries after the last position up to and with columnPos, at least 1:
		// cells {25, 50, 100}, currentColumn 0 and columnPos 50 give 2.
		int colspan = Math.max(1, table.cells.subSet(table.currentColumn, false, columnPos, true).size());
		table.currentColumn = columnPos;
		return colspan;
	}

	public String register(TranslationUtils$Table table)
	{
		tables.add(table);
		current = table;
		// The key is the table's index, 0 for the first one registered.
		return String.valueOf(tables.size() - 1);
	}

	public void clear()
	{
		tables.clear();
		current = null;
		skipEnd = false;
	}
}
