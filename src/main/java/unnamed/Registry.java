package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;

/**
 * The MIDI port registry: the output devices (pages) the program sends to, with a last one that makes no sound,
 * and the input devices (locales) the live input can come from, with a first one for the computer keyboard. It
 * answers their names, types and indexes, holds the chosen port settings, connects the live input and sends
 * TimedMidiEvents to the output of their group.
 */
public class Registry {

	/** Steers a few branches only; keeps its default. */
	public static boolean flag;

	private static Registry instance;

	/** The channel map of the open song. */
	public Controller controller;

	private final List<MidiDeviceReceiver> outputs = new ArrayList<MidiDeviceReceiver>();
	private final List<MidiInputPort> inputs = new ArrayList<MidiInputPort>();
	private String[] outputNames = new String[0];
	private String[] inputNames = new String[0];
	private SettingsHolder settings;
	private MidiInputPort connectedInput;
	private ScaleMidiFilter liveInput;
	private int length;

	public static synchronized Registry getInstance() {
		if (instance == null)
			instance = new Registry();
		return instance;
	}

	private Registry() {
		refresh();
		try {
			settings = (SettingsHolder) FileUtils.loadObject(new File(Constants.configFile));
		} catch (Exception e) {
			// none kept yet: MidiPortController makes new settings
		}
	}

