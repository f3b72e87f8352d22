package com.evrivo.duden.duden_spelling_dictionary;

import android.media.MediaPlayer;

import com.evrivo.engine.sldSoundBase;

import java.io.File;
import java.util.ArrayList;

/**
 * The bundle's sound base and its player; keeps the media players that play, so all can be stopped.
 */
public class Sound
{
	static final ArrayList<MediaPlayer> playing = new ArrayList<>();
	private final SoundPlayer player;

	public Sound(sldSoundBase soundBase, File cacheDir)
	{
		player = new SoundPlayer(soundBase, new SoundOutput(cacheDir));
	}

	public SoundPlayer getPlayer()
	{
		return player;
	}

	/**
	 * Releases every player registered through started, so a new sound cuts off the last one;
	 * shares the class lock with started.
	 */
	public static synchronized void stopAll()
	{
		for (MediaPlayer mediaPlayer : playing)
			mediaPlayer.release();
		playing.clear();
	}

	static synchronized void started(MediaPlayer mediaPlayer)
	{
		playing.add(mediaPlayer);
	}
}
