/*
 * Accepts a file name when it ends with one of a list of extension strings given at construction.
 * Names of three characters or fewer are always rejected. When ErrorPrompt.mode is zero, accept
 * first tries each entry as a case-sensitive suffix, then compares the name's last four characters
 * to each entry ignoring case. The error message used for an empty list is built once, when the
 * class loads.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {
    /**
     * Kept as the very array passed to the constructor, so later changes by the caller change what
     * matches.
     */
    public String[] extensions;
    private static final String errorMessage;
    static {
        // decodes the error message
        char[] chars = "".toCharArray();

        // The key cycles through five characters by index mod 5, and each character is XORed once
        // with its key.
        for(int i = 0; i < chars.length; i++) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 'W';
                    break;
                case 1:
                    key = 'j';
                    break;
                case 2:
                    key = '\u0010';
                    break;
                case 3:
                    key = 's';
                    break;
                default:
                    key = '\f';
            }

            chars[i] ^= key;
        }

        errorMessage = new String(chars).intern();
    }
    public ExtensionFilter(String[] strings) {
        try {
            // An empty list is rejected, so accept can always read index 0 without a length check.
            if(strings == null || strings.length == 0)
                throw new IllegalArgumentException(errorMessage);
            this.extensions = strings;
            for(int i = 0; i < strings.length; i++)
                this.extensions[i] = strings[i];
        } catch(IllegalArgumentException e) {
            throw e;
        }
    }
    @Override
    public boolean accept(File file, String name) {
        int n = ErrorPrompt.mode;
        try {
            // Only names longer than three characters can be cut to their last four characters
            // below.
            if(name.length() > 3) {
                // suffix match first, then a case-insensitive match on the last four characters
                int i = 0;
                // With mode zero, every entry is checked with endsWith before the case-insensitive
                // pass starts.
                boolean bounded = n == 0;
                while(true) {
                    if(bounded) {
                        if(i < this.extensions.length) {
                            bounded = false;
                            continue;
                        }
                        // The second pass compares exactly four characters, so only four-character
                        // entries such as ".mid" can match here. For example, "song.MID" fails
                        // endsWith(".mid") but matches in this pass.
                        i = 0;
                        if(n == 0) {
                            for(; i < this.extensions.length ; i++) {
                                try {
                                    if(name.substring(name.length()-4).equalsIgnoreCase(new StringBuilder("").append(this.extensions[i]).toString()))
                                        return true;
                                } catch(IllegalArgumentException e) {
                                    throw e;
                                }
                            }
                            break;
                        }
                    } else {
                        try {
                            if(name.endsWith(new StringBuilder("").append(this.extensions[i]).toString()))
                                return true;
                        } catch(IllegalArgumentException e) {
                            throw e;
                        }
                    }
                    i++;
                    bounded = true;
                }
            }
            try {
                return false;
            } catch(IllegalArgumentException e) {
                throw e;
            }
        } catch(IllegalArgumentException e) {
            throw e;
        }
    }
}
