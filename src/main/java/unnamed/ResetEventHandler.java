/*
 * A lazily created singleton that handles date callbacks. It acts only when the method name equals
 * the EVENT constant and the first parameter is 0, resetting the project of the current session's
 * window. Other names and values are ignored.
 */
package unnamed;

import java.util.Date;

public class ResetEventHandler implements DateListener
{
	@Override
	public void handleDate(Date date, MethodCall call)
	{
		if (call.getMethodName().equals(EVENT))
		{
			// The first parameter must be an Integer, or the cast throws ClassCastException.
			Integer value = (Integer) call.getParams()[0];

			switch (value.intValue())
			{
			case 0:

				AppContext.getSession().getWindow().getProject().reset();
				return;
			}
		}
	}

	public static ResetEventHandler getInstance()
	{
		if (instance == null)
			instance = new ResetEventHandler();

		return instance;
	}

	private static ResetEventHandler instance;

	private static final String EVENT = decode("");

	// XOR-decodes an embedded string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			// The key repeats every five characters, chosen by index modulo 5.
			switch (i % 5)
			{
			case 0:
				key = 70;
				break;
			case 1:
				key = 67;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 74;
				break;
			default:
				key = 19;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
