package com.evrivo.duden.duden_spelling_dictionary;

import android.os.Handler;
import android.os.Message;

import com.evrivo.engine.sldExceptionResource;

/**
 * Plays the sound a row asked for (message 0: data "position" is the sound index, "dictId" the
 * dictionary).
 */
public class SoundHandler extends Handler
{
	private final BaseActivity activity;

	public SoundHandler(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what != 0)
			return;
		activity.pendingHolders.remove(msg);
		Dictionary dictionary = activity.launcher.getDictionary();
		// A dictId other than the default dictionary's is taken as the reverse; without a reverse
		// the default one plays.
		if (dictionary.dictId != msg.getData().getInt("dictId") && dictionary.getReverse() != null)
			dictionary = dictionary.getReverse();
		try
		{
			dictionary.playSound(msg.getData().getInt("position"));
		} catch (sldExceptionResource e)
		{
			// A failed sound is shown as a toast instead of ending in the handler.
			Utils.showMessage(activity, e.getMessage());
		}
	}
}
