/*
 * STAND-IN, not part of the program: there is no MIDI hardware here. This javax.sound.midi MidiDeviceProvider
 * (registered in META-INF/services) offers two virtual devices that the program finds like any other:
 *  - "Virtual MIDI Bus", an output: it writes every message it receives as one line
 *    "<ms since the device opened> <status hex> <channel or -1> <data bytes...>" to the file named by the system
 *    property midistub.out (appended), or to standard output if that property is unset;
 *  - "Virtual MIDI Input", an input: VirtualMidiProvider.input().play(message) hands a message to the receivers
 *    of its transmitters, as a played MIDI keyboard would.
 */
package midistub;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class VirtualMidiProvider extends MidiDeviceProvider {

	static final MidiDevice.Info BUS_INFO = new Info("Virtual MIDI Bus", "midistub", "virtual output that logs", "1");
	static final MidiDevice.Info INPUT_INFO = new Info("Virtual MIDI Input", "midistub", "virtual input", "1");

	private static final VirtualBus BUS = new VirtualBus(BUS_INFO);
	private static final VirtualInput INPUT = new VirtualInput(INPUT_INFO);

	static final class Info extends MidiDevice.Info {
		Info(String name, String vendor, String description, String version) {
			super(name, vendor, description, version);
		}
	}

	public static VirtualInput input() {
		return INPUT;
	}

	public static VirtualBus bus() {
		return BUS;
	}

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] { BUS_INFO, INPUT_INFO };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		if (info == BUS_INFO)
			return BUS;
		if (info == INPUT_INFO)
			return INPUT;
		throw new IllegalArgumentException(String.valueOf(info));
	}

	static <T> List<T> copy(List<T> list) {
		synchronized (list) {
			return new ArrayList<T>(list);
		}
	}
}
