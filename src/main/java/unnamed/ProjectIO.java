package unnamed;

import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;

import javax.sound.midi.InvalidMidiDataException;

/**
 * Loads and saves project files and keeps track of the state of the current project.
 *
 */
public class ProjectIO {

	private static boolean valid = false;
        public static int counter;
        private static boolean modified = true;
	private static final String[] stringTable;

	static {
		String[] encoded = { "", "", "", "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= mask(pos);
			}
			encoded[n] = new String(chars).intern();
		}
		stringTable = encoded;
	}

	// Repeating XOR mask of the stored strings
	private static char mask(int pos) {
		switch (pos % 5) {
		case 0:
			return 62;
		case 1:
			return 126;
		case 2:
			return 9;
		case 3:
			return 1;
		default:
			return 28;
		}
	}

    public static boolean isModified() {
        return modified;
    }

    public static void markModified() {
        setModified(true);
    }
    public static void setModified(boolean modified) {
	ProjectIO.modified = modified;
            MainWindow mw = MainWindow.getInstance();
            String title = mw.getTitle();
            if (modified) {
                if(!title.endsWith("")) {
                    mw.setTitle(title + "");
                    if (counter != 0 && title.endsWith("")) {
                        mw.setTitle(title.substring(0, title.length() - 1));
                    }
                }
            } else {
                if(title.endsWith("")) {
                    mw.setTitle(title.substring(0, title.length() - "".length()));
                }
            }
	}

        public static void markUnmodified() {
            modified = false;
            MainWindow mw = MainWindow.getInstance();
            String title = mw.getTitle();
            if (title.endsWith("")) {
                mw.setTitle(title.substring(0, title.length() - "".length()));
            }
        }

	public static void save(AppContext context, File saveFile) throws InvalidMidiDataException, IOException {
		try {
			SequenceHolder project = new SequenceHolder();

			// Set the file for reaching it from any of the midi data objects
			context.getFormat().setFile(saveFile);
			// Write settings
			context.getFormat().setSettings((ScoreData) context.getSong().getTiming().getStore());
			// Write playables
			context.getFormat().setPlayables(context.getPreferences().getOptions());
			context.getFormat().setTitle(Registry.getInstance().lookupTitle(context.getPlatform().getCurrentSettings()));
			context.getFormat().setPlatformLength(context.getPlatform().getLength());
			// Write tempo
			context.getFormat().setLength(context.getSong().getTempo());
			
			// Print project details
			ErrorLog.log(stringTable[1], LogCategory.LOG_SYSTEM);
			ErrorLog.log(stringTable[0] + context.getFormat().toString(), LogCategory.LOG_SYSTEM, Level.FINE);

			project.setFormat(context.getFormat());
			project.encodeSequence(context.getSong());
			project.setTracks(context.getProfile());
			// make sure we save the current settings as well
			project.setOptions(context.getSettings());
			ProjectFileIO.save(project, saveFile);
                        markUnmodified();
		} catch(NullPointerException e) {
			ErrorLog.error(e);
			// In case of failure show us an error dialog
			ErrorDialog.showMessage(LocalizedStrings.lookup(stringTable[2]), MainWindow.getInstance());
		}
	}

	public static void load(AppContext context, File loadFile) throws FileNotFoundException, IOException, 
		ClassNotFoundException, InvalidMidiDataException {
                        int position = counter;
		SequenceHolder p = ProjectFileIO.load(loadFile);
		FormatInfo fmt = p.getFormat();
		if (fmt == null)
                    throw new InvalidMidiDataException(stringTable[4]);
		// The data has been read successfully - configure...
		fmt.setFile(loadFile);
		// Init transient values
		fmt.init();
		fmt.setChangeSupport(new PropertyChangeSupport(fmt));
		// Print project details
		ErrorLog.log(stringTable[5], LogCategory.LOG_SYSTEM);
		ErrorLog.log(stringTable[3] + fmt.toString(), LogCategory.LOG_SYSTEM, Level.FINE);
		// 1. Set the format so we can access transient values during the rest of the process
		context.setFormat(fmt);
		// 2. Set the midi data information as it is
		context.setSong(p.getSong(context), p.getInfo());
		context.readKey(context.getSong());
		// 3. Set the project tracks to exactly the tracks that are loaded
		context.setProfile(p.getTracksOrWrite());
		Instrument2[] roles = context.getProfile();
		Playable[] tracks = context.getSong().getChannels().getPlayables();
		for (int i = 0; roles != null && i < roles.length && i < tracks.length; i++)
			tracks[i].setRole(roles[i]);
		// 4. Set general project information and replace the platform settings
		context.setSettings(p.getInfo());
		context.getPlatform().setOptions(Registry.getInstance().lookupSettings(fmt.getTitle()));
		context.getPlatform().setLength(fmt.getPlatformLength());
		// Restore last used states
		copyStates(context);
		EventBus.dispatchFrame(new TypedElement(context, 0, null));
		context.getSequencer().report(2, 0);
		EventBus.dispatchFrame(new TypedElement(context, 4, null));
                if(position != 0) {
                AppEvent.enabled = !AppEvent.enabled;
                }
	}

	// Copies the stored mute states onto the playables of the current song
	private static void copyStates(AppContext context) {
		FormatInfo fmt = context.getFormat();
		if (fmt.getMutes() != null) {
			int index = 0;
			Playable[] options = context.getSong().getChannels().getPlayables();
			for (boolean state : fmt.getMutes()) {
				if (index == options.length) break;
				options[index++].setMuted(state);
			}
		}
	}
	
	public static boolean validate(AppContext context) {
            valid = false;
            if (context.getFormat() == null) {
                return false;
            }
            if (context.getSong() == null) {
                return false;
            }
            if (context.getPreferences().getOptions() == null) {
                return false;
            }
            if (context.getProfile() == null) {
                return false;
            }
            return (valid = true);
	}

	public static boolean isValid() {
		return valid;
	}
        
    public static void registerListeners() {
        EventBus.addTrackListener(new TrackChangeListener());
        EventBus.addControlListener(new ResetListener());
        // Register marker
        EventBus.addPitchListener(new PitchListenerImpl());
        // Register screen update handler
        EventBus.addTempoListener(new RefreshHandler());
        // Register editor state listener
        EventBus.addFrameListener(new StateListener());
        if(AppEvent.enabled) {
            counter++;
        }
    }
}
