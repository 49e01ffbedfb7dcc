/*
 * Keeps named text settings in one XML file under the application data directory, behind a single
 * instance that is built on first use. The constructor parses the file, or creates it with default
 * entries when it is missing or will not parse. Each setValue then rewrites the whole file and
 * announces the change on the event bus, while reads go to the in-memory tree. Values are stored
 * quoted-printable encoded, inside elements whose tag is the setting name prefixed with "s". The
 * static initializer fills the shared string table and the defaults before any instance exists,
 * because the constructor reads them.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SettingsStore
{
    public static String primaryPath;
    public static String secondaryPath;
    public static int errorCount;
    public static int defaultLevel;
    public static boolean enabled;
    public static boolean active;
    public static final Instrument defaultKeyMode;
    public static final Key defaultKey;
    public static final Instrument secondaryKeyMode;
    public static final Key secondaryKey;
    public static String lastName;
    public static String settingsPath;
    public static boolean verbose;
    public static byte maxValue;
    public static final byte[] emptyBytes;
    public static String currentPath;
    public static final String dataDirectory;
    private static SettingsStore instance;
    public static int defaultVolume;
    public static String secondaryText;
    public static String lastText;
    /**
     * Holds the parsed or newly built settings tree; every read and write works on it, and only
     * save copies it to disk.
     */
    private Document document;
    private static final String[] strings;
    
    public static void initDefaults() {
        ErrorLog.log(SettingsStore.strings[4], LogCategory.LOG_SYSTEM, Level.FINEST);
        // Both paths come from the registry, and the current path starts out equal to the
        // secondary one.
        SettingsStore.primaryPath = Registry.getInstance().getText(0);
        SettingsStore.secondaryPath = Registry.getInstance().getString(1);
        SettingsStore.currentPath = SettingsStore.secondaryPath;
    }
    
    private void writeDefaults() {
        // Each entry goes through setValue, so every line here saves the file and fires a change
        // event; once an entry is written, getValue returns an empty string rather than null for
        // it, so checkAndSet leaves it alone.
        this.setValue(SettingsStore.strings[0], "");
        this.setValue(SettingsStore.strings[1], "");
        this.setValue(SettingsStore.lastName, "");
        this.setValue(SettingsStore.strings[2], "");
        this.setValue(SettingsStore.strings[3], "");
    }
    
    /**
     * The first call builds the store, which parses or creates the settings file; later calls
     * return the same object.
     */
    public static SettingsStore getInstance() {
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        return SettingsStore.instance;
    }
    
    private SettingsStore() {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        try {
            // the settings file never carries a DOCTYPE, so external entities are refused
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException e) {
            ErrorLog.error(e);
        }
        try {
            final DocumentBuilder builder = factory.newDocumentBuilder();
            final File file = new File(SettingsStore.dataDirectory, "s" + SettingsStore.strings[9]);
            // A missing file is created with defaults, and the constructor returns at once because
            // createSettingsFile has already set the document.
            if (!file.exists()) {
                createSettingsFile(builder, file);
                return;
            }
            try {
                this.document = builder.parse(file);
            }
            catch (Exception e) {
                // A file that fails to parse is logged and replaced by a fresh one, so its earlier
                // settings are overwritten with the defaults.
                ErrorLog.log(SettingsStore.strings[8], LogCategory.LOG_SYSTEM, Level.WARNING);
                createSettingsFile(builder, file);
            }
        }
        catch (Exception e) {
            // Any other failure is only logged, and the constructor still completes, so
            // getInstance returns the store regardless.
            ErrorLog.error(e);
        }
    }
    
    private void createSettingsFile(final DocumentBuilder documentBuilder, final File file) throws IOException {
        // The directory is made first so that the file can be created inside it; the result of
        // mkdir is not checked, and it is false when the directory already exists.
        new File(SettingsStore.dataDirectory).mkdir();
        file.createNewFile();
        this.document = documentBuilder.newDocument();
        // the root keeps a letter of its own, so that no setting name finds it
        final Element element = this.document.createElement("r" + SettingsStore.strings[7]);
        // The root has to be in place before writeDefaults, because setValue appends each new
        // entry to the document element.
        this.document.appendChild(element);
        this.writeDefaults();
        this.save();
    }
    
    /**
     * Rewrites the whole tree over the settings file on every call; being synchronized, it cannot
     * run while another synchronized method of the store is changing the tree.
     */
    private synchronized void save() {
        try {
            final File file = new File(SettingsStore.dataDirectory, "s" + SettingsStore.strings[9]);
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            if (!SettingsStore.strings[11].isEmpty())
                transformer.setOutputProperty(SettingsStore.strings[11], SettingsStore.strings[10]);
            transformer.transform(new DOMSource(this.document), new StreamResult(new FileOutputStream(file)));
        }
        catch (TransformerConfigurationException e) {
            ErrorLog.error(e);
        }
        catch (IllegalArgumentException e) {
            ErrorLog.error(e);
        }
        catch (FileNotFoundException e) {
            ErrorLog.error(e);
        }
        catch (TransformerFactoryConfigurationError transformerFactoryConfigurationError) {
            // A factory configuration error is logged as info text instead of through error.
            ErrorLog.info(transformerFactoryConfigurationError.toString());
        }
        catch (TransformerException e) {
            ErrorLog.error(e);
        }
    }
    
    public synchronized void setValue(final String name, final String value) {
        String encoded = null;
        if (value != null) {
            // Bytes whose bits are set here pass through the codec unchanged, and every other
            // byte, such as spaces, punctuation and non-ASCII bytes, is written as an escape
            // sequence.
            final BitSet bitSet = new BitSet(256);
            bitSet.flip(48, 57);
            bitSet.flip(65, 90);
            bitSet.flip(97, 122);
            // getBytes uses the platform charset, which matches the new String call in
            // getValueOrDefault that turns the decoded bytes back into text.
            encoded = new String(QuotedPrintableCodec.encode(bitSet, value.getBytes()));
        }
        final NodeList elementsByTagName = this.document.getElementsByTagName("s" + name);
        // A new name gets a new element under the root, while an existing one has its text
        // replaced; the assertion keeps the rule that each name appears at most once.
        if (elementsByTagName.getLength() == 0) {
            final Element element = this.document.createElement("s" + name);
            element.appendChild(this.document.createTextNode(encoded));
            this.document.getDocumentElement().appendChild(element);
        }
        else {
            assert elementsByTagName.getLength() == 1;
            elementsByTagName.item(0).setTextContent(encoded);
        }
        // Each change is saved at once and then announced with the name and the unencoded value.
        this.save();
        EventBus.dispatchTempoEvent(new SettingChangeEvent(this, 0, new String[] { name, value }));
    }
    
    /** Sets the value only where the name has none yet. */
    public synchronized void checkAndSet(final String name, final String value) {
        // getValue also returns null when the stored text cannot be decoded, so such a value is
        // overwritten as well; a stored empty value is not null and is kept.
        if (this.getValue(name) == null)
            this.setValue(name, value);
    }

    public synchronized String getValue(final String name) {
        // A null result means the name is absent or its text failed to decode.
        return this.getValueOrDefault(name, null);
    }
    
    public synchronized String getValueOrDefault(final String name, final String defaultValue) {
        final NodeList elementsByTagName = this.document.getElementsByTagName("s" + name);
        // The default is used only when no element exists: a stored empty value comes back as an
        // empty string, and a decode failure returns null rather than the default.
        if (elementsByTagName.getLength() == 0) {
            return defaultValue;
        }
        assert elementsByTagName.getLength() == 1;
        try {
            return new String(QuotedPrintableCodec.decode(elementsByTagName.item(0).getTextContent().getBytes()));
        }
        catch (DecoderException e) {
            ErrorLog.error(e);
            return null;
        }
    }
    
    public static boolean isUnset() {
        if (getInstance() == null) {
            ErrorLog.info(SettingsStore.strings[5]);
            return false;
        }
        // The result is true both when the setting is missing and when it is stored empty, because
        // the missing case falls back to the empty string.
        return "".equals(getInstance().getValueOrDefault(SettingsStore.strings[6], ""));
    }
    
    // XORs each character with a five-value rotating mask
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 89;
                    break;
                default:
                    mask = 100;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
    
    static {
        // The table is filled before the other fields, so that every method that reads it, the
        // constructor included, finds it ready.
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
        };
        SettingsStore.errorCount = 0;
        SettingsStore.defaultLevel = 32;
        SettingsStore.enabled = true;
        SettingsStore.active = true;
        defaultKeyMode = Instrument.MAJOR;
        defaultKey = Key.C;
        secondaryKeyMode = Instrument.MAJOR;
        secondaryKey = Key.C;
        SettingsStore.lastName = decode("");
        SettingsStore.settingsPath = decode("");
        SettingsStore.verbose = false;
        // 127, the same as the last velocity in emptyBytes.
        SettingsStore.maxValue = Byte.MAX_VALUE;
        // the velocities of the keyboard's velocity keys 1 to 8
        emptyBytes = new byte[] { 16, 32, 48, 64, 80, 96, 112, 127 };
        dataDirectory = Constants.appDir;
        SettingsStore.instance = null;
        SettingsStore.defaultVolume = 50;
        SettingsStore.secondaryText = decode("");
        SettingsStore.lastText = decode("");
    }
}
