package com.evrivo.duden.duden_spelling_dictionary;

import android.net.Uri;

import com.evrivo.engine.sldDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Serves the dictionary's images over http on this machine's loopback, so a page can show them.
 */
public class ResourceServer implements Runnable
{
	private static ResourceServer instance;
	private final sldDecoder resourceBase;
	private final ServerSocket socket;

	private ResourceServer(sldDecoder resourceBase) throws IOException
	{
		this.resourceBase = resourceBase;
		socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this, "resource server");
		// A daemon thread never keeps the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	/** The server of a resource base, started on the first call; null where no socket can be had. */
	public static synchronized ResourceServer getInstance(sldDecoder resourceBase)
	{
		// A different resource base closes the old socket, which ends that server's loop, and
		// starts a new server.
		if (instance == null || instance.resourceBase != resourceBase)
			try
			{
				if (instance != null)
					instance.socket.close();
				instance = new ResourceServer(resourceBase);
			} catch (IOException e)
			{
				return null;
			}
		return instance;
	}

	/** The address of an image, by its id, or by its name where it has no id. */
	public Uri getUrl(String url, CharSequence id)
	{
		String name = id != null && id.length() > 0 ? id.toString() : url;
		return Uri.parse("http://127.0.0.1:" + socket.getLocalPort() + "/" + Uri.encode(name));
	}

	@Override
	public void run()
	{
		// Requests are served one at a time on this thread; closing the socket makes accept throw,
		// and the loop then ends.
		while (!socket.isClosed())
			try (Socket client = socket.accept())
			{
				String request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
				// The request line is "GET /name HTTP/1.x"; parts[1] is the path.
				String[] parts = request != null ? request.split(" ") : new String[0];
				// Drops the leading slash and decodes the name, undoing getUrl's Uri.encode.
				byte[] image = parts.length > 1 ? resourceBase.getImage(Uri.decode(parts[1].substring(1))) : null;
				OutputStream out = client.getOutputStream();
				if (image == null)
					out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				else
				{
					out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + image.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					out.write(image);
				}
				out.flush();
			} catch (IOException e)
			{
				// the client went away, or the socket was closed
			}
	}
}
