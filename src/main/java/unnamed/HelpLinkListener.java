/*
 * Listens for clicks on a startup panel's help link: each click builds a path from the application
 * directory and a localized file name, then asks the desktop to open that file.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HelpLinkListener extends MouseAdapter {
    final StartupPanel panel;
    /**
     * Decoded once at class load and used as the lookup key for the localized help file name.
     */
    private static final String strings;

    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        // XOR every character with a key that repeats every five characters
        if (chars.length > 0) do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        strings = new String(chars).intern();
    }

    HelpLinkListener(StartupPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        StringBuilder helpPath = new StringBuilder();
        // The looked-up name is appended straight after appDir, so any path separator must come
        // from one of those two values.
        StringBuilder filePath = helpPath.append(Constants.appDir).append(LocalizedStrings.lookup(strings));
        String f = filePath.toString();
        DesktopOpener.openFile(f);
    }
}
