/*
 * Routes application events to separate listener registries, one per event kind, held in static
 * synchronized lists, and forwards MIDI output and key and bypass settings to one shared sink.
 * Each kind's add method appends to its list. Its dispatch method logs or tracks a message built
 * from the event, then calls each registered listener in registration order while holding that
 * list's lock. Track dispatch also lets listeners drop themselves, and command dispatch updates a
 * shared depth counter. The MIDI methods work only after setMidiSink has supplied a sink.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.sound.midi.MidiMessage;

/**
 * All members are static, so registrations and the sink are shared by every caller for as long as
 * the class stays loaded.
 */
public final class EventBus {
    /**
     * Each listener list is a Collections.synchronizedList. Single add and remove calls lock the
     * list on their own, but iterating one needs the list's own monitor, which each dispatch
     * method takes with synchronized. Lists keep insertion order and allow duplicates.
     */
    private static List<FrameListener> frameListeners;
    /**
     * Entries here work as filters with their own lifetime: dispatchTrack removes each one whose
     * accepts returns true.
     */
    private static List<EventFilter> trackListeners;
    private static List<SessionListener> sessionListeners;
    private static List<StatusListener> statusListeners;
    private static List<ControlListener> controlListeners;
    private static List<FlaggedEntryListener> programListeners;
    private static List<NoteListener> sysexListeners;
    private static List<SystemListener> tempoListeners;
    private static List<MessageHandler> commandListeners;
    /**
     * Null until setMidiSink or a direct write assigns it. sendMessage, setTargetKey, setBypass
     * and releaseHeldNotes dereference it without a check, so calling them earlier throws
     * NullPointerException.
     */
    public static ScaleMidiFilter midiSink;
    private static List<EventSink> channelListeners;
    private static List<PitchListener> pitchListeners;
    private static List<LyricListener> lyricListeners;
    private static List<MarkerListener> markerListeners;
    private static List<RecordListener> clipListeners;
    private static List<TaggedEntryListener> bankListeners;
    private static List<DefaultKeyedEntryListener> volumeListeners;
    private static List<TaggedEventListener> panListeners;
    private static List<TaggedValueListener> effectListeners;
    private static List<IndexedPairListener> portListeners;
    private static List<KeyedPairListener> keyListeners;
    private static List<SettingChangeListener> tempoEventListeners;
    /**
     * dispatchCommand raises this counter after its handlers run, but only while AppEvent.enabled
     * is set; the field is public, so other code can read or reset it.
     */
    public static int reentryDepth = 0;
    /**
     * Filled once in the static initializer; the logging and tracking calls below pick their
     * prefixes and labels from it by fixed index.
     */
    private static final String[] strings;

    static {
        // Message table, XOR-decoded with a five-step key
        String[] table = new String[49];
        for (int entry = 0; entry < table.length; entry++) {
            char[] chars = "".toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                // The key cycles by character position modulo five, so positions 0, 5 and 10 share
                // one key, positions 1, 6 and 11 the next, and so on.
                switch (index % 5) {
                    case 0:
                        key = 101;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 56;
                        break;
                    case 3:
                        key = 116;
                        break;
                    default:
                        key = 53;
                        break;
                }
                // XOR is its own inverse, so running the same key sequence over the result again
                // would restore the input characters.
                chars[index] = (char) (chars[index] ^ key);
            }
            // Interning makes equal entries share a single String instance.
            table[entry] = new String(chars).intern();
        }
        strings = table;
        // The lists are built in the same initializer as the string table, so each is non-null
        // before any static method can run. Initial capacities are only sizing hints, and every
        // list grows as listeners are added.
        frameListeners = Collections.synchronizedList(new ArrayList<>(4));
        trackListeners = Collections.synchronizedList(new ArrayList<>(4));
        sessionListeners = Collections.synchronizedList(new ArrayList<>(4));
        statusListeners = Collections.synchronizedList(new ArrayList<>(4));
        controlListeners = Collections.synchronizedList(new ArrayList<>(4));
        programListeners = Collections.synchronizedList(new ArrayList<>(4));
        sysexListeners = Collections.synchronizedList(new ArrayList<>());
        tempoListeners = Collections.synchronizedList(new ArrayList<>());
        commandListeners = Collections.synchronizedList(new ArrayList<>());
        channelListeners = Collections.synchronizedList(new ArrayList<>(2));
        pitchListeners = Collections.synchronizedList(new ArrayList<>());
        lyricListeners = Collections.synchronizedList(new ArrayList<>());
        markerListeners = Collections.synchronizedList(new ArrayList<>());
        clipListeners = Collections.synchronizedList(new ArrayList<>());
        bankListeners = Collections.synchronizedList(new ArrayList<>());
        volumeListeners = Collections.synchronizedList(new ArrayList<>());
        panListeners = Collections.synchronizedList(new ArrayList<>());
        effectListeners = Collections.synchronizedList(new ArrayList<>());
        portListeners = Collections.synchronizedList(new ArrayList<>());
        keyListeners = Collections.synchronizedList(new ArrayList<>());
        tempoEventListeners = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * The same listener added twice runs twice per dispatch. The remove methods rely on
     * List.remove, so they take out only the first matching copy, compared by equals.
     */
    public static void addFrameListener(final FrameListener listener) {
        frameListeners.add(listener);
        logListeners(EventBus.strings[33], frameListeners);
    }

