/*
 * Computes process-wide settings in two stages. On class load, the static block decodes a 36-entry
 * string table, reads system properties to set OS and Java-version flags, and fills name tables,
 * byte arrays and numeric tuning values. Building an instance then derives a tree of directory and
 * file paths from one base property and writes them into public static fields, so those path
 * fields stay null until a constructor has run. Both stages share the private prop helper and the
 * xorToChars/decodeString pair. The static block must assign strings before anything indexes it,
 * which class loading guarantees.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Every field is static, so each new instance rewrites the same shared path fields instead of
 * holding its own copy.
 */
public class Constants {
      
    public static final String osName;
	public static final boolean hasDarwinOs;
	public static final String javaSpecVersion;
    public static final boolean isWindows;
    public static final boolean isUnixLike;
    public static final boolean isLinuxLike;
    public static final boolean isPosixLike;
    /**
     * True only when neither isWindows nor isUnixLike holds.
     */
    public static final boolean isFlagSet;
    /**
     * False when the property is unset; otherwise the second part of its value, split on
     * strings[1], decides.
     */
    public static final boolean isJava7OrNewer;    

    public static final String[] stringTable;    
    /**
     * Not a copy of stringTable: entries 1 and 2 reuse strings[15] and strings[9], and the other
     * fourteen are decoded separately.
     */
    public static final String[] stringTableCopy;
	public static final String pathSuffix;
	public static final String[] emptyStringList;    
	
	public static final byte[] emptyBytesA;
	public static final byte[] emptyBytesB;
	public static final byte[] emptyBytesC;
	public static final byte[] emptyBytesD;
    
    /**
     * Chosen once in the static block from three decoded candidates according to isWindows and
     * hasDarwinOs; not final, so other code may replace it.
     */
    public static String sysPropValue;
    /**
     * The reference is final, but its 32 elements can be written by any code.
     */
    public static final byte[] keyBytes;
    
    public static final byte[] emptyBytesE;
    public static final List<String> nameList;
    public static final String[] nameArray;
    /**
     * These tuning values are non-final and only given defaults at load, so other code can change
     * them at runtime.
     */
    public static double threshold;
    public static long delayMillis;
    public static double rateA;
    public static double rateB;
    public static double rateC;
    public static boolean enabledA;
    public static int retryCount;
    public static double epsilon;
    public static double scaleFactor;
    public static double offsetValue;
    public static boolean enabledB;
    public static boolean enabledC;
    public static long startStamp;
    public static final Random random;
    public static final String userDirProp;

    /**
     * Filled by the constructor, not at class load.
     */
    public static String appDir;
    public static String storageDir;
    public static String rootDir;
    public static String cacheDir;
    public static String imageCacheDir;
    public static String thumbCacheDir;
    public static String logDir;
    public static String logFile;
    public static String configDir;
    public static String configFile;
    public static String dbDir;
    public static String dbFile;
    public static String tempDir;
    public static String tempFile;
    public static String libCacheDir;
    public static String libFile;
    public static String binDir;
    public static String binFile;
    public static String lockFile;
    public static String homeDir;
    public static String pidFile;
    public static String stateFile;
    public static String keyFile;    
    public static boolean restricted;
    public static boolean useControlKey;
    public static boolean useDefaultLanguage;

    /**
     * Read only by position, in the constructor, isJava17OrNewer and the static block, so
     * reordering entries silently changes every path built from them.
     */
    private static final String[] strings;

    /**
     * Splits the property named by strings[0] on strings[1] and compares the first part with 10.
     * Above 10 gives true and below gives false. At exactly 10 the second part decides, so parts
     * 10 and 7 give true and 10 and 6 give false. Non-Unix-like systems and values with fewer than
     * two parts return false before any parsing.
     */
    public static boolean isJava17OrNewer() {
        int part0;
        String[] split;
        if(!isUnixLike){
        	return false;
        }
        split = prop(strings[0]).split(strings[1]);        
        if(split.length<2){
        	return false;
        }        
        // Integer.parseInt throws NumberFormatException on a non-numeric part, and nothing here
        // catches it.
        part0 = Integer.parseInt(split[0]);
        if(part0 > 10){
        	return true;
        }
        if(part0 < 10){
        	return false;
        }
        if(Integer.parseInt(split[1]) >= 7){
        	return true;
        } else
        	return false;
    }

