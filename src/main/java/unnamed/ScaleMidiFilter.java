package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

/**
 * Filters sounds through a given scale eg transforming a scale of eg chromatic into the c major scale. This class is
 * also a midi source.
 */
public final class ScaleMidiFilter extends ChannelFilteredReceiver implements TaggedValueListener, SettingChangeListener {
	/**
	 * 0 .. 6 0 = tonic .. 6 = major seventh
	 */
	private int[] fromScale;
	/**
	 * 0 .. 6 0 = tonic .. 6 = major seventh
	 */
	private int[] toScale;

	private Registry eventSink;
	private boolean bypass;
	/**
	 * Map before .. after
	 */
	private int[] noteMap;
	private MidiPortController port;
	/**
	 * Pitch classes outside the source scale
	 */
	private int[] fromIndex;
	/**
	 * Pitch classes outside the target scale
	 */
	private int[] toIndex;
	/**
	 * While set, a new source scale is stored as pending and the source is reset to C major.
	 */
	private boolean scaleReady;
	private int[] pendingScale;

	public ScaleMidiFilter(int[] sourceScale, int[] targetScale) {
		ErrorLog.log(strings4[4], LogCategory.LOG_LN_LIVE, Level.FINE);

		assert sourceScale.length == 7;
		assert targetScale.length == 7;

		bypass = SettingsStore.verbose;
		port = MidiPortController.getInstance();
		eventSink = Registry.getInstance();
		EventBus.setMidiSink(this);
		setSourceScale(sourceScale);
		setTargetScale(targetScale);
		scaleReady = true;
		eventSink.register(this);
		initNoteMap();
		heldNotes = new LinkedList<ShortMessage>();
		EventBus.addEffectListener(this);
		EventBus.addTempoEventListener(this);
	}

	private int quantizeNote(int note) {
		int scaleTransposition = 0;
		int scaleOctaveOffet = (int) Math.floor(note / 12d);
		for (int i = 0; i < fromScale.length; i++)
			if (fromScale[i] == (note % 12)) {
				scaleTransposition = toScale[i % toScale.length];
				break;
			}

		for (int i = 0; i < fromIndex.length && toIndex.length > 0; i++)
			if (fromIndex[i] == (note % 12)) {
				scaleTransposition = toIndex[i % toIndex.length];
				break;
			}

		return scaleTransposition + (scaleOctaveOffet * 12);
	}

	private int quantizeWithScale(int note, int[] targetScale) {
		int scaleTransposition = 0;
		int scaleOctaveOffet = (int) Math.floor(note / 12d);
		for (int i = 0; i < fromScale.length; i++)
			if (fromScale[i] == (note % 12)) {
				assert i < targetScale.length;
				scaleTransposition = targetScale[i % targetScale.length];
				break;
			}
		return scaleTransposition + (scaleOctaveOffet * 12);
	}

	/**
	 * 0 .. 6 0 = tonic .. 6 = major seventh
	 */
	public void setSourceScale(int[] scale) {
		if (scaleReady) {
			scaleReady = false;
			pendingScale = scale;
			setSourceKey(Key.C, Instrument.MAJOR);
			scaleReady = true;
		} else {
			assert scale.length == 7;
			fromScale = scale;
			fromIndex = buildIndexMap(scale);
		}
	}

	/**
	 * Collects the chromatic pitch classes that are not contained in the given scale.
	 */
	private int[] buildIndexMap(int[] scale) {
		int[] index = new int[12 - scale.length];
		int counter = 0, orig = 0;
		for (int i = 0; i < scale.length; i++)
			for (;; orig++)
				if (scale[i] == orig) {
					orig++;
					break;
				} else
					index[counter++] = orig;

		for (; counter < index.length && orig < 12; counter++)
			index[counter] = orig++;
		return index;
	}

	/**
	 * 0 .. 6 0 = tonic .. 6 = major seventh
	 */
	public void setTargetScale(int[] scale) {
		assert scale.length == 7;
		toScale = scale;
		toIndex = buildIndexMap(scale);
	}

	public void setTargetKey(Key key, Instrument mode) {
		ErrorLog.log(strings4[0] + key.getLocalizedName() + " " + mode.getLocalizedName(), LogCategory.LOG_LN_LIVE);
		int[] old = toScale;
		setTargetScale(ArrayUtils.getScale(key, mode).toArray());
		if (SettingsStore.getInstance().getValueOrDefault(strings4[1], "").equals("")) {
			rescaleHeldNotes(old, toScale);
		}
	}

	public void setSourceKey(Key key, Instrument instrument) {
		if (instrument.equals(Instrument.CHROMATIC)) {
			setSourceScale(ArrayUtils.getScale(key, Instrument.MAJOR).toArray());
		} else {
			setSourceScale(ArrayUtils.getScale(key, instrument).toArray());
		}
	}