    public static void removeFrameListener(final FrameListener listener) {
        frameListeners.remove(listener);
    }

    /**
     * Runs listeners on the caller's thread. An exception from one listener propagates out of this
     * method, and the listeners after it are not called.
     */
    public static void dispatchFrame(final TypedElement typedElement) {
        logMessage(new StringBuilder(EventBus.strings[37]).append(typedElement.getName()).toString());
        // The explicit lock is needed because iterating a synchronized list does not lock it by
        // itself. Other threads calling add or remove wait until the loop ends. The lock is
        // reentrant, so a listener that changes this same list from inside its callback is not
        // blocked, but the ArrayList iterator can then fail with ConcurrentModificationException
        // on its next step.
        synchronized (EventBus.frameListeners) {
            final Iterator<FrameListener> iterator = EventBus.frameListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onValue(typedElement);
            }
        }
    }

    public static void addTrackListener(final EventFilter eventFilter) {
        EventBus.trackListeners.add(eventFilter);
        logListeners(EventBus.strings[6], EventBus.trackListeners);
    }

    /**
     * Each filter whose accepts returns true for this result is taken out, so it will not see
     * later results, while filters returning false stay registered. For example, with filter A
     * returning false and B returning true, only A remains after one call.
     */
    public static void dispatchTrack(final LoadResult loadResult) {
        logMessage(new StringBuilder(EventBus.strings[47]).append(loadResult.getLabel()).append(EventBus.strings[46]).append(loadResult.getError()).toString());
        synchronized (EventBus.trackListeners) {
            final Iterator<EventFilter> iterator = EventBus.trackListeners.iterator();
            while (iterator.hasNext()) {
                // iterator.remove is the only way to drop an entry during the loop; calling
                // trackListeners.remove here would break the iteration with
                // ConcurrentModificationException.
                if (iterator.next().accepts(loadResult)) {
                    iterator.remove();
                }
            }
        }
    }

    public static void addSessionListener(final SessionListener listener) {
        EventBus.sessionListeners.add(listener);
        logListeners(EventBus.strings[10], EventBus.sessionListeners);
    }

    public static void removeSessionListener(final SessionListener listener) {
        EventBus.sessionListeners.remove(listener);
        logListeners(EventBus.strings[10], EventBus.sessionListeners);
    }

    /**
     * Removes every registered session listener that is a MidiData instance and keeps the others
     * in their order. It removes through the iterator under the list lock, as dispatchTrack does.
     */
    public static void pruneSessionListeners() {
        synchronized (EventBus.sessionListeners) {
            final Iterator<SessionListener> iterator = EventBus.sessionListeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof MidiData) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The log line joins the status text and its detail between two table prefixes, and it is
     * written before any listener runs.
     */
    public static void dispatchSession(final StatusText statusText) {
        logMessage(new StringBuilder(EventBus.strings[1]).append(statusText.getStatusText()).append(EventBus.strings[2]).append(statusText.getDetail()).toString());
        synchronized (EventBus.sessionListeners) {
            final Iterator<SessionListener> iterator = EventBus.sessionListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onValue(statusText);
            }
        }
    }

    public static void addStatusListener(final StatusListener statusListener) {
        EventBus.statusListeners.add(statusListener);
        logListeners(EventBus.strings[40], EventBus.statusListeners);
    }

    public static void removeStatusListener(final StatusListener statusListener) {
        EventBus.statusListeners.remove(statusListener);
        logListeners(EventBus.strings[40], EventBus.statusListeners);
    }

    public static void dispatchStatus(final Bucket bucket) {
        logMessage(new StringBuilder(EventBus.strings[36]).append(bucket.getName()).toString());
        synchronized (EventBus.statusListeners) {
            final Iterator<StatusListener> iterator = EventBus.statusListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onStatus(bucket);
            }
        }
    }

    public static void addControlListener(final ControlListener listener) {
        EventBus.controlListeners.add(listener);
        logListeners(EventBus.strings[39], EventBus.controlListeners);
    }

    public static void removeControlListener(final ControlListener listener) {
        EventBus.controlListeners.remove(listener);
    }

    /**
     * Builds a text form of the event's value for tracking, then notifies the listeners. A
     * two-element Integer[] becomes a labelled pair, any other Integer[] becomes a space-joined
     * list, and anything else becomes its toString. The value itself must be non-null.
     */
    public static void dispatchControl(final ChordEditEvent statefulPart) {
        logMessage(new StringBuilder(EventBus.strings[28]).append(statefulPart.getName()).toString());
        final Object value = statefulPart.getValue();
        final StringBuilder sb = new StringBuilder();
        // Only Integer[] is recognised. An int[] or another array type falls through to toString,
        // which for arrays gives the type and identity hash, not the contents.
        if (value instanceof Integer[]) {
            final Integer[] array = (Integer[]) value;
            // In this branch each Integer is appended through String.valueOf, so a null element
            // shows as "null" instead of throwing.
            if (array.length == 2) {
                sb.append(EventBus.strings[26]);
                sb.append(array[0]);
                sb.append(EventBus.strings[27]);
                sb.append(array[1]);
            } else {
                // Space-separated list without the trailing separator
                for (int index = 0; index < array.length; index++) {
                    // Unlike the pair branch, intValue is called here, so a null element throws
                    // NullPointerException.
                    sb.append(array[index].intValue());
                    sb.append(" ");
                }
                // For {3, 7, 9} the loop builds "3 7 9 " and this call trims it to "3 7 9". A
                // zero-length array appends nothing, so the index is -1 and deleteCharAt throws
                // StringIndexOutOfBoundsException; this branch needs at least one element.
                sb.deleteCharAt(sb.length() - 1);
            }
        } else {
            sb.append(value.toString());
        }
        // Tracking happens before any listener runs, so it is recorded even if a listener later
        // throws. The StringBuilder object itself is passed, not a String built from it.
        Tracker.instance.track(EventBus.strings[18], new StringBuilder(EventBus.strings[25]).append(statefulPart.describe()).toString(), sb, statefulPart.getSource());
        synchronized (EventBus.controlListeners) {
            final Iterator<ControlListener> iterator = EventBus.controlListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().accept(statefulPart);
            }
        }
    }

    public static void addProgramListener(final FlaggedEntryListener listener) {
        EventBus.programListeners.add(listener);
        logListeners(EventBus.strings[15], EventBus.programListeners);
    }

    public static void removeProgramListener(final FlaggedEntryListener listener) {
        EventBus.programListeners.remove(listener);
        logListeners(EventBus.strings[15], EventBus.programListeners);
    }

    public static void dispatchProgram(final FlaggedEntry flaggedEntry) {
        logMessage(new StringBuilder(EventBus.strings[44]).append(flaggedEntry.getName()).toString());
        synchronized (EventBus.programListeners) {
            final Iterator<FlaggedEntryListener> iterator = EventBus.programListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().handle(flaggedEntry);
            }
        }
    }

    public static void addSysexListener(final NoteListener noteListener) {
        EventBus.sysexListeners.add(noteListener);
    }

    public static void removeSysexListener(final NoteListener noteListener) {
        EventBus.sysexListeners.remove(noteListener);
        logListeners(EventBus.strings[8], EventBus.sysexListeners);
    }

    /**
     * Each registered listener's accept receives the event in registration order; the name is
     * logged first.
     */
    public static void dispatchSysex(final UpdateEvent updateEvent) {
        logMessage(new StringBuilder(EventBus.strings[29]).append(updateEvent.getName()).toString());
        synchronized (EventBus.sysexListeners) {
            final Iterator<NoteListener> iterator = EventBus.sysexListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().accept(updateEvent);
            }
        }
    }

    public static void addTempoListener(final SystemListener systemListener) {
        EventBus.tempoListeners.add(systemListener);
    }

    public static void removeTempoListener(final SystemListener systemListener) {
        EventBus.tempoListeners.remove(systemListener);
    }

    /**
     * The region is logged by name, then handed to tracking together with its source, and only
     * then passed to each listener's onRegion.
     */
    public static void dispatchTempo(final Region region) {
        logMessage(new StringBuilder(EventBus.strings[17]).append(region.getName()).toString());
        Tracker.instance.track(EventBus.strings[18], EventBus.strings[16], region, region.getSource());
        synchronized (EventBus.tempoListeners) {
            final Iterator<SystemListener> iterator = EventBus.tempoListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRegion(region);
            }
        }
    }

    public static void addCommandListener(final MessageHandler messageHandler) {
        EventBus.commandListeners.add(messageHandler);
        logListeners(EventBus.strings[19], EventBus.commandListeners);
    }

    /**
     * Logs and tracks the command, runs every handler, then may update reentryDepth. getSource()
     * must be non-null, because its class is taken for tracking.
     */
    public static void dispatchCommand(final CommandEvent commandEvent) {
        // The counter is read before any handler runs and written back as this snapshot plus one.
        // A nested dispatchCommand from inside a handler may raise it, but the outer call then
        // overwrites it: starting from 0, the inner call writes 1 and the outer call also writes 0
        // + 1 = 1. If a handler throws, no write happens.
        final int n = EventBus.reentryDepth;
        logMessage(new StringBuilder(EventBus.strings[35]).append(commandEvent.getName()).toString());
        Tracker.instance.track(EventBus.strings[34], commandEvent.getCategory(), commandEvent.getDetail(), commandEvent.getSource().getClass());
        synchronized (EventBus.commandListeners) {
            final Iterator<MessageHandler> iterator = EventBus.commandListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().handle(commandEvent);
            }
        }
        // The flag is read only after all handlers have returned, so its value at that point
        // decides whether the counter moves.
        if (AppEvent.enabled) {
            EventBus.reentryDepth = n + 1;
        }
    }

    /**
     * Replaces the sink for every later MIDI call from any caller; listeners are not told of the
     * change.
     */
    public static void setMidiSink(final ScaleMidiFilter sink) {
        EventBus.midiSink = sink;
    }

    /**
     * Sends through the sink's receiver first and tracks afterwards, so a send that throws is not
     * tracked. The long is passed unchanged as the second argument of send.
     */
    public static void sendMessage(final MidiMessage midiMessage, final long n) {
        EventBus.midiSink.getReceiver().send(midiMessage, n);
        Tracker.instance.track(EventBus.strings[22], EventBus.strings[23], null, null);
    }

    /**
     * Passes key and instrument straight to the sink, with no logging or tracking.
     */
    public static void setTargetKey(final Key key, final Instrument instrument) {
        EventBus.midiSink.setTargetKey(key, instrument);
    }

    /**
     * Unlike setTargetKey, this records the change: the flag goes to tracking, boxed as a Boolean,
     * after the sink has accepted it.
     */
    public static void setBypass(final boolean bypass) {
        EventBus.midiSink.setBypass(bypass);
        Tracker.instance.track(EventBus.strings[22], EventBus.strings[31], Boolean.valueOf(bypass), null);
    }

    /**
     * Forwards the flag unchanged to the sink's onStateChanged; nothing is logged or tracked.
     */
    public static void releaseHeldNotes(final boolean shiftHeld) {
        EventBus.midiSink.onStateChanged(shiftHeld);
    }

    public static void addChannelListener(final EventSink eventSink) {
        EventBus.channelListeners.add(eventSink);
        logListeners(EventBus.strings[3], EventBus.channelListeners);
    }

    /**
     * The only dispatcher that neither logs nor tracks, so no string is built for each MIDI event
     * delivered.
     */
    public static void dispatchChannel(final TimedMidiEvent timedMidiEvent) {
        synchronized (EventBus.channelListeners) {
            final Iterator<EventSink> iterator = EventBus.channelListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().accept(timedMidiEvent);
            }
        }
    }

    public static void addPitchListener(final PitchListener marker) {
        EventBus.pitchListeners.add(marker);
        logListeners(EventBus.strings[5], EventBus.pitchListeners);
    }

    public static void removePitchListener(final PitchListener marker) {
        EventBus.pitchListeners.remove(marker);
        logListeners(EventBus.strings[5], EventBus.pitchListeners);
    }

    public static void addLyricListener(final LyricListener listener) {
        EventBus.lyricListeners.add(listener);
        logListeners(EventBus.strings[24], EventBus.lyricListeners);
    }

    public static void removeLyricListener(final LyricListener listener) {
        EventBus.lyricListeners.remove(listener);
    }

    /**
     * The name and the detail are logged around table entry 14, the same separator that
     * dispatchMarker, dispatchEffect and dispatchKey use.
     */
    public static void dispatchLyric(final ReloadEvent keyedPair2) {
        logMessage(new StringBuilder(EventBus.strings[32]).append(keyedPair2.getName()).append(EventBus.strings[14]).append(keyedPair2.getDetail()).toString());
        synchronized (EventBus.lyricListeners) {
            final Iterator<LyricListener> iterator = EventBus.lyricListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onChange(keyedPair2);
            }
        }
    }

    public static void addMarkerListener(final MarkerListener listener) {
        EventBus.markerListeners.add(listener);
        logListeners(EventBus.strings[30], EventBus.markerListeners);
    }

    /**
     * Each marker listener receives the dialog through handleValue, after its name and detail have
     * been logged.
     */
    public static void dispatchMarker(final FlaggedBaseDialog flaggedBaseDialog) {
        logMessage(new StringBuilder(EventBus.strings[13]).append(flaggedBaseDialog.getName()).append(EventBus.strings[14]).append(flaggedBaseDialog.getDetail()).toString());
        synchronized (EventBus.markerListeners) {
            final Iterator<MarkerListener> iterator = EventBus.markerListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().handleValue(flaggedBaseDialog);
            }
        }
    }

    /**
     * Listeners come from addClipListener, and the order they were added in decides the order they
     * are called.
     */
    public static void dispatchClip(final ReloadedEvent triple) {
        logMessage(new StringBuilder(EventBus.strings[38]).append(triple.getName()).toString());
        synchronized (EventBus.clipListeners) {
            final Iterator<RecordListener> iterator = EventBus.clipListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRecord(triple);
            }
        }
    }

    public static void addClipListener(final RecordListener recordListener) {
        EventBus.clipListeners.add(recordListener);
    }

    public static void removeClipListener(final RecordListener recordListener) {
        EventBus.clipListeners.remove(recordListener);
        logListeners(EventBus.strings[4], EventBus.clipListeners);
    }

    public static void addBankListener(final TaggedEntryListener listener) {
        EventBus.bankListeners.add(listener);
        logListeners(EventBus.strings[12], EventBus.bankListeners);
    }

    /**
     * Logs the entry's name, then hands the entry to each bank listener's handle in turn.
     */
    public static void dispatchBank(final TaggedEntry taggedEntry) {
        logMessage(new StringBuilder(EventBus.strings[43]).append(taggedEntry.getName()).toString());
        synchronized (EventBus.bankListeners) {
            final Iterator<TaggedEntryListener> iterator = EventBus.bankListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().handle(taggedEntry);
            }
        }
    }

    public static void addVolumeListener(final DefaultKeyedEntryListener listener) {
        EventBus.volumeListeners.add(listener);
        logListeners(EventBus.strings[42], EventBus.bankListeners);
    }

    /**
     * Same pattern as dispatchBank, over the volume list, with its own log prefix.
     */
    public static void dispatchVolume(final DefaultKeyedEntry defaultKeyedEntry) {
        logMessage(new StringBuilder(EventBus.strings[20]).append(defaultKeyedEntry.getName()).toString());
        synchronized (EventBus.volumeListeners) {
            final Iterator<DefaultKeyedEntryListener> iterator = EventBus.volumeListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().handle(defaultKeyedEntry);
            }
        }
    }

    /**
     * Iterates the pan list under its lock, calling handle on each entry after logging the event
     * name.
     */
    public static void dispatchPan(final TaggedEvent taggedEvent) {
        logMessage(new StringBuilder(EventBus.strings[48]).append(taggedEvent.getName()).toString());
        synchronized (EventBus.panListeners) {
            final Iterator<TaggedEventListener> iterator = EventBus.panListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().handle(taggedEvent);
            }
        }
    }

    public static void addEffectListener(final TaggedValueListener listener) {
        EventBus.effectListeners.add(listener);
        logListeners(EventBus.strings[9], EventBus.bankListeners);
    }

    /**
     * Logs name and detail, then calls onEvent on each effect listener.
     */
    public static void dispatchEffect(final TaggedValue taggedValue) {
        logMessage(new StringBuilder(EventBus.strings[21]).append(taggedValue.getName()).append(EventBus.strings[14]).append(taggedValue.getDetail()).toString());
        synchronized (EventBus.effectListeners) {
            final Iterator<TaggedValueListener> iterator = EventBus.effectListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onEvent(taggedValue);
            }
        }
    }

    public static void addPortListener(final IndexedPairListener listener) {
        EventBus.portListeners.add(listener);
        logListeners(EventBus.strings[7], EventBus.portListeners);
    }

    /**
     * Only the pair's name is logged before each port listener's handle runs.
     */
    public static void dispatchPort(final IndexedPair indexedPair) {
        logMessage(new StringBuilder(EventBus.strings[0]).append(indexedPair.getName()).toString());
        synchronized (EventBus.portListeners) {
            final Iterator<IndexedPairListener> iterator = EventBus.portListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().handle(indexedPair);
            }
        }
    }

    public static void addKeyListener(final KeyedPairListener listener) {
        EventBus.keyListeners.add(listener);
        logListeners(EventBus.strings[9], EventBus.bankListeners);
    }

    /**
     * Results reach listeners through onResult, in registration order.
     */
    public static void dispatchKey(final KeyedPair keyedPair) {
        logMessage(new StringBuilder(EventBus.strings[45]).append(keyedPair.getName()).append(EventBus.strings[14]).append(keyedPair.getDetail()).toString());
        synchronized (EventBus.keyListeners) {
            final Iterator<KeyedPairListener> iterator = EventBus.keyListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onResult(keyedPair);
            }
        }
    }

    public static void addTempoEventListener(final SettingChangeListener listener) {
        EventBus.tempoEventListeners.add(listener);
        logListeners(EventBus.strings[41], EventBus.bankListeners);
    }

    /**
     * Only the event's detail goes into the log line, not a name, before each listener's invoke
     * runs.
     */
    public static void dispatchTempoEvent(final SettingChangeEvent defaultHolder) {
        logMessage(new StringBuilder(EventBus.strings[11]).append(defaultHolder.getDetail()).toString());
        synchronized (EventBus.tempoEventListeners) {
            final Iterator<SettingChangeListener> iterator = EventBus.tempoEventListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().invoke(defaultHolder);
            }
        }
    }

    /**
     * Every logging dispatch sends its line through here, tagged with LogCategory.LOG_NOTIFIER.
     */
    private static void logMessage(final String s) {
        ErrorLog.log(s, LogCategory.LOG_NOTIFIER);
    }

    private static void logListeners(final String s, final List<?> list) {
    }
}
