package com.evrivo.duden.duden_spelling_dictionary;

import android.media.MediaPlayer;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldFile;

import java.io.File;
import java.io.IOException;

/**
 * Writes a sound's bytes to a file and plays it with the device's MediaPlayer.
 */
public class SoundOutput
{
	private final File dir;
	private sldFile file;

	SoundOutput(File dir)
	{
		this.dir = dir;
	}

	/** The file of the last sound played, or null. */
	public sldFile getFile()
	{
		return file;
	}

	synchronized void play(byte[] data) throws sldExceptionResource
	{
		// Stops all sounds first, so no player is still reading sound.wav when it is written
		// again.
		Sound.stopAll();
		if (file != null)
			file.close();
		// Every sound uses the same file name, so the cache dir holds one sound file at a time.
		file = new sldFile(new File(dir, "sound.wav"), data);
		MediaPlayer mediaPlayer = new MediaPlayer();
		try
		{
			mediaPlayer.setDataSource(file.getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
			Sound.started(mediaPlayer);
		} catch (IOException e)
		{
			// A player that failed to prepare never reached Sound.started, so it is released here.
			mediaPlayer.release();
			throw new sldExceptionResource(e.toString());
		}
	}
}
