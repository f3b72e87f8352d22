package com.evrivo.duden.duden_spelling_dictionary;

/**
 * The ${...} placeholder names of about.html.
 */
public enum InfoKey
{
	/**
	 * The constant names must be spelled as the placeholders are.
	 */
	name,
	copy_status,
	version,
	word_number,
	sound_number,
	year,
	spanish_name,
	dict_info
}
