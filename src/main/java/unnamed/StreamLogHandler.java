/*
 * Sends java.util.logging records to the stream returned by ErrorLog.getStream(): publish prints
 * the level name, separator and message as one line, then any attached throwable's stack trace,
 * while flush and close act on that same stream. The separator is computed once in the static
 * initializer.
 */
package unnamed;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

class StreamLogHandler extends Handler
{
	final ErrorLog log;

    StreamLogHandler(ErrorLog owner)
    {
    	log = owner;
    }

    @Override
    public void publish(LogRecord logrecord)
    {
    	try
        {
        	ErrorLog.getStream().print((new StringBuilder(String.valueOf(logrecord.getLevel().getName()))).append(separator).append(logrecord.getMessage()).append("\n").toString());
        	if(logrecord.getThrown() != null)
        	{
        		logrecord.getThrown().printStackTrace(ErrorLog.getStream());
        	}
        } 
    	catch(SecurityException _ex)
        {
            throw _ex;
        }
    }

    @Override
    public void flush()
    {
    	ErrorLog.getStream().flush();
    }

    @Override
    public void close()
        throws SecurityException
    {
    	// Closes the stream itself, not only this handler.
    	ErrorLog.getStream().close();
    }
    private static final String separator;
    static 
	{ 
		separator = decode("");
	}
	// Decodes an obfuscated string constant with a rotating XOR key
	private static String decode(String s)
	{
		char ac[] = s.toCharArray();
		for (int i = 0; i < ac.length; i++)
		{
			int key;
			// The key repeats every five characters, e.g. index 7 gives 7 % 5 = 2, so key 127.
			switch(i % 5)
			{
			case 0:
				key = 98;
				break;
			case 1:
				key = 33;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 124;
				break;
			default:
				key = 72;
				break;
			}
			ac[i] = (char)(ac[i] ^ key);
		}
		return new String(ac).intern();
	}
}
