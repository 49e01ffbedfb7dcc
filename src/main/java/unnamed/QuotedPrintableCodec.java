/*
 * Converts bytes to and from quoted-printable form. Encode copies each byte found in a printable
 * set and writes any other byte as '=' plus two uppercase hex digits. Decode turns each '=' and
 * the two hex digits after it back into one byte and copies every other byte unchanged. The
 * default printable set, built once in the static block along with the error message, holds TAB,
 * SPACE and the visible ASCII range except '='.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.BitSet;

public class QuotedPrintableCodec
implements ByteEncoder, ByteDecoder, SoundSink
{
	/**
	 * Default printable set, indexed by unsigned byte value; encode uses it when no set is passed.
	 */
	private final static BitSet safeChars = new BitSet(256);
	public static int instances = 0;
	private static final String errorMessage;

	static
	{
		// the message is stored XOR-masked with a five-character key
		final char[] arrayOfChar = "".toCharArray();
		for (int m = 0; m < arrayOfChar.length; m++)
		{
			int key;
			switch (m % 5)
			{
				case 0:
					key = 63;
					break;
				case 1:
					key = 119;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 25;
			}
			arrayOfChar[m] = (char) (arrayOfChar[m] ^ key);
		}
		// Unmasked once at class load and used as the DecoderException message for a truncated
		// escape.
		errorMessage = new String(arrayOfChar).intern();

		// printable characters except '='
		for (int i = 33; i <= 60; i++)
			safeChars.set(i);
		for (int i = 62; i <= 126; i++)
			safeChars.set(i);
		// TAB
		safeChars.set(9);
		// SPACE
		safeChars.set(32);
	}

	/**
	 * Writes '=' and then the high and low nibbles as uppercase hex, so 233 becomes "=E9".
	 */
	private static final void writeEscaped(int c, ByteArrayOutputStream buf)
	{
		buf.write(61);

		char hex1 = Character.toUpperCase(Character.forDigit(c >> 4 & 0xF, 16));
		char hex2 = Character.toUpperCase(Character.forDigit(c & 0xF, 16));
		buf.write(hex1);
		buf.write(hex2);
	}

	public static final byte[] encode(BitSet printable, byte[] bytes)
	{
		if (bytes == null)
			return null;
		if (printable == null)
			printable = safeChars;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i];
			// Java bytes are signed, so -23 becomes 233 before it is used as a BitSet index.
			if (b < 0)
				b = 256 + b;
			if (printable.get(b))
				buf.write(b);
			else
				writeEscaped(b, buf);
		}

		return buf.toByteArray();
	}

	public static final byte[] decode(byte[] bytes)
	throws DecoderException
	{
		if (bytes == null)
			return null;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i++)
		{
			byte b = bytes[i];
			// An '=' needs two more bytes; if fewer remain, the array index error is rethrown as a
			// DecoderException. "=3D" yields byte 0x3D.
			if (b == 61)
				try
				{
					int u = HexDigitParser.hexValue(bytes[(++i)]);
					int l = HexDigitParser.hexValue(bytes[(++i)]);
					// ByteArrayOutputStream.write keeps only the low eight bits of the value.
					buf.write((char) ((u << 4) + l));
				} catch (ArrayIndexOutOfBoundsException iobe)
				{
					throw new DecoderException(errorMessage, iobe);
				}
			else
			buf.write(b);
		}
		return buf.toByteArray();
	}
}
