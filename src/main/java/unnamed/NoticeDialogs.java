package unnamed;

import java.awt.Component;

/**
 * <p>
 * Shows a notice dialog when no matching registry entry is found.
 * </p>
 */
public class NoticeDialogs {

    /**
     * <p>
     * Shows the notice unless an entry starting with "0" and ending with the
     * expected suffix exists.
     * </p>
     */
    public static void showNotice(Component parent) {
        if (Constants.isWindows) {
            boolean entryMissing = true;

            for (String s : Registry.getInstance().getEntries()) {
                if (s.startsWith(0 + "") || s.startsWith("" + 0))
                    if (s.endsWith(strings[2])) entryMissing = false;
            }

            if (entryMissing)
                DialogHelper.showDialog(LocalizedStrings.lookup(strings[0]),
                                        LocalizedStrings.lookup(strings[1]),
                                                        strings[3], 65,
                                                                        parent);
        }
    }

    /* Encoded string values. */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /* Reverses the XOR encoding of the string constants. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 77; break;
                case 1: key = 41; break;
                case 2: key = 27; break;
                case 3: key = 28; break;
                default: key = 88; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
