/*
 * Wraps an optional MIDI device so that callers can ask for its name and open state even when
 * there is no device. The no-argument constructor leaves the device null. In that case getName
 * returns a fixed fallback string and isOpen returns false. The fallback name and two localized
 * keys are decoded once in the static initializer.
 */
package unnamed;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

public abstract class MidiDeviceWrapper
{
	final MidiDevice device;
	public static final String infoKey;
	public static final String openKey;
	private static final String unknownName;

	static
	{
		unknownName = decode("");
		infoKey = LocalizedStrings.lookup(decode(""));
		openKey = LocalizedStrings.lookup(decode(""));
	}

	// each character is XORed with a key picked by its position
	private static String decode(String s)
	{
		// The key repeats every five characters. For example, the character at index 6 uses case 6
		// % 5 = 1, so it is XORed with 69. Interning the result lets equal decoded strings share
		// one instance.
		char ac[] = s.toCharArray();
		int k = 0;
		if (ac.length > 0) do
		{
			int key;
			switch (k % 5)
			{
			case 0:
				key = 75;
				break;

			case 1:
				key = 69;
				break;

			case 2:
				key = 18;
				break;

			case 3:
				key = 100;
				break;

			default:
				key = 56;
				break;
			}
			ac[k] = (char) (ac[k] ^ key);
			k++;
		} while (k < ac.length);
		return new String(ac).intern();
	}

	public MidiDeviceWrapper()
	{
		device = null;
	}

	MidiDeviceWrapper(MidiDevice mididevice)
		throws MidiUnavailableException
	{
		device = mididevice;
	}

	public String getName()
	{
		if (device == null)
		{
			return unknownName;
		} else
		{
			return device.getDeviceInfo().getName();
		}
	}

	public boolean isOpen()
	{
		if (device == null)
		{
			return false;
		} else
		{
			return device.isOpen();
		}
	}
}
