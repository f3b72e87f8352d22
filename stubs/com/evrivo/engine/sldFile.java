package com.evrivo.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for a file the engine writes a resource into; close() removes it. */
public class sldFile
{
	private final File file;

	public sldFile(File file, byte[] data) throws sldExceptionResource
	{
		this.file = file;
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(data);
		} catch (IOException e)
		{
			throw new sldExceptionResource(e.toString());
		}
	}

	public String getPath()
	{
		return file.getPath();
	}

	public void close() throws sldExceptionResource
	{
		if (file.exists() && !file.delete())
			throw new sldExceptionResource("cannot remove " + file);
	}
}
