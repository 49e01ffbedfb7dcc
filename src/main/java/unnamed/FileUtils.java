/*
 * Static helpers for file input and output. They write one object to a file with Java
 * serialization and read it back, read a text file line by line into a single string, and copy one
 * stream into another through a buffer of the caller's chosen size. The methods share no state and
 * can be called in any order.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils
{
	public static void saveObject(Object obj, File target) throws IOException
	{
		try (ObjectOutputStream stream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(target))))
		{
			stream.writeObject(obj);
		}
	}

	public static Object loadObject(File file)

		throws FileNotFoundException, IOException, ClassNotFoundException
	{
		try
		{
			ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
			Object obj = stream.readObject();
			stream.close();
			return obj;
		} catch (InvalidClassException exception)
		{
			ErrorLog.error(exception);
		}
		return null;
	}

	public static String readTextFile(String path)
		throws IOException
	{
		String text = "";
		FileInputStream fis = new FileInputStream(new File(path));
		BufferedInputStream bis = new BufferedInputStream(fis);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			// Loops while the stream reports bytes available. A newline is appended after each
			// line, so the result always ends with one even when the file does not.
			while (dis.available() != 0)
			{
				text = (new StringBuilder(String.valueOf(text))).append(dis.readLine()).append("\n").toString();
			}

			fis.close();
			bis.close();
			dis.close();
		}
		catch (IOException exception)
		{
			throw exception;
		}
		return text;
	}

	public static void copyStream(InputStream source, OutputStream target, int bufferSize)

		throws IOException
	{
		int bytesRead = 0;
		
		byte buffer[] = new byte[bufferSize];
		// The loop stops when read returns -1 at the end of the stream. Both streams are then
		// closed, so callers cannot reuse either one afterwards.
		while ((bytesRead = source.read(buffer)) > 0)
		{
			target.write(buffer, 0, bytesRead);
		}

		source.close();
		target.close();
	}
}
