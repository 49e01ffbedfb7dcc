/*
 * Writes each log record as level name, separator and message on one line. WARNING and above go to
 * standard error, and are copied to standard output in debug mode; lower levels go to standard
 * output. An attached throwable's stack trace follows. flush and close are empty.
 */
package unnamed;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

class ConsoleLogHandler extends Handler
{
	@Override
	public void publish(LogRecord record)
	{
		String message = record.getLevel().getName() + SEPARATOR + record.getMessage() +"\n";
		
		// Comparing intValue sends SEVERE (1000) and WARNING (900) to stderr, and INFO (800) and
		// below to stdout.
		if (record.getLevel().intValue() >= Level.WARNING.intValue())
		{
			System.err.print(message);
			if (ErrorLog.debug)
				System.out.print(message);
		}
		else
			System.out.print(message);

		// printStackTrace writes to standard error whatever the record's level.
		if (record.getThrown() != null)
			record.getThrown().printStackTrace();
	}

	@Override
	public void flush()
	{
	}

	@Override
	public void close() throws SecurityException
	{
	}
	
	final ErrorLog owner;
	ConsoleLogHandler(ErrorLog owner)
	{
		super();
		this.owner = owner;
	}
	
	private static final String SEPARATOR = decode("");

	// XOR-decodes an embedded string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 104;
				break;
			case 1:
				key = 27;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 89;
				break;
			default:
				key = 113;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
