package com.evrivo.duden.duden_spelling_dictionary;

import com.evrivo.duden.duden_spelling_dictionary.translation.TranslationStyledBlock;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * A table of an article: its first and last block, the column boundaries of its cells (the running
 * sums of their widths in percent) and the rows still covered by a rowspan at each boundary.
 */
public class TranslationUtils$Table
{
	final TranslationStyledBlock first;
	TranslationStyledBlock last;
	/**
	 * Sorted, so TableProvider.getColspan can count the boundaries between two positions.
	 */
	final TreeSet<Integer> cells = new TreeSet<>();
	private final HashMap<Integer, Integer> rowspans = new HashMap<>();
	/**
	 * Where the row's last cell ended; getColspan moves it on.
	 */
	public int currentColumn;

	public TranslationUtils$Table(TranslationStyledBlock first)
	{
		this.first = first;
	}

	public void setLastBlock(TranslationStyledBlock last)
	{
		this.last = last;
	}

	public int getRowspan(int columnPos)
	{
		Integer rows = rowspans.get(columnPos);
		// 0 where no rowspan was set at that boundary.
		return rows != null ? rows : 0;
	}

	public void setRowspan(int columnPos, int rows)
	{
		rowspans.put(columnPos, rows);
	}

	public void addCell(int columnPos)
	{
		cells.add(columnPos);
	}
}
