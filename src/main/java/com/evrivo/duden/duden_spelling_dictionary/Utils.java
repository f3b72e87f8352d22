package com.evrivo.duden.duden_spelling_dictionary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.evrivo.engine.IDictionaryInfo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils
{
	/** The language of the app's resources where a dictionary text may be in it, else the given one. */
	public static int getDisplayLanguage(Context context, int languageCode)
	{
		Language language = Language.get(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
		// A device language with no Language entry keeps the given code.
		return language != null ? language.getCode() : languageCode;
	}

	/** A flag resource is a "true"/"false" string. */
	public static boolean isFlagSet(Context context, int resId)
	{
		// Any text but "true", in any case, reads as false.
		return Boolean.parseBoolean(context.getString(resId));
	}

	public static String getDictionaryTitle(Context context, IDictionaryInfo info)
	{
		// Text 0 of the info is read as the title, in the device language where the enum has it,
		// else the client's.
		return info.getText(getDisplayLanguage(context, ClientState.getLanguage().getCode()), 0);
	}

	public static void showMessage(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** Each match of regex, ${key}, becomes the map's value for key; an unknown key stays. */
	public static String replacePlaceholders(String text, HashMap values, String regex)
	{
		Matcher matcher = Pattern.compile(regex).matcher(text);
		StringBuffer out = new StringBuffer();
		while (matcher.find())
		{
			String placeholder = matcher.group();
			// Strips the first two and the last character, so the regex must match the whole
			// ${key}: ${year} looks up "year".
			Object value = values.get(placeholder.substring(2, placeholder.length() - 1));
			// quoteReplacement keeps any $ or \ in a value as literal text.
			matcher.appendReplacement(out, Matcher.quoteReplacement(value != null ? value.toString() : placeholder));
		}
		matcher.appendTail(out);
		return out.toString();
	}

	public static Integer parseHex(String hex)
	{
		// "ff" gives 255; an optional sign is allowed, a "0x" prefix is not, and bad text throws
		// NumberFormatException.
		return Integer.valueOf(hex, 16);
	}

	/** Arabic dictionaries are written right to left and use the Arabic row layout. */
	public static boolean isRtlDictionary(Dictionary dictionary)
	{
		if (dictionary == null)
			return false;
		Direction direction = dictionary.getDirection();
		// Arabic on either side makes the whole dictionary right to left.
		return direction.getSourceLanguage() == Language.Arabic || direction.getTargetLanguage() == Language.Arabic;
	}

	/** The vendor's link serves where the device has no store app. */
	public static boolean useVendorLink(Context context)
	{
		try
		{
			// Only checks that the store package is installed; flag 0 asks for no extra package
			// details.
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return false;
		} catch (PackageManager.NameNotFoundException e)
		{
			return true;
		}
	}

	public static void openUrl(Context context, String url)
	{
		try
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e)
		{
			// An empty string fills the message's first format argument and the url its second.
			showMessage(context, context.getString(R.string.error_no_program_can_be_opened, "", url));
		}
	}
}
