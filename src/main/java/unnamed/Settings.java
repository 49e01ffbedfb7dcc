/*
 * Holds global playback and synthesis defaults as mutable public static fields. Any class can read
 * or change them, so every reader sees the same current values.
 */
package unnamed;

class Settings {

    /** The output (page) and the input (title) of new port settings: the output that makes no sound, and the computer keyboard. */
    public static final String DEFAULT_PREFIX = MidiDeviceWrapper.infoKey;

    /**
     * Like DEFAULT_PREFIX, this takes its value from MidiDeviceWrapper, which must be loaded for
     * this class to initialize.
     */
    public static final String DEFAULT_TITLE = MidiDeviceWrapper.openKey;

    /**
     * Eight entries in a fixed order, ending with Empty.
     */
    public static Instrument2[] instrumentOrder = new Instrument2[] {
            Instrument2.Bass,
            Instrument2.Percussion,
            Instrument2.Melody,
            Instrument2.Harmony,
            Instrument2.Arpeggiator,
            Instrument2.BaseDrum,
            Instrument2.HiHat,
            Instrument2.Empty };

    public static int maxNotes = 54;

    /**
     * Starts at 0, the first entry of instrumentOrder.
     */
    public static int currentIndex = 0;

    public static float attackRate = 0.3f;

    public static float releaseRate = 0.3f;

    public static float maxRatio = 2.0f;

    public static float decayRate = 0.3f;

    public static float sustainLevel = 0.5f;

    public static float volume = 0.8f;

    public static float gain = 0.6f;

    public static float threshold = 0.01f;

    /**
     * This is exactly the float 0.3f widened to double.
     */
    public static double swingAmount = 0.30000001192092896d;

    public static double pitchRange = 1.3d;

    public static double tempoScale = 1.5d;

    public static double humanize = 0.4d;

    public static int stepsPerBar = 13;

    public static int beatsPerBar = 12;

    public static int maxEvents = 30000;

    /**
     * The label and version strings start empty; the timeout starts at 30.
     */
    public static String label = "";

    public static boolean enabled = false;

    public static double timeout = 30;

    public static String version = "";
    
}
