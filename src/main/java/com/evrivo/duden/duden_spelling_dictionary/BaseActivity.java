/*
 * Base activity that plays word sounds for list rows. play queues a message for SoundHandler 10 ms
 * later, carrying the row's sound index under the position key and the dictionary ID. It keeps the
 * row holder in a weak map keyed by that message.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.evrivo.ui.ThemeListActivity;

import java.util.WeakHashMap;

public class BaseActivity extends ThemeListActivity implements IPlaySound
{
	protected Launcher launcher;

	Message obtainMessage(int what, int position)
	{
		Message msg = Message.obtain(handler, what);
		msg.getData().putInt("position", position);
		return msg;
	}

	/**
	 * Weak keys let an entry go once its message is no longer referenced elsewhere.
	 */
	WeakHashMap pendingHolders = new WeakHashMap();
	@Override
	public final void play(ViewHolderList holder, int dictId)
	{
		Message msg = obtainMessage(0, holder.soundIndex);
		msg.getData().putInt("dictId", dictId);

		pendingHolders.put(msg, holder);
		handler.sendMessageDelayed(msg, 10);
	}

	private Handler handler = new SoundHandler(this);

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