	/** Reads the MIDI devices of the system again. */
	public synchronized void refresh() {
		for (MidiDeviceReceiver output : outputs)
			output.close();
		outputs.clear();
		inputs.clear();
		inputs.add(new MidiInputPort());
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
			try {
				MidiDevice device = MidiSystem.getMidiDevice(info);
				if (device instanceof javax.sound.midi.Sequencer)
					continue;
				if (device.getMaxReceivers() != 0)
					outputs.add(new MidiDeviceReceiver(device));
				if (device.getMaxTransmitters() != 0 && !(device instanceof Synthesizer))
					inputs.add(new MidiInputPort(device));
			} catch (MidiUnavailableException | IllegalArgumentException e) {
				ErrorLog.error(e);
			}
		}
		outputs.add(new MidiDeviceReceiver());
		outputNames = new String[outputs.size()];
		for (int i = 0; i < outputNames.length; i++)
			outputNames[i] = outputs.get(i).getName();
		inputNames = new String[inputs.size()];
		for (int i = 0; i < inputNames.length; i++)
			inputNames[i] = inputs.get(i).getName();
	}

	// ---- output devices

	public String[] getNames() {
		return outputNames.clone();
	}

	public List<String> getNameList() {
		return Arrays.asList(getNames());
	}

	/** Answers indexOf and nameAt for the output list. */
	public Registry getNameIndex() {
		return this;
	}

	public int indexOf(String name) {
		return Arrays.asList(outputNames).indexOf(name);
	}

	public int getIndex(String name) {
		return indexOf(name);
	}

	public String getName(int index) {
		return index >= 0 && index < outputNames.length ? outputNames[index] : null;
	}

	public String nameAt(int index) {
		return getName(index);
	}

	public String getText(int index) {
		return getName(index);
	}

	public String getString(int index) {
		return getName(index);
	}

	/** The index of the output of that name; the chosen output if there is none of that name. */
	public int getString(String name) {
		int index = indexOf(name);
		return index >= 0 ? index : selectedOutput();
	}

	public DeviceType getType(String name) {
		int index = indexOf(name);
		if (index >= 0 && outputs.get(index).device == null)
			return DeviceType.DUMMY;
		return DeviceClassifier.classify(name);
	}

	/** A name that stands for a device that sounds. */
	public static boolean isValid(String name) {
		return name != null && getInstance().getType(name) != DeviceType.DUMMY;
	}

	/** A switch given as a system property. */
	public static boolean isFlagSet(String name) {
		return Boolean.getBoolean(name);
	}

	public String[] getPageNames() {
		return getNames();
	}

	public String getPageName(int index) {
		return getName(index);
	}

	public int indexOfPage(String name) {
		return indexOf(name);
	}

	/** The output for chord previews: the one of that name, else the chosen one. */
	public int getInstrument(String name) {
		return getString(name);
	}

	/** The index of an output, if there is one. */
	public int lookupInstrument(int index) throws AppException {
		if (index < 0 || index >= outputs.size())
			throw new AppException();
		return index;
	}

	private int selectedOutput() {
		int index = settings == null ? -1 : indexOf(settings.getPrefix());
		return index >= 0 ? index : 0;
	}

	// ---- input devices

	public String[] getLocaleNames() {
		return inputNames.clone();
	}

	public String getLocaleName(int index) {
		return index >= 0 && index < inputNames.length ? inputNames[index] : null;
	}

	public int indexOfLocale(String name) {
		return Arrays.asList(inputNames).indexOf(name);
	}

	public String[] getEntries() {
		return getLocaleNames();
	}

	public String[] getDefaultEntries() {
		return getLocaleNames();
	}

	public String[] getDefaults() {
		return getNames();
	}

	/** Connects the live input to the input device of that name. */
	public synchronized void addReceiver(ChannelFilteredReceiver receiver, String inputName) {
		int index = indexOfLocale(inputName);
		if (receiver == null || index < 0)
			return;
		MidiInputPort port = inputs.get(index);
		try {
			port.connect();
			port.setReceiver(receiver.getReceiver());
			connectedInput = port;
		} catch (MidiUnavailableException e) {
			ErrorLog.error(e);
		}
	}

	public synchronized void removeReceiver(ChannelFilteredReceiver receiver) {
		if (connectedInput != null)
			connectedInput.disconnect();
		connectedInput = null;
	}

	/** Takes the live scale filter and connects it to the chosen input and channel. */
	public void register(ScaleMidiFilter filter) {
		liveInput = filter;
		load(filter);
	}

	public void load(ScaleMidiFilter filter) {
		if (filter == null)
			filter = liveInput;
		if (filter != null && settings != null) {
			removeReceiver(filter);
			addReceiver(filter, settings.getTitle());
			filter.disableChannel(0);
			filter.enableChannel(settings.getLevel());
		}
	}

	// ---- chosen port settings

	public SettingsHolder getSettings() {
		return settings;
	}

	/** Takes the chosen port settings and keeps them in the data folder for the next start. */
	public void setSettings(SettingsHolder settings) {
		this.settings = settings;
		try {
			FileUtils.saveObject(settings, new File(Constants.configFile));
		} catch (Exception e) {
			ErrorLog.error(e);
		}
	}

	public SettingsHolder getCurrentSettings() {
		return settings;
	}

	public void setOptions(SettingsHolder options) {
		if (options != null)
			settings = options;
	}

	public String lookupTitle(SettingsHolder options) {
		return options == null ? null : options.getTitle();
	}

	/** The chosen settings if they have that input, else new settings for it. */
	public SettingsHolder lookupSettings(String title) {
		if (settings != null && settings.getTitle() != null && settings.getTitle().equals(title))
			return settings;
		SettingsHolder options = new SettingsHolder();
		options.setTitle(title);
		return options;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getValueOrDefault(String name, String defaultValue) {
		return SettingsStore.getInstance().getValueOrDefault(name, defaultValue);
	}

	// ---- sending

	/** Sends an event to the output of its group (the chosen output for a group that is none); meta events stay. */
	public void dispatch(TimedMidiEvent event) {
		if (!event.isShortMessage())
			return;
		int group = event.getGroup();
		MidiDeviceReceiver output;
		synchronized (this) {
			output = outputs.get(group >= 0 && group < outputs.size() ? group : selectedOutput());
		}
		try {
			output.send(event.getMessage(), -1L);
		} catch (MidiUnavailableException e) {
			// a device that cannot be opened stays silent; the traffic log tells why
			ErrorLog.log(e.toString(), LogCategory.LOG_MIDI_TRAFFIC, Level.WARNING);
		}
	}

	public void add(TimedMidiEvent event) {
		dispatch(event);
	}

	public void track(TimedMidiEvent event) {
		dispatch(event);
	}

	/** Ends every sounding note on the outputs that are open. */
	public void flush() {
		for (MidiDeviceReceiver output : new ArrayList<MidiDeviceReceiver>(outputs)) {
			if (!output.isOpen())
				continue;
			for (int channel = 0; channel < 16; channel++) {
				try {
					output.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, channel, 123, 0), -1L);
				} catch (InvalidMidiDataException | MidiUnavailableException e) {
					ErrorLog.log(e.toString(), LogCategory.LOG_MIDI_TRAFFIC, Level.WARNING);
				}
			}
		}
	}

	public void reset() {
		flush();
	}
}