    public Constants() {
        boolean debugFlag = ErrorLog.debug;
        boolean useDefaultDirs = true;
        // Here the two base directories are prop(strings[28]) followed directly by strings[10] or
        // strings[22], with no separator inserted.
        if(prop(strings[17]) != null &&
            prop(strings[17]).equals(strings[18])) {
            appDir = new StringBuilder(String.valueOf(prop(Constants.strings[28]))).append(Constants.strings[10])
                    .toString();
            storageDir = new StringBuilder(String.valueOf(prop(Constants.strings[28]))).append(Constants.strings[22])
                    .toString();
            // with the debug flag set, the default directories below are applied as well
            useDefaultDirs = debugFlag;
            // Flips the shared Toggle.state on every construction in debug mode, so two
            // constructions restore it.
            if (debugFlag)
                Toggle.state = !Toggle.state;
        }
        // String.valueOf turns an unset property into the text "null". Both base directories end
        // with a separator in this branch.
        if(useDefaultDirs) {
        	appDir = new StringBuilder(String.valueOf(prop(Constants.strings[28]))).append(File.separatorChar)
                    .append(Constants.strings[19]).append(File.separatorChar).toString();
        	storageDir = new StringBuilder(String.valueOf(prop(Constants.strings[28]))).append(File.separatorChar)
                    .append(Constants.strings[3]).append(File.separatorChar).toString();
        }
        rootDir = appDir;
        // cacheDir always ends with a separator, so every path built from it below appends its
        // subfolder name directly.
        cacheDir = new StringBuilder(String.valueOf(storageDir))
            .append(File.separatorChar).append(Constants.strings[16])
            .append(File.separatorChar).toString();
        // The paths below come in pairs that share one subfolder of cacheDir and differ only in
        // the final name: strings[7], [6], [8], [34], [11], [13] and [29] each hold one Dir and
        // one File entry.
        imageCacheDir = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[7]).append(File.separatorChar)
            .append(Constants.strings[25]).toString();
        thumbCacheDir = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[7]).append(File.separatorChar)
            .append(Constants.strings[21]).toString();
        logDir = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[6]).append(File.separatorChar)
            .append(Constants.strings[27]).toString();
        logFile = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[6]).append(File.separatorChar)
            .append(Constants.strings[4]).toString();
        configDir = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[8]).append(File.separatorChar)
            .append(Constants.strings[32]).toString();
        configFile = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[8]).append(File.separatorChar)
            .append(Constants.strings[12]).append("config").toString();
        dbDir = new StringBuilder(String.valueOf(cacheDir)).append
        (Constants.strings[34]).append(File.separatorChar).append(Constants.strings[20]).toString();
        dbFile = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[34]).append(File.separatorChar)
            .append(Constants.strings[5]).toString();
        tempDir = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[11]).append(File.separatorChar)
            .append(Constants.strings[14]).toString();
        tempFile = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[11]).append(File.separatorChar)
            .append(Constants.strings[33]).toString();
        libCacheDir = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[13]).append(File.separatorChar)
            .append(Constants.strings[26]).toString();
        libFile = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[13]).append(File.separatorChar)
            .append(Constants.strings[23]).toString();
        binDir = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[29]).append(File.separatorChar)
            .append(Constants.strings[2]).toString();
        binFile = new StringBuilder(String.valueOf(cacheDir))
            .append(Constants.strings[29]).append(File.separatorChar)
            .append(Constants.strings[30]).toString();
        // These four paths sit directly under appDir, each as a strings entry plus a fixed
        // literal, with no separator added. Only the default branch guarantees that appDir ends
        // with one.
        lockFile = new StringBuilder(String.valueOf(appDir)).append
        (Constants.strings[15]).append("lock").toString();
        homeDir = appDir;
        pidFile = new StringBuilder(String.valueOf(appDir))
            .append(Constants.strings[24]).append("pid").toString();
        stateFile = new StringBuilder(String.valueOf(appDir)).append
        (Constants.strings[9]).append("state").toString();
        keyFile = new StringBuilder(String.valueOf(appDir))
            .append(Constants.strings[31]).append("key").toString();
    }

    // an empty (hidden) key reads as an unset property
    private static String prop(String key) {
        return key.isEmpty() ? null : System.getProperty(key);
    }

    /**
     * Returns the characters unchanged unless the input is exactly one character long, in which
     * case that one character is XORed with 0x6. The loop body always runs once, because any
     * length other than 1, including zero, returns at once.
     */
    private static char[] xorToChars(String input) {
        char[] chars = input.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1)
                return chars;
        } while (length == 0);
        chars[0] = (char)(chars[0] ^ 0x6);
        return chars;
    }

    /**
     * XORs each character in place with a key chosen by position modulo 5, so position 7 uses 7 %
     * 5 = 2 and key 84. Zero-length input skips the loop. The result is interned, so equal decoded
     * strings share one instance.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;
        if (length > 0) do {
            int k;
            switch (i % 5) {
                case 0:
                    k = 27;
                    break;
                case 1:
                    k = 23;
                    break;
                case 2:
                    k = 84;
                    break;
                case 3:
                    k = 117; /* 'u' */
                    break;
                default:
                    k = 6;
                    break;
            }
            chars[i] = (char)(chars[i] ^ k);
            i = i+1;
        } while (i < length);
        return new String(chars).intern();
    }

    static {
        // Must be built and assigned to strings before the flag code below, which reads strings[0]
        // and strings[1].
        String[] table = new String[36];
        table[0] = decodeString(xorToChars(""));
        table[1] = decodeString(xorToChars(""));
        table[2] = decodeString(xorToChars(""));
        table[3] = decodeString(xorToChars(""));
        table[4] = decodeString(xorToChars(""));
        table[5] = decodeString(xorToChars(""));
        table[6] = decodeString(xorToChars(""));
        table[7] = decodeString(xorToChars(""));
        table[8] = decodeString(xorToChars(""));
        table[9] = decodeString(xorToChars(""));
        table[10] = decodeString(xorToChars(""));
        table[11] = decodeString(xorToChars(""));
        table[12] = decodeString(xorToChars(""));
        table[13] = decodeString(xorToChars(""));
        table[14] = decodeString(xorToChars(""));
        table[15] = decodeString(xorToChars(""));
        table[16] = decodeString(xorToChars(""));
        table[17] = decodeString(xorToChars(""));
        table[18] = decodeString(xorToChars(""));
        table[19] = decodeString(xorToChars(""));
        table[20] = decodeString(xorToChars(""));
        table[21] = decodeString(xorToChars(""));
        table[22] = decodeString(xorToChars(""));
        table[23] = decodeString(xorToChars(""));
        table[24] = decodeString(xorToChars(""));
        table[25] = decodeString(xorToChars(""));
        table[26] = decodeString(xorToChars(""));
        table[27] = decodeString(xorToChars(""));
        table[28] = decodeString(xorToChars(""));
        table[29] = decodeString(xorToChars(""));
        table[30] = decodeString(xorToChars(""));
        table[31] = decodeString(xorToChars(""));
        table[32] = decodeString(xorToChars(""));
        table[33] = decodeString(xorToChars(""));
        table[34] = decodeString(xorToChars(""));
        table[35] = decodeString(xorToChars(""));
        strings = table;

        osName = prop(decodeString(xorToChars("")));
        // True only when osName was found and contains the decoded marker.
        hasDarwinOs = osName != null && osName.contains(decodeString(xorToChars("")));
        javaSpecVersion = prop(decodeString(xorToChars("")));
        // Both flags test javaSpecVersion, not osName, each for its own decoded marker, and both
        // are false when that property is unset.
        isWindows = javaSpecVersion != null && javaSpecVersion.contains(decodeString(xorToChars("")));
        isUnixLike = javaSpecVersion != null && javaSpecVersion.contains(decodeString(xorToChars("")));
        // Runs only when isUnixLike holds. It compares the property named by strings[0]
        // case-insensitively against a decoded bound, with no null check on that property.
        isLinuxLike = isUnixLike
                && prop(strings[0]).compareToIgnoreCase(decodeString(xorToChars(""))) >= 0;
        // Excludes isLinuxLike, so at most one of these two flags is true.
        isPosixLike = isUnixLike && !isLinuxLike
                && prop(strings[0]).compareToIgnoreCase(decodeString(xorToChars(""))) >= 0;
        isFlagSet = !isWindows && !isUnixLike;
        String version = prop(decodeString(xorToChars("")));
        // Takes element 1 of the split. A value without the separator throws
        // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException,
        // either of which fails class initialization with ExceptionInInitializerError.
        isJava7OrNewer = version != null && Integer.parseInt(version.split(strings[1])[1]) >= 7;

        String[] tableNames = new String[4];
        tableNames[0] = decodeString(xorToChars(""));
        tableNames[1] = decodeString(xorToChars(""));
        tableNames[2] = decodeString(xorToChars(""));
        tableNames[3] = decodeString(xorToChars(""));
        stringTable = tableNames;

        String[] tableCopy = new String[16];
        tableCopy[0] = decodeString(xorToChars(""));
        tableCopy[1] = strings[15];
        tableCopy[2] = strings[9];
        tableCopy[3] = decodeString(xorToChars(""));
        tableCopy[4] = decodeString(xorToChars(""));
        tableCopy[5] = decodeString(xorToChars(""));
        tableCopy[6] = decodeString(xorToChars(""));
        tableCopy[7] = decodeString(xorToChars(""));
        tableCopy[8] = decodeString(xorToChars(""));
        tableCopy[9] = decodeString(xorToChars(""));
        tableCopy[10] = decodeString(xorToChars(""));
        tableCopy[11] = decodeString(xorToChars(""));
        tableCopy[12] = decodeString(xorToChars(""));
        tableCopy[13] = decodeString(xorToChars(""));
        tableCopy[14] = decodeString(xorToChars(""));
        tableCopy[15] = decodeString(xorToChars(""));
        stringTableCopy = tableCopy;

        // Appends one separator to strings[35].
        pathSuffix = (new StringBuilder(strings[35])).append(File.separatorChar).toString();
        // These arrays are zero-length; the byte arrays are distinct objects but all empty.
        emptyStringList = new String[0];
        emptyBytesA = new byte[]{};
        emptyBytesB = new byte[]{};
        emptyBytesC = new byte[]{};
        emptyBytesD = new byte[]{};
        keyBytes = new byte[32];
        emptyBytesE = new byte[]{};

        // Three-way pick: Windows with Darwin, Windows alone, or any other system.
        if (isWindows) {
            if (hasDarwinOs)
                sysPropValue = decodeString(xorToChars(""));
            else
                sysPropValue = decodeString(xorToChars(""));
        } else {
            sysPropValue = decodeString(xorToChars(""));
        }

        String[] names = new String[4];
        names[0] = decodeString(xorToChars(""));
        names[1] = decodeString(xorToChars(""));
        names[2] = decodeString(xorToChars(""));
        names[3] = decodeString(xorToChars(""));
        // Arrays.asList gives a fixed-size view backed by names, so set works, but add and remove
        // throw UnsupportedOperationException.
        nameList = Arrays.asList(names);

        String[] nameValues = new String[3];
        nameValues[0] = decodeString(xorToChars(""));
        nameValues[1] = decodeString(xorToChars(""));
        nameValues[2] = decodeString(xorToChars(""));
        nameArray = nameValues;

        // Defaults only. The printed decimals are the doubles nearest 0.4, 0.3 and 0.05, and rateA
        // + rateB + rateC comes to 1.0.
        threshold = 50D;
        delayMillis = 500L;
        rateA = 0.40000000000000002D;
        rateB = 0.29999999999999999D;
        rateC = 0.29999999999999999D;
        enabledA = true;
        retryCount = 3;
        epsilon = 0.050000000000000003D;
        scaleFactor = 1.0D;
        offsetValue = 0.0D;
        enabledB = true;
        enabledC = true;
        startStamp = 0L;
        // One Random instance with a default seed, shared by every user of this class.
        random = new Random();
        // Read once at load, so later changes to that property are not seen here.
        userDirProp = prop(decodeString(xorToChars("")));
    }
}