	@Override
	public void sendMessage(MidiMessage message, long lTimeStamp) {
		try {
			if (message instanceof ShortMessage) {
				if (bypass)
					return;

				ShortMessage shortMessage = (ShortMessage) message;
				// a note on with velocity 0 ends the note
				switch (shortMessage.getCommand() == ShortMessage.NOTE_ON && shortMessage.getData2() == 0
						? ShortMessage.NOTE_OFF : shortMessage.getCommand()) {

				case ShortMessage.NOTE_ON:
					try {
						int nNote = shortMessage.getData1();
						heldNotes.add((ShortMessage) shortMessage.clone());
						int nNewNote = quantizeNote(nNote);
						shortMessage.setMessage(shortMessage.getCommand(), port.getChannel(), nNewNote,
								shortMessage.getData2());
						noteMap[nNote] = nNewNote;
					} catch (InvalidMidiDataException e) {
						ErrorLog.error(e);
					}
					break;

				case ShortMessage.NOTE_OFF:
					try {
						int nNote = shortMessage.getData1();
						int nNewNote = noteMap[nNote];
						noteMap[nNote] = -1;
						if (nNewNote != -1) {
							removeHeldNote(nNote);
							shortMessage.setMessage(shortMessage.getCommand(), port.getChannel(), nNewNote,
									shortMessage.getData2());
						}
					} catch (InvalidMidiDataException e) {
						ErrorLog.error(e);
					}
					break;

				default:
					if (MidiUtil.isChannelMessage(shortMessage)) {
						try {
							shortMessage.setMessage(shortMessage.getCommand(), port.getChannel(),
									shortMessage.getData1(), shortMessage.getData2());
						} catch (InvalidMidiDataException e) {
							ErrorLog.error(e);
						}
					}
					break;

				}

				message = shortMessage;
			}

			emit(message);
		} catch (Throwable t) {
			throw t;
		}
	}

	private void emit(MidiMessage message) {
		TimedMidiEvent timedMidiEvent = new TimedMidiEvent(message, -1L, Integer.MIN_VALUE, port.getOutputIndex());
		eventSink.dispatch(timedMidiEvent);
		EventBus.dispatchChannel(timedMidiEvent);
	}

	public void setBypass(boolean bypass) {
		this.bypass = bypass;
	}

	private LinkedList<ShortMessage> heldNotes;

	private void initNoteMap() {
		noteMap = new int[128];
		Arrays.fill(noteMap, -1);
	}

	private synchronized void rescaleHeldNotes(int[] oldScale, int[] newScale) {
		// For each held note that falls outside the new scale, fire a note off event for the old note and a note on
		// event on the note quantized to the new scale, then update the map.

		for (Iterator<ShortMessage> iterator = heldNotes.iterator(); iterator.hasNext();) {
			ShortMessage shortMessage = iterator.next();
			int newNote = quantizeNote(shortMessage.getData1());
			int oldScaledNote = quantizeWithScale(shortMessage.getData1(), oldScale);
			if (Arrays.binarySearch(newScale, oldScaledNote % 12) < 0) {
				ShortMessage offEvent = new ShortMessage();
				ShortMessage onEvent = new ShortMessage();
				try {
					offEvent.setMessage(ShortMessage.NOTE_OFF, port.getChannel(), oldScaledNote, 127);
					onEvent.setMessage(ShortMessage.NOTE_ON, port.getChannel(), newNote, shortMessage.getData2());
					// Send both, then update the stored note map.
					emit(offEvent);
					emit(onEvent);
					noteMap[shortMessage.getData1()] = newNote;
				} catch (Exception x) {
					ErrorLog.error(x);
				}
			}
		}

	}

	public void onStateChanged(boolean newState) {
		releaseHeldNotes();
	}

	private void releaseHeldNotes() {
		// If there are held notes then release them
		for (Iterator<ShortMessage> iterator = heldNotes.iterator(); iterator.hasNext();) {
			ShortMessage shortMessage = iterator.next();
			Integer key = shortMessage.getData1();
			int mappedNote = noteMap[key];
			ShortMessage offEvent = new ShortMessage();
			if (mappedNote != -1) {
				try {
					offEvent.setMessage(ShortMessage.NOTE_OFF, port.getChannel(), mappedNote, 127);
					emit(offEvent);
					noteMap[key] = -1;
					iterator.remove();
				} catch (Exception x) {
					ErrorLog.error(x);
				}
			}
		}

	}

	public SettingsHolder getOutputDevice() {
		return (SettingsHolder) port.getDevice();
	}

	public MidiPortController getPort() {
		return port;
	}

	private void removeHeldNote(Integer key) {
		for (Iterator<ShortMessage> iterator = heldNotes.iterator(); iterator.hasNext();)
			if (iterator.next().getData1() == key)
				iterator.remove();
	}

	@Override
	public void onEvent(TaggedValue event) {
	}

	@Override
	public void invoke(SettingChangeEvent e) {
		String[] mode = (String[]) e.getValue();
		if (mode[0].equals(strings4[2])) {
			if (!mode[1].equals(LocalizedStrings.lookup(strings4[3]))) {
				scaleReady = false;
				if (pendingScale == null) {
					setSourceKey(Key.C, Instrument.MAJOR);
					pendingScale = fromScale;
				}
				setSourceScale(pendingScale);
			} else {
				if (!scaleReady || pendingScale == null)
					pendingScale = fromScale;
				scaleReady = false;
				setSourceKey(Key.C, Instrument.MAJOR);
				scaleReady = true;
			}
		}
	}

	private static final String[] strings4;

	static {
		String[] encoded = { "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] cs = encoded[n].toCharArray();
			for (int k = 0; k < cs.length; k++) {
				char c;
				switch (k % 5) {
				case 0:
					c = '\u0013';
					break;
				case 1:
					c = 'z';
					break;
				case 2:
					c = '\u0007';
					break;
				case 3:
					c = 'a';
					break;
				default:
					c = ';';
					break;
				}
				cs[k] = (char) (cs[k] ^ c);
			}
			decoded[n] = new String(cs).intern();
		}
		strings4 = decoded;
	}
}
